/*
 * Thin static wrappers that send posting, sticky posting, registration and delivery cancelling to
 * the default greenrobot EventBus.
 */
package com.pingan.event.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus: every poster and subscriber goes through EventBus.getDefault().
 */
public class EventBusHelper {
	public static void post(Object event) {
		EventBus.getDefault().post(event);
	}

	/**
	 * A sticky event is also kept by the bus, so a subscriber that registers later still receives
	 * the latest one of its type.
	 */
	public static void postSticky(Object event) {
		EventBus.getDefault().postSticky(event);
	}

	public static void register(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	public static void unregister(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}

	public static void cancelDelivery(Object event) {
		EventBus.getDefault().cancelEventDelivery(event);
	}
}
