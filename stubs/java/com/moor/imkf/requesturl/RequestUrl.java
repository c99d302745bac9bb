/*
 * Stand-in for com.moor.imkf.requesturl.RequestUrl of the 7moor customer-service SDK: which
 * server region the SDK would use. The stand-in contacts no server and only keeps the choice.
 */
package com.moor.imkf.requesturl;

public class RequestUrl {
    public static final int Tencent_REQUEST = 0;

    private static int requestBasic = Tencent_REQUEST;

    public static void setRequestBasic(int basic) {
        requestBasic = basic;
    }
}
