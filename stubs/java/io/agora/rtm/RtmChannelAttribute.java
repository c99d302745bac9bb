/*
 * Stand-in for io.agora.rtm.RtmChannelAttribute of the Agora RTM SDK 1.x: one key/value
 * attribute of a channel, with who last changed it and when.
 */
package io.agora.rtm;

public class RtmChannelAttribute {
    private String key;
    private String value;
    private String lastUpdateUserId = "";
    private long lastUpdateTs;

    public RtmChannelAttribute() {
    }

    public RtmChannelAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLastUpdateUserId() {
        return lastUpdateUserId;
    }

    public long getLastUpdateTs() {
        return lastUpdateTs;
    }

    RtmChannelAttribute copy() {
        RtmChannelAttribute c = new RtmChannelAttribute(key, value);
        c.lastUpdateUserId = lastUpdateUserId;
        c.lastUpdateTs = lastUpdateTs;
        return c;
    }

    void stamp(String userId, long ts) {
        lastUpdateUserId = userId;
        lastUpdateTs = ts;
    }

    @Override
    public String toString() {
        return "{key: " + key + ", value: " + value + ", lastUpdateUserId: " + lastUpdateUserId + ", lastUpdateTs: " + lastUpdateTs + "}";
    }
}
