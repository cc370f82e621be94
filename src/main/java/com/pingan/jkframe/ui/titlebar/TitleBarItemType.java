/*
 * name() has the same signature as Enum.name, so an implementing enum needs no extra code.
 */
package com.pingan.jkframe.ui.titlebar;

/**
 * A kind of title bar item; implemented by an enum, whose constant name tells back items apart
 * (names ending in "BACK").
 */
public interface TitleBarItemType {
    Class<? extends TitleBarItemView> getItemView();

    String name();
}
