/*
 * Creates each device family by model name through DeviceFactory and drives its request builders
 * against the local repeater from the StandInRepeater rule. Device.sendData posts the login or
 * settings form, and the rule's lastForm returns the fields the server received at a given path.
 * assertScanned checks the scan against stubs/networks.txt. Each scanned network is then fed to
 * setWifiSetParams with a key and an extender name, so the test can check each family's field
 * names, numbered field slots, security method codes and cipher names.
 */
package com.zentaro.wlrconfiguration.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zentaro.wlrconfiguration.common.StandInRepeater;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import repeater.RepeaterStandIn;

/** The device classes as DeviceFactory makes them, against the stand-in repeater. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFamiliesTest {
	/** A key that the form must carry intact. */
	private static final String KEY = "se&cr+t=1 %";
	/**
	 * Ten hex characters; the 510 and 750 AC families report this length as wepKeyLen 1.
	 */
	private static final String WEP_10 = "0123456789";
	/**
	 * Twenty-six hex characters, reported as wepKeyLen 2.
	 */
	private static final String WEP_26 = "0123456789abcdef0123456789";

	/**
	 * The rule starts a new server before each test and stops it after, so a setScriptStart call
	 * in one test does not carry over to the next.
	 */
	@Rule public StandInRepeater repeater = new StandInRepeater();

	@Test
	public void wlr510Family() {
		Device device = DeviceFactory.createDevice("Lanrino WLR 510");
		// The 510 family logs in at /boafrm/formLoginHtm with plain username and password fields,
		// unlike the keyed login of the 520 and 753 AC families.
		Map<String, String> login = send(device.getLoginUrl(), device.getLoginParams(), "/boafrm/formLoginHtm");
		assertEquals("admin", login.get("username"));
		assertEquals("admin", login.get("password"));
		// The expected BSSID is empty because this family's scan leaves that field at WifiItem's
		// default.
		List<WifiItem> wifis = assertScanned(device.wifiScan(), "");

		// Index 0 is Home Net, a WPA2-PSK network using aes. It comes out as method0 "4" with aes
		// in wpa2ciphersuite1 and the key unchanged in pskValue1. The cases that follow cover an
		// open network (method 0), a tkip WPA network (method1 2) and WEP keys of both lengths.
		Map<String, String> form = sendSettings(device, wifis.get(0), KEY, "Home Net_Extd", "/boafrm/formWizardREP");
		assertEquals("Home Net", form.get("wlan_ssid"));
		assertEquals("Home Net_Extd", form.get("wl_rep_ssid"));
		assertEquals("4", form.get("method0"));
		assertEquals("aes", form.get("wpa2ciphersuite1"));
		assertEquals(KEY, form.get("pskValue1"));
		form = sendSettings(device, wifis.get(1), "", "Cafe_Extd", "/boafrm/formWizardREP");
		assertEquals("0", form.get("method0"));
		form = sendSettings(device, wifis.get(2), KEY, "Office_Extd", "/boafrm/formWizardREP");
		assertEquals("2", form.get("method1"));
		assertEquals("tkip", form.get("ciphersuite1"));
		form = sendSettings(device, wifis.get(3), WEP_10, "Old Lab_Extd", "/boafrm/formWizardREP");
		assertEquals("1", form.get("method0"));
		assertEquals("1", form.get("wepKeyLen0"));
		assertEquals(WEP_10, form.get("pskValue0"));
		form = sendSettings(device, wifis.get(3), WEP_26, "Old Lab_Extd", "/boafrm/formWizardREP");
		assertEquals("2", form.get("wepKeyLen1"));

		// The two 310 models reuse the networks scanned with the 510 and post to the same path,
		// but with wl_ field names that have no slot index.
		for (String name : new String[] {"Lanrino WLR 310", "Lanrino WLR 310 AUS"}) {
			device = DeviceFactory.createDevice(name);
			assertEquals(name, device.getName());
			form = sendSettings(device, wifis.get(0), KEY, "Home Net_Extd", "/boafrm/formWizardREP");
			assertEquals("Home Net", form.get("wl_ssid"));
			assertEquals("Home Net_Extd", form.get("wl_rep_ssid"));
			assertEquals("4", form.get("wl_Method"));
			assertEquals("aes", form.get("wpa2ciphersuite"));
			assertEquals(KEY, form.get("wl_pskValue"));
		}
		// device is now the last model from the loop. For an open network the typed key is
		// dropped, so wl_pskValue is sent empty.
		form = sendSettings(device, wifis.get(1), "typed", "Cafe_Extd", "/boafrm/formWizardREP");
		assertEquals("0", form.get("wl_Method"));
		assertEquals("", form.get("wl_pskValue"));
		form = sendSettings(device, wifis.get(2), KEY, "Office_Extd", "/boafrm/formWizardREP");
		assertEquals("2", form.get("wl_Method"));
		assertEquals("tkip", form.get("ciphersuite"));
		form = sendSettings(device, wifis.get(3), WEP_10, "Old Lab_Extd", "/boafrm/formWizardREP");
		assertEquals("1", form.get("wl_Method"));
	}

	@Test
	public void wlr520Family() throws Exception {
		Device device = DeviceFactory.createDevice("Lanrino WLR 520");
		assertKeyedLogin(device);
		// The 520 family's scan fills in the BSSID, which the settings form then carries as
		// wlan_bssid.
		List<WifiItem> wifis = assertScanned(device.wifiScan(), "00:11:22:33:44:55");
		Map<String, String> form = sendSettings(device, wifis.get(0), KEY, "Home Net_Extd", "/cgi-bin/adm.cgi");
		assertEquals("Home Net", form.get("wlan_ssid"));
		assertEquals("00:11:22:33:44:55", form.get("wlan_bssid"));
		assertEquals("Home Net_Extd", form.get("wl_rep_ssid2g"));
		assertEquals("Home Net_Extd", form.get("wl_rep_ssid5g"));
		assertEquals(KEY, form.get("pskValue0"));
		assertEquals("aes", form.get("wpa2ciphersuite0"));

		device = DeviceFactory.createDevice("Lanrino WLR 760 AC");
		assertEquals("WiFi-Extender", device.getWifiSsid());
		// With the server's default script start, the 760 AC's scan finds no networks. After the
		// server switches to SCRIPT_START_COMPACT, the same call returns all four.
		assertTrue(device.wifiScan().isEmpty());
		repeater.standIn.setScriptStart(RepeaterStandIn.SCRIPT_START_COMPACT);
		assertScanned(device.wifiScan(), "00:11:22:33:44:55");
	}

	@Test
	public void wlr750AC() {
		Device device = DeviceFactory.createDevice("Lanrino WLR 750 AC");
		Map<String, String> login = send(device.getLoginUrl(), device.getLoginParams(), "/boafrm/formLoginHtm");
		assertEquals("admin", login.get("password"));
		List<WifiItem> wifis = assertScanned(device.wifiScan(), "");

		Map<String, String> form = sendSettings(device, wifis.get(0), KEY, "Home Net_Extd", "/boafrm/formWizardREP");
		assertEquals("Home Net", form.get("wlan_ssid"));
		assertEquals("Home Net_Extd", form.get("wl_rep_ssid2g"));
		assertEquals("4", form.get("method0"));
		assertEquals("aes", form.get("wpa2ciphersuite1"));
		assertEquals(KEY, form.get("pskValue1"));
		form = sendSettings(device, wifis.get(1), "", "Cafe_Extd", "/boafrm/formWizardREP");
		assertEquals("0", form.get("method1"));
		assertEquals("", form.get("pskValue0"));
		form = sendSettings(device, wifis.get(2), KEY, "Office_Extd", "/boafrm/formWizardREP");
		assertEquals("2", form.get("method0"));
		assertEquals("tkip", form.get("ciphersuite1"));
		form = sendSettings(device, wifis.get(3), WEP_10, "Old Lab_Extd", "/boafrm/formWizardREP");
		assertEquals("1", form.get("method0"));
		assertEquals("1", form.get("wepKeyLen1"));
		assertEquals(WEP_10, form.get("pskValue0"));
		form = sendSettings(device, wifis.get(3), WEP_26, "Old Lab_Extd", "/boafrm/formWizardREP");
		assertEquals("2", form.get("wepKeyLen0"));
	}

	@Test
	public void wlr753ACFamily() throws Exception {
		// The 753 AC family is tested only against the compact script start, which is set once
		// here for both models.
		repeater.standIn.setScriptStart(RepeaterStandIn.SCRIPT_START_COMPACT);
		for (String name : new String[] {"Lanrino WLR 753 AC", "Lanrino WLR 755 AC"}) {
			Device device = DeviceFactory.createDevice(name);
			assertEquals(name, device.getName());
			assertKeyedLogin(device);
			List<WifiItem> wifis = assertScanned(device.wifiScan(), "00:11:22:33:44:55");
			Map<String, String> form = sendSettings(device, wifis.get(0), KEY, "Home Net_Extd", "/cgi-bin/adm.cgi");
			assertEquals("Home Net", form.get("wlan_ssid"));
			assertEquals("Home Net_Extd", form.get("wl_rep_ssid2g"));
			assertEquals(KEY, form.get("web_pskValue"));
			// The 753 AC form also sends the operating mode in a Model field, which the other
			// families' forms are not checked for.
			assertEquals("repeater", form.get("Model"));
		}
	}

	/**
	 * Posts data to url as the app would, then reads back the last form the server recorded at
	 * path. The path argument also checks where the device posted.
	 */
	private Map<String, String> send(String url, String data, String path) {
		Device.sendData(url, data);
		return repeater.standIn.lastForm(path);
	}

	/**
	 * setWifiSetParams runs first, so getWifiSetParams returns the form built for this network,
	 * key and name.
	 */
	private Map<String, String> sendSettings(Device device, WifiItem wifi, String key, String name, String path) {
		device.setWifiSetParams(wifi, key, name);
		return send(device.getWifiSetUrl(), device.getWifiSetParams(), path);
	}

	/** The 520 and 753 AC families send a key and the MD5 of key + "admin", each byte without a leading zero. */
	private void assertKeyedLogin(Device device) throws Exception {
		Map<String, String> login = send(device.getLoginUrl(), device.getLoginParams(), "/cgi-bin/login.cgi");
		StringBuilder hash = new StringBuilder();
		// getBytes() uses the platform's default charset, which is fine here because the key and
		// "admin" are compared as sent.
		for (byte b : MessageDigest.getInstance("MD5").digest((login.get("key") + "admin").getBytes())) {
			// Masking with 0xFF keeps negative bytes positive, and toHexString adds no padding.
			// For example, 0x05 becomes "5" and 0xAB becomes "ab".
			hash.append(Integer.toHexString(b & 0xFF));
		}
		assertEquals("admin", login.get("username"));
		// The key changes from one login to the next, so only its leading "M" is checked. The
		// password is checked against a hash of whichever key was sent.
		assertTrue(login.get("key").startsWith("M"));
		assertEquals(hash.toString(), login.get("password"));
	}

	/** The networks of stubs/networks.txt, in its order. */
	private static List<WifiItem> assertScanned(List<WifiItem> wifis, String bssid) {
		// The four networks, in file order, are Home Net, Cafe, a tkip WPA network and a WEP
		// network; the settings tests pick them by these indexes.
		assertEquals(4, wifis.size());
		assertEquals("Home Net", wifis.get(0).getSsid());
		// The expected BSSID is passed in because only some families fill it in.
		assertEquals(bssid, wifis.get(0).getBssid());
		assertEquals(6, wifis.get(0).getChannel());
		assertEquals("WPA2-PSK", wifis.get(0).getEncrypt());
		assertEquals("aes", wifis.get(0).getWpa2TkipAes());
		assertEquals("Cafe", wifis.get(1).getSsid());
		assertEquals("None", wifis.get(1).getEncrypt());
		assertEquals("", wifis.get(1).getWpaTkipAes());
		assertEquals("tkip", wifis.get(2).getWpaTkipAes());
		assertEquals("WEP", wifis.get(3).getEncrypt());
		return wifis;
	}
}
