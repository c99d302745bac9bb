/*
 * Response envelope whose generic data field holds each endpoint's payload; base parameter fixed
 * to String.
 */
package io.drew.education.service.bean;

public class ResponseBody<T> extends io.drew.base.network.ResponseBody<String> {
    public T data;
}
