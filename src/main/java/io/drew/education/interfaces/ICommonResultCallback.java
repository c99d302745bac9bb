package io.drew.education.interfaces;

/**
 * @ClassName: ICommonResultCallback
 * @Description: 接口结果返回
 */

public interface ICommonResultCallback {
    /**
     * errCode and errMsg describe the outcome; result is an untyped Object, so callers cast it.
     */
    void onResult(int errCode, String errMsg, Object result);
}
