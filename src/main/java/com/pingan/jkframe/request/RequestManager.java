/*
 * A singleton that builds a request's thread reflectively, binds it to the callback and helper,
 * shows progress, and runs it on one shared cached pool, which adds a thread for each request
 * running at the same time.
 */
package com.pingan.jkframe.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum RequestManager {
    INSTANCE;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Runs the request's thread in the background; callable from any thread.
     */
    public void startRequest(RequestCallback callback, Request request, RequestHelper helper) {
        RequestThread thread;
        try {
            // A reflection failure is thrown to the caller before any progress dialog appears.
            thread = request.getRequestThreadClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        thread.init(request, callback, helper);
        helper.onStart();
        executor.execute(thread);
    }
}
