/*
 * Drives one repeater model's web interface over plain HTTP. The constructor fixes the login and
 * settings URLs and the scan markers, and builds the login form body at once. wifiScan reads the
 * site-survey page between exact start and end lines and turns its script lines into WifiItem
 * entries. setWifiSetParams turns a chosen WifiItem, a password and a repeater SSID into a form
 * body kept in _wifiSetParams. The login body uses md5 to hash a random key joined with the
 * password.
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

public class DeviceWLR520 extends Device {
    private static final long serialVersionUID = 1L;

    public DeviceWLR520() {
        _name = "Lanrino WLR 520";
        _wifiSsid = "WiFi-Repeater";
        _loginUrl = "http://192.168.10.1/cgi-bin/login.cgi";
        // Built here, so the random key and the local IP reading stay as they were when the object
        // was created, unless getLoginParams is called again.
        _loginParams = getLoginParams();
        _wifiSetUrl = "http://192.168.10.1/cgi-bin/adm.cgi";
        _wifiScanStartFlag = "var net_type = new Array();";
        _wifiScanEndFlag = "\"<table width=\\\"503\\\" border=\\\"0\\\" cellspacing=\\\"0\\\" cellpadding=\\\"0\\\">\"";
    }

    @Override
    public String getLoginParams() {
        Uri.Builder b = new Uri.Builder();
        // The key is "M" followed by an integer from 1 to 100000000; for Math.random() returning
        // 0.5 it is "M50000001", and that same key is repeated in the key field and both page
        // query strings.
        String key = "M" + (int) (Math.random() * 100000000 + 1);
        b.appendQueryParameter("username", "admin");
        // The field carries md5 of key plus password rather than the password itself, e.g.
        // md5("M50000001admin") for the key above.
        b.appendQueryParameter("password", md5(key + "admin"));
        b.appendQueryParameter("lang_select", "0");
        b.appendQueryParameter("key", key);
        b.appendQueryParameter("hostname", "192.168.10.1");
        b.appendQueryParameter("homepage", "home.shtml?r=" + key);
        b.appendQueryParameter("login_page", "login.shtml?r=" + key);

        b.appendQueryParameter("page", "login");
        b.appendQueryParameter("langChange", "0");
        b.appendQueryParameter("ipaddr", getLocalIPAddress());

        // getEncodedQuery returns the encoded query without the leading "?", ready to send as a
        // form body.
        return b.build().getEncodedQuery();
    }

    @Override
    public ArrayList<WifiItem> wifiScan() {
        ArrayList<WifiItem> wifiList = null;
        try {
            // The random r value, from 1 to 100000, makes each survey request URL differ.
            URL url = new URL("http://192.168.10.1/sitesurvey.shtml?r=" + (int) (Math.random() * 100000 + 1));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // The Content-Encoding header value is used as the reader's charset name, with
            // ISO-8859-1 when the header is missing.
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
                // Parsing starts only once the exact start-flag line has been seen, so bracketed
                // lines before it are skipped.
                if (line.equals(getWifiScanStartFlag())) {
                    listEntrys = true;
                }
                if (listEntrys && line.contains("[")) {
                    // For a line such as channel[3]="11"; this gives key channel and, after the
                    // closing bracket, the text ="11"; which the next steps trim to 11.
                    String[] keyValuePair = line.split("\\[");
                    String[] value = keyValuePair[1].split("\\]");
                    String key = keyValuePair[0].trim();
                    // Drops two characters at each end of the text after "]", and turns &nbsp;
                    // into plain spaces; a shorter line throws and ends the scan early.
                    String valueTrimmed = value[1].substring(2, value[1].length() - 2).replaceAll("&nbsp;", " ");

                    // A channel line opens a new WifiItem, and the keys that follow are written to
                    // that newest item; a non-numeric channel throws and ends the scan with the
                    // entries read so far.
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
                // Checked after parsing, so the end line itself is still examined before the loop
                // stops.
                if (line.equals(getWifiScanEndFlag())) {
                    break; // when endflag is read, break out
                }
            }
            in.close();
        } catch (Exception e) {
            // null if the page could not be opened, otherwise the entries read so far
        }
        return wifiList;
    }

    @Override
    public void setWifiSetParams(WifiItem item, String pw, String ssid) {
        Uri.Builder b = new Uri.Builder();

        // Checked before any field is added, so a null argument leaves _wifiSetParams unchanged.
        if(item == null || pw == null || ssid == null)
            throw new NullPointerException();

        // The same pw fills web_pskValue and both numbered pskValue slots, and the same ssid fills
        // both wl_rep_ssid2g and wl_rep_ssid5g.
        b.appendQueryParameter("web_pskValue", pw);
        b.appendQueryParameter("wpa_key_unmask", "0");
        b.appendQueryParameter("wl_rep_ssid2g", ssid);
        b.appendQueryParameter("wl_rep_ssid5g", ssid);
        b.appendQueryParameter("page", "wzdrepeater");
        b.appendQueryParameter("select", "");

        // The scanned item's encrypt and cipher strings are sent back exactly as read from the
        // survey page.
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

        // Kept in the inherited _wifiSetParams field rather than returned, so this method must run
        // before that field is read.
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
        // Reached only if MD5 is unavailable, in which case the login password field becomes an
        // empty string.
        return "";
    }
}
