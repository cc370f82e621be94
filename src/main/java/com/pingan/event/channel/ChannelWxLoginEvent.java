/*
 * Empty marker event with no fields; the type is the signal.
 */
package com.pingan.event.channel;

public class ChannelWxLoginEvent {
}
