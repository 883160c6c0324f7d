package net.ixralia.webmodules.devmode.configurator;

import io.vertx.core.Vertx;
import io.vertx.core.http.HttpServerRequest;

import net.ixralia.webmodule.project.vite.DevConfiguration;
import net.ixralia.webmodule.server.SecurityConfig;
import net.ixralia.webmodule.server.WebModule;

/**
 * Switches dev mode for the whole module and sets its default dev server; the CSP header is off
 * while dev mode is on, as the Vite dev client's inline scripts need.
 */
public class GlobalConfigurationHandler extends DevConfigurationHandler {

	public GlobalConfigurationHandler(WebModule module, Vertx vertx) {
		super(module, vertx);
	}

	@Override
	protected void enable(HttpServerRequest request) {
		DevConfiguration.DEV_MODE = true;
		SecurityConfig.cspHeader = false;
		sendOk(request, "Dev mode enabled");
	}

	@Override
	protected void disable(HttpServerRequest request) {
		DevConfiguration.DEV_MODE = false;
		SecurityConfig.cspHeader = true;
		sendOk(request, "Dev mode disabled");
	}

	@Override
	protected void update(HttpServerRequest request) {
		request.body().onSuccess(body -> {
			String url = body.toString();
			DevConfiguration.get().setServer(url);
			sendOk(request, "Dev server set to %s", url);
		});
	}

	@Override
	protected void get(HttpServerRequest request) {
		sendOk(request, null);
	}
}
