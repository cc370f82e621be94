package com.pingan.gamecenter.event;

/**
 * The page asks the host to cancel its download.
 */
public class DownloadPlaceholder {
}
