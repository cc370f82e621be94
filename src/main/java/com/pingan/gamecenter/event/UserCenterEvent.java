package com.pingan.gamecenter.event;

/**
 * The page asks the host to open the user center.
 */
public class UserCenterEvent {
}
