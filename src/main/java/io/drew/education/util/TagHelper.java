package io.drew.education.util;

import androidx.collection.ArrayMap;

/**
 * Marketing tags (e.g. "btn_pay" on "pay_page"): each one is written to the app's event log.
 */
public class TagHelper {
    private static final TagHelper s_instance = new TagHelper();

    public static TagHelper getInstance() {
        return s_instance;
    }

    public void submitEvent(String event, String page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("page", page);
        AliyunLogHelper.getInstance().uploadClickLog("tag_" + event, params);
    }
}
