package com.torriza.mobile.utils.parser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torriza.mobile.model.OpenfireMessage;

/**
 * Reads the system notices that come over chat.
 */
public class MessageParser {

	private static final Gson gson = new Gson();

	/**
	 * The notice in a message body: its fields under their own names, and its kind as the part
	 * of "type" after "_" ("1_07" gives "07").
	 */
	public static OpenfireMessage parse(String json) {
		JsonObject body = gson.fromJson(json, JsonObject.class);
		OpenfireMessage message = gson.fromJson(body, OpenfireMessage.class);
		// The type replaces the whole "type" that Gson set. A type without "_" throws
		// ArrayIndexOutOfBoundsException; a missing "type" throws NullPointerException.
		message.type = body.get("type").getAsString().split("_")[1];
		return message;
	}
}
