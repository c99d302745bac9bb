/*
 * Compares two lists of User element by element, position for position, on uid, video and mirror
 * only. The lists count as the same only when they are of equal size and every pair matches on all
 * three fields.
 */
package io.drew.education.util;

import io.drew.education.classroom.bean.user.User;

import java.util.List;

public class MyDiffCallBack {
    /**
     * 判断两个List是否相同（比较uid、video、mirror）
     */
    public static boolean isSame(List<User> oldList, List<User> newList) {
        // b stays false when the sizes differ. Two empty lists give true because the loop never
        // runs. The loop stops at the first mismatched index, for example when the video value at
        // index 1 differs.
        boolean b = false;

        if (newList.size() == oldList.size()) {
            b = true;
            for (int i = 0; i < newList.size(); i++) {
                // Each field is compared with ==, so the result depends on those fields' declared
                // types in User.
                if (newList.get(i).uid == oldList.get(i).uid &&
                        newList.get(i).video == oldList.get(i).video &&
                        newList.get(i).mirror == oldList.get(i).mirror) {
                    b = true;
                } else {
                    b = false;
                    break;
                }
            }
        }
        return b;
    }
}
