/*
 * Upload request carrying a token and a File built from the given path, answered as
 * GameFileUploadResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.ApiField;
import com.pingan.jkframe.request.Response;

import java.io.File;

public class GameFileUploadRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @ApiField
    private String token;
    /** sent as the multipart file part */
    @ApiField
    private File file;

    public GameFileUploadRequest(String token, String filePath) {
        this.token = token;
        // new File does not check that the path exists.
        this.file = new File(filePath);
    }

    @Override
    public Class<? extends Response> getResponseClass() {
        return GameFileUploadResponse.class;
    }
}
