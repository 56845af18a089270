/*
 * Preserves ArrayList<GiftInfo> at runtime so Gson can deserialize gift lists.
 */
package com.torriza.mobile.utils.api;

import com.torriza.mobile.model.GiftInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class GiftInfoListType extends TypeToken<ArrayList<GiftInfo>> {
}
