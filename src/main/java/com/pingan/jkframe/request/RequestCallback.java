/*
 * RequestThread picks onSuccess, onApiError or onNetworkError by how execute ended; RequestHelper
 * may drop the call when the activity is finishing.
 */
package com.pingan.jkframe.request;

import com.pingan.jkframe.api.ApiException;

import java.io.IOException;

/**
 * Exactly one of these is called per request, on the UI thread.
 */
public interface RequestCallback {

    void onSuccess(Request request, Response response);

    void onApiError(Request request, ApiException e);

    void onNetworkError(Request request, IOException e);
}
