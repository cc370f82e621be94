/*
 * Checked exception around an ApiError; its message is read from the error in the constructor, so
 * a null error throws there.
 */
package com.pingan.jkframe.api;

public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    private final ApiError apiError;

    public ApiException(ApiError apiError) {
        super(apiError.getErrorMessage());
        this.apiError = apiError;
    }

    public ApiError getApiError() {
        return apiError;
    }
}
