/*
 * Preserves List<SpecialAccountIdBean> at runtime so Gson can deserialize special account ids.
 */
package com.torriza.mobile.utils.api;

import com.torriza.mobile.model.SpecialAccountIdBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SpecialAccountIdListType extends TypeToken<List<SpecialAccountIdBean>> {
}
