/*
 * Static helpers for chat messages: reading and writing cached PNG bitmaps, turning Smack packets
 * and JSON strings into the app's message and contact models, and parsing time stamps and two-part
 * number strings. toJson and parseMessage use the same JSON keys. type is written as "2_" plus the
 * value and read back from the part after the underscore.
 */
package com.torriza.message.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.torriza.message.XmppManager;
import com.torriza.message.model.ChatContact;
import com.torriza.message.model.IMMessage;
import com.torriza.mobile.model.Contacter;
import com.torriza.mobile.utils.MediaUtils;
import com.torriza.mobile.utils.PinyinUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtils {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Reads cacheDir joined directly with key; returns null if decoding yields nothing or runs out
	 * of memory.
	 */
	public static Drawable loadDrawable(String cacheDir, String key) {
		Drawable drawable = null;
		try {
			decodedBitmap = null;
			decodedBitmap = BitmapFactory.decodeFile(cacheDir + key);
			if (decodedBitmap != null) {
				drawable = MediaUtils.toDrawable(decodedBitmap);
				// Clearing the static scratch field stops it from holding the last bitmap after
				// the call.
				decodedBitmap = null;
			}
		} catch (OutOfMemoryError w) {
			w.printStackTrace();
		}
		return drawable;
	}

	public static IMMessage toIMMessage(Message packet) {
		IMMessage message = new IMMessage();

		String time = (String) packet.getProperty("immessage.time");
		// Uses the packet's immessage.time property when present, else the current time.
		message.setSentTime(time == null ? XmppManager.getCurrentTimeString() : time);
		message.setBody(packet.getBody());
		// 消息发送不成功则为错误的消息
		if (Message.Type.error == packet
				.getType())
			message.setKind(1);
		else
			message.setKind(0);
		// Keeps the part before the first slash, so "user@host/res" becomes "user@host".
		message.setSender((packet.getFrom().split("/"))[0]);
		return message;
	}

	public static ChatContact parseMessage(String body) {
		ChatContact result = null;
		try {
			JSONObject jsonObject = new JSONObject(body);
			// getString throws on any missing key; the catch makes the method return null.
			String id = jsonObject.getString("mId");
			String userId = jsonObject.getString("userId");
			String nickName = jsonObject.getString("nickName");
			String headerUrl = jsonObject.getString("headerUrl");
			// A type of "2_5" parses to {2, 5}, and only 5 is kept.
			int[] type = parseIntPair(jsonObject.getString("type"));
			String content = jsonObject.getString("content");
			String time = jsonObject.getString("time");
			String videoId = jsonObject.getString("videoId");
			String address = jsonObject.getString("address");
			result = new ChatContact(id, 1, "", userId, nickName, headerUrl,
					type[1], content, time, address, videoId,
					1);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception w) {
			w.printStackTrace();
		}
		return result;
	}

	public static Contacter toContacter(ChatContact chatContact, String currUserId) {
		Contacter contacter = new Contacter();
		contacter.userId = chatContact.userId;
		contacter.nickName = chatContact.nickName;
		contacter.headerUrl = chatContact.headerUrl;
		// id, videoId and address are not copied.
		contacter.meId = currUserId;
		contacter.type = chatContact.type;
		contacter.content = chatContact.content;
		contacter.time = chatContact.time;
		return contacter;
	}

	public static String randomId() {
		UUID uuid = UUID.randomUUID();
		String random = uuid.toString();
		// Removing the four dashes leaves the UUID's 32 hex digits.
		return random != null ? random.replaceAll("-", "") : random;
	}

	public static String toJson(ChatContact chatContact) {
		String json = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mId", chatContact.id);
			jsonObject.put("userId", chatContact.userId);
			jsonObject.put("nickName", chatContact.nickName);
			jsonObject.put("headerUrl", chatContact.headerUrl);
			jsonObject.put("type", "2_" + chatContact.type);
			jsonObject.put("content", chatContact.content);
			jsonObject.put("time", chatContact.time);
			jsonObject.put("videoId", chatContact.videoId);
			jsonObject.put("address", chatContact.address);
			json = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private static Bitmap decodedBitmap;

	public static boolean saveBitmap(String cacheDir, Bitmap bm, String fileName) {
		boolean saved = false;

		FileOutputStream fos = null;
		try {
			File f = new File(cacheDir + fileName);
			// Creates missing parent directories; cacheDir needs its own trailing separator
			// because fileName is appended directly.
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
			fos = new FileOutputStream(f.getPath());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// If the file could not be opened, fos is null and the exception this causes here is
		// caught, so false is returned.
		try {
			saved = bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return saved;
	}

	public static boolean isOneMinuteApart(String parent, String current) {
		long parentTime = parseTime(parent);
		long currentTime = parseTime(current);
		// True when current is at least 60000 ms after parent: 12:00:00 to 12:01:00 gives true,
		// and 12:00:00 to 12:00:59 gives false. A current earlier than parent gives false.
		if (currentTime - parentTime >= 1 * 60 * 1000) {
			return true;
		}
		return false;
	}

	public static int[] parseIntPair(String pair) {
		// "3_7_9" gives {3, 7}; fewer than two parts or a non-integer part throws.
		String[] strValues = pair.split("_");
		return new int[] { Integer.valueOf(strValues[0]),
				Integer.valueOf(strValues[1]) };
	}

	public static double[] parseLocation(String location) {
		if (PinyinUtil.isNullOrEmpty(location)) {
			return null;
		}
		// "1.5,2.25" gives {1.5, 2.25}; a string with no comma throws.
		String[] strValues = location.split(",");
		return new double[] { Double.valueOf(strValues[0]),
				Double.valueOf(strValues[1]) };

	}

	public static long parseTime(String time) {
		long timemillis = 0l;
		try {
			// An unparseable string yields 0, so isOneMinuteApart compares it as the epoch start.
			timemillis = dateFormat.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timemillis;
	}

}
