/*
 * Envelope parsed from a response; code 0 marks success for both callbacks.
 */
package io.drew.base.network;

public class ResponseBody<T> {
    public int code;
    public String msg;
    public T data;
}
