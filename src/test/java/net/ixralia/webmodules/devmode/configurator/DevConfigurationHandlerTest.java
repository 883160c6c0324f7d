/*
 * Runs the web module on port 18080 and drives the dev-mode endpoints over real HTTP, checking
 * status codes and JSON fragments in the replies. The empty query reaches the global handler, and
 * "?bundle=name" reaches one bundle. The configuration lives in static state, so every test sees
 * the changes that earlier tests left behind.
 */
package net.ixralia.webmodules.devmode.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;

import org.junit.BeforeClass;
import org.junit.Test;

import net.ixralia.webmodule.server.WebModule;

public class DevConfigurationHandlerTest {

	private static final HttpClient CLIENT = HttpClient.newHttpClient();

	@BeforeClass
	public static void start() {
		// Main returns only once the server listens, so requests from the tests don't race its
		// start-up.
		WebModule.main(new String[] { "18080" });
	}

	/**
	 * On a status mismatch the reply body becomes the assertion message, so the server's
	 * explanation shows in the failure.
	 */
	private static String send(String method, String query, String body, int status) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:18080/" + query))
				.method(method, body == null ? BodyPublishers.noBody() : BodyPublishers.ofString(body)).build();
		var response = CLIENT.send(request, BodyHandlers.ofString());
		assertEquals(response.body(), status, response.statusCode());
		return response.body();
	}

	@Test
	public void otherMethodsAreNotAllowed() throws Exception {
		String reply = send("PATCH", "", null, 405);
		assertTrue(reply, reply.contains("\"status\":\"error\",\"message\":\"Methode PATCH is not allowed\""));
	}

	@Test
	public void globalDevModeSwitchesOnAndOff() throws Exception {
		assertTrue(send("POST", "", null, 200).contains("\"csp\":false,\"devMode\":true"));
		assertTrue(send("PUT", "", "http://localhost:5174", 200).contains("\"server\":\"http://localhost:5174\""));
		// The global get passes a null message, so its reply is expected to carry no message
		// field.
		assertFalse(send("GET", "", null, 200).contains("\"message\""));
		assertTrue(send("DELETE", "", null, 200).contains("\"csp\":true,\"devMode\":false"));
	}

	@Test
	public void bundleIsServedFromItsOwnDevServer() throws Exception {
		// The PUT comes before any enable, so "app" has no entry yet: the reply is 404 and the
		// bundles map is still empty.
		assertTrue(send("PUT", "?bundle=app", "http://localhost:5175", 404).contains("\"bundles\":{}"));
		send("POST", "?bundle=app", null, 200);
		assertTrue(send("PUT", "?bundle=app", "http://localhost:5175", 200)
				.contains("\"bundles\":{\"app\":\"http://localhost:5175\"}"));
		send("DELETE", "?bundle=app", null, 200);
		assertTrue(send("GET", "?bundle=app", null, 404).contains("\"status\":\"error\""));
		send("GET", "?bundle=", null, 404);
	}
}
