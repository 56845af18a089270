/*
 * Preserves List<ConsumeBean> at runtime so Gson can deserialize consumption records.
 */
package com.torriza.mobile.utils.api;

import com.torriza.mobile.model.ConsumeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ConsumeBeanListType extends TypeToken<List<ConsumeBean>> {
}
