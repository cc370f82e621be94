/*
 * RequestManager instantiates the thread class by reflection, so that class needs an accessible
 * no-argument constructor.
 */
package com.pingan.jkframe.request;

import java.io.Serializable;

/**
 * A request: its response type and the thread that runs it.
 */
public abstract class Request implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract Class<? extends Response> getResponseClass();

    public abstract Class<? extends RequestThread> getRequestThreadClass();
}
