/*
 * Serializable holder of an error message; ApiServiceClient fills it with the HTTP status and
 * reason text.
 */
package com.pingan.jkframe.api;

import java.io.Serializable;

public class ApiError implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String errorMessage;

    public ApiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
