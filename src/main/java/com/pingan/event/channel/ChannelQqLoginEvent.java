/*
 * Empty marker event that carries no data, only its type.
 */
package com.pingan.event.channel;

public class ChannelQqLoginEvent {
}
