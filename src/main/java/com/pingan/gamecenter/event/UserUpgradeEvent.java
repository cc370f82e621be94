package com.pingan.gamecenter.event;

/**
 * The page asks the host to upgrade the guest account.
 */
public class UserUpgradeEvent {
}
