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
import com.torriza.message.XmppManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

	public static final int PORT = 8087;
	public static final String PATH = "/wpk_manage/api/api.action";
	public static final String UPLOAD_PATH = "/wpk_manage/api/api-host-web!save.action";

	/** The server's data: the seed, changed by the calls (and by tests). */
	public final JsonObject state;
	/** The forms received, oldest first. */
	public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
	/** The files received on the upload path, by name: their bytes so far. */
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	/** The fields of the forms received on the upload path, oldest first. */
	public final List<Map<String, String>> uploadForms = new CopyOnWriteArrayList<>();
	/** The status that the upload path answers with; a test's own change makes it refuse. */
	public volatile int uploadStatus = 200;
	private final HttpServer http;
	private final Random random = new Random();

	private ApiServer(JsonObject state, int port) throws IOException {
		this.state = state;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext(PATH, this::handle);
		http.createContext(UPLOAD_PATH, this::upload);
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

	/** errno 0 with the value in "result". */
	private static JsonObject result(JsonElement value) {
		JsonObject answer = answer(0);
		answer.add("result", value);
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
		// "0": an account of its own (its profile can be edited), "1": a third party's.
		user.addProperty("authType", account.has("authType") ? account.get("authType")
				.getAsString() : "0");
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
		createChatAccount(account);
		return account;
	}

	/**
	 * The account's chat account on the local XMPP server (stubs/xmpp), made by in-band
	 * registration under the name and password that ChatLoginThread logs in with. With no XMPP
	 * server there, the app account goes on without it.
	 */
	private static void createChatAccount(JsonObject account) {
		String name = account.get("userAccount").getAsString().replace("@", "wpk");
		String type = account.get("userType").getAsString();
		String password = "2".equals(type) || "3".equals(type)
				? account.get("password").getAsString() : name;
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222,
				"127.0.0.1");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection connection = new XMPPConnection(config);
		try {
			connection.connect();
			connection.getAccountManager().createAccount(name, password);
		} catch (XMPPException e) {
			System.err.println("no chat account for " + name + ": " + e);
		} finally {
			XmppManager.disconnect(connection);
		}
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

	/** The main screen's info for the user: the notice, video and carrier order settings. */
	public JsonObject getMainInfo(Map<String, String> form) {
		JsonObject answer = answer(0);
		for (Map.Entry<String, JsonElement> field : state.getAsJsonObject("mainInfo").entrySet()) {
			answer.add(field.getKey(), field.getValue());
		}
		String mobile = "";
		for (Map.Entry<String, JsonElement> user : state.getAsJsonObject("users").entrySet()) {
			JsonObject account = user.getValue().getAsJsonObject();
			if (account.get("userId").getAsString().equals(form.get("userId"))
					&& account.has("mobile")) {
				mobile = account.get("mobile").getAsString();
			}
		}
		answer.addProperty("mobile", mobile);
		return answer;
	}

	public JsonObject getAds(Map<String, String> form) {
		return result(state.get("ads"));
	}

	/** The rooms, live ones first by audience, then the others. */
	private List<JsonObject> roomsByAudience() {
		List<JsonObject> rooms = new java.util.ArrayList<>();
		for (JsonElement room : state.getAsJsonArray("rooms")) {
			rooms.add(room.getAsJsonObject());
		}
		rooms.sort((a, b) -> {
			boolean liveA = "0".equals(a.get("room_status").getAsString());
			boolean liveB = "0".equals(b.get("room_status").getAsString());
			if (liveA != liveB) {
				return liveA ? -1 : 1;
			}
			return b.get("onLineCount").getAsInt() - a.get("onLineCount").getAsInt();
		});
		return rooms;
	}

	/** The hall: the top room first, the next two, then the rest, and the count of rooms. */
	public JsonObject getRoomInfos(Map<String, String> form) {
		List<JsonObject> rooms = roomsByAudience();
		JsonObject result = new JsonObject();
		result.add("firstRoomInfo", rooms.isEmpty() ? new JsonObject() : rooms.get(0));
		JsonArray second = new JsonArray();
		JsonArray rest = new JsonArray();
		for (int i = 1; i < rooms.size(); i++) {
			(i < 3 ? second : rest).add(rooms.get(i));
		}
		result.add("secondRoomsInfo", second);
		result.add("roomList", rest);
		result.addProperty("count", rooms.size());
		return result(result);
	}

	public JsonObject getRoomList(Map<String, String> form) {
		JsonArray list = new JsonArray();
		for (JsonObject room : roomsByAudience()) {
			list.add(room);
		}
		JsonObject result = new JsonObject();
		result.add("roomList", list);
		return result(result);
	}

	/** The hosts by the gold they received, one page (pageNumber from 1). */
	public JsonObject getPopularHosts(Map<String, String> form) {
		List<JsonObject> rooms = roomsByAudience();
		rooms.sort((a, b) -> b.get("host_gold").getAsInt() - a.get("host_gold").getAsInt());
		int size = Integer.parseInt(form.get("pageSize"));
		int from = (Integer.parseInt(form.get("pageNumber")) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = from; i < Math.min(rooms.size(), from + size); i++) {
			JsonObject room = rooms.get(i);
			JsonObject host = new JsonObject();
			for (String field : new String[] { "room_id", "nick_name", "portrait_url",
					"host_gold", "host_gold_level", "host_gold_level_alias" }) {
				host.add(field, room.get(field));
			}
			page.add(host);
		}
		return result(page);
	}

	/** The users whose nickname, account or id holds the keyword, one page from offset. */
	public JsonObject search(Map<String, String> form) {
		String keyword = String.valueOf(form.get("keyword"));
		int offset = Integer.parseInt(form.get("offset"));
		int size = Integer.parseInt(form.get("pageSize"));
		JsonArray found = new JsonArray();
		int index = 0;
		for (Map.Entry<String, JsonElement> user : state.getAsJsonObject("users").entrySet()) {
			JsonObject account = user.getValue().getAsJsonObject();
			boolean match = !keyword.isEmpty()
					&& (account.get("nickName").getAsString().contains(keyword)
							|| account.get("userAccount").getAsString().contains(keyword)
							|| account.get("accountId").getAsString().contains(keyword));
			if (match && index++ >= offset && found.size() < size) {
				JsonObject person = new JsonObject();
				person.add("userAccount", account.get("userAccount"));
				person.add("account_id", account.get("accountId"));
				person.add("nickName", account.get("nickName"));
				person.add("portrait_url", account.get("portraitUrl"));
				JsonObject profile = profile(account.get("userAccount").getAsString());
				for (String level : new String[] { "userExpLevel", "userRichLevel",
						"userRichLevelAlias", "hostGoldLevel", "hostGoldLevelAlias" }) {
					person.addProperty(level, number(profile, level));
				}
				found.add(person);
			}
		}
		return result(found);
	}

	public JsonObject getRecommendApps(Map<String, String> form) {
		return result(state.get("apps"));
	}

	/** Keeps the feedback; -1 when it is empty. */
	public JsonObject sendFeedback(Map<String, String> form) {
		if (form.get("content") == null || form.get("content").trim().isEmpty()) {
			return answer(-1);
		}
		JsonObject feedback = new JsonObject();
		for (String field : new String[] { "account", "nickname", "content", "info" }) {
			feedback.addProperty(field, form.get(field));
		}
		state.getAsJsonArray("feedback").add(feedback);
		return answer(0);
	}

	/** The account's profile extras (signature, gold beans, levels) from "profiles", or {}. */
	private JsonObject profile(String name) {
		JsonObject profiles = state.getAsJsonObject("profiles");
		if (!profiles.has(String.valueOf(name))) {
			profiles.add(String.valueOf(name), new JsonObject());
		}
		return profiles.getAsJsonObject(String.valueOf(name));
	}

	private static String text(JsonObject object, String key, String otherwise) {
		return object.has(key) ? object.get(key).getAsString() : otherwise;
	}

	private static int number(JsonObject object, String key) {
		return object.has(key) ? object.get(key).getAsInt() : 0;
	}

	/** The account whose userId this is, or null. */
	private JsonObject accountById(String userId) {
		for (Map.Entry<String, JsonElement> user : state.getAsJsonObject("users").entrySet()) {
			if (user.getValue().getAsJsonObject().get("userId").getAsString().equals(userId)) {
				return user.getValue().getAsJsonObject();
			}
		}
		return null;
	}

	/** The follows (user_account follows follow_account, in a group), oldest first. */
	private JsonArray follows() {
		return state.getAsJsonArray("follows");
	}

	private JsonObject follow(String account, String target) {
		for (JsonElement follow : follows()) {
			JsonObject row = follow.getAsJsonObject();
			if (row.get("user_account").getAsString().equals(account)
					&& row.get("follow_account").getAsString().equals(target)) {
				return row;
			}
		}
		return null;
	}

	private int countFollows(String key, String account) {
		int count = 0;
		for (JsonElement follow : follows()) {
			if (follow.getAsJsonObject().get(key).getAsString().equals(account)) {
				count++;
			}
		}
		return count;
	}

	/** A person as the follow lists show them (keys of PeopleList and People). */
	private JsonObject personJson(String name) {
		JsonObject account = account(name);
		JsonObject profile = profile(name);
		JsonObject person = new JsonObject();
		person.add("account_id", account.get("accountId"));
		person.add("nick_name", account.get("nickName"));
		person.add("portrait_url", account.get("portraitUrl"));
		person.add("sex", account.get("sex"));
		person.addProperty("room_status", text(profile, "room_status", "1"));
		person.addProperty("login_time", text(profile, "login_time", ""));
		person.addProperty("userExpLevel", number(profile, "userExpLevel"));
		person.addProperty("userRichLevel", number(profile, "userRichLevel"));
		person.addProperty("userRichLevelAlias", number(profile, "userRichLevelAlias"));
		return person;
	}

	/**
	 * The account's profile in the keys of the app's UserBaseInfo, with its follow counts, and
	 * with withProps "1" its props in "userPropsInfo"; -32: no such account.
	 */
	public JsonObject getUserInfo(Map<String, String> form) {
		JsonObject account = account(form.get("account"));
		if (account == null) {
			return answer(-32);
		}
		String name = account.get("userAccount").getAsString();
		JsonObject profile = profile(name);
		JsonObject info = new JsonObject();
		info.add("nick_name", account.get("nickName"));
		info.add("sex", account.get("sex"));
		info.add("portrait_url", account.get("portraitUrl"));
		info.addProperty("user_gold", account.get("userGold").getAsString());
		info.add("accountId", account.get("accountId"));
		info.add("vip", account.get("vip"));
		info.addProperty("user_signature", text(profile, "user_signature", ""));
		info.addProperty("userGoldBean", text(profile, "userGoldBean", "0"));
		info.addProperty("follow_people_count", countFollows("user_account", name));
		info.addProperty("followers_count", countFollows("follow_account", name));
		for (String level : new String[] { "userExpLevel", "userHaveExp", "nextNeedExp",
				"userRichLevel", "userRichLevelAlias", "userHaveRich", "userNextRich",
				"hostGoldLevelAlias", "hostHaveGold", "hostNextGold" }) {
			info.addProperty(level, number(profile, level));
		}
		info.addProperty("hostGoldLevel", text(profile, "hostGoldLevel", "0"));
		JsonObject answer = result(info);
		if ("1".equals(form.get("withProps"))) {
			JsonObject props = state.getAsJsonObject("userProps");
			answer.add("userPropsInfo", props.has(name) ? props.get(name) : new JsonArray());
		}
		return answer;
	}

	/** Sets the nickname, sex and signature; -32: no such account. */
	public JsonObject updateUserInfo(Map<String, String> form) {
		JsonObject account = account(form.get("account"));
		if (account == null) {
			return answer(-32);
		}
		account.addProperty("nickName", form.get("nickname"));
		account.addProperty("sex", form.get("sex"));
		profile(form.get("account")).addProperty("user_signature", form.get("signature"));
		return answer(0);
	}

	/** Sets a new password; -32: no such account, -33: the old password is wrong. */
	public JsonObject changePassword(Map<String, String> form) {
		JsonObject account = account(form.get("account"));
		if (account == null) {
			return answer(-32);
		}
		if (!account.get("password").getAsString().equals(form.get("oldPassword"))) {
			return answer(-33);
		}
		account.addProperty("password", form.get("newPassword"));
		return answer(0);
	}

	/**
	 * Changes gold beans into as much gold; -32: no such account, -1: fewer beans than asked
	 * (or none asked).
	 */
	public JsonObject convertGoldBean(Map<String, String> form) {
		JsonObject account = account(form.get("account"));
		if (account == null) {
			return answer(-32);
		}
		JsonObject profile = profile(form.get("account"));
		int held = Integer.parseInt(text(profile, "userGoldBean", "0"));
		int beans = Integer.parseInt(form.get("beans"));
		if (beans <= 0 || beans > held) {
			return answer(-1);
		}
		profile.addProperty("userGoldBean", String.valueOf(held - beans));
		account.addProperty("userGold", account.get("userGold").getAsInt() + beans);
		JsonObject answer = answer(0);
		answer.addProperty("userGold", account.get("userGold").getAsInt());
		answer.addProperty("userGoldBean", String.valueOf(held - beans));
		return answer;
	}

	/** Whether the account follows the target (count 1 or 0), with the follow groups. */
	public JsonObject getFollowCount(Map<String, String> form) {
		JsonObject entry = new JsonObject();
		entry.addProperty("count", follow(form.get("account"), form.get("targetAccount")) == null
				? 0 : 1);
		JsonArray groups = new JsonArray();
		for (JsonElement group : state.getAsJsonArray("followGroups")) {
			JsonObject info = new JsonObject();
			info.add("follow_id", group.getAsJsonObject().get("follow_id"));
			info.add("group_name", group.getAsJsonObject().get("follow_group_name"));
			groups.add(info);
		}
		entry.add("GroupInfo", groups);
		JsonArray result = new JsonArray();
		result.add(entry);
		return result(result);
	}

	/** The follow groups, with the token sent back as "Token". */
	public JsonObject getFollowGroups(Map<String, String> form) {
		JsonObject answer = result(state.getAsJsonArray("followGroups"));
		answer.addProperty("Token", String.valueOf(form.get("token")));
		return answer;
	}

	/** Stops following the target. */
	public JsonObject submitFollow(Map<String, String> form) {
		follows().remove(follow(form.get("account"), form.get("targetAccount")));
		return answer(0);
	}

	/**
	 * Follows the target into the group (or moves it there); -32: no such target, -51: already
	 * followed in that group.
	 */
	public JsonObject submitGroupAction(Map<String, String> form) {
		if (account(form.get("targetAccount")) == null || account(form.get("account")) == null) {
			return answer(-32);
		}
		JsonObject row = follow(form.get("account"), form.get("targetAccount"));
		if (row != null && row.get("follow_id").getAsString().equals(form.get("followId"))) {
			return answer(-51);
		}
		if (row == null) {
			row = new JsonObject();
			row.addProperty("user_account", form.get("account"));
			row.addProperty("follow_account", form.get("targetAccount"));
			row.addProperty("follow_time", String.valueOf(System.currentTimeMillis()));
			follows().add(row);
		}
		row.addProperty("follow_id", form.get("followId"));
		row.addProperty("follow_group_name", form.get("groupName"));
		return answer(0);
	}

	/** Moves the followed accounts (separated by commas) into the group. */
	public JsonObject moveFollowGroup(Map<String, String> form) {
		for (String target : String.valueOf(form.get("followAccounts")).split(",")) {
			JsonObject row = follow(form.get("account"), target);
			if (row != null) {
				row.addProperty("follow_id", form.get("followId"));
				row.addProperty("follow_group_name", form.get("groupName"));
			}
		}
		return answer(0);
	}

	/**
	 * The people the target follows (of the group, or "all"), count rows from offset, each with
	 * the viewing account's relation to them (1 following, 0 not).
	 */
	public JsonObject getPeopleByGroup(Map<String, String> form) {
		String target = form.get("targetAccount");
		JsonArray result = new JsonArray();
		int offset = Integer.parseInt(form.get("offset"));
		int count = Integer.parseInt(form.get("count"));
		int index = 0;
		List<JsonElement> rows = new java.util.ArrayList<>();
		follows().forEach(rows::add);
		if ("follow_time".equals(form.get("sort"))) {
			rows.sort((a, b) -> Long.compare(b.getAsJsonObject().get("follow_time").getAsLong(),
					a.getAsJsonObject().get("follow_time").getAsLong()));
		}
		for (JsonElement follow : rows) {
			JsonObject row = follow.getAsJsonObject();
			if (!row.get("user_account").getAsString().equals(target)
					|| !("all".equals(form.get("group"))
							|| row.get("follow_group_name").getAsString().equals(form.get("group")))) {
				continue;
			}
			if (index++ < offset || result.size() >= count) {
				continue;
			}
			String name = row.get("follow_account").getAsString();
			JsonObject person = personJson(name);
			person.addProperty("user_account", target);
			person.addProperty("follow_account", name);
			person.add("follow_time", row.get("follow_time"));
			person.add("follow_group_name", row.get("follow_group_name"));
			for (String videos : new String[] { "play_video_count", "download_video_count",
					"favorite_video_count", "upload_video_count" }) {
				person.addProperty(videos, 0);
			}
			person.addProperty("relation", follow(form.get("account"), name) == null ? 0 : 1);
			result.add(person);
		}
		JsonObject answer = result(result);
		answer.addProperty("Token", "");
		return answer;
	}

	/** The people who follow the target, count rows from offset. */
	public JsonObject getPeople(Map<String, String> form) {
		String target = form.get("targetAccount");
		JsonArray result = new JsonArray();
		int offset = Integer.parseInt(form.get("offset"));
		int count = Integer.parseInt(form.get("count"));
		int index = 0;
		for (JsonElement follow : follows()) {
			JsonObject row = follow.getAsJsonObject();
			if (!row.get("follow_account").getAsString().equals(target) || index++ < offset
					|| result.size() >= count) {
				continue;
			}
			String name = row.get("user_account").getAsString();
			JsonObject person = personJson(name);
			person.addProperty("user_account", name);
			person.addProperty("follow_account", target);
			result.add(person);
		}
		return result(result);
	}

	/** The account's relation (1 following, 0 not) to each of the accounts (comma separated). */
	public JsonObject getFollowRelations(Map<String, String> form) {
		JsonArray result = new JsonArray();
		for (String target : String.valueOf(form.get("followAccounts")).split(",")) {
			JsonObject relation = new JsonObject();
			relation.addProperty("follow_user", target);
			relation.addProperty("relation", follow(form.get("account"), target) == null ? 0 : 1);
			result.add(relation);
		}
		return result(result);
	}

	/** A new session token for the account when its password is right; -33 otherwise. */
	public JsonObject getToken(Map<String, String> form) {
		JsonObject account = account(form.get("account"));
		if (account == null || !account.get("password").getAsString()
				.equals(form.get("userPassword"))) {
			return answer(-33);
		}
		String token = UUID.randomUUID().toString();
		state.getAsJsonObject("tokens").addProperty(token, form.get("account"));
		JsonObject answer = answer(0);
		answer.addProperty("Token", token);
		return answer;
	}

	/** The gold of the user with that userId (0 and -32 for no such user). */
	public JsonObject getUserGold(Map<String, String> form) {
		JsonObject account = accountById(form.get("userId"));
		JsonObject answer = answer(account == null ? -32 : 0);
		answer.addProperty("user_gold", account == null ? 0 : account.get("userGold").getAsInt());
		return answer;
	}

	/** All the user's records of one kind ("recharge", "consume" …), oldest first. */
	private JsonArray records(String userId, String kind) {
		JsonObject account = accountById(userId);
		JsonObject records = state.getAsJsonObject("userRecords");
		if (account == null || !records.has(account.get("userAccount").getAsString())) {
			return new JsonArray();
		}
		JsonObject own = records.getAsJsonObject(account.get("userAccount").getAsString());
		return own.has(kind) ? own.getAsJsonArray(kind) : new JsonArray();
	}

	/** The form's page (count rows from offset) of the records. */
	private static JsonArray page(JsonArray all, Map<String, String> form) {
		JsonArray page = new JsonArray();
		int count = Integer.parseInt(form.get("count"));
		for (int i = Integer.parseInt(form.get("offset")); i < all.size() && page.size() < count;
				i++) {
			page.add(all.get(i));
		}
		return page;
	}

	/** The user's special account ids; -32: no such user. */
	public JsonObject getSpecialAccountIds(Map<String, String> form) {
		JsonObject answer = answer(accountById(form.get("userId")) == null ? -32 : 0);
		answer.add("result", records(form.get("userId"), "special"));
		return answer;
	}

	/** The user's recharges, with the count and the money of the successful ones. */
	public JsonObject getRechargeRecords(Map<String, String> form) {
		JsonObject answer = answer(accountById(form.get("userId")) == null ? -32 : 0);
		JsonArray all = records(form.get("userId"), "recharge");
		answer.add("result", page(all, form));
		int count = 0;
		int money = 0;
		for (JsonElement recharge : all) {
			if ("2".equals(recharge.getAsJsonObject().get("re_status").getAsString())) {
				count++;
				money += Integer.parseInt(recharge.getAsJsonObject().get("price").getAsString());
			}
		}
		JsonObject total = new JsonObject();
		total.addProperty("rechargetotalcount", String.valueOf(count));
		total.addProperty("rechargetotalmoney", String.valueOf(money));
		JsonArray totals = new JsonArray();
		totals.add(total);
		answer.add("total", totals);
		return answer;
	}

	/** The user's wins in the games and lucky gifts. */
	public JsonObject getLuckyRecords(Map<String, String> form) {
		JsonObject answer = answer(accountById(form.get("userId")) == null ? -32 : 0);
		answer.add("result", page(records(form.get("userId"), "lucky"), form));
		return answer;
	}

	/** The gifts the user received, with how many records there are in all. */
	public JsonObject getReceiveRecords(Map<String, String> form) {
		JsonObject answer = answer(accountById(form.get("userId")) == null ? -32 : 0);
		JsonArray all = records(form.get("userId"), "receive");
		answer.add("result", page(all, form));
		answer.addProperty("totalcount", String.valueOf(all.size()));
		return answer;
	}

	/** The gifts the user sent, with their count and gold in all. */
	public JsonObject getConsumeRecords(Map<String, String> form) {
		JsonObject answer = answer(accountById(form.get("userId")) == null ? -32 : 0);
		JsonArray all = records(form.get("userId"), "consume");
		answer.add("result", page(all, form));
		int gifts = 0;
		int gold = 0;
		for (JsonElement consume : all) {
			gifts += Integer.parseInt(consume.getAsJsonObject().get("give_amount").getAsString());
			gold += Integer.parseInt(consume.getAsJsonObject().get("spend_gold").getAsString());
		}
		answer.addProperty("send_gift_cnt", String.valueOf(gifts));
		answer.addProperty("send_gift_gold", String.valueOf(gold));
		return answer;
	}

	/**
	 * The upload path (FileUploader, UploadThread): a multipart POST. A request with the
	 * FileLen header is one chunk of the "video" part's file at the offset in Length; the last
	 * chunk is answered with errno "0". Any other request is a form whose text fields are kept
	 * in uploadForms and whose files in uploads.
	 */
	private void upload(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9))
				.getBytes(StandardCharsets.ISO_8859_1);
		Map<String, String> fields = new HashMap<>();
		Map<String, byte[]> files = new HashMap<>();
		int at = indexOf(body, boundary, 0);
		while (at >= 0) {
			int headerStart = at + boundary.length + 2;
			int next = indexOf(body, boundary, headerStart);
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1),
					headerStart);
			if (next < 0 || headerEnd < 0) {
				break;
			}
			String header = new String(body, headerStart, headerEnd - headerStart,
					StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
			String name = headerValue(header, "name");
			String fileName = headerValue(header, "filename");
			if (fileName == null) {
				fields.put(name, new String(content, StandardCharsets.UTF_8));
			} else {
				files.put(name, content);
				fields.put(name, URLDecoder.decode(fileName, StandardCharsets.UTF_8));
			}
			at = next;
		}
		String answer = "{\"errno\":\"0\"}";
		String fileLength = exchange.getRequestHeaders().getFirst("FileLen");
		if (fileLength != null) {
			String name = fields.get("video");
			int offset = Integer.parseInt(exchange.getRequestHeaders().getFirst("Length"));
			byte[] data = files.get("video");
			byte[] held = uploads.getOrDefault(name, new byte[0]);
			byte[] joined = Arrays.copyOf(held, Math.max(held.length, offset + data.length));
			System.arraycopy(data, 0, joined, offset, data.length);
			uploads.put(name, joined);
			if (offset + data.length < Long.parseLong(fileLength)) {
				answer = "{}";
			}
		} else {
			uploadForms.add(fields);
			for (Map.Entry<String, byte[]> file : files.entrySet()) {
				uploads.put(fields.get(file.getKey()), file.getValue());
			}
		}
		byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(uploadStatus, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = from; i <= data.length - part.length; i++) {
			if (Arrays.equals(data, i, i + part.length, part, 0, part.length)) {
				return i;
			}
		}
		return -1;
	}

	/** The value of name="…" in a part's header, or null. */
	private static String headerValue(String header, String key) {
		String start = " " + key + "=\"";
		int at = header.indexOf(start);
		return at < 0 ? null : header.substring(at + start.length(), header.indexOf('"',
				at + start.length()));
	}

	// ---- The live rooms: entering, audience, gifts, horn, games, fans ranking, missions ----

	/** The object under the key of the state, made empty when missing. */
	private JsonObject stateObject(String key) {
		if (!state.has(key)) {
			state.add(key, new JsonObject());
		}
		return state.getAsJsonObject(key);
	}

	private JsonObject room(String roomId) {
		for (JsonElement room : state.getAsJsonArray("rooms")) {
			if (room.getAsJsonObject().get("room_id").getAsString().equals(roomId)) {
				return room.getAsJsonObject();
			}
		}
		return null;
	}

	private static String today() {
		return java.time.LocalDate.now().toString();
	}

	/** The account as a row of the room's audience; status_id "2" is an ordinary user. */
	private JsonObject audienceRow(JsonObject account, String statusId) {
		JsonObject row = new JsonObject();
		row.add("user_id", account.get("userId"));
		row.add("user_account", account.get("userAccount"));
		row.add("account_id", account.get("accountId"));
		row.add("nick_name", account.get("nickName"));
		row.add("portrait_url", account.get("portraitUrl"));
		row.add("sex", account.get("sex"));
		row.addProperty("ox_agent", "android");
		row.addProperty("status_id", statusId);
		row.addProperty("auth_type", "0");
		row.add("props_type", account.get("vip"));
		JsonObject profile = profile(account.get("userAccount").getAsString());
		row.addProperty("userExpLevel", number(profile, "userExpLevel"));
		row.addProperty("userRichLevelAlias", number(profile, "userRichLevelAlias"));
		return row;
	}

	/**
	 * The key of the room (form "accountId": the room; "guestname": the user's id). -60: the user
	 * was kicked out of it; -64: the user may enter but not talk. An entering user joins the
	 * room's audience.
	 */
	public JsonObject getRoomPassword(Map<String, String> form) {
		String roomId = String.valueOf(form.get("accountId"));
		JsonObject keys = stateObject("roomKeys");
		JsonObject key = keys.has(roomId) ? keys.getAsJsonObject(roomId) : new JsonObject();
		JsonObject user = accountById(form.get("guestname"));
		String account = user == null ? "" : user.get("userAccount").getAsString();
		JsonObject result = new JsonObject();
		result.addProperty("room_password", text(key, "password", ""));
		String statusId = key.has("admins") && key.getAsJsonObject("admins").has(account)
				? key.getAsJsonObject("admins").get(account).getAsString() : "2";
		result.addProperty("status_id", statusId);
		int errno = 0;
		if (key.has("kicked") && key.getAsJsonArray("kicked").toString()
				.contains("\"" + account + "\"")) {
			errno = -60;
			result.addProperty("tostMess", "您已被请出该房间");
		} else if (key.has("forbidden") && key.getAsJsonArray("forbidden").toString()
				.contains("\"" + account + "\"")) {
			errno = -64;
			result.addProperty("tostMess", "您已被禁言");
		} else {
			result.addProperty("tostMess", "");
		}
		if (user != null && errno != -60) {
			JsonObject audiences = stateObject("audience");
			if (!audiences.has(roomId)) {
				audiences.add(roomId, new JsonArray());
			}
			JsonArray audience = audiences.getAsJsonArray(roomId);
			if (!audience.toString().contains("\"user_account\":\"" + account + "\"")) {
				audience.add(audienceRow(user, statusId));
			}
		}
		JsonObject answer = answer(errno);
		answer.add("result", result);
		return answer;
	}

	/** Whether the room is live (status 0) or closed (1), with a notice ("guestname": the room). */
	public JsonObject getRoomStatus(Map<String, String> form) {
		JsonObject room = room(form.get("guestname"));
		if (room == null) {
			return answer(-1);
		}
		boolean live = "0".equals(room.get("room_status").getAsString());
		JsonObject result = new JsonObject();
		result.addProperty("status", live ? 0 : 1);
		result.addProperty("info", live ? "" : room.get("nick_name").getAsString() + "已结束直播");
		return result(result);
	}

	/** The room's host first, then the audience that entered it. */
	public JsonObject getRoomUsers(Map<String, String> form) {
		JsonObject room = room(form.get("roomId"));
		if (room == null) {
			return answer(-1);
		}
		JsonArray rows = new JsonArray();
		JsonObject host = new JsonObject();
		host.add("user_id", room.get("host_id"));
		host.add("user_account", room.get("room_id"));
		host.add("account_id", room.get("room_id"));
		host.add("nick_name", room.get("nick_name"));
		host.add("portrait_url", room.get("portrait_url"));
		host.addProperty("sex", "1");
		host.addProperty("status_id", "0");
		host.addProperty("auth_type", "0");
		rows.add(host);
		JsonObject audiences = stateObject("audience");
		if (audiences.has(form.get("roomId"))) {
			rows.addAll(audiences.getAsJsonArray(form.get("roomId")));
		}
		return result(rows);
	}

	/** The gifts of the list ("guestname": "0" the gifts, "6" the horn). */
	public JsonObject getGiftList(Map<String, String> form) {
		JsonArray gifts = new JsonArray();
		for (JsonElement gift : state.getAsJsonArray("gifts")) {
			if (gift.getAsJsonObject().get("list").getAsString().equals(form.get("guestname"))) {
				gifts.add(gift);
			}
		}
		return result(gifts);
	}

	public JsonObject getGiftCounts(Map<String, String> form) {
		return result(state.get("giftCounts"));
	}

	/**
	 * Takes count times the gift's gold from the user and gives it to the receiver (the host's
	 * gold when it is the room's host); the spend counts for the room's fans ranking. -55: not
	 * enough gold. The gold left is always sent.
	 */
	public JsonObject userSpend(Map<String, String> form) {
		JsonObject user = accountById(form.get("userId"));
		JsonObject gift = null;
		for (JsonElement item : state.getAsJsonArray("gifts")) {
			if (item.getAsJsonObject().get("gift_id").getAsString().equals(form.get("giftId"))) {
				gift = item.getAsJsonObject();
			}
		}
		int count = form.get("count") != null && form.get("count").matches("[1-9][0-9]{0,5}")
				? Integer.parseInt(form.get("count")) : 0;
		JsonObject answer;
		if (user == null || gift == null || count == 0) {
			answer = answer(-1);
		} else {
			int cost = gift.get("gift_gold").getAsInt() * count;
			int gold = user.get("userGold").getAsInt();
			if (gold < cost) {
				answer = answer(-55);
			} else {
				user.addProperty("userGold", gold - cost);
				JsonObject room = room(form.get("roomId"));
				if (room != null && room.get("host_id").getAsString().equals(form.get("receiverId"))) {
					room.addProperty("host_gold", room.get("host_gold").getAsInt() + cost);
				}
				JsonObject spend = new JsonObject();
				spend.add("account", user.get("userAccount"));
				spend.addProperty("roomId", form.get("roomId"));
				spend.addProperty("receiverId", form.get("receiverId"));
				spend.add("giftId", gift.get("gift_id"));
				spend.addProperty("gold", cost);
				spend.addProperty("date", today());
				state.getAsJsonArray("spends").add(spend);
				answer = answer(0);
			}
		}
		answer.addProperty("user_gold", user == null ? 0 : user.get("userGold").getAsInt());
		return answer;
	}

	/** How many of the gift the user was given in the room. */
	public JsonObject validateBag(Map<String, String> form) {
		JsonObject user = accountById(form.get("userId"));
		if (user == null) {
			return answer(-1);
		}
		int count = 0;
		for (JsonElement spend : state.getAsJsonArray("spends")) {
			JsonObject item = spend.getAsJsonObject();
			if (form.get("userId").equals(text(item, "receiverId", null))
					&& String.valueOf(form.get("giftId")).equals(text(item, "giftId", null))) {
				count++;
			}
		}
		JsonObject answer = answer(0);
		answer.addProperty("count", count);
		return answer;
	}

	/**
	 * The room's fans by the gold they spent there, today ("day") or in all; one page from the
	 * offset.
	 */
	public JsonObject getFansList(Map<String, String> form) {
		Map<String, Integer> gold = new java.util.LinkedHashMap<>();
		Map<String, JsonObject> fans = new HashMap<>();
		for (JsonElement item : state.getAsJsonArray("spends")) {
			JsonObject spend = item.getAsJsonObject();
			if (!String.valueOf(form.get("roomId")).equals(text(spend, "roomId", null))
					|| "day".equals(form.get("period")) && !today().equals(text(spend, "date", ""))) {
				continue;
			}
			String name = spend.get("account").getAsString();
			gold.merge(name, spend.get("gold").getAsInt(), Integer::sum);
			if (!fans.containsKey(name)) {
				JsonObject fan = spend.deepCopy();
				if (account(name) != null) {
					fan = account(name).deepCopy();
					for (Map.Entry<String, JsonElement> level : profile(name).entrySet()) {
						fan.add(level.getKey(), level.getValue());
					}
				}
				fans.put(name, fan);
			}
		}
		List<String> ranking = new java.util.ArrayList<>(gold.keySet());
		ranking.sort((a, b) -> gold.get(b) - gold.get(a));
		int offset = Integer.parseInt(form.get("offset"));
		int count = Integer.parseInt(form.get("count"));
		JsonArray page = new JsonArray();
		for (int i = offset; i < Math.min(ranking.size(), offset + count); i++) {
			JsonObject fan = fans.get(ranking.get(i));
			JsonObject row = new JsonObject();
			row.addProperty("user_account", ranking.get(i));
			row.addProperty("portrait_url", text(fan, "portraitUrl", ""));
			row.addProperty("nick_name", text(fan, "nickName", ""));
			row.addProperty("account_id", text(fan, "accountId", ""));
			row.addProperty("sex", text(fan, "sex", ""));
			row.addProperty("userExpLevel", number(fan, "userExpLevel"));
			row.addProperty("userRichLevel", number(fan, "userRichLevel"));
			row.addProperty("userRichLevelAlias", number(fan, "userRichLevelAlias"));
			row.addProperty("spend_gold", String.valueOf(gold.get(ranking.get(i))));
			page.add(row);
		}
		return result(page);
	}

	/** The account the session token was given to, or null. */
	private String tokenAccount(String token) {
		JsonObject tokens = state.getAsJsonObject("tokens");
		return token != null && tokens.has(token) ? tokens.get(token).getAsString() : null;
	}

	/**
	 * Sets (form "userId" "1") or clears ("0") the user's reminder of the host's show time
	 * ("guestname": the user's id, "roomId": the host, "status": the token). -31: not signed in.
	 */
	public JsonObject postRoomAction(Map<String, String> form) {
		JsonObject user = accountById(form.get("guestname"));
		if (user == null || !user.get("userAccount").getAsString()
				.equals(tokenAccount(form.get("status")))) {
			return answer(-31);
		}
		JsonObject reminders = stateObject("reminders");
		String key = user.get("userAccount").getAsString() + "/" + form.get("roomId");
		if ("1".equals(form.get("userId"))) {
			reminders.addProperty(key, true);
		} else {
			reminders.remove(key);
		}
		return answer(0);
	}

	/** checkresult 0 when the user has the host's show-time reminder, else 1. */
	public JsonObject getCheckResult(Map<String, String> form) {
		JsonObject user = accountById(form.get("guestname"));
		if (user == null) {
			return answer(-31);
		}
		JsonObject result = new JsonObject();
		result.addProperty("checkresult", stateObject("reminders")
				.has(user.get("userAccount").getAsString() + "/" + form.get("roomId")) ? 0 : 1);
		return result(result);
	}

	/** The eggs and their price, with the rules of the egg and of the ball game. */
	public JsonObject getEggPrices(Map<String, String> form) {
		JsonObject games = state.getAsJsonObject("games");
		JsonObject answer = result(games.get("eggs"));
		answer.add("egg_info", games.get("eggRule"));
		answer.add("boll_info", games.get("ballRule"));
		return answer;
	}

	/** The rule of the game activity; -1 for an unknown one. */
	public JsonObject getGameRule(Map<String, String> form) {
		JsonObject rules = state.getAsJsonObject("games").getAsJsonObject("rules");
		if (!rules.has(String.valueOf(form.get("activityId")))) {
			return answer(-1);
		}
		JsonObject result = new JsonObject();
		result.add("rule", rules.get(form.get("activityId")));
		return result(result);
	}

	/**
	 * The signed-in user of the form ("account" and, as "password", the session token), or null.
	 */
	private JsonObject player(Map<String, String> form) {
		String name = form.get("account");
		return name != null && name.equals(tokenAccount(form.get("password"))) ? account(name)
				: null;
	}

	/**
	 * Hits the egg for its price in gold; a prize drawn from the egg's prizes is paid in gold
	 * beans. -31: not signed in; -55: not enough gold.
	 */
	public JsonObject hitEgg(Map<String, String> form) {
		JsonObject user = player(form);
		if (user == null) {
			return answer(-31);
		}
		JsonObject games = state.getAsJsonObject("games");
		JsonObject egg = games.getAsJsonArray("eggs").get(0).getAsJsonObject();
		int gold = user.get("userGold").getAsInt();
		if (gold < egg.get("gift_gold").getAsInt()) {
			return answer(-55);
		}
		user.addProperty("userGold", gold - egg.get("gift_gold").getAsInt());
		JsonArray prizes = games.getAsJsonArray("prizes");
		JsonObject prize = prizes.get(random.nextInt(prizes.size())).getAsJsonObject();
		JsonObject profile = profile(user.get("userAccount").getAsString());
		int beans = Integer.parseInt(text(profile, "userGoldBean", "0"))
				+ prize.get("gift_gold").getAsInt();
		profile.addProperty("userGoldBean", String.valueOf(beans));
		JsonObject result = new JsonObject();
		result.add("user_gold", user.get("userGold"));
		result.add("gift_gold", prize.get("gift_gold"));
		result.addProperty("user_gold_bean", beans);
		result.add("gift_name", prize.get("gift_name"));
		result.addProperty("bingoMsg", "恭喜您砸中" + prize.get("gift_name").getAsString()
				+ "，获得" + prize.get("gift_gold").getAsInt() + "金豆");
		return result(result);
	}

	/**
	 * A bet of the ball price on two numbers (1 to 6); two balls are drawn and each match pays
	 * the ball prize in gold beans. -31: not signed in; -55: not enough gold; -1: a number out of
	 * range.
	 */
	public JsonObject guessBall(Map<String, String> form) {
		JsonObject user = player(form);
		if (user == null) {
			return answer(-31);
		}
		String num1 = String.valueOf(form.get("num1"));
		String num2 = String.valueOf(form.get("num2"));
		if (!num1.matches("[1-6]") || !num2.matches("[1-6]")) {
			return answer(-1);
		}
		JsonObject games = state.getAsJsonObject("games");
		int price = games.get("ballPrice").getAsInt();
		int gold = user.get("userGold").getAsInt();
		if (gold < price) {
			return answer(-55);
		}
		user.addProperty("userGold", gold - price);
		int ball1 = 1 + random.nextInt(6);
		int ball2 = 1 + random.nextInt(6);
		int bingo = (num1.equals(String.valueOf(ball1)) ? 1 : 0)
				+ (num2.equals(String.valueOf(ball2)) ? 1 : 0);
		JsonObject profile = profile(user.get("userAccount").getAsString());
		int beans = Integer.parseInt(text(profile, "userGoldBean", "0"))
				+ bingo * games.get("ballPrize").getAsInt();
		profile.addProperty("userGoldBean", String.valueOf(beans));
		JsonObject result = new JsonObject();
		result.add("user_gold", user.get("userGold"));
		result.addProperty("user_gold_bean", beans);
		result.addProperty("bingoCnt", bingo);
		result.addProperty("bingoMsg", "开奖号码 " + ball1 + " " + ball2 + "，您猜中" + bingo + "个");
		return result(result);
	}

	/** The guesses the user has left today in the number game ("token" is the session's). */
	public JsonObject getGuessUserPower(Map<String, String> form) {
		String name = tokenAccount(form.get("token"));
		if (name == null) {
			return answer(-31);
		}
		JsonObject result = new JsonObject();
		result.addProperty("user_power", String.valueOf(guessesLeft(name)));
		return result(result);
	}

	private int guessesLeft(String name) {
		JsonObject used = stateObject("guesses");
		String key = name + "/" + today();
		return state.getAsJsonObject("games").get("guessesPerDay").getAsInt()
				- (used.has(key) ? used.get(key).getAsInt() : 0);
	}

	/**
	 * A guess ("action") at the room's secret number from 1 to 100: 0 right (a new number is
	 * drawn), -71 too big, -72 too small; -73: no guesses left today; -31: not signed in.
	 */
	public JsonObject sendGameAction(Map<String, String> form) {
		JsonObject user = player(form);
		if (user == null) {
			return answer(-31);
		}
		String name = user.get("userAccount").getAsString();
		if (guessesLeft(name) <= 0) {
			return answer(-73);
		}
		if (!String.valueOf(form.get("action")).matches("[0-9]{1,3}")) {
			return answer(-1);
		}
		JsonObject used = stateObject("guesses");
		String key = name + "/" + today();
		used.addProperty(key, (used.has(key) ? used.get(key).getAsInt() : 0) + 1);
		JsonObject numbers = stateObject("secretNumbers");
		String roomId = String.valueOf(form.get("targetRoom"));
		if (!numbers.has(roomId)) {
			numbers.addProperty(roomId, 1 + random.nextInt(100));
		}
		int secret = numbers.get(roomId).getAsInt();
		int guess = Integer.parseInt(form.get("action"));
		if (guess == secret) {
			numbers.remove(roomId);
			return answer(0);
		}
		return answer(guess > secret ? -71 : -72);
	}

	/** How far the account is with the mission today. */
	private int missionDone(String name, String apiId) {
		if ("0001".equals(apiId)) {
			return today().equals(text(stateObject("signs"), name, "")) ? 1 : 0;
		}
		int done = 0;
		for (JsonElement item : state.getAsJsonArray("spends")) {
			JsonObject spend = item.getAsJsonObject();
			if (name.equals(spend.get("account").getAsString())
					&& today().equals(text(spend, "date", ""))) {
				done++;
			}
		}
		return done;
	}

	/** Today's missions of the account, each with what is left of it; -32: no such account. */
	public JsonObject getMissions(Map<String, String> form) {
		String name = String.valueOf(form.get("account"));
		if (account(name) == null) {
			return answer(-32);
		}
		JsonArray tasks = new JsonArray();
		int exp = 0;
		for (JsonElement item : state.getAsJsonArray("missions")) {
			JsonObject mission = item.getAsJsonObject();
			int need = mission.get("need").getAsInt();
			int left = Math.max(0, need - missionDone(name, mission.get("api_id").getAsString()));
			JsonObject task = new JsonObject();
			for (String field : new String[] { "api_id", "remark", "incrExp", "incrGold" }) {
				task.add(field, mission.get(field));
			}
			task.addProperty("remaincount", String.valueOf(left));
			task.addProperty("isFinish", left == 0);
			if (left == 0) {
				exp += mission.get("exp").getAsInt();
			}
			tasks.add(task);
		}
		JsonObject answer = result(tasks);
		answer.addProperty("remarkMsg", "完成任务后可在奖励中领取金币");
		answer.addProperty("today_total_exp", String.valueOf(exp));
		return answer;
	}

	/** Rewards: status "0" may be claimed, "1" was claimed today, "2" its mission is not done. */
	private String rewardStatus(String name, JsonObject reward, int index) {
		if (stateObject("claimed").has(name + "/" + today() + "/" + index)) {
			return "1";
		}
		JsonObject mission = null;
		for (JsonElement item : state.getAsJsonArray("missions")) {
			if (item.getAsJsonObject().get("api_id").equals(reward.get("api_id"))) {
				mission = item.getAsJsonObject();
			}
		}
		return missionDone(name, reward.get("api_id").getAsString()) >= mission.get("need")
				.getAsInt() ? "0" : "2";
	}

	public JsonObject getMissionReward(Map<String, String> form) {
		String name = String.valueOf(form.get("account"));
		if (account(name) == null) {
			return answer(-32);
		}
		JsonArray rewards = new JsonArray();
		int got = 0;
		JsonArray all = state.getAsJsonArray("missionRewards");
		for (int i = 0; i < all.size(); i++) {
			JsonObject reward = all.get(i).getAsJsonObject();
			JsonObject row = new JsonObject();
			row.add("remark", reward.get("remark"));
			row.addProperty("sumexp", reward.get("exp").getAsInt() + "经验");
			row.addProperty("sumgold", reward.get("gold").getAsInt() + "金币");
			String status = rewardStatus(name, reward, i);
			row.addProperty("status", status);
			if ("1".equals(status)) {
				got += reward.get("gold").getAsInt();
			}
			rewards.add(row);
		}
		JsonObject answer = result(rewards);
		answer.addProperty("today_get", String.valueOf(got));
		return answer;
	}

	/** Today's check-in; -1 when the account has already checked in today. */
	public JsonObject userSign(Map<String, String> form) {
		String name = String.valueOf(form.get("account"));
		if (account(name) == null) {
			return answer(-32);
		}
		JsonObject signs = stateObject("signs");
		if (today().equals(text(signs, name, ""))) {
			return answer(-1);
		}
		signs.addProperty(name, today());
		return answer(0);
	}

	/** Pays the reward (its index, "reward") into the account's gold; -1: it cannot be claimed. */
	public JsonObject userReward(Map<String, String> form) {
		String name = String.valueOf(form.get("account"));
		JsonArray all = state.getAsJsonArray("missionRewards");
		String reward = String.valueOf(form.get("reward"));
		if (account(name) == null || !reward.matches("[0-9]+")
				|| Integer.parseInt(reward) >= all.size()) {
			return answer(-1);
		}
		int index = Integer.parseInt(reward);
		JsonObject item = all.get(index).getAsJsonObject();
		if (!"0".equals(rewardStatus(name, item, index))) {
			return answer(-1);
		}
		stateObject("claimed").addProperty(name + "/" + today() + "/" + index, true);
		JsonObject user = account(name);
		user.addProperty("userGold", user.get("userGold").getAsInt() + item.get("gold").getAsInt());
		return answer(0);
	}

	// ---- Recharge: amounts per channel, orders, and the reports that they were paid ----

	/**
	 * The amounts of a channel ("00001" Alipay, "00002" card, "00003" UnionPay) or of a SIM
	 * operator for SMS (state "rechargeTypes"); none for any other.
	 */
	public JsonObject getRechargeTypes(Map<String, String> form) {
		JsonObject types = state.getAsJsonObject("rechargeTypes");
		String channel = String.valueOf(form.get("channel"));
		return result(types.has(channel) ? types.get(channel) : new JsonArray());
	}

	/** The amount with that id in any channel, or null. */
	private JsonObject rechargeType(String rtID) {
		for (Map.Entry<String, JsonElement> channel : state.getAsJsonObject("rechargeTypes")
				.entrySet()) {
			for (JsonElement type : channel.getValue().getAsJsonArray()) {
				if (type.getAsJsonObject().get("rtID").getAsString().equals(rtID)) {
					return type.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/**
	 * A new unpaid order of the amount for the token's user (state "orders", with a row
	 * re_status "1" in the user's recharge record); null for another user's token or an unknown
	 * amount.
	 */
	private JsonObject newOrder(Map<String, String> form, String payName) {
		JsonObject account = accountById(form.get("userId"));
		JsonObject type = rechargeType(form.get("rtID"));
		if (account == null || type == null || !account.get("userAccount").getAsString()
				.equals(tokenAccount(form.get("token")))) {
			return null;
		}
		String reId = String.valueOf(state.get("nextOrder").getAsInt());
		state.addProperty("nextOrder", state.get("nextOrder").getAsInt() + 1);
		JsonObject record = new JsonObject();
		record.add("price", type.get("moneyTotal"));
		record.addProperty("re_type", payName);
		record.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString()
				.replace('T', ' '));
		record.addProperty("re_status", "1");
		record.add("gold", type.get("goldCount"));
		JsonObject own = stateObject("userRecords").getAsJsonObject(account.get("userAccount")
				.getAsString());
		if (own == null) {
			own = new JsonObject();
			stateObject("userRecords").add(account.get("userAccount").getAsString(), own);
		}
		if (!own.has("recharge")) {
			own.add("recharge", new JsonArray());
		}
		own.getAsJsonArray("recharge").add(record);
		JsonObject order = new JsonObject();
		order.addProperty("reId", reId);
		order.add("userId", account.get("userId"));
		order.add("type", type);
		order.add("record", record);
		order.addProperty("paid", false);
		stateObject("orders").add(reId, order);
		return order;
	}

	/**
	 * The app's report that the order was paid. The payments here are stand-ins, so gold is
	 * credited (and the record set to re_status "2") only for an order that a test marked
	 * "paid"; -2 otherwise, -1 for an unknown order.
	 */
	private JsonObject reportPaid(Map<String, String> form) {
		JsonObject order = stateObject("orders").getAsJsonObject(String.valueOf(form.get("reId")));
		if (order == null || !order.get("userId").getAsString().equals(form.get("userId"))) {
			return answer(-1);
		}
		if (!order.get("paid").getAsBoolean()) {
			return answer(-2);
		}
		if (!"2".equals(order.getAsJsonObject("record").get("re_status").getAsString())) {
			order.getAsJsonObject("record").addProperty("re_status", "2");
			JsonObject account = accountById(form.get("userId"));
			account.addProperty("userGold", account.get("userGold").getAsInt()
					+ order.getAsJsonObject("type").get("goldCount").getAsInt());
		}
		return answer(0);
	}

	/**
	 * Status "0": an Alipay order, answered with the merchant's Alipay parameters (state
	 * "alipay") and the order number "reId". Status "1": the report that it was paid.
	 */
	public JsonObject notifyRechargeApplication(Map<String, String> form) {
		if ("1".equals(form.get("status"))) {
			return reportPaid(form);
		}
		JsonObject order = newOrder(form, "支付宝");
		if (order == null) {
			return answer(-1);
		}
		JsonObject answer = answer(0);
		for (Map.Entry<String, JsonElement> param : state.getAsJsonObject("alipay").entrySet()) {
			answer.add(param.getKey(), param.getValue());
		}
		answer.add("reId", order.get("reId"));
		return answer;
	}

	/**
	 * Status "0": a UnionPay order, answered with its number "reId", its time "orderTime"
	 * (yyyyMMddHHmmss) and its amount in fen. Status "1": the report that it was paid.
	 */
	public JsonObject notifyRechargeUnion(Map<String, String> form) {
		if ("1".equals(form.get("status"))) {
			return reportPaid(form);
		}
		JsonObject order = newOrder(form, "银联");
		if (order == null) {
			return answer(-1);
		}
		JsonObject answer = answer(0);
		answer.add("reId", order.get("reId"));
		answer.addProperty("orderTime", java.time.LocalDateTime.now().format(
				java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
		answer.addProperty("amount", String.valueOf(
				order.getAsJsonObject("type").get("moneyTotal").getAsInt() * 100));
		return answer;
	}

	/**
	 * Status "0": a card order, answered with its number "reId" and the card gateway to post the
	 * card to ("cardUrl", state "cardGateway"). Status "1": the report of the gateway's answer
	 * ("gatewayCode"), kept on the order.
	 */
	public JsonObject notifyRechargeYeePay(Map<String, String> form) {
		if ("1".equals(form.get("status"))) {
			JsonObject order = stateObject("orders").getAsJsonObject(
					String.valueOf(form.get("reId")));
			if (order != null) {
				order.addProperty("gatewayCode", form.get("gatewayCode"));
			}
			return reportPaid(form);
		}
		JsonObject order = newOrder(form, "充值卡");
		if (order == null) {
			return answer(-1);
		}
		JsonObject answer = answer(0);
		answer.add("reId", order.get("reId"));
		answer.add("cardUrl", state.get("cardGateway"));
		return answer;
	}

	/**
	 * Status "0": an SMS order, answered with "rtcode" ("code,port,sms": the text to send and the
	 * number to send it to) and the order number "reid". Status "1": the report that the SMS
	 * was sent.
	 */
	public JsonObject smsRecharge(Map<String, String> form) {
		if ("1".equals(form.get("status"))) {
			return reportPaid(form);
		}
		JsonObject order = newOrder(form, "短信");
		if (order == null) {
			return answer(-1);
		}
		JsonObject type = order.getAsJsonObject("type");
		JsonObject answer = answer(0);
		answer.addProperty("rtcode", type.get("rtCode").getAsString() + order.get("reId")
				.getAsString() + "," + type.get("port").getAsString() + ",sms");
		answer.add("reid", order.get("reId"));
		return answer;
	}

	/** The mounts (cars) the account (guestname) holds, from "userMounts". */
	public JsonObject getMountList(Map<String, String> form) {
		JsonObject mounts = state.getAsJsonObject("userMounts");
		return result(mounts.has(String.valueOf(form.get("guestname")))
				? mounts.get(form.get("guestname")) : new JsonArray());
	}

	/**
	 * The rooms the user (userId) has watched, as the hall lists them: the rooms it is in the
	 * audience of, then those of "watchedRooms"; -32: no user id.
	 */
	public JsonObject getHistoryRooms(Map<String, String> form) {
		String userId = form.get("userId");
		if (userId == null || userId.isEmpty()) {
			return answer(-32);
		}
		JsonArray roomIds = new JsonArray();
		JsonObject user = accountById(userId);
		for (Map.Entry<String, JsonElement> audience : stateObject("audience").entrySet()) {
			if (user != null && audience.getValue().toString().contains(
					"\"user_account\":\"" + user.get("userAccount").getAsString() + "\"")) {
				roomIds.add(audience.getKey());
			}
		}
		JsonArray watched = stateObject("watchedRooms").getAsJsonArray(userId);
		if (watched != null) {
			roomIds.addAll(watched);
		}
		JsonArray list = new JsonArray();
		for (JsonElement roomId : roomIds) {
			JsonObject room = room(roomId.getAsString());
			if (room != null && !list.contains(room)) {
				list.add(room);
			}
		}
		JsonObject result = new JsonObject();
		result.add("roomList", list);
		return result(result);
	}

	/** The app's daily sign of life, kept with its version in "probes". */
	public JsonObject sendProbe(Map<String, String> form) {
		JsonObject probe = new JsonObject();
		probe.addProperty("version", form.get("version"));
		probe.addProperty("time", System.currentTimeMillis());
		state.getAsJsonArray("probes").add(probe);
		return answer(0);
	}
}
