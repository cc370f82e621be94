/*
 * Empty event for a back press that is matched by type only.
 */
package com.pingan.event.lifecycle;

public class BackPressedEvent {
}
