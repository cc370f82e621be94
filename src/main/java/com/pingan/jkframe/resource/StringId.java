/*
 * Constant names must match string resource names exactly.
 */
package com.pingan.jkframe.resource;

/**
 * Names of the framework's string resources.
 */
public enum StringId {
    jkframe_app_name
}
