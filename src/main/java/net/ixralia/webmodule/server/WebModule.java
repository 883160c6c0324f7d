package net.ixralia.webmodule.server;

import io.vertx.core.Vertx;

import net.ixralia.webmodules.devmode.configurator.DevConfigurationHandler;

/**
 * The web module's HTTP server; every request goes to the dev-mode configuration endpoints.
 */
public class WebModule {

	/**
	 * Returns once the server listens on the port in args[0], 8080 without one.
	 */
	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Vertx vertx = Vertx.vertx();
		WebModule module = new WebModule();
		vertx.createHttpServer()
				.requestHandler(request -> DevConfigurationHandler.create(request, module, vertx).execute(request))
				.listen(port).await();
	}
}
