/*
 * Configures a repeater at 192.168.10.1. The constructor fills the shared static settings,
 * wifiScan reads the site-survey page into WifiItem objects, and setWifiSetParams builds the
 * URL-encoded form body for joining a chosen network. The form layout differs by model, so
 * setWifiSetParams dispatches on the current static name to the 310 or the 510 builder. The
 * builder stores its result in the shared set-parameters field, which getWifiSetParams returns.
 */
package com.zentaro.wlrconfiguration.common.model;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceWLR510 extends Device {
	private static final long serialVersionUID = 1L;
	
	public DeviceWLR510() {
		super();
		Device._name = "Lanrino WLR 510";
		Device._wifiSsid = "WiFi-Repeater";
		Device._loginUrl = "http://192.168.10.1/boafrm/formLoginHtm";
		// Calls the override below. That override reads no fields, so it returns its full value
		// even while the constructor is still running.
		Device._loginParams = getLoginParams();
		Device._wifiSetUrl = "http://192.168.10.1/boafrm/formWizardREP";
	}
	
	@Override
	public String getLoginParams() {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("submit-value", "Login")
    			.appendQueryParameter("username", "admin")
    			.appendQueryParameter("password", "admin")
    			.appendQueryParameter("lang_select", "0");
        // Produces an ampersand-joined, URL-encoded query string that starts with
        // submit-value=Login and ends with lang_select=0.
        return builder.build().getEncodedQuery();
	}
	
	@Override
	public ArrayList<WifiItem> wifiScan() {
		final String SITESURVEY_URL = "http://192.168.10.1/sitesurvey.htm";
		// Captures the id and the value of a hidden input. The lazy groups stop at the first
		// closing quote, and find is called once per line, so only one input per line is read.
		final String REGEX_PATTERN = "<input type=\"hidden\" id=\"(.+?)\" value=\"(.+?)\"";
		ArrayList<WifiItem> wifiItems = null;
		
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(SITESURVEY_URL).openConnection();
			connection.setRequestMethod("GET");

			String charset = connection.getContentEncoding();
			// Falls back to ISO-8859-1 when the response has no Content-Encoding header.
			if (charset == null) charset = "ISO-8859-1";
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), charset));
			
			String line;
			Pattern pattern = Pattern.compile(REGEX_PATTERN);
			Matcher matcher;
			wifiItems = new ArrayList<WifiItem>();
			WifiItem item = null;
		
			while ((line = reader.readLine()) != null) {
				matcher = pattern.matcher(line);
				if (matcher.find()) {
					// A selSSID_ entry starts a new item, and the later channel, encryption and
					// cipher entries fill the most recent item. If one of those entries comes
					// before any SSID, item is null; the resulting exception is caught below and
					// ends the scan.
					if (matcher.group(1).contains("selSSID_")) {
						item = new WifiItem();
						wifiItems.add(item);
						item.setSsid(matcher.group(2));
					} else if (matcher.group(1).contains("selChannel_")) {
						// A non-numeric channel throws NumberFormatException, which is caught
						// below and returns the items parsed so far.
						item.setChannel(Integer.valueOf(matcher.group(2)));
					} else if (matcher.group(1).contains("selEncrypt_")) {
						item.setEncrypt(matcher.group(2));
					} else if (matcher.group(1).contains("wpa_tkip_aes")) {
						item.setWpaTkipAes(matcher.group(2));
					} else if (matcher.group(1).contains("wpa2_tkip_aes_")) {
						item.setWpa2TkipAes(matcher.group(2));
					}
				}
			}
			
			reader.close();
		} catch (Exception ex) {
			ex.toString();
	    }
		// Null if the connection or its stream failed before the list was created. Otherwise it
		// holds the items parsed up to the end of the page or up to the first exception.
		return wifiItems;
	}
	
	@Override
	public void setWifiSetParams(WifiItem wifiItem, String password, 
			String repeaterName) {
		if (wifiItem == null || password == null || repeaterName == null) 
			throw new NullPointerException();
		
		// A null name throws NullPointerException here, and any name other than these three leaves
		// the stored parameters unchanged.
		if (Device._name.equals("Lanrino WLR 310") || 
				Device._name.equals("Lanrino WLR 310 AUS")) {
			setWifiSetParamsForWLR310(wifiItem, password, repeaterName);
		} else if (Device._name.equals("Lanrino WLR 510")) {
			setWifiSetParamsForWLR510(wifiItem, password, repeaterName);
		} 
	}
	
	public void setWifiSetParamsForWLR310(WifiItem wifiItem, String password, 
			String repeaterName) {
		if (wifiItem == null || password == null || repeaterName == null) 
			throw new NullPointerException();
		
		// "4" stays in place for the WPA2 branch and for any encryption text that matches no
		// branch.
		String method = "4";
		String cipherSuite = "";
		String wpa2CipherSuite = "";
		String key = password;
		
		// The branches are checked in order with contains. For example, "WPA-PSK/WPA2-PSK" takes
		// the WPA-PSK branch and sends method "2". A null encryption string throws
		// NullPointerException.
		if (wifiItem.getEncrypt().contains("None")) {
			method = "0";
			cipherSuite = "";
			wpa2CipherSuite = "";
			// Open networks send an empty key, but web_pskValue below still carries the password.
			key = "";
		} else if (wifiItem.getEncrypt().contains("WEP")) {
			method = "1";
			cipherSuite = "";
			wpa2CipherSuite = "";
		} else if (wifiItem.getEncrypt().contains("WPA-PSK")) {
			method = "2";
			wpa2CipherSuite = "";
			// The comparison ignores case, so "AES" maps to "aes" and "TKIP" to "tkip". Any other
			// value, such as "tkip+aes", sends an empty cipher suite. A null value throws
			// NullPointerException.
			if (wifiItem.getWpaTkipAes().equalsIgnoreCase("aes")) {
				cipherSuite = "aes";
			} else if (wifiItem.getWpaTkipAes().equalsIgnoreCase("tkip")) {
				cipherSuite = "tkip";
			} else {
				cipherSuite = "";
			}
		} else if (wifiItem.getEncrypt().contains("WPA2")) {
			cipherSuite = "";
			if (wifiItem.getWpa2TkipAes().equalsIgnoreCase("aes")) {
				wpa2CipherSuite = "aes";
			} else if (wifiItem.getWpa2TkipAes().equalsIgnoreCase("tkip")) {
				wpa2CipherSuite = "tkip";
			} else {
				wpa2CipherSuite = "";
			}
		}
		
		Uri.Builder builder = new Uri.Builder();

		builder.appendQueryParameter("submit-url", "main.htm")
			.appendQueryParameter("submit-value", "wizrep")
			.appendQueryParameter("select", "sel0")
			.appendQueryParameter("wl_ssid", wifiItem.getSsid())
			.appendQueryParameter("wl_channel", String.valueOf(wifiItem.getChannel()))
			.appendQueryParameter("wl_Method", method)
			.appendQueryParameter("sel_encrypt", wifiItem.getEncrypt())
			.appendQueryParameter("sel_wpa_tkip_aes", wifiItem.getWpaTkipAes())
			.appendQueryParameter("sel_wpa2_tkip_aes", wifiItem.getWpa2TkipAes())
			.appendQueryParameter("wps_clear_configure_by_reg", "0")
			.appendQueryParameter("wl_mode", "1")
			.appendQueryParameter("wl_authType", "auto")
			.appendQueryParameter("wepEnabled", "ON")
			.appendQueryParameter("weplength", "")
			.appendQueryParameter("wepformat", "")
			.appendQueryParameter("wl_wpaAuth", "psk")
			.appendQueryParameter("wl_pskFormat", "0")
			.appendQueryParameter("ciphersuite", cipherSuite)
			.appendQueryParameter("wpa2ciphersuite", wpa2CipherSuite)
			.appendQueryParameter("wl_pskValue", key)
			.appendQueryParameter("dhcp", "15")
			.appendQueryParameter("wl_rep_ssid", repeaterName)
			.appendQueryParameter("web_pskValue", password)
			.appendQueryParameter("wpa_key_unmask", "0");
		
		// The result goes into the shared static field, replacing any earlier body for every
		// Device instance.
		Device._wifiSetParams = builder.build().getEncodedQuery();
	}
	
	public void setWifiSetParamsForWLR510(WifiItem wifiItem, String password, 
			String repeaterName) {
		if (wifiItem == null || password == null || repeaterName == null) 
			throw new NullPointerException();
		
		// Each security setting is sent twice, under suffixes 0 and 1, and every branch below
		// gives both copies the same values. When the encryption text matches no branch, both
		// methods stay "4" and every key field stays empty.
		String method0 = "4";
		String method1 = "4";
		String wepKeyLen = "";
		String cipherSuite0 = "";
		String wpa2CipherSuite0 = "";
		String cipherSuite1 = "";
		String wpa2CipherSuite1 = "";
		String format0 = "";
		String pskValue0 = "";
		String format1 = "";
		String pskFormat1 = "";
		String pskValue1 = "";
		
		// Open networks keep every key, format and cipher field empty.
		if (wifiItem.getEncrypt().contains("None")) {
			method0 = "0";
			method1 = "0";
		} else if (wifiItem.getEncrypt().contains("WEP")) {
			method0 = "1";
			method1 = "1";
			wepKeyLen = "";
			// WEP sends the password in pskValue0 with format "2", while key0 and pskValue1 stay
			// empty.
			format0 = "2";
			format1 = "2";
			pskValue0 = password;
			// The key-length code follows the password length. A 10-character key (64-bit WEP in
			// hex) gives "1", a 26-character key (128-bit) gives "2", and any other length sends
			// an empty code.
			if (password.length() == 10) {
				wepKeyLen = "1";
			} else if (password.length() == 26) {
				wepKeyLen = "2";
			}
		} else if (wifiItem.getEncrypt().contains("WPA-PSK")) {
			method0 = "2";
			method1 = "2";
			if (wifiItem.getWpaTkipAes().equalsIgnoreCase("aes")) {
				cipherSuite0 = "aes";
			} else if (wifiItem.getWpaTkipAes().equalsIgnoreCase("tkip")) {
				cipherSuite0 = "tkip";
			} else {
				cipherSuite0 = "";
			}
			// The WPA cipher chosen above is copied to the second set, and both WPA2 cipher fields
			// stay empty.
			cipherSuite1 = cipherSuite0;
			wpa2CipherSuite0 = "";
			wpa2CipherSuite1 = "";
			pskValue0 = password;
			pskFormat1 = "0";
			pskValue1 = password;
		} else if (wifiItem.getEncrypt().contains("WPA2")) {
			method0 = "4";
			method1 = "4";
			cipherSuite0 = "";
			if (wifiItem.getWpa2TkipAes().equalsIgnoreCase("aes")) {
				wpa2CipherSuite0 = "aes";
			} else if (wifiItem.getWpa2TkipAes().equalsIgnoreCase("tkip")) {
				wpa2CipherSuite0 = "tkip";
			} else {
				wpa2CipherSuite0 = "";
			}
			cipherSuite1 = "";
			// The WPA2 cipher is mapped as in the WPA branch: "AES" becomes "aes", anything
			// unrecognised becomes "". It is then copied to the second set.
			wpa2CipherSuite1 = wpa2CipherSuite0;
			pskValue0 = password;
			pskFormat1 = "0";
			pskValue1 = password;
		}
		
		Uri.Builder builder = new Uri.Builder();
		
		// The parameters are appended in this order, so the encoded body lists them in the same
		// order.
		builder.appendQueryParameter("dhcp", "0")
			.appendQueryParameter("select", "")
			.appendQueryParameter("sel_encrypt", wifiItem.getEncrypt())
			.appendQueryParameter("sel_wpa_tkip_aes", wifiItem.getWpaTkipAes())
			.appendQueryParameter("sel_wpa2_tkip_aes", wifiItem.getWpa2TkipAes())
			.appendQueryParameter("wlan_ssid", wifiItem.getSsid())
			.appendQueryParameter("wlan_channel", String.valueOf(wifiItem.getChannel()))
			.appendQueryParameter("wlan_ssid_id", "")
			.appendQueryParameter("authType", "auto")
			.appendQueryParameter("wlan_wepkeyfmt", "")
			.appendQueryParameter("wlan_wepdefaultkey", "")
			.appendQueryParameter("wlan_wepkey", "")
			.appendQueryParameter("wps_clear_configure_by_reg0", "0")
			.appendQueryParameter("method0", method0)
			.appendQueryParameter("wepKeyLen0", wepKeyLen)
			.appendQueryParameter("wepEnabled0", "ON")
			.appendQueryParameter("length0", "")
			.appendQueryParameter("format0", format0)
			.appendQueryParameter("key0", "")
			.appendQueryParameter("pskFormat0", "0")
			.appendQueryParameter("pskValue0", pskValue0)
			.appendQueryParameter("preAuth0", "")
			.appendQueryParameter("wpaAuth0", "psk")
			.appendQueryParameter("use1x0", "")
			.appendQueryParameter("ciphersuite0", cipherSuite0)
			.appendQueryParameter("wpa2ciphersuite0", wpa2CipherSuite0)
			.appendQueryParameter("wps_clear_configure_by_reg1", "0")
			.appendQueryParameter("method1", method1)
			.appendQueryParameter("wepKeyLen1", wepKeyLen)
			.appendQueryParameter("wepEnabled1", "ON")
			.appendQueryParameter("length1", "")
			.appendQueryParameter("format1", format1)
			.appendQueryParameter("key1", "")
			.appendQueryParameter("pskFormat1", pskFormat1)
			.appendQueryParameter("pskValue1", pskValue1)
			.appendQueryParameter("preAuth1", "")
			.appendQueryParameter("wpaAuth1", "psk")
			.appendQueryParameter("use1x1", "")
			.appendQueryParameter("ciphersuite1", cipherSuite1)
			.appendQueryParameter("wpa2ciphersuite1", wpa2CipherSuite1)
			.appendQueryParameter("submit-url", "/countdown.htm?settp=5")
			.appendQueryParameter("submit-value", "")
			.appendQueryParameter("wlBandMode", "2")
			.appendQueryParameter("form_mode", "rep")
			.appendQueryParameter("r_wlBandMode", "2")
			.appendQueryParameter("wl_rep_ssid", repeaterName)
			.appendQueryParameter("web_pskValue", password)
			.appendQueryParameter("wpa_key_unmask", "0");
		
		// The result replaces the shared set-parameters value, just as in the 310 builder.
		Device._wifiSetParams = builder.build().getEncodedQuery();
	}
}
