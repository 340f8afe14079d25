/*
 * A stand-in for the Wi-Fi repeater, which is a device and is not rebuilt here. It answers the
 * paths that the app's device classes call: the two login forms, the two survey pages, built from
 * the networks it is given, and the two settings forms, the last of which it keeps and prints.
 * The app reaches it through the JVM's proxy properties (http.proxyHost, http.proxyPort).
 *
 * Run: java -cp target/test-classes repeater.RepeaterStandIn PORT NETWORKS-FILE [compact]
 * Each line of the networks file is one network: ssid;bssid;channel;encryption;wpa cipher;wpa2 cipher
 * "compact" writes the survey script's start line as the WLR 753 AC and 760 AC do.
 */
package repeater;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RepeaterStandIn {
	public static final String SCRIPT_START = "var net_type = new Array();";
	public static final String SCRIPT_START_COMPACT = "var net_type=new Array();";
	static final String SCRIPT_END =
			"\"<table width=\\\"503\\\" border=\\\"0\\\" cellspacing=\\\"0\\\" cellpadding=\\\"0\\\">\"";
	static final String[] HIDDEN_FIELDS = {"selSSID_", "", "selChannel_", "selEncrypt_", "wpa_tkip_aes_", "wpa2_tkip_aes_"};
	static final String[] SCRIPT_FIELDS = {"ssid", "bssid", "channel", "ap_auth_mode", "wpa_tkip_aes", "wpa2_tkip_aes"};

	private final HttpServer _server;
	private final List<String[]> _networks = new ArrayList<>();
	private final Map<String, Map<String, String>> _forms = new LinkedHashMap<>();
	private String _scriptStart = SCRIPT_START;

	/** Starts on the loopback port given (0 takes a free one), reporting the networks' lines. */
	public RepeaterStandIn(int port, List<String> networkLines) throws IOException {
		for (String line : networkLines) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				_networks.add((line + ";;;;;").split(";", -1));
			}
		}
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		for (String path : new String[] {"/boafrm/formLoginHtm", "/cgi-bin/login.cgi"}) {
			_server.createContext(path, exchange -> reply(exchange, keepForm(exchange, false)));
		}
		for (String path : new String[] {"/boafrm/formWizardREP", "/cgi-bin/adm.cgi"}) {
			_server.createContext(path, exchange -> reply(exchange, keepForm(exchange, true)));
		}
		_server.createContext("/sitesurvey.htm", exchange -> reply(exchange, hiddenInputPage()));
		_server.createContext("/sitesurvey.shtml", exchange -> reply(exchange, scriptArrayPage()));
		_server.start();
	}

	public static void main(String[] args) throws IOException {
		RepeaterStandIn standIn = new RepeaterStandIn(Integer.parseInt(args[0]), Files.readAllLines(Paths.get(args[1])));
		if (args.length > 2 && args[2].equals("compact")) {
			standIn.setScriptStart(SCRIPT_START_COMPACT);
		}
		System.out.println("Repeater stand-in listening on 127.0.0.1:" + standIn.getPort()
				+ "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + standIn.getPort());
	}

	public int getPort() {
		return _server.getAddress().getPort();
	}

	/** The line after which the survey script lists the networks; models differ in it. */
	public void setScriptStart(String scriptStart) {
		_scriptStart = scriptStart;
	}

	/** The last form posted to the path, field by field, or null when none came. */
	public synchronized Map<String, String> lastForm(String path) {
		return _forms.get(path);
	}

	public void stop() {
		_server.stop(0);
	}

	private synchronized String keepForm(HttpExchange exchange, boolean print) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			String[] nameValue = (pair + "=").split("=", -1);
			form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
		}
		_forms.put(path, form);
		if (print) {
			System.out.println("Settings received on " + path + ":");
			form.forEach((name, value) -> System.out.println("  " + name + "=" + value));
		}
		return "<html><body>" + path + " done</body></html>";
	}

	private String hiddenInputPage() {
		StringBuilder page = new StringBuilder("<html><body><form>\n");
		for (int n = 0; n < _networks.size(); n++) {
			for (int field = 0; field < HIDDEN_FIELDS.length; field++) {
				if (!HIDDEN_FIELDS[field].isEmpty()) {
					page.append("<input type=\"hidden\" id=\"").append(HIDDEN_FIELDS[field]).append(n)
							.append("\" value=\"").append(_networks.get(n)[field]).append("\">\n");
				}
			}
		}
		return page.append("</form></body></html>\n").toString();
	}

	private String scriptArrayPage() {
		StringBuilder page = new StringBuilder("<html><head><script>\n").append(_scriptStart).append('\n');
		for (int n = 0; n < _networks.size(); n++) {
			// The page lists channel first: the app starts a new network on it.
			for (int field : new int[] {2, 0, 1, 3, 4, 5}) {
				page.append(SCRIPT_FIELDS[field]).append('[').append(n).append("]=\"")
						.append(_networks.get(n)[field].replace(" ", "&nbsp;")).append("\";\n");
			}
		}
		return page.append("document.write(\n").append(SCRIPT_END).append("\n);\n</script></head></html>\n").toString();
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
		exchange.getResponseHeaders().set("Content-Type", "text/html");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
