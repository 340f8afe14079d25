/*
 * Stores the running Application in a static field set in onCreate, so getApplication returns null
 * until then.
 */
package com.zentaro.wlrconfiguration.common.base;

import android.app.Application;

public class ApplicationEx extends Application {
	private static ApplicationEx _app;
	
	@Override
	public void onCreate() {
		_app = this;
	}
	
	public static ApplicationEx getApplication() {
		return _app;
	}
}
