package net.ixralia.webmodule.server;

public class SecurityConfig {

	/**
	 * Whether responses carry a Content-Security-Policy header.
	 */
	public static boolean cspHeader = true;
}
