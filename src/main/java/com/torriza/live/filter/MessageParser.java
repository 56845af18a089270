package com.torriza.live.filter;

import com.a.a.r;
import com.torriza.mobile.model.MultiMessage;
import com.torriza.mobile.model.PriChatMessage;

public class MessageParser
{
	public static MultiMessage parseMultiMessage(String response)
	{
		r gson = new r();
	    gson.a();
		return gson.b().a(response, MultiMessage.class);
	}

	public static PriChatMessage parsePriChatMessage(String response)
	{
			// Unlike parseMultiMessage, this skips the a() call before b().
			return new r().b().a(response, PriChatMessage.class);
	}

}
