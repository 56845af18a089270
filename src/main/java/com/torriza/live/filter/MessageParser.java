/*
 * Parses JSON response strings into MultiMessage or PriChatMessage; a new Gson is built on each
 * call, so no state carries between responses.
 */
package com.torriza.live.filter;

import com.google.gson.GsonBuilder;
import com.torriza.mobile.model.MultiMessage;
import com.torriza.mobile.model.PriChatMessage;

public class MessageParser
{
	public static MultiMessage parseMultiMessage(String response)
	{
		GsonBuilder builder = new GsonBuilder();
	    builder.disableHtmlEscaping();
		return builder.create().fromJson(response, MultiMessage.class);
	}

	public static PriChatMessage parsePriChatMessage(String response)
	{
			// Unlike parseMultiMessage, this sets no builder option before create().

			return new GsonBuilder().create().fromJson(response, PriChatMessage.class);

	}

}
