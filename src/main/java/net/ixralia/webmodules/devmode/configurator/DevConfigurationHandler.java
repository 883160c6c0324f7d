/*
 * Serves a development-configuration HTTP endpoint. create picks a handler subclass for each
 * request, and execute maps the HTTP method to one of four abstract operations. Subclasses answer
 * through the shared send helpers. Every reply is a JSON Status body with the outcome, an optional
 * message and the current dev configuration, plus the CSP and dev-mode flags read through its
 * getters. The handler keeps the module and Vertx instance for its subclasses.
 */
package net.ixralia.webmodules.devmode.configurator;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.vertx.core.Vertx;
import io.vertx.core.http.HttpMethod;
import io.vertx.core.http.HttpServerRequest;
import io.vertx.core.http.HttpServerResponse;

import net.ixralia.core.utils.JsonUtils;
import net.ixralia.webmodule.project.vite.DevConfiguration;
import net.ixralia.webmodule.server.SecurityConfig;
import net.ixralia.webmodule.server.WebModule;

public abstract class DevConfigurationHandler {

	/**
	 * Null message or value fields are marked to be left out of the JSON, so a reply without a
	 * message has no message key.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	protected static class Status {
		private final String status;
		private final String message;
		private final DevConfiguration value;

		public Status(String status) {
			this(status, null);
		}

		public Status(String status, String message) {
			this.status = status;
			this.message = message;
			// The configuration is captured when the status is built, so the body shows the state
			// after the operation that created it.
			this.value = DevConfiguration.get();
		}
		
		public String getStatus() {
			return status;
		}

		public boolean getCSP() {
			return SecurityConfig.cspHeader;
		}
		
		public boolean getDevMode() {
			return DevConfiguration.DEV_MODE;
		}

		public String getMessage() {
			return message;
		}

		public DevConfiguration getValue() {
			return value;
		}

		public static Status ERROR(String message) {
			return new Status("error", message);
		}

		public static Status OK(String message) {
			return new Status("ok", message);
		}
	}

	/**
	 * Any bundle query parameter selects the per-bundle handler for that bundle name; without one,
	 * the global handler is used.
	 */
	public static DevConfigurationHandler create(HttpServerRequest request, WebModule module, Vertx vertx) {
		String bundle = request.getParam("bundle");
		if (bundle != null) {
			return new BundeConfigurationHandler(bundle, module, vertx);
		}

		return new GlobalConfigurationHandler(module, vertx);
	}

	protected Vertx vertx;
	protected WebModule module;

	public DevConfigurationHandler(WebModule module, Vertx vertx) {
		this.module = module;
		this.vertx = vertx;
	}

	/**
	 * POST enables, PUT updates, DELETE disables and GET reads; any other method, such as PATCH,
	 * gets a 405 error reply.
	 */
	public void execute(HttpServerRequest request) {
		HttpMethod method = request.method();
		if (method.equals(HttpMethod.POST)) {
			enable(request);
		} else if (method.equals(HttpMethod.PUT)) {
			update(request);
		} else if (method.equals(HttpMethod.DELETE)) {
			disable(request);
		} else if (method.equals(HttpMethod.GET)) {
			get(request);
		} else {
			sendNotAllowed(request, "Methode %s is not allowed", method);
		}
	}

	protected abstract void update(HttpServerRequest request);

	protected abstract void get(HttpServerRequest request);

	protected abstract void disable(HttpServerRequest request);

	protected abstract void enable(HttpServerRequest request);

	protected void sendOk(HttpServerRequest request, String format, Object... args) {
		// A null format gives a null message, which the status leaves out; otherwise args fill the
		// format, so ("Bundle %s", "app") gives "Bundle app".
		String message = format != null ? String.format(format, args) : format;
		HttpServerResponse response = request.response();
		response.putHeader("Content-Type", "application/json");
		response.setStatusCode(200);
		response.end(JsonUtils.asString(Status.OK(message)));
	}

	protected void sendNotFound(HttpServerRequest request, String format, Object... args) {
		String message = format != null ? String.format(format, args) : format;
		HttpServerResponse response = request.response();
		response.putHeader("Content-Type", "application/json");
		response.setStatusCode(404);
		response.end(JsonUtils.asString(Status.ERROR(message)));
	}

	protected void sendNotAllowed(HttpServerRequest request, String format, Object... args) {
		String message = format != null ? String.format(format, args) : format;
		HttpServerResponse response = request.response();
		response.putHeader("Content-Type", "application/json");
		response.setStatusCode(405);
		response.end(JsonUtils.asString(Status.ERROR(message)));
	}
}
