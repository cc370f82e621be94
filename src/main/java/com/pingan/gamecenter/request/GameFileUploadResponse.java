/*
 * Upload answer holding a list of icon strings, the shape GameUserManager.updateUserIconList
 * takes.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

import java.util.List;

public class GameFileUploadResponse extends Response {

    private static final long serialVersionUID = 1L;

    private List<String> iconList;

    public List<String> getIconList() {
        return iconList;
    }
}
