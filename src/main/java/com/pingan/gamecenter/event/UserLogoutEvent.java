package com.pingan.gamecenter.event;

/**
 * The page asks the host to log the user out.
 */
public class UserLogoutEvent {
}
