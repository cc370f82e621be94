/*
 * Event type with no fields, so a subscriber reacts to its type alone.
 */
package com.pingan.plugin.event;

public class ChannelPayCancelEvent {
}
