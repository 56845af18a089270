/*
 * Stand-in for the app's HTTP API server, which can't be had: a small working replacement on the
 * JDK's HTTP server. Its state is loaded from seed.json beside this folder; each call named by
 * the form's "op" is answered by the method of that name, computed from the state and the
 * request, in the JSON shape that the app's *Api parsers read. Tests start it in-process.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

	public static final int PORT = 8087;
	public static final String PATH = "/wpk_manage/api/api.action";

	/** The server's data: the seed, changed by the calls (and by tests). */
	public final JsonObject state;
	/** The forms received, oldest first. */
	public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
	private final HttpServer http;

	private ApiServer(JsonObject state, int port) throws IOException {
		this.state = state;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext(PATH, this::handle);
		http.start();
	}

	/** Starts a server on the loopback port with the seed's state. */
	public static ApiServer start(int port) throws IOException {
		String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
				StandardCharsets.UTF_8);
		return new ApiServer(new Gson().fromJson(seed, JsonObject.class), port);
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = parseForm(exchange.getRequestBody());
		received.add(form);
		int status = 200;
		String answer;
		try {
			Method call = getClass().getMethod(String.valueOf(form.get("op")), Map.class);
			synchronized (this) {
				answer = call.invoke(this, form).toString();
			}
		} catch (NoSuchMethodException e) {
			status = 404;
			answer = "unknown op";
		} catch (IllegalAccessException | InvocationTargetException e) {
			status = 500;
			answer = String.valueOf(e.getCause());
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parseForm(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<>();
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	private static JsonObject answer(int errno) {
		JsonObject answer = new JsonObject();
		answer.addProperty("errno", errno);
		return answer;
	}

	/**
	 * The releases, oldest first (the app keeps the last), the SMS service number and the
	 * notices; the device is remembered.
	 */
	public JsonObject checkVersion(Map<String, String> form) {
		JsonObject devices = state.getAsJsonObject("devices");
		devices.addProperty(String.valueOf(form.get("deviceId")), form.get("version"));
		JsonObject answer = answer(0);
		JsonArray releases = new JsonArray();
		for (JsonElement release : state.getAsJsonArray("versions")) {
			releases.add(release);
		}
		answer.add("result", releases);
		answer.add("catNum", state.get("catNum"));
		answer.add("commes", state.get("commes"));
		return answer;
	}
}
