/*
 * Picks the API base URL from the release server list and stores it under cached_url, so the
 * choice survives a restart. Switching moves to the next entry in the list, wrapping from the last
 * entry back to the first.
 */
package io.drew.education.util;

import io.drew.base.Global;
import io.drew.education.ConfigConstant;

import java.util.Arrays;
import java.util.List;

public class ServerUtil {

    public static void initServerUrl() {
        // The first release URL is used when nothing has been cached yet.
        Global.API_URL = LocalStorage.getString("cached_url", ConfigConstant.releaseServerUrl[0]);
    }

    public static void setUrlAndRestart(String url) {


    }

    public static void changeNextServerUrl() {
        int currIndex = 0;

        // With duplicate URLs the last match wins. A current URL not in the list leaves the index
        // at 0.
        for (int i = 0; i < ConfigConstant.releaseServerUrl.length; i++) {
            String item = ConfigConstant.releaseServerUrl[i];
            if (item.equals(Global.API_URL)) {
                currIndex = i;
            }
        }

        currIndex += 1;
        // Wraps around the list. With three URLs, index 1 becomes 2, and index 2 becomes 3 % 3 =
        // 0. An unknown current URL moves to index 1.
        currIndex = currIndex % ConfigConstant.releaseServerUrl.length;
        Global.API_URL = ConfigConstant.releaseServerUrl[currIndex];
        LocalStorage.setString("cached_url", Global.API_URL);
    }

    public static List<String> getServerList() {
        // Copying the array means the fixed-size list returned here cannot write back into
        // ConfigConstant.
        return Arrays.asList(ConfigConstant.releaseServerUrl.clone());
    }

}
