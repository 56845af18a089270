/*
 * Preserves List<HostInfo> at runtime for getRoomList and getHistoryRooms.
 */
package com.torriza.mobile.utils.api;

import com.torriza.mobile.model.HostInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RoomListType extends TypeToken<List<HostInfo>> {
}
