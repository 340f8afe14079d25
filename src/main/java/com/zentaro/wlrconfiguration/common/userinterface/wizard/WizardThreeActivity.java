/*
 * Shows the final wizard step. It fills the step headers and completion texts from Branding and
 * shows an image for the Device passed in the selectedDevice extra. Next returns to
 * DeviceChooserActivity with CLEAR_TOP and an EXIT extra set to true, then finishes this screen.
 */
package com.zentaro.wlrconfiguration.common.userinterface.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaro.wlrconfiguration.common.R;
import com.zentaro.wlrconfiguration.common.model.Device;
import com.zentaro.wlrconfiguration.common.userinterface.BaseActivity;
import com.zentaro.wlrconfiguration.common.userinterface.DeviceChooserActivity;
import com.zentaro.wlrconfiguration.common.utils.Branding;

public class WizardThreeActivity extends BaseActivity {
	public static final String EXTRA_DEVICE = "selectedDevice";
	private Device _selectedDevice;
	private TextView _uiLiteralWizardHeaderStepOne;
	private TextView _uiLiteralWizardHeaderStepTwo;
	private TextView _uiLiteralWizardHeaderStepThree;
	private ImageView _uiImageDeviceComplete;
	private TextView _uiLiteralWizardThreeInfo1;
	private TextView _uiLiteralWizardThreeInfo2;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wizard_three);
		_uiLiteralWizardHeaderStepOne = (TextView) findViewById(R.id.literalWizardHeaderStepOne);
		_uiLiteralWizardHeaderStepTwo = (TextView) findViewById(R.id.literalWizardHeaderStepTwo);
		_uiLiteralWizardHeaderStepThree = (TextView) findViewById(R.id.literalWizardHeaderStepThree);
		_uiLiteralWizardHeaderStepOne.setText(Branding.getString(R.string.WizardAny_StepOne));
		_uiLiteralWizardHeaderStepTwo.setText(Branding.getString(R.string.WizardAny_StepTwo));
		_uiLiteralWizardHeaderStepThree.setText(Branding.getString(R.string.WizardAny_StepThree));

		_uiImageDeviceComplete = (ImageView) findViewById(R.id.imageWizardMiddle);
		_uiLiteralWizardThreeInfo1 = (TextView) findViewById(R.id.literalWizardThree_1);
		_uiLiteralWizardThreeInfo2 = (TextView) findViewById(R.id.literalWizardThree_2);
		_uiLiteralWizardThreeInfo1.setText(Branding.getString(R.string.WizardThree_InfoLine));
		_uiLiteralWizardThreeInfo2.setText(Branding.getString(R.string.WizardThree_InfoText));

		_selectedDevice = (Device) getIntent().getSerializableExtra(EXTRA_DEVICE);
		// The Device is read from the intent after the views are bound, and it must be present
		// because the image is taken from it here.
		_uiImageDeviceComplete.setImageResource(_selectedDevice.getDeviceDrawableId(this, "wizard_done_"));
	}

	@Override protected void onResume() {
		super.onResume();
	}

	@Override protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_next, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The step asks for no input, so Next is always enabled.
		menu.findItem(R.id.mnuNext).setEnabled(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.mnuNext) {
			goNext();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void goNext() {
		Intent intent = new Intent(this, DeviceChooserActivity.class);
		// If a DeviceChooserActivity is already in the task, CLEAR_TOP closes every activity above
		// it, which removes the wizard screens from the back stack. The EXIT extra is there for
		// DeviceChooserActivity to read.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
		// finish() also closes this screen when CLEAR_TOP had no existing DeviceChooserActivity to
		// clear back to.
		finish();
	}
}
