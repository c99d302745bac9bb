/*
 * Click callback with one no-argument onClick method returning nothing.
 */
package io.drew.education.interfaces;

public interface WhiteBoardClickListener {
    void onClick();
}
