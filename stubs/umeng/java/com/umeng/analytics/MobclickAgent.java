/*
 * Stand-in for Umeng analytics (cannot be had here): MobclickAgent's onEvent calls that the app
 * makes. Nothing is sent anywhere; each call is only recorded, in the order made, so that a test
 * can read which events the app reported (recordedEvents) and start afresh (clearEvents).
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

	/** One reported event: its id, and the label or the attributes if the call gave any. */
	public static final class Event {
		public final String id;
		public final String label;
		public final Map<String, String> attributes;

		Event(String id, String label, Map<String, String> attributes) {
			this.id = id;
			this.label = label;
			this.attributes = attributes;
		}

		@Override
		public String toString() {
			return id + (label != null ? "/" + label : "") + (attributes != null ? attributes : "");
		}
	}

	private static final List<Event> EVENTS = new ArrayList<Event>();

	private MobclickAgent() {
	}

	public static void onEvent(Context context, String eventId) {
		record(new Event(eventId, null, null));
	}

	public static void onEvent(Context context, String eventId, String label) {
		record(new Event(eventId, label, null));
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		record(new Event(eventId, null, attributes == null ? null
				: Collections.unmodifiableMap(new LinkedHashMap<String, String>(attributes))));
	}

	/** The events reported so far, oldest first (a copy). */
	public static List<Event> recordedEvents() {
		synchronized (EVENTS) {
			return new ArrayList<Event>(EVENTS);
		}
	}

	public static void clearEvents() {
		synchronized (EVENTS) {
			EVENTS.clear();
		}
	}

	private static void record(Event event) {
		synchronized (EVENTS) {
			EVENTS.add(event);
		}
	}
}
