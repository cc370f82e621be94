/*
 * Implementers supply, through getInterfaceName, the global name the page script calls them by.
 */
package com.pingan.gamecenter.js;

/**
 * An object the page reaches as a JavaScript global of the given name.
 */
public interface JsInterface {
    String getInterfaceName();
}
