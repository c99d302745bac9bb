/*
 * String tags naming two log categories: general home logs and RTC data logs.
 */
package io.drew.education.constants;

public class LogType {
    // 一般日志
    public static final String HOME = "home";

    // RTC数据日志
    public static final String RTC = "rtc";
}
