package com.zentaro.wlrconfiguration.common.userinterface;

import android.app.Activity;

/**
 * The base of every screen of the app.
 */
public class BaseActivity extends Activity {
}
