/*
 * ApiServiceClient passes the URL-encoded parameter text through encode before sending it.
 */
package com.pingan.jkframe.api;

/**
 * Encodes the outgoing parameter text; the tag names the encoding to the server.
 */
public interface RequestEncoder {

    String getTag();

    String encode(String originUrl);
}
