/*
 * Callback contract with one no-argument close method returning nothing.
 */
package io.drew.education.interfaces;

public interface ICloseParentListener {
    void close();
}
