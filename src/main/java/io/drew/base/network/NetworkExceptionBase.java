package io.drew.base.network;

/**
 * A failed request: a business code from the server envelope (BusinessException) or a local
 * failure code (OtherNetException, -100 to -103). The message is the server's msg or the local
 * cause; url is the request path when known.
 */
public class NetworkExceptionBase extends Exception {
    protected int code;
    public String url;

    public NetworkExceptionBase(int code, String msg, String url) {
        super(msg);
        this.code = code;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", msg=" + getMessage() + ", url=" + url + "}";
    }
}
