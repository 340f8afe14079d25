package com.zentaro.wlrconfiguration.common.model;

import com.zentaro.wlrconfiguration.common.R;
import com.zentaro.wlrconfiguration.common.utils.Branding;

/**
 * The ways a request to the repeater fails. Device.sendData returns the exception's text when a
 * request fails; getException() is the piece of that text that names the failure, getError() the
 * message shown to the user.
 */
public enum Errors {
	/** The repeater's address answers nothing. */
	NO_DEVICE("No route to host", R.string.Error_NoDevice),
	/** The connection failed, as when it is refused. */
	NO_CONNECTION("ConnectException", R.string.Error),
	/** The phone has no network. */
	NOT_CONNECTED("Network is unreachable", R.string.Error_NotConnected),
	/**
	 * The repeater took too long to answer.
	 */
	TIMEOUT("SocketTimeoutException", R.string.Error_TimeOut);

	private final String _exception;
	private final int _errorId;

	Errors(String exception, int errorId) {
		_exception = exception;
		_errorId = errorId;
	}

	/**
	 * Matched as a piece of the text: NO_DEVICE and NOT_CONNECTED match message text, the other
	 * two an exception class name.
	 */
	public String getException() {
		return _exception;
	}

	/**
	 * Looked up on each call, so the enum holds only the resource id.
	 */
	public String getError() {
		return Branding.getString(_errorId);
	}
}
