/*
 * Second wizard step: the user picks one of the scanned Wi-Fi networks and enters the network name
 * and key to configure. The Device and the scan list arrive as intent extras, and the list is
 * sorted by SSID and shown through WifiItemAdapter. Picking a row fills the network field and
 * shows or hides the key field based on the row's encryption. Each pick and each text change
 * re-runs validation, which enables or dims Next. Next stores the choice on the Device and opens
 * WizardTwoProgressActivity.
 */
package com.zentaro.wlrconfiguration.common.userinterface.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaro.wlrconfiguration.common.R;
import com.zentaro.wlrconfiguration.common.model.Device;
import com.zentaro.wlrconfiguration.common.model.WifiItem;
import com.zentaro.wlrconfiguration.common.userinterface.BaseActivity;
import com.zentaro.wlrconfiguration.common.userinterface.adapter.WifiItemAdapter;
import com.zentaro.wlrconfiguration.common.utils.Branding;
import com.zentaro.wlrconfiguration.common.utils.ResizeHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public class WizardTwoActivity extends BaseActivity {
	public static final String EXTRA_DEVICE = "selectedDevice";
	public static final String EXTRA_WIFILIST = "wifiList";
	private TextView _uiLiteralWizardHeaderStepOne;
	private TextView _uiLiteralWizardHeaderStepTwo;
	private TextView _uiLiteralWizardHeaderStepThree;
	private TextView _uiLiteralWizardTwoInfo1;
	private ListView _uiListViewWifis;
	private TextView _uiLiteralWifiNetwork;
	private EditText _uiTextWifiNetwork;
	private TextView _uiLiteralWifiKey;
	private EditText _uiTextWifiKey;
	private Device _selectedDevice;
	private ArrayList<WifiItem> _wifiList;
	private WifiItemAdapter _adpWifi;
	private WifiItem _selectedWifi;
	/**
	 * Set by updateValidation and read only in onPrepareOptionsMenu. It is true when a network row
	 * has been picked and the network name field is not empty.
	 */
	private boolean _isValid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wizard_two);

		_uiLiteralWizardHeaderStepOne = (TextView) findViewById(R.id.literalWizardHeaderStepOne);
		_uiLiteralWizardHeaderStepTwo = (TextView) findViewById(R.id.literalWizardHeaderStepTwo);
		_uiLiteralWizardHeaderStepThree = (TextView) findViewById(R.id.literalWizardHeaderStepThree);
		_uiLiteralWizardHeaderStepOne.setText(Branding.getString(R.string.WizardAny_StepOne));
		_uiLiteralWizardHeaderStepTwo.setText(Branding.getString(R.string.WizardAny_StepTwo));
		_uiLiteralWizardHeaderStepThree.setText(Branding.getString(R.string.WizardAny_StepThree));

		_uiLiteralWizardTwoInfo1 = (TextView) findViewById(R.id.literalWizardTwoInfo1);
		_uiListViewWifis = (ListView) findViewById(R.id.listWifis);
		_uiLiteralWifiNetwork = (TextView) findViewById(R.id.literalWifiNetwork);
		_uiTextWifiNetwork = (EditText) findViewById(R.id.textWifiNetwork);
		_uiLiteralWifiKey = (TextView) findViewById(R.id.literalWifiKey);
		_uiTextWifiKey = (EditText) findViewById(R.id.textWifiKey);

		_uiLiteralWizardTwoInfo1.setText(Branding.getString(R.string.WizardTwo_InfoText));
		_uiLiteralWifiNetwork.setText(Branding.getString(R.string.WizardTwo_WifiNetwork));
		_uiLiteralWifiKey.setText(Branding.getString(R.string.WizardTwo_WifiKey));

		_selectedDevice = (Device) getIntent().getSerializableExtra(EXTRA_DEVICE);
		// The list is the ArrayList that WizardOneProgressActivity put under "wifiList"; the cast
		// depends on that.
		_wifiList = (ArrayList<WifiItem>) getIntent().getExtras().getSerializable(EXTRA_WIFILIST);
		_adpWifi = new WifiItemAdapter(this, _wifiList);

		_uiListViewWifis.setOnItemClickListener(listClicked);
		_uiTextWifiNetwork.addTextChangedListener(textChanged);
		_uiTextWifiKey.addTextChangedListener(textChanged);
	}

	@Override protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list is sorted and bound again each time this screen comes
		// back to the front, for example when the user goes back from the progress step.
		loadWifiList();
		updateValidation();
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
		menu.findItem(R.id.mnuNext).setEnabled(_isValid);
		// When Next is disabled, its icon is dimmed to alpha 128 out of 255.
		menu.findItem(R.id.mnuNext).getIcon().setAlpha(_isValid ? 255 : 128);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.mnuNext) {
			goSave();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private TextWatcher textChanged = new TextWatcher() {
		@Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

		@Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

		@Override public void afterTextChanged(Editable editable) {
			updateValidation();
		}
	};

	private AdapterView.OnItemClickListener listClicked = new AdapterView.OnItemClickListener() {
		@Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			goSelect(position);
		}
	};

	private void loadWifiList() {
		_adpWifi.sort(new Comparator<WifiItem>() {
			@Override public int compare(WifiItem e1, WifiItem e2) {
				// Case-insensitive order, so "alpha" sorts before "Beta".
				return e1.getSsid().compareToIgnoreCase(e2.getSsid());
			}
		});
		_uiListViewWifis.setAdapter(_adpWifi);
		// Called after setAdapter, so the helper works with the newly bound rows.
		ResizeHelper.ResizeListViewHeightToChildren(_uiListViewWifis);
	}

	private void goSelect(int position) {
		_selectedWifi = _adpWifi.getItem(position);
		// The suggested name is the chosen SSID with "_Extd" appended, so "Home" becomes
		// "Home_Extd". Any key typed for an earlier pick is cleared.
		_uiTextWifiNetwork.setText(_selectedWifi.getSsid() + "_Extd");
		_uiTextWifiKey.setText(null);
		// An encryption text that contains "none" in any letter case, such as "NONE", counts as
		// open. For an open network the key field is hidden and the cursor is placed after the
		// SSID, at index 4 for "Home_Extd", just before the suffix. Otherwise the key field is
		// shown and focused.
		if (_selectedWifi.getEncrypt().toLowerCase(Locale.getDefault()).contains("none")) {
			_uiLiteralWifiKey.setVisibility(View.GONE);
			_uiTextWifiKey.setVisibility(View.GONE);
			_uiTextWifiNetwork.setSelection(_selectedWifi.getSsid().length());
			_uiTextWifiNetwork.requestFocus();
		}
		else {
			_uiLiteralWifiKey.setVisibility(View.VISIBLE);
			_uiTextWifiKey.setVisibility(View.VISIBLE);
			_uiTextWifiKey.requestFocus();
		}
		updateValidation();
	}

	private void updateValidation() {
		_isValid = true;
		// Starts as true and ANDs in each rule. The key field is not checked, so an empty key
		// still passes.
		_isValid &= !(_selectedWifi == null);
		_isValid &= _uiTextWifiNetwork.getText().length() > 0;
		// Makes onPrepareOptionsMenu run again, so Next reflects the new _isValid.
		ActivityCompat.invalidateOptionsMenu(this);
	}

	private void goSave() {
		final String wifiNetwork = _uiTextWifiNetwork.getText().toString();
		String wifiKey = _uiTextWifiKey.getText().toString();
		if (wifiKey == null)
			wifiKey = "";

		// The key is passed as typed, so it is an empty string when the key field was left blank
		// or hidden for an open network. This activity is not finished, so going back returns to
		// the list.
		_selectedDevice.setWifiSetParams(_selectedWifi, wifiKey, wifiNetwork);
		Intent intent = new Intent(this, WizardTwoProgressActivity.class);
		intent.putExtra(EXTRA_DEVICE, _selectedDevice);
		startActivity(intent);
	}
}
