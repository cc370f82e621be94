/*
 * Each lookup resolves the enum constant's name in a resource type with getIdentifier. An unknown
 * name yields id 0, which getString then rejects with Resources.NotFoundException.
 */
package com.pingan.jkframe.resource;

import android.content.Context;

/**
 * Looks resources up by the name of an enum constant, in the application's package.
 */
public class ResourceUtils {

    public static String getString(Context context, StringId id) {
        return context.getString(getId(context, id, "string"));
    }

    public static int getResourceId(Context context, Enum<?> drawableId) {
        return getId(context, drawableId, "drawable");
    }

    public static int getMipmapId(Context context, Enum<?> mipmapId) {
        return getId(context, mipmapId, "mipmap");
    }

    private static int getId(Context context, Enum<?> id, String type) {
        return context.getResources().getIdentifier(id.name(), type, context.getPackageName());
    }
}
