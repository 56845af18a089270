/*
 * Keeps a message list and a string-to-string map in public static fields, so every caller shares
 * one copy.
 */
package com.torriza.message.sender;

import com.torriza.message.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageStore {
	public static List<IMMessage> messages = new ArrayList<IMMessage>();

	public static Map<String, String> threadIds = new HashMap<String, String>();
}
