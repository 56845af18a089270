/*
 * Preserves ArrayList<PopularHost> at runtime so Gson can deserialize popular hosts.
 */
package com.torriza.mobile.utils.api;

import com.torriza.mobile.model.PopularHost;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PopularHostListType extends TypeToken<ArrayList<PopularHost>> {
}
