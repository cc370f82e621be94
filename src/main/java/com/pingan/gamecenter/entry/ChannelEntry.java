/*
 * Read-only holder of an error code and an array of channels, each with a channel key, a name and
 * a path. Nothing in these classes assigns the fields, so getChannels returns null until something
 * fills them.
 */
package com.pingan.gamecenter.entry;

public class ChannelEntry {
    private String errorCode;
    private Channel[] channels;

    public String getErrorCode() {
        return errorCode;
    }

    public Channel[] getChannels() {
        return channels;
    }

    public static class Channel {
        private String channel;
        private String name;
        private String path;

        public String getChannel() {
            return channel;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }
}
