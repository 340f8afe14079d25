/*
 * Holds one network from the repeater's survey as plain bean fields. It is Serializable so a list
 * of these can ride in an Intent extra between wizard screens, as WizardTest reads back the list
 * under "wifiList" with getSerializableExtra.
 */
package com.zentaro.wlrconfiguration.common.model;

import java.io.Serializable;

/**
 * One network that the repeater reported in its survey. A field that the survey page leaves out
 * stays empty.
 */
public class WifiItem implements Serializable {
	/**
	 * A fixed serialVersionUID keeps items serialized by one build readable by another, as long as
	 * this number is left unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String _ssid = "";
	private String _bssid = "";
	/**
	 * Unlike the string fields, the channel has no empty default: a survey that never sets it
	 * leaves it at 0.
	 */
	private int _channel;
	private String _encrypt = "";
	private String _wpaTkipAes = "";
	private String _wpa2TkipAes = "";

	public String getSsid() {
		return _ssid;
	}

	public void setSsid(String ssid) {
		_ssid = ssid;
	}

	public String getBssid() {
		return _bssid;
	}

	public void setBssid(String bssid) {
		_bssid = bssid;
	}

	public int getChannel() {
		return _channel;
	}

	public void setChannel(int channel) {
		_channel = channel;
	}

	public String getEncrypt() {
		return _encrypt;
	}

	public void setEncrypt(String encrypt) {
		_encrypt = encrypt;
	}

	public String getWpaTkipAes() {
		return _wpaTkipAes;
	}

	public void setWpaTkipAes(String wpaTkipAes) {
		_wpaTkipAes = wpaTkipAes;
	}

	public String getWpa2TkipAes() {
		return _wpa2TkipAes;
	}

	public void setWpa2TkipAes(String wpa2TkipAes) {
		_wpa2TkipAes = wpa2TkipAes;
	}
}
