package net.ixralia.webmodule.project.vite;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The default Vite dev server, and the one that each bundle in dev mode is served from.
 */
public class DevConfiguration {

	public static boolean DEV_MODE = false;

	private static final DevConfiguration CURRENT = new DevConfiguration();

	public static DevConfiguration get() {
		return CURRENT;
	}

	private String server = "http://localhost:5173";
	private final SortedMap<String, String> bundles = new TreeMap<>();

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public SortedMap<String, String> getBundles() {
		return bundles;
	}
}
