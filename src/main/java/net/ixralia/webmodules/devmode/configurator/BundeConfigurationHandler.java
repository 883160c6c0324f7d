/*
 * Manages one bundle's entry in the bundles map held by the shared DevConfiguration. Enable stores
 * the current default dev server for the bundle, update replaces it with the request body, get
 * reports it and disable removes it. Update, get and disable reply not found when the bundle has
 * no entry, so only enable can create one.
 */
package net.ixralia.webmodules.devmode.configurator;

import java.util.Map;

import io.vertx.core.Vertx;
import io.vertx.core.http.HttpServerRequest;

import net.ixralia.webmodule.project.vite.DevConfiguration;
import net.ixralia.webmodule.server.WebModule;

/**
 * Serves one bundle from a dev server, through its entry in the configuration's bundles.
 */
public class BundeConfigurationHandler extends DevConfigurationHandler {

	private final String bundle;

	public BundeConfigurationHandler(String bundle, WebModule module, Vertx vertx) {
		super(module, vertx);
		this.bundle = bundle;
	}

	private Map<String, String> bundles() {
		return DevConfiguration.get().getBundles();
	}

	private void sendNotInDevMode(HttpServerRequest request) {
		sendNotFound(request, "Bundle %s is not in dev mode", bundle);
	}

	@Override
	protected void enable(HttpServerRequest request) {
		// Put overwrites an existing entry, so a second enable after an update sets the bundle
		// back to the default server.
		bundles().put(bundle, DevConfiguration.get().getServer());
		sendOk(request, "Dev mode enabled for bundle %s", bundle);
	}

	@Override
	protected void update(HttpServerRequest request) {
		request.body().onSuccess(body -> {
			String url = body.toString();
			// Replace changes only an existing key and returns null otherwise, so a PUT before
			// enable gets not found.
			if (bundles().replace(bundle, url) == null) {
				sendNotInDevMode(request);
			} else {
				sendOk(request, "Bundle %s is served from %s", bundle, url);
			}
		});
	}

	@Override
	protected void get(HttpServerRequest request) {
		String url = bundles().get(bundle);
		if (url == null) {
			sendNotInDevMode(request);
		} else {
			sendOk(request, "Bundle %s is served from %s", bundle, url);
		}
	}

	@Override
	protected void disable(HttpServerRequest request) {
		if (bundles().remove(bundle) == null) {
			sendNotInDevMode(request);
		} else {
			sendOk(request, "Dev mode disabled for bundle %s", bundle);
		}
	}
}
