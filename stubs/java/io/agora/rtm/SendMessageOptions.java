/*
 * Stand-in for io.agora.rtm.SendMessageOptions of the Agora RTM SDK 1.x.
 */
package io.agora.rtm;

public class SendMessageOptions {
}
