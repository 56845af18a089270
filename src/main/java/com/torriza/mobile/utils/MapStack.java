/*
 * A LIFO stack of maps kept at the head of a LinkedList. When the stack is empty, peek and pop
 * return null instead of throwing.
 */
package com.torriza.mobile.utils;

import java.util.LinkedList;
import java.util.Map;

public class MapStack {

	LinkedList<Map<String, Object>> maps = new LinkedList<Map<String, Object>>();
	
	public void push(Map<String, Object> map) {
		maps.addFirst(map);
	}
	
	public boolean isEmpty() {
		return maps.isEmpty();
	}
	
	public void clear() {
		maps.clear();
	}
	
	public Map<String,Object> peek() {
		return maps.isEmpty() ? null : maps.getFirst();
	}
	
	public Map<String,Object> pop() {
		return maps.isEmpty() ? null : maps.removeFirst();
	}
}
