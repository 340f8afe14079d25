package com.zentaro.wlrconfiguration.common;

import org.junit.rules.ExternalResource;

import java.nio.file.Files;
import java.nio.file.Paths;

import repeater.RepeaterStandIn;

/**
 * Starts the stand-in repeater with stubs/networks.txt for one test and points the app at it
 * through the JVM's proxy properties, as the README says.
 */
public class StandInRepeater extends ExternalResource {
	public RepeaterStandIn standIn;

	@Override protected void before() throws Exception {
		// Port 0 takes any free port; getPort() gives the one that was taken.
		standIn = new RepeaterStandIn(0, Files.readAllLines(Paths.get("stubs/networks.txt")));
		// Only HTTP requests use these properties.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(standIn.getPort()));
	}

	@Override protected void after() {
		// ExternalResource calls after() even when the test fails, so the port is always freed.
		standIn.stop();
	}
}
