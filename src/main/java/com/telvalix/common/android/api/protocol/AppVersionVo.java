package com.telvalix.common.android.api.protocol;

/**
 * One released app version: version name, os type ("android"/"ios"), download url and the text
 * shown in the update dialog.
 */
public class AppVersionVo {
    /**
     * Gson fills these fields by name from the reply's JSON, so renaming one leaves it null.
     */
    private String version;
    private String osType;
    private String downloadUrl;
    private String displayInfo;

    public String getVersion() {
        return version;
    }

    public String getOsType() {
        return osType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }
}
