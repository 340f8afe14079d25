/*
 * Drives a third repeater model whose login and scan follow the same scheme as DeviceWLR520. A
 * login body with a random key and an MD5 hash is built in the constructor, the site-survey page
 * is parsed between exact start and end lines, and a settings form is stored in _wifiSetParams.
 * Its start marker has no spaces around the equals sign, and its settings form adds fixed LAN,
 * hostname and mode fields.
 */
package com.zentaro.wlrconfiguration.common.model;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class DeviceWLR753AC extends Device {
    private static final long serialVersionUID = 1L;

    public DeviceWLR753AC() {
        _name = "Lanrino WLR 753 AC";
        _wifiSsid = "WiFi-Extender";
        _loginUrl = "http://192.168.10.1/cgi-bin/login.cgi";
        // Computed once here, so the random key and local IP address stay as they were when the
        // object was built.
        _loginParams = getLoginParams();
        _wifiSetUrl = "http://192.168.10.1/cgi-bin/adm.cgi";
        _wifiScanStartFlag = "var net_type=new Array();";
        _wifiScanEndFlag = "\"<table width=\\\"503\\\" border=\\\"0\\\" cellspacing=\\\"0\\\" cellpadding=\\\"0\\\">\"";
    }

    @Override
    public String getLoginParams() {
        Uri.Builder b = new Uri.Builder();
        // The key is "M" plus an integer from 1 to 100000000, e.g. "M50000001" when Math.random()
        // returns 0.5; the password field then carries md5("M50000001admin").
        String key = "M" + (int) (Math.random() * 100000000 + 1);
        b.appendQueryParameter("username", "admin");
        b.appendQueryParameter("password", md5(key + "admin"));

        b.appendQueryParameter("lang_select", "0");

        b.appendQueryParameter("key", key);
        b.appendQueryParameter("hostname", "192.168.10.1");
        // The same key value is repeated in the key field and in both page query strings.
        b.appendQueryParameter("homepage", "home.shtml?r=" + key );
        b.appendQueryParameter("login_page", "login.shtml?r=" + key);
        b.appendQueryParameter("page", "login");

        b.appendQueryParameter("langChange", "0");
        b.appendQueryParameter("ipaddr", getLocalIPAddress());

        return b.build().getEncodedQuery();
    }

    @Override
    public ArrayList<WifiItem> wifiScan() {
        ArrayList<WifiItem> wifiList = null;
        try {
            // The random r value, from 1 to 100000, makes each survey URL differ.
            URL url = new URL("http://192.168.10.1/sitesurvey.shtml?r=" + (int) (Math.random() * 100000 + 1));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // The Content-Encoding header value serves as the charset name, with ISO-8859-1 when
            // it is absent.
            String charset = connection.getContentEncoding();
            if(charset == null) {
                charset = "ISO-8859-1";
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
            boolean listEntrys = false;
            String line;

            wifiList = new ArrayList<WifiItem>();
            WifiItem item = null;

            while ((line = in.readLine()) != null) {

                // Only lines from the exact start-flag line onward are parsed; if no line matches
                // it exactly, the result is an empty list.
                if (line.equals(getWifiScanStartFlag())) {
                    listEntrys = true;
                }

                if (listEntrys && line.contains("[")) {
                    String[] keyValuePair = line.split("\\[");
                    String[] value = keyValuePair[1].split("\\]");
                    String key = keyValuePair[0].trim();
                    // Drops two characters at each end of the text after the closing bracket: for
                    // channel[3]="11"; the key is channel and ="11"; becomes 11. A shorter text
                    // throws and ends the scan early.
                    String valueTrimmed = value[1].substring(2, value[1].length() - 2).replaceAll("&nbsp;", " ");

                    // Each channel line opens a new WifiItem and later keys go to the newest one,
                    // so a key seen before any channel line throws and ends the scan.
                    if (key.equals("channel")) {
                        item = new WifiItem();
                        wifiList.add(item);
                        item.setChannel(Integer.valueOf(valueTrimmed));
                    } else if (key.equals("ssid")) {
                        item.setSsid(valueTrimmed);
                    } else if (key.equals("bssid")) {
                        item.setBssid(valueTrimmed);
                    } else if (key.equals("ap_auth_mode")) {
                        item.setEncrypt(valueTrimmed);
                    } else if (key.equals("wpa_tkip_aes")) {
                        item.setWpaTkipAes(valueTrimmed);
                    } else if (key.equals("wpa2_tkip_aes")) {
                        item.setWpa2TkipAes(valueTrimmed);
                    }
                }

                if (line.equals(getWifiScanEndFlag())) {
                    break; // when endflag is read, break out
                }
            }
            in.close();
        } catch (Exception e) {
            // The failure is printed to standard error; the method still returns null if the page
            // never opened, otherwise the entries read so far.
            System.err.println("Caught Exception: " + e.getMessage());
        }
        return wifiList;
    }

    @Override
    public void setWifiSetParams(WifiItem item, String pw, String ssid) {
        Uri.Builder b = new Uri.Builder();

        // Checked before any field is added, so a null argument leaves _wifiSetParams unchanged.
        if(item == null || pw == null || ssid == null)
            throw new NullPointerException();

        b.appendQueryParameter("page", "wzdrepeater");
        b.appendQueryParameter("rep_type", "1");
        // select is fixed to sel0, while the chosen network itself comes from the WifiItem fields
        // below.
        b.appendQueryParameter("select", "sel0");
        b.appendQueryParameter("sel_encrypt", item.getEncrypt());
        b.appendQueryParameter("sel_wpa_tkip_aes", item.getWpaTkipAes());
        b.appendQueryParameter("sel_wpa2_tkip_aes", item.getWpa2TkipAes());
        b.appendQueryParameter("wlan_ssid", item.getSsid());
        b.appendQueryParameter("wlan_bssid", item.getBssid());
        b.appendQueryParameter("wlan_channel", String.valueOf(item.getChannel()));
        b.appendQueryParameter("wlan_wepkey", "");

        b.appendQueryParameter("wepKeyLen0", "");
        b.appendQueryParameter("format0", "");
        b.appendQueryParameter("key0", "");
        b.appendQueryParameter("pskFormat0", "0");
        // Both numbered slots get the same password and the item's cipher strings unchanged.
        b.appendQueryParameter("pskValue0", pw);
        b.appendQueryParameter("ciphersuite0", item.getWpaTkipAes());
        b.appendQueryParameter("wpa2ciphersuite0", item.getWpa2TkipAes());

        b.appendQueryParameter("wepKeyLen1", "");
        b.appendQueryParameter("length1", "");
        b.appendQueryParameter("format1", "");
        b.appendQueryParameter("key1", "");
        b.appendQueryParameter("pskFormat1", "0");
        b.appendQueryParameter("pskValue1", pw);
        b.appendQueryParameter("ciphersuite1", item.getWpaTkipAes());
        b.appendQueryParameter("wpa2ciphersuite1", item.getWpa2TkipAes());

        b.appendQueryParameter("submit-url", "/countdown.htm?settp=5");
        b.appendQueryParameter("submit-value", "");
        b.appendQueryParameter("static_en", "");
        b.appendQueryParameter("hostname", "Wireless");
        b.appendQueryParameter("manual_pw", "");
        b.appendQueryParameter("Model", "repeater");

        b.appendQueryParameter("web_pskValue", pw);
        // Only wl_rep_ssid2g carries the new SSID; wl_rep_ssid2 and wl_rep_ssid5 are sent empty.
        b.appendQueryParameter("wl_rep_ssid2g", ssid);
        // These LAN settings are fixed values, sent unchanged whatever item and arguments are
        // passed.
        b.appendQueryParameter("lan_ip", "192.168.10.1");
        b.appendQueryParameter("lanNetmask", "255.255.255.0");
        b.appendQueryParameter("lanGateway", "192.168.10.1");
        b.appendQueryParameter("lanPriDns", "8.8.8.8");
        b.appendQueryParameter("lanSecDns", "114.114.114.114");
        b.appendQueryParameter("ssid2g_input", "");
        b.appendQueryParameter("Channel", "");
        b.appendQueryParameter("SECURITYMODE", "NONE");
        b.appendQueryParameter("wl_key", "");
        b.appendQueryParameter("wl_rep_ssid2", "");
        b.appendQueryParameter("wl_rep_ssid5", "");
        b.appendQueryParameter("INPUTTYPE", "0");

        _wifiSetParams = b.build().getEncodedQuery();

    }

    private String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps a signed byte such as -1 to 255, so toHexString gives
                // "ff" rather than "ffffffff".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only if MD5 is unavailable, which makes the login password field an empty
        // string.
        return "";
    }
}
