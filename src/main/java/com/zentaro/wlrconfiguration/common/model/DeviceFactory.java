/*
 * Maps a model name to a configured Device. The 310 variants reuse the 510 class and the 760 AC
 * reuses the 520 class, each with overrides applied afterwards. Because Device settings are
 * static, each call reconfigures every existing Device. An unknown name returns null, and a null
 * name throws NullPointerException from the string switch.
 */
package com.zentaro.wlrconfiguration.common.model;

public class DeviceFactory {
	
	private DeviceFactory() {
	}
	
	public final static Device createDevice(String deviceName) {
		Device newDevice = null;
		
		switch (deviceName) {
		case "Lanrino WLR 310":
			// The constructor sets the name to "Lanrino WLR 510", so it must be overwritten
			// afterwards or the 310 variants would be treated as 510.
			newDevice = new DeviceWLR510();
			newDevice.setName("Lanrino WLR 310");
			break;
		case "Lanrino WLR 310 AUS":
			newDevice = new DeviceWLR510();
			newDevice.setName("Lanrino WLR 310 AUS");
			break;
		case "Lanrino WLR 510":
			newDevice = new DeviceWLR510();
			break;
		case "Lanrino WLR 520":
			newDevice = new DeviceWLR520();
			break;
		case "Lanrino WLR 760 AC":
			// These setters run after the 520 constructor, so they replace the name, the SSID and
			// the scan start marker that it stored.
			newDevice = new DeviceWLR520();
			newDevice.setName("Lanrino WLR 760 AC");
			newDevice.setWifiSsid("WiFi-Extender");
			newDevice.setWifiScanStartFlag("var net_type=new Array();");
			break;
		case "Lanrino WLR 750 AC":
			newDevice = new DeviceWLR750AC();
			break;
		case "Lanrino WLR 753 AC":
			newDevice = new DeviceWLR753AC();
			break;
		case "Lanrino WLR 755 AC":
			newDevice = new DeviceWLR755AC();
			break;
		}
		
		return newDevice;
	}
}
