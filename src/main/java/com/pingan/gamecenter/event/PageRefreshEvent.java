package com.pingan.gamecenter.event;

/**
 * The page asks the host to refresh.
 */
public class PageRefreshEvent {
}
