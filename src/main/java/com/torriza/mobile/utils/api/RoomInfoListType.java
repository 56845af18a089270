/*
 * Preserves List<HostInfo> at runtime for getRoomInfos's roomList array.
 */
package com.torriza.mobile.utils.api;

import com.torriza.mobile.model.HostInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RoomInfoListType extends TypeToken<List<HostInfo>> {
}
