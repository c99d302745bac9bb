package io.drew.base.network;

/**
 * The server answered with a ResponseBody whose code is not the success code: code and msg are
 * the envelope's. The callbacks set url afterwards.
 */
public class BusinessException extends NetworkExceptionBase {
    public BusinessException(int code, String msg) {
        super(code, msg, null);
    }
}
