/*
 * Only the constant names carry meaning; the enum holds no other data.
 */
package com.pingan.gamecenter.resource;

/**
 * Names of drawable resources, resolved with ResourceUtils.getResourceId.
 */
public enum DrawableId {
    app_bg,
    fail,
    button_bg,
    button_back_bg,
    button_thirdparty_back,
    button_thirdparty_home,
    button_thirdparty_reload
}
