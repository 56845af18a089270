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
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

	public static final int PORT = 8087;
	public static final String PATH = "/wpk_manage/api/api.action";

	/** The server's data: the seed, changed by the calls (and by tests). */
	public final JsonObject state;
	/** The forms received, oldest first. */
	public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
	private final HttpServer http;
	private final Random random = new Random();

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

	/** The account's user as the app reads it. */
	private static JsonObject userJson(JsonObject account) {
		JsonObject user = new JsonObject();
		for (String field : new String[] { "userId", "userAccount", "accountId", "nickName",
				"userType", "sex", "portraitUrl", "userGold", "vip" }) {
			user.add(field, account.get(field));
		}
		return user;
	}

	/** errno 0 with the user in "result" and a new session token. */
	private JsonObject signedIn(JsonObject account) {
		String token = UUID.randomUUID().toString();
		state.getAsJsonObject("tokens").addProperty(token,
				account.get("userAccount").getAsString());
		JsonObject answer = answer(0);
		JsonArray result = new JsonArray();
		result.add(userJson(account));
		answer.add("result", result);
		answer.addProperty("token", token);
		return answer;
	}

	private JsonObject account(String name) {
		return state.getAsJsonObject("users").getAsJsonObject(String.valueOf(name));
	}

	private JsonObject createAccount(String name, String password, String nickname) {
		int id = state.get("nextId").getAsInt();
		state.addProperty("nextId", id + 1);
		JsonObject account = new JsonObject();
		account.addProperty("userId", String.valueOf(id));
		account.addProperty("userAccount", name);
		account.addProperty("accountId", String.valueOf(100000 + id));
		account.addProperty("nickName", nickname == null || nickname.isEmpty() ? name : nickname);
		account.addProperty("userType", "0");
		account.addProperty("sex", "0");
		account.addProperty("portraitUrl", "");
		account.addProperty("userGold", 0);
		account.addProperty("vip", "0");
		account.addProperty("password", password);
		state.getAsJsonObject("users").add(name, account);
		return account;
	}

	/** -32: no such account, -33: wrong password. */
	public JsonObject login(Map<String, String> form) {
		JsonObject account = account(form.get("account"));
		if (account == null) {
			return answer(-32);
		}
		if (!account.get("password").getAsString().equals(form.get("password"))) {
			return answer(-33);
		}
		return signedIn(account);
	}

	/**
	 * A new account (-36 when the name is taken); an account of a third-party sign-in (with a
	 * source) signs in again with its password.
	 */
	public JsonObject register(Map<String, String> form) {
		String name = form.get("account");
		if (name == null || name.isEmpty() || form.get("password") == null
				|| form.get("password").isEmpty()) {
			return answer(-1);
		}
		JsonObject account = account(name);
		if (account != null) {
			boolean thirdParty = form.get("source") != null && !form.get("source").isEmpty();
			if (thirdParty && account.get("password").getAsString().equals(form.get("password"))) {
				return signedIn(account);
			}
			return answer(-36);
		}
		return signedIn(createAccount(name, form.get("password"), form.get("nickname")));
	}

	/** An account with a generated name and password for the device. */
	public JsonObject registerOneKey(Map<String, String> form) {
		String name = "kk" + (100000 + state.get("nextId").getAsInt());
		JsonObject account = createAccount(name, String.valueOf(100000 + random.nextInt(900000)), null);
		account.addProperty("deviceId", form.get("deviceId"));
		return signedIn(account);
	}

	/** Sends a new code to the account's phone (kept in "codes"); -32: no such account. */
	public JsonObject sendVerifyCode(Map<String, String> form) {
		if (account(form.get("account")) == null) {
			return answer(-32);
		}
		state.getAsJsonObject("codes").addProperty(form.get("account"),
				String.valueOf(100000 + random.nextInt(900000)));
		return answer(0);
	}

	/** Sets the password when the code is the one sent; -37: wrong code. */
	public JsonObject resetPassword(Map<String, String> form) {
		JsonObject codes = state.getAsJsonObject("codes");
		String name = String.valueOf(form.get("account"));
		if (!codes.has(name) || !codes.get(name).getAsString().equals(form.get("code"))) {
			return answer(-37);
		}
		codes.remove(name);
		account(name).addProperty("password", form.get("password"));
		return answer(0);
	}

	/** The account's profile in the keys of the app's UserBaseInfo; -32: no such account. */
	public JsonObject getUserInfo(Map<String, String> form) {
		JsonObject account = account(form.get("account"));
		if (account == null) {
			return answer(-32);
		}
		JsonObject info = new JsonObject();
		info.add("nick_name", account.get("nickName"));
		info.add("sex", account.get("sex"));
		info.add("portrait_url", account.get("portraitUrl"));
		info.addProperty("user_gold", account.get("userGold").getAsString());
		info.add("accountId", account.get("accountId"));
		info.add("vip", account.get("vip"));
		JsonObject answer = answer(0);
		answer.add("result", info);
		return answer;
	}
}
