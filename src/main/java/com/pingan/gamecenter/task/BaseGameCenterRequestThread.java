/*
 * Parses each answer into a Body envelope whose data type is the request's response class. Any
 * errorCode other than "0" is thrown as an ApiException; otherwise only the data is returned.
 */
package com.pingan.gamecenter.task;

import com.google.gson.reflect.TypeToken;
import com.pingan.gamecenter.request.GameCenterApiError;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;

import java.io.IOException;

/**
 * Game-center answers: {"errorCode":"0","data":{..}}, or an errorCode and errorMessage, which
 * become a {@link GameCenterApiError}.
 */
public class BaseGameCenterRequestThread extends ApiRequestThread {

    /**
     * T is bound at runtime through TypeToken.getParameterized, so data is parsed as the requested
     * class rather than a generic map.
     */
    private static class Body<T> {
        String errorCode;
        String errorMessage;
        T data;
    }

    @Override
    protected Response execute(Request request) throws ApiException, IOException {
        return call(request, request.getClass().getSimpleName(), request.getResponseClass());
    }

    protected <T> T call(Request request, String apiName, Class<T> dataClass) throws ApiException, IOException {
        Body<T> body = send(request, apiName, TypeToken.getParameterized(Body.class, dataClass).getType());
        // A missing errorCode (null) also fails, since only the exact string "0" passes.
        if (!"0".equals(body.errorCode)) {
            throw new ApiException(new GameCenterApiError(body.errorCode, body.errorMessage));
        }
        return body.data;
    }
}
