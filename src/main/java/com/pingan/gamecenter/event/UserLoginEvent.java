package com.pingan.gamecenter.event;

/**
 * The page asks the host to log the user in.
 */
public class UserLoginEvent {
}
