/*
 * Callback contract with one no-argument onFinish method returning nothing.
 */
package io.drew.education.interfaces;

public interface AnimatorListener {
    void onFinish();
}
