package com.pingan.gamecenter.event;

/**
 * The page asks the host for a guest login.
 */
public class GuestLoginEvent {
}
