/*
 * RequestManager calls init before the pool runs the thread. run calls the subclass's execute,
 * wraps the outcome as a callback call matching its result or exception type, and hands it to the
 * helper. The helper runs it on the UI thread unless the activity is finishing.
 */
package com.pingan.jkframe.request;

import com.pingan.jkframe.api.ApiException;

import java.io.IOException;

/**
 * Runs one request off the UI thread and hands its outcome to the callback through the helper.
 */
public abstract class RequestThread implements Runnable {

    /**
     * Set once by init before run starts.
     */
    private Request request;
    private RequestCallback callback;
    private RequestHelper helper;

    void init(Request request, RequestCallback callback, RequestHelper helper) {
        this.request = request;
        this.callback = callback;
        this.helper = helper;
    }

    protected abstract Response execute(Request request) throws ApiException, IOException;

    @Override
    public final void run() {
        // Built off the UI thread, but the callback runs only when the helper executes it on the
        // UI thread.
        Runnable result;
        try {
            final Response response = execute(request);
            result = new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(request, response);
                }
            };
        } catch (final ApiException e) {
            result = new Runnable() {
                @Override
                public void run() {
                    callback.onApiError(request, e);
                }
            };
        } catch (final IOException e) {
            result = new Runnable() {
                @Override
                public void run() {
                    callback.onNetworkError(request, e);
                }
            };
        }
        helper.deliver(result);
    }
}
