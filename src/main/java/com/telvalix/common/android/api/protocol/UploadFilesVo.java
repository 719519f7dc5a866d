package com.telvalix.common.android.api.protocol;

/**
 * An upload slot: the one-time upload token and the name the file is stored under.
 */
public class UploadFilesVo {
    /**
     * There are no setters, so both values come only from the mapped reply.
     */
    private String uploadToken;
    private String storageName;

    public String getUploadToken() {
        return uploadToken;
    }

    public String getStorageName() {
        return storageName;
    }
}
