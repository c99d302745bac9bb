/*
 * Failure callback that receives a map of string keys to string values.
 */
package io.drew.education.interfaces;

import java.util.Map;

public interface ICommonFailListener {
    void onFail(Map<String, String> params);
}
