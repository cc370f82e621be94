/*
 * A single constant whose name is the lookup key; it holds no other data.
 */
package com.pingan.gamecenter.resource;

/**
 * Names of mipmap resources, resolved with ResourceUtils.getMipmapId.
 */
public enum MipmapId {
    app_icon
}
