/*
 * Holds the repeater settings that the device classes use, plus an HTTP POST helper, a local
 * address lookup and the naming of drawable resources. Every setting lives in a static field, so
 * all Device instances share one configuration and whichever constructor or setter ran last
 * decides what every instance returns. Subclasses fill these fields in their constructors and
 * override the login parameters, the scan and the Wi-Fi set methods. The base versions of those
 * methods return the stored value, return null, or throw.
 */
package com.zentaro.wlrconfiguration.common.model;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;

public class Device implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/* devices static parameters */
	protected static String _name;
	protected static String _wifiSsid;
	protected static String _loginUrl;
	protected static String _loginParams;
	protected static String _wifiSetUrl;
	protected static String _wifiSetParams;
	protected static String _wifiScanStartFlag;
	protected static String _wifiScanEndFlag;
	
	public Device() {
		super();
	}
	
	public String getName() {
		return Device._name;
	}
	
	public void setName(String name) {
		Device._name = name;
	}
	
	public String getWifiSsid() {
		return Device._wifiSsid;
	}
	
	public void setWifiSsid(String ssid) {
		Device._wifiSsid = ssid;
	}
	
	public String getLoginUrl() {
		return Device._loginUrl;
	}
	
	public String getLoginParams() {
		return Device._loginParams;
	}
	
	public String getWifiSetUrl() {
		return Device._wifiSetUrl;
	}
	
	public void setWifiSetParams(WifiItem wifiItem, String password, 
			String repeaterName) {
		// The base class has no form layout to build, so callers must use a subclass that
		// overrides this method.
		throw new UnsupportedOperationException();
	}
	
	public String getWifiSetParams() {
		return Device._wifiSetParams;
	}
	
	public ArrayList<WifiItem> wifiScan() {
		// Null here means this device type offers no scan, so callers have to handle a null list.
		return null;
	}
	
	/**
	 * Walks every interface and each of its addresses, and returns the first site-local one (a
	 * 10.x, 172.16–31.x or 192.168.x address) in text form. Returns null when no such address
	 * exists or when listing the interfaces throws SocketException.
	 */
	public String getLocalIPAddress() {
		try {
			for (Enumeration<NetworkInterface> en = 
					NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = 
						intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (inetAddress.isSiteLocalAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			ex.toString();
		}
		return null;
	}
	
	public static String getResourceFilename() {
		// Example: "Lanrino WLR 310 AUS" becomes "lanrino_wlr_310_aus"; throws if no name has been
		// set.
		return Device._name.toLowerCase(Locale.getDefault()).replaceAll(" ", "_");
	}
	
	/**
	 * Looks up a drawable named prefix plus the resource filename, for example prefix "ic_" with
	 * name "Lanrino WLR 510" gives "ic_lanrino_wlr_510". getIdentifier returns 0 when no such
	 * drawable exists.
	 */
	public int getDeviceDrawableId(Context context, String prefix) {
		if (context == null || prefix == null) throw new NullPointerException();
		return context.getResources().getIdentifier(
				prefix + Device.getResourceFilename(),
				"drawable", context.getPackageName());
	}
	
	/**
	 * Sends POST requests
	 * @param url
	 * @param data
	 * @return result of sending
	 */
	public static String sendData(String url, String data) {
		// Any exception, including a refused connection, a timeout or an HTTP error status that
		// makes getInputStream throw, is returned as its toString text rather than thrown. Callers
		// therefore receive a String in every case except null arguments.
		if (url == null || data == null) throw new NullPointerException();
		
		try {
			URL requestUrl = new URL(url);
	        HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
	        // Only the connect phase is limited, to 30 seconds; no read timeout is set.
	        connection.setConnectTimeout(30000);
			// The length is counted as the bytes of data in the platform default charset.
			connection.setRequestProperty("Content-Length", Integer.toString(data.getBytes().length));
			// Enabling output makes HttpURLConnection send the request as a POST.
			connection.setDoOutput(true);
	        
			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
	        dos.writeBytes(data);
	        dos.flush();
	        // Closing the output stream finishes the body before the response is read.
	        dos.close();
	        
	        String line = "";
	        StringBuffer result = new StringBuffer();
	        InputStream is = connection.getInputStream();
	        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	        while ((line = reader.readLine()) != null) {
	        	result.append(line);
	        	// Response lines are joined with '\r'. For example, "ok\nDone\n" becomes
	        	// "ok\rDone\r", and trim then drops the trailing '\r'.
	        	result.append('\r');
	        }
	        reader.close();

	        return result.toString().trim();
		} catch (Exception ex) {
			return ex.toString();
		}
	}

	public String getWifiScanStartFlag() {
		return Device._wifiScanStartFlag;
	}
	
	public void setWifiScanStartFlag(String wifiScanStartFlag) {
		Device._wifiScanStartFlag = wifiScanStartFlag;
	}
	
	public String getWifiScanEndFlag() {
		return Device._wifiScanEndFlag;
	}
	
	public void setWifiScanEndFlag(String wifiScanEndFlag) {
		Device._wifiScanEndFlag = wifiScanEndFlag;
	}
}
