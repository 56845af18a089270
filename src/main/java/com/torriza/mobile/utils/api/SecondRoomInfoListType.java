/*
 * Preserves List<HostInfo> at runtime for getRoomInfos's secondRoomsInfo array.
 */
package com.torriza.mobile.utils.api;

import com.torriza.mobile.model.HostInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SecondRoomInfoListType extends TypeToken<List<HostInfo>> {
}
