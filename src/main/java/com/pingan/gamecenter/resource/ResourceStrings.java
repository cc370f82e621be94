/*
 * Finds a string resource id by the StringId's name in the current package, then reads the string,
 * optionally formatting it with arguments.
 */
package com.pingan.gamecenter.resource;

import android.content.Context;

import com.pingan.gamecenter.GameCenterContext;

/**
 * Game center strings, found by the name of their StringId in the application's resources.
 */
public class ResourceStrings {

    public static String getString(StringId id) {
        return GameCenterContext.getContext().getString(resId(id));
    }

    public static String getString(StringId id, Object... args) {
        return GameCenterContext.getContext().getString(resId(id), args);
    }

    /**
     * getIdentifier returns 0 when no string of that name exists, and getString then throws
     * Resources.NotFoundException.
     */
    private static int resId(StringId id) {
        Context context = GameCenterContext.getContext();
        return context.getResources().getIdentifier(id.name(), "string", context.getPackageName());
    }
}
