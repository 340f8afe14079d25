/*
 * The launcher screen adds one radio button per name in the Branded_Devices array and records the
 * text of the button the user checks. The Next menu item stays disabled until a name is recorded.
 * Next turns that name into a Device through DeviceFactory and passes it to the wizard's first
 * step as a Serializable extra. An intent that carries EXIT set to true makes onCreate finish at
 * once, before any layout is set.
 */
package com.zentaro.wlrconfiguration.common.userinterface;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zentaro.wlrconfiguration.common.R;
import com.zentaro.wlrconfiguration.common.model.DeviceFactory;
import com.zentaro.wlrconfiguration.common.userinterface.wizard.WizardOneActivity;
import com.zentaro.wlrconfiguration.common.utils.Branding;

/**
 * The launcher: lists the models, and Next starts the wizard with the chosen one. Started again
 * with EXIT when the wizard is done, it finishes, which closes the app.
 */
public class DeviceChooserActivity extends BaseActivity {
	/**
	 * DeviceChooserActivityTest sets this key as the literal "EXIT", so renaming the value breaks
	 * that test.
	 */
	public static final String EXTRA_EXIT = "EXIT";
	private TextView _uiLiteralDeviceChooser;
	private RadioGroup _uiDeviceChooserRBGroup;
	/**
	 * Null until the user checks a button; onPrepareOptionsMenu uses it to decide whether Next is
	 * enabled.
	 */
	private String _selectedDeviceName;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The early return skips setContentView, so a screen that is closing for EXIT never builds
		// its views or its listener.
		if (getIntent().getBooleanExtra(EXTRA_EXIT, false)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_device_chooser);
		setTitle(Branding.getString(R.string.VariantSelection_Title));
		_uiLiteralDeviceChooser = (TextView) findViewById(R.id.literalDeviceChooser);
		_uiLiteralDeviceChooser.setText(Branding.getString(R.string.VariantSelection_HeaderInfo));

		_uiDeviceChooserRBGroup = (RadioGroup) findViewById(R.id.deviceChooserRBGroup);
		for (String deviceName : getResources().getStringArray(R.array.Branded_Devices)) {
			// The button is inflated with attachToRoot false and then added with addView, so it
			// gets the group's layout params but is added only once; buttons appear in the same
			// order as the array.
			RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(
					R.layout.template_radiobutton, _uiDeviceChooserRBGroup, false);
			radioButton.setText(deviceName);
			_uiDeviceChooserRBGroup.addView(radioButton);
		}
		_uiDeviceChooserRBGroup.setOnCheckedChangeListener(deviceChecked);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_device_chooser, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Next stays disabled until a model is chosen.
		menu.findItem(R.id.mnuDeviceChooserNext).setEnabled(_selectedDeviceName != null);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.mnuDeviceChooserNext) {
			goWizardOne();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private RadioGroup.OnCheckedChangeListener deviceChecked = new RadioGroup.OnCheckedChangeListener() {
		@Override public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The button's own text is the exact string that later reaches
			// DeviceFactory.createDevice.
			_selectedDeviceName = ((RadioButton) group.findViewById(checkedId)).getText().toString();
			// Invalidating the menu makes Android call onPrepareOptionsMenu again, which enables
			// Next now that a name is set.
			ActivityCompat.invalidateOptionsMenu(DeviceChooserActivity.this);
		}
	};

	private void goWizardOne() {
		Intent intent = new Intent(this, WizardOneActivity.class);
		// The Device is created only when Next is tapped, from the last checked name. Next cannot
		// be tapped while that name is still null.
		intent.putExtra(WizardOneActivity.EXTRA_DEVICE, DeviceFactory.createDevice(_selectedDeviceName));
		startActivity(intent);
	}
}
