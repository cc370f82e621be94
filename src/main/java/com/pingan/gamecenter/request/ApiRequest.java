/*
 * Base for API requests. The framework runs these on ApiRequestThread unless a subclass overrides
 * getRequestThreadClass.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.task.ApiRequestThread;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestThread;

public abstract class ApiRequest extends Request{
	
	private static final long serialVersionUID = 1L;

	@Override
    public Class<? extends RequestThread> getRequestThreadClass() {
        return ApiRequestThread.class;
    }
	
}
