package com.zentaro.wlrconfiguration.common.model;

/**
 * The WLR 755 AC extender: the same login, scan and settings form as the WLR 753 AC, under its own
 * name.
 */
public class DeviceWLR755AC extends DeviceWLR753AC {
	private static final long serialVersionUID = 1L;

	public DeviceWLR755AC() {
		super();
		// Set after super(), so this name replaces any name the parent constructor set.
		Device._name = "Lanrino WLR 755 AC";
	}
}
