/*
 * Drives a second repeater model through its form handlers over plain HTTP. The constructor sets
 * the login and wizard URLs and builds a fixed login form body. wifiScan tests every line of the
 * site-survey page against one hidden-input pattern instead of start and end markers, and turns
 * matches into WifiItem entries. setWifiSetParams maps the chosen entry's encryption text to
 * numeric method codes, key formats and cipher fields, then stores the encoded form in
 * _wifiSetParams.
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

public class DeviceWLR750AC extends Device {
    private static final long serialVersionUID = 1L;

    public DeviceWLR750AC() {
        _name = "Lanrino WLR 750 AC";
        _wifiSsid = "WiFi-Repeater";
        _loginUrl = "http://192.168.10.1/boafrm/formLoginHtm";
        _loginParams = getLoginParams();
        _wifiSetUrl = "http://192.168.10.1/boafrm/formWizardREP";
    }

    @Override
    public String getLoginParams() {
        Uri.Builder b = new Uri.Builder();
        b.appendQueryParameter("submit-value", "Login");
        b.appendQueryParameter("username", "admin");
        // Unlike the other models, the password field carries the password itself, with no random
        // key or hash.
        b.appendQueryParameter("password", "admin");
        b.appendQueryParameter("lang_select", "0");
        return b.build().getEncodedQuery();
    }

    @Override
    public ArrayList<WifiItem> wifiScan() {
        ArrayList<WifiItem> wifiList = null;
        try {
            // No random query value is added here, and the whole page is read to its end.
            URL url = new URL("http://192.168.10.1/sitesurvey.htm");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            String charset = connection.getContentEncoding();
            if(charset == null) {
                charset = "ISO-8859-1";
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
            String line;
            // Both groups are lazy and need at least one character, so for <input type="hidden"
            // id="selSSID_0" value="Home" group 1 is selSSID_0 and group 2 is Home.
            String patternString = "<input type=\"hidden\" id=\"(.+?)\" value=\"(.+?)\"";

            Pattern pattern = Pattern.compile(patternString);
            wifiList = new ArrayList<WifiItem>();
            WifiItem item = null;
            while ((line = in.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                // Check if an instance of the pattern exists in the given string
                if(matcher.find()) {
                    // A selSSID_ field opens a new WifiItem; the channel, encrypt and cipher
                    // fields that follow are written to that newest item, and no bssid is read on
                    // this model.
                    if(matcher.group(1).contains("selSSID_")) {
                        item = new WifiItem();
                        wifiList.add(item);
                        item.setSsid(matcher.group(2));
                    } else if(matcher.group(1).contains("selChannel_")) {
                        // A non-numeric channel value throws, and the catch leaves the list with
                        // the entries read so far.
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
            in.close();
        } catch (Exception e) {
            // null if the page could not be opened, otherwise the entries read so far
        }
        return wifiList;
    }

    @Override
    public void setWifiSetParams(WifiItem item, String pw, String ssid) {
        Uri.Builder b = new Uri.Builder();


        if(item == null || pw == null || ssid == null)
            throw new NullPointerException();

        // The encryption text must be non-null; it decides every method code below: None gives 0,
        // WEP 1, WPA-PSK 2 and WPA2 4.
        boolean isAuthNone = item.getEncrypt().contains("None");

        // unknown encryption types fall back to method "4"
        String method0 = (isAuthNone ? "0" : "4");
        String method1 = (isAuthNone ? "0" : "4");
        String wepKeyLen0 = "";
        String wepKeyLen1 = "";
        String format0 = "";
        String format1 = "";
        String key0 = "";
        String key1 = "";
        String pskFormat0 = "0";
        String pskFormat1 = "";
        String pskValue0 = "";
        String pskValue1 = "";
        String preAuth0 = "";
        String preAuth1 = "";
        String wepAuth0 = "";
        String wepAuth1 = "";
        String ciphersuite0 = "";
        String ciphersuite1 = "";
        String wpa2ciphersuite0 = "";
        String wpa2ciphersuite1 = "";

        if (!isAuthNone) {
            // Tested in the order WEP, WPA-PSK, WPA2, so a text such as WPA-PSK/WPA2-PSK takes the
            // WPA-PSK branch with method 2.
            if(item.getEncrypt().contains("WEP")) {
                method0 = "1";
                method1 = "1";
                format0 = "2";    // hex
                format1 = "2";
                // In WEP mode only slot 0 gets the password; pskValue1 stays empty.
                pskValue0 = pw;
                // Key length picks the WEP size: 10 characters give wepKeyLen 1, 26 give 2, and
                // any other length leaves both empty.
                if (pw.length() == 10) {
                    wepKeyLen0 = "1"; // 64 bit
                    wepKeyLen1 = "1";
                } else if (pw.length() == 26) {
                    wepKeyLen0 = "2"; // 128 bit
                    wepKeyLen1 = "2";
                }
            } else if (item.getEncrypt().contains("WPA-PSK")) {
                method0 = "2";
                method1 = "2";
                pskFormat0 = "0";   // passphrase
                pskFormat1 = "0";
                // Only an exact tkip or aes, in any letter case, fills the cipher fields; other
                // text such as tkipaes leaves them empty. getWpaTkipAes must be non-null here.
                if(item.getWpaTkipAes().equalsIgnoreCase("tkip")) {
                    ciphersuite0 = "tkip";
                    ciphersuite1 = "tkip";
                } else if(item.getWpaTkipAes().equalsIgnoreCase("aes")) {
                    ciphersuite0 = "aes";
                    ciphersuite1 = "aes";
                }
                pskValue0 = pw;
                pskValue1 = pw;
            } else if (item.getEncrypt().contains("WPA2")){
                method0 = "4";
                method1 = "4";
                pskFormat0 = "0";   // passphrase
                pskFormat1 = "0";
                // Same rule as the WPA-PSK branch, but read from the WPA2 cipher value and written
                // to the wpa2ciphersuite fields.
                if(item.getWpa2TkipAes().equalsIgnoreCase("tkip")) {
                    wpa2ciphersuite0 = "tkip";
                    wpa2ciphersuite1 = "tkip";
                } else if(item.getWpa2TkipAes().equalsIgnoreCase("aes")) {
                    wpa2ciphersuite0 = "aes";
                    wpa2ciphersuite1 = "aes";
                }
                pskValue0 = pw;
                pskValue1 = pw;
            }
        }

        // Every field below is added whether empty or not, so the body carries the same set of
        // names for each encryption type.
        b.appendQueryParameter("dhcp", "15");
        b.appendQueryParameter("select", "");
        b.appendQueryParameter("sel_encrypt", item.getEncrypt());
        b.appendQueryParameter("sel_wpa_tkip_aes", item.getWpaTkipAes());
        b.appendQueryParameter("sel_wpa2_tkip_aes", item.getWpa2TkipAes());
        b.appendQueryParameter("wlan_ssid", item.getSsid());
        b.appendQueryParameter("wlan_channel", String.valueOf(item.getChannel()));
        b.appendQueryParameter("wlan_ssid_id", "");
        b.appendQueryParameter("authType", "auto");
        b.appendQueryParameter("wlan_wepkeyfmt", "");
        b.appendQueryParameter("wlan_wepdefaultkey", "");
        b.appendQueryParameter("wlan_wepkey", "");

        b.appendQueryParameter("wps_clear_configure_by_reg0", "0");
        b.appendQueryParameter("method0", method0);
        b.appendQueryParameter("wepKeyLen0", wepKeyLen0);
        b.appendQueryParameter("wepEnabled0", "ON");
        b.appendQueryParameter("length0", "");
        b.appendQueryParameter("format0", format0);
        b.appendQueryParameter("key0", key0);
        b.appendQueryParameter("pskFormat0", pskFormat0);
        // Holds the password only for non-None types; for None it stays empty, while web_pskValue
        // below still carries pw.
        b.appendQueryParameter("pskValue0", pskValue0);
        b.appendQueryParameter("preAuth0", preAuth0);
        b.appendQueryParameter("wpaAuth0", "psk");
        b.appendQueryParameter("use1x0", wepAuth0);
        b.appendQueryParameter("ciphersuite0", ciphersuite0);
        b.appendQueryParameter("wpa2ciphersuite0", wpa2ciphersuite0);
        b.appendQueryParameter("wps_clear_configure_by_reg1", "0");
        b.appendQueryParameter("method1", method1);
        b.appendQueryParameter("wepKeyLen1", wepKeyLen1);
        b.appendQueryParameter("wepEnabled1", "ON");
        b.appendQueryParameter("length1", "");
        b.appendQueryParameter("format1", format1);
        b.appendQueryParameter("key1", key1);
        b.appendQueryParameter("pskFormat1", pskFormat1);
        b.appendQueryParameter("pskValue1", pskValue1);
        b.appendQueryParameter("preAuth1", preAuth1);
        b.appendQueryParameter("wpaAuth1", "psk");
        b.appendQueryParameter("use1x1", wepAuth1);
        b.appendQueryParameter("ciphersuite1", ciphersuite1);
        b.appendQueryParameter("wpa2ciphersuite1", wpa2ciphersuite1);
        b.appendQueryParameter("submit-url", "/countdown.htm?settp=5");
        b.appendQueryParameter("submit-value", "");
        b.appendQueryParameter("wlBandMode", "2");
        b.appendQueryParameter("form_mode", "rep");
        b.appendQueryParameter("r_wlBandMode", "2");
        b.appendQueryParameter("web_pskValue", pw);
        b.appendQueryParameter("wpa_key_unmask", "0");
        b.appendQueryParameter("wl_rep_ssid2g", ssid);
        b.appendQueryParameter("wl_rep_ssid5g", ssid);

        // Kept in the inherited _wifiSetParams field rather than returned.
        _wifiSetParams = b.build().getEncodedQuery();
    }
}
