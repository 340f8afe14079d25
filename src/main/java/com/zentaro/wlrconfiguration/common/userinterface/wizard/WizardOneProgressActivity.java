/*
 * Logs in to the selected Device and scans for Wi-Fi networks on a background AsyncTask while a
 * progress bar advances on the UI thread. The task starts from onResume. If the scan returns a
 * non-empty list, the list and the Device go to WizardTwoActivity. Any other result is mapped to
 * an error message and reported through ErrorHelper. The activity and the task share the Handler
 * and the progress Runnable, and onDestroy stops both.
 */
package com.zentaro.wlrconfiguration.common.userinterface.wizard;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaro.wlrconfiguration.common.R;
import com.zentaro.wlrconfiguration.common.model.Device;
import com.zentaro.wlrconfiguration.common.model.Errors;
import com.zentaro.wlrconfiguration.common.model.WifiItem;
import com.zentaro.wlrconfiguration.common.userinterface.BaseActivity;
import com.zentaro.wlrconfiguration.common.utils.Branding;
import com.zentaro.wlrconfiguration.common.utils.ErrorHelper;

import java.util.ArrayList;

public class WizardOneProgressActivity extends BaseActivity {
	public static final String EXTRA_DEVICE = "selectedDevice";
	private TextView _uiLiteralWizardHeaderStepOne;
	private TextView _uiLiteralWizardHeaderStepTwo;
	private TextView _uiLiteralWizardHeaderStepThree;
	private ProgressBar _uiProgressBar;
	private TextView _uiLiteralWizardOneProgress_1;
	private TextView _uiLiteralWizardOneProgress_2;
	private Device _selectedDevice;
	/**
	 * Count of 800 ms ticks since the task started, written to the progress bar. onPreExecute
	 * resets it to 0.
	 */
	private int _progressLevel;
	private Handler _mHandler;
	/**
	 * Holds the running task, so onResume can tell it has already started and onDestroy can cancel
	 * it.
	 */
	private AsyncTask _webInterfaceConnection;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_selectedDevice = (Device) getIntent().getSerializableExtra(EXTRA_DEVICE);
		setContentView(R.layout.activity_wizard_one_progress);

		_uiLiteralWizardHeaderStepOne = (TextView) findViewById(R.id.literalWizardHeaderStepOne);
		_uiLiteralWizardHeaderStepTwo = (TextView) findViewById(R.id.literalWizardHeaderStepTwo);
		_uiLiteralWizardHeaderStepThree = (TextView) findViewById(R.id.literalWizardHeaderStepThree);
		_uiLiteralWizardHeaderStepOne.setText(Branding.getString(R.string.WizardAny_StepOne));
		_uiLiteralWizardHeaderStepTwo.setText(Branding.getString(R.string.WizardAny_StepTwo));
		_uiLiteralWizardHeaderStepThree.setText(Branding.getString(R.string.WizardAny_StepThree));

		_uiProgressBar = (ProgressBar) findViewById(R.id.circularProgressBar);
		_uiLiteralWizardOneProgress_1 = (TextView) findViewById(R.id.literalWizardOneProgress_1);
		_uiLiteralWizardOneProgress_2 = (TextView) findViewById(R.id.literalWizardOneProgress_2);
		_uiLiteralWizardOneProgress_1.setText(Branding.getString(R.string.WizardOneProgress_InfoLine));
		_uiLiteralWizardOneProgress_2.setText(Branding.getString(R.string.WizardOneProgress_InfoText));

		_mHandler =  new Handler();
	}

	@Override protected void onResume() {
		super.onResume();
		// The task starts on the first resume only, so returning to this screen while it runs
		// does not start a second login and scan.
		if (_webInterfaceConnection == null)
			_webInterfaceConnection = new WebInterfaceConnection().execute();
	}

	@Override protected void onPause() {
		super.onPause();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Removing all callbacks keeps mProgressCircle from reposting itself after the screen is
		// gone. cancel(true) also interrupts the background login or scan if it is still running.
		_mHandler.removeCallbacksAndMessages(null);
		_webInterfaceConnection.cancel(true);
		finish();
	}

	private Runnable mProgressCircle = new Runnable() {
		@Override public void run() {
			// Advances the bar by one and reposts itself every 800 ms, so after five ticks the bar
			// shows 5. It keeps running until onPostExecute or onDestroy removes it.
			_uiProgressBar.setProgress(++_progressLevel);
			_mHandler.postDelayed(this, 800); // mProgressCircle
		}
	};

	class WebInterfaceConnection extends AsyncTask<Void, Void, Void> {
		String _reply;
		ArrayList<WifiItem> _wifiList = null;

		@Override protected void onPreExecute() {
			_progressLevel = 0;
			// A zero delay queues the first tick on the main looper instead of running it inline.
			_mHandler.postDelayed(mProgressCircle, 0);
		}

		@Override protected Void doInBackground(Void... voids) {
			_reply = Device.sendData(_selectedDevice.getLoginUrl(), _selectedDevice.getLoginParams());
			// The reply is checked against each known error marker. Only a reply containing none
			// of them counts as a successful login, and only then does the scan run, so _wifiList
			// stays null after a failed login.
			if (!_reply.contains(Errors.NO_DEVICE.getException()) && !_reply.contains(Errors.NO_CONNECTION.getException())
				&& !_reply.contains(Errors.NOT_CONNECTED.getException()) && !_reply.contains(Errors.TIMEOUT.getException()))
				_wifiList = _selectedDevice.wifiScan();

			return null;
		}

		@Override protected void onPostExecute(Void v) {
			_mHandler.removeCallbacks(mProgressCircle);
			// A scan that returns an empty list is handled like a failure and takes the error
			// branch.
			if (_wifiList != null && _wifiList.size() > 0) {
				Intent intent = new Intent(WizardOneProgressActivity.this, WizardTwoActivity.class);
				intent.putExtra(EXTRA_DEVICE, _selectedDevice);
				intent.putExtra("wifiList", _wifiList);
				startActivity(intent);
				// finish() removes this screen, so going back from the network list does not run
				// the login and scan again.
				finish();
			} else {
				String error;
				// Errors are checked in this order: NO_DEVICE, then TIMEOUT. Every other case is
				// reported as NO_CONNECTION, including a NOT_CONNECTED reply and a successful
				// login whose scan came back empty.
				if (_reply.contains(Errors.NO_DEVICE.getException()))
					error = Errors.NO_DEVICE.getError();
				else if (_reply.contains(Errors.TIMEOUT.getException()))
					error = Errors.TIMEOUT.getError();
				else
					error = Errors.NO_CONNECTION.getError();

				ErrorHelper.reportErrorAndClose(WizardOneProgressActivity.this, R.string.WizardOne_Title, error);
			}
		}
	}
}
