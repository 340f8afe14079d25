/*
 * Runs the second wizard step. It sends the selected device's Wi-Fi settings in the background
 * while a progress bar ticks upward, then either reports a lost connection and closes, or opens
 * the third step. onCreate reads the Device passed under EXTRA_DEVICE and fills the texts through
 * Branding. onResume starts WebInterfaceConnection, whose onPreExecute starts mProgressCircle on
 * the shared Handler and whose onPostExecute stops it.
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

public class WizardTwoProgressActivity extends BaseActivity
{
	private TextView  _uiLiteralWizardHeaderStepOne;
	private TextView  _uiLiteralWizardHeaderStepTwo;
	private TextView  _uiLiteralWizardHeaderStepThree;
	private TextView  _uiLiteralWizardTwoProgress_1;
	private TextView  _uiLiteralWizardTwoProgress_2;
	private ProgressBar _uiProgressBar;

	private int       _progressLevel;
	private Handler   _mHandler;

	private Device _selectedDevice;
	public static final String EXTRA_DEVICE = "selectedDevice";

	/**
	 * Stays null until the first onResume; once set, it marks that the send has already started.
	 */
	private AsyncTask _webInterfaceConnection;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The launching intent must carry the Device under this key, and the same key forwards it
		// to WizardThreeActivity.
		_selectedDevice = (Device) getIntent().getSerializableExtra(EXTRA_DEVICE);

		setContentView(R.layout.activity_wizard_two_progress);

		_uiLiteralWizardHeaderStepOne    = (TextView) findViewById(R.id.literalWizardHeaderStepOne);
		_uiLiteralWizardHeaderStepTwo    = (TextView) findViewById(R.id.literalWizardHeaderStepTwo);
		_uiLiteralWizardHeaderStepThree  = (TextView) findViewById(R.id.literalWizardHeaderStepThree);
		_uiLiteralWizardHeaderStepOne.setText(Branding.getString(R.string.WizardAny_StepOne));
		_uiLiteralWizardHeaderStepTwo.setText(Branding.getString(R.string.WizardAny_StepTwo));
		_uiLiteralWizardHeaderStepThree.setText(Branding.getString(R.string.WizardAny_StepThree));

		_uiProgressBar = (ProgressBar)findViewById(R.id.circularProgressBar);
		_uiLiteralWizardTwoProgress_1 = (TextView) findViewById(R.id.literalWizardTwoProgress_1);
		_uiLiteralWizardTwoProgress_2 = (TextView) findViewById(R.id.literalWizardTwoProgress_2);
		_uiLiteralWizardTwoProgress_1.setText(Branding.getString(R.string.WizardTwoProgress_InfoLine));
		_uiLiteralWizardTwoProgress_2.setText(Branding.getString(R.string.WizardTwoProgress_InfoText));

		// Created on the main thread, so mProgressCircle's ticks run where the progress bar may be
		// updated.
		_mHandler = new Handler();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The task starts on the first resume only, so returning to this screen while it runs
		// does not send the settings a second time.
		if (_webInterfaceConnection == null)
		{
			_webInterfaceConnection = new WebInterfaceConnection().execute();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops any pending tick, since the progress loop otherwise reposts itself every 800 ms
		// with no end.
		_mHandler.removeCallbacksAndMessages(null);
		_webInterfaceConnection.cancel(true);
		finish();
	}

	class WebInterfaceConnection extends AsyncTask<Void, Void, Void>
	{
		ArrayList<WifiItem> _wifiList = null;
		String _reply;
		@Override
		protected void onPreExecute()
		{
			// Progress restarts from zero, and a delay of 0 runs the first tick as soon as the
			// main thread is free.
			_progressLevel = 0;
			_mHandler.postDelayed(mProgressCircle, 0);
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			// Runs off the main thread and keeps the reply text, which onPostExecute searches for
			// error markers.
			_reply = Device.sendData(_selectedDevice.getWifiSetUrl(),_selectedDevice.getWifiSetParams());
			return null;
		}

		@Override
		protected void onPostExecute(Void v)
		{
			_mHandler.removeCallbacks(mProgressCircle);

			// Both markers mean a lost connection and show the same message; any other reply
			// counts as success.
			if (_reply.contains(Errors.NO_CONNECTION.getException())
					|| _reply.contains(Errors.NOT_CONNECTED.getException()))
			{
				// The dialog finishes this activity when dismissed, so the wizard ends at this
				// step.
				ErrorHelper.reportErrorAndClose(WizardTwoProgressActivity.this, R.string.WizardTwo_Title, Errors.NO_CONNECTION.getError());
			}
			else
			{
				Intent myIntent = new Intent(WizardTwoProgressActivity.this, WizardThreeActivity.class);
				myIntent.putExtra(EXTRA_DEVICE, _selectedDevice);
				WizardTwoProgressActivity.this.startActivity(myIntent);
				// Finishing removes this step from the back stack, so going back from step three
				// skips it.
				WizardTwoProgressActivity.this.finish();
			}
		}
	}

	private Runnable mProgressCircle = new Runnable()
	{
		@Override
		public void run()
		{
			// The first tick runs at once and each later one 800 ms after, so the tenth tick sets
			// 10 about 7.2 seconds in; the bar clamps values above its maximum.
			_progressLevel =  _progressLevel + 1;
			_uiProgressBar.setProgress(_progressLevel);

			// Reposting keeps the loop alive until onPostExecute or onDestroy removes it.
			_mHandler.postDelayed(mProgressCircle, 800);
		}
	};
}
