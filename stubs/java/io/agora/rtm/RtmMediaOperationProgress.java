/*
 * Stand-in for io.agora.rtm.RtmMediaOperationProgress of the Agora RTM SDK 1.x (for the
 * listeners' signatures).
 */
package io.agora.rtm;

public class RtmMediaOperationProgress {
    public long totalSize;
    public long currentSize;
}
