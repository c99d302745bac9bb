package io.drew.education.service.bean;

/**
 * The envelope of UserService and CommonService: the base's data carries the payload, typed T
 * (Gson refuses a class that declares data twice).
 */
public class ResponseBody<T> extends io.drew.base.network.ResponseBody<T> {
}
