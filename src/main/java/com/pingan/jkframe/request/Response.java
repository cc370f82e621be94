/*
 * Serializable base for parsed responses, which RequestThread hands to onSuccess.
 */
package com.pingan.jkframe.request;

import java.io.Serializable;

public abstract class Response implements Serializable {

    private static final long serialVersionUID = 1L;
}
