/*
 * Shows the first wizard step for the Device passed in the selectedDevice intent extra. It fills
 * the three step headers and the info texts from Branding strings, shows the device image, and
 * offers a button that opens the system Wi-Fi settings. The HTML info text has its
 * REPEATER_WIFISSID placeholder replaced with the device's Wi-Fi SSID. The Next menu item passes
 * the same Device on to WizardOneProgressActivity.
 */
package com.zentaro.wlrconfiguration.common.userinterface.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaro.wlrconfiguration.common.R;
import com.zentaro.wlrconfiguration.common.model.Device;
import com.zentaro.wlrconfiguration.common.userinterface.BaseActivity;
import com.zentaro.wlrconfiguration.common.utils.Branding;

public class WizardOneActivity extends BaseActivity {
	public static final String EXTRA_DEVICE = "selectedDevice";
	private TextView _uiLiteralWizardHeaderStepOne;
	private TextView _uiLiteralWizardHeaderStepTwo;
	private TextView _uiLiteralWizardHeaderStepThree;
	private ImageView _uiImageDevice;
	private Button _uiButtonWifiSettings;
	private TextView _uiLiteralWizardOneInfo_1;
	private TextView _uiLiteralWizardOneInfo_2;
	private Device _selectedDevice;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Device must be present in the intent, because the SSID and the image below are read
		// from it with no null check.
		_selectedDevice = (Device) getIntent().getSerializableExtra(EXTRA_DEVICE);
		setContentView(R.layout.activity_wizard_one);
		_uiLiteralWizardHeaderStepOne = (TextView) findViewById(R.id.literalWizardHeaderStepOne);
		_uiLiteralWizardHeaderStepTwo = (TextView) findViewById(R.id.literalWizardHeaderStepTwo);
		_uiLiteralWizardHeaderStepThree = (TextView) findViewById(R.id.literalWizardHeaderStepThree);
		_uiLiteralWizardHeaderStepOne.setText(Branding.getString(R.string.WizardAny_StepOne));
		_uiLiteralWizardHeaderStepTwo.setText(Branding.getString(R.string.WizardAny_StepTwo));
		_uiLiteralWizardHeaderStepThree.setText(Branding.getString(R.string.WizardAny_StepThree));

		_uiImageDevice = (ImageView) findViewById(R.id.imageWizardMiddle);
		_uiButtonWifiSettings = (Button) findViewById(R.id.buttonWifiSettings);
		_uiLiteralWizardOneInfo_1 = (TextView) findViewById(R.id.literalWizardOne_1);
		_uiLiteralWizardOneInfo_2 = (TextView) findViewById(R.id.literalWizardOne_2);
		_uiLiteralWizardOneInfo_1.setText(Branding.getString(R.string.WizardOne_InfoLine));
		_uiLiteralWizardOneInfo_2.setText(Html.fromHtml(
			Branding.getString(R.string.WizardOne_InfoText).replace("REPEATER_WIFISSID", _selectedDevice.getWifiSsid())));
		_uiButtonWifiSettings.setText(Branding.getString(R.string.WizardOne_ButtonWifiSettings));

		_uiImageDevice.setImageResource(_selectedDevice.getDeviceDrawableId(this, ""));
		_uiButtonWifiSettings.setOnClickListener(goWifiSettings);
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
		// Nothing on this screen has to be filled in, so Next is enabled unconditionally.
		// WizardTwoActivity instead enables it only when its input is valid.
		menu.findItem(R.id.mnuNext).setEnabled(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.mnuNext) {
			goWizardOneProgress();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void goWizardOneProgress() {
		Intent intent = new Intent(this, WizardOneProgressActivity.class);
		// Only the Device is forwarded. The progress screen reads it back under the same
		// selectedDevice key, which both classes define with the same value.
		intent.putExtra(EXTRA_DEVICE, _selectedDevice);
		startActivity(intent);
	}

	private View.OnClickListener goWifiSettings = new View.OnClickListener() {
		@Override public void onClick(View view) {
			// Opens the system Wi-Fi settings without waiting for a result. This screen stays on
			// the back stack underneath, so going back from the settings returns here.
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		}
	};
}
