/*
 * Stand-in for io.agora.rtm.RtmChannelAttribute of the Agora RTM SDK 1.x: one key/value
 * attribute of a channel.
 */
package io.agora.rtm;

public class RtmChannelAttribute {
    private String key;
    private String value;

    public RtmChannelAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    RtmChannelAttribute copy() {
        return new RtmChannelAttribute(key, value);
    }

    @Override
    public String toString() {
        return "{key: " + key + ", value: " + value + "}";
    }
}
