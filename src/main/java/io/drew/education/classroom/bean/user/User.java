package io.drew.education.classroom.bean.user;

import io.drew.education.classroom.bean.JsonBean;

import java.util.List;

/**
 * A member of the class as kept in the RTM channel attributes: the attribute key is the uid and the
 * value is this object as JSON (toJsonString). Media flags are 1 for on and 0 for off.
 */
@SuppressWarnings("all")
public class User extends JsonBean {
    public int uid;
    public String account;
    public int video;
    public int audio;
    public int gift;
    public int mirror;// 1 shows the video flipped horizontally
    public int onBoard;
    /**
     * Whether the user is in the RTC channel right now. It comes from RTC join and leave events,
     * never from the attribute, so it is transient and stays out of the JSON.
     */
    public transient boolean isRtcOnline;

    /**
     * True when this user's gift count is higher than the one the same uid has in the given
     * (earlier) list. A user missing from that list, or a null list, gives false, so someone who
     * comes back with gifts already given does not count as receiving one.
     */
    public boolean equalsGifts(List<User> users) {
        if (users == null) return false;
        for (User user : users) {
            if (user != null && user.uid == uid) {
                return gift > user.gift;
            }
        }
        return false;
    }
}
