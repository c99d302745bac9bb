/*
 * Callback taking an integer event id and an optional payload, returning a boolean.
 */
package io.drew.base.interfaces;

public interface ICommonEventListener {
    boolean onCallback(int eventId, Object extra);
}
