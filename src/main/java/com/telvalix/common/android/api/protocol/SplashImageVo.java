package com.telvalix.common.android.api.protocol;

/**
 * A splash image with the JSON of its tap target (parsed by SplashImageEntity).
 */
public class SplashImageVo {
    private String paramJson;

    /**
     * The raw JSON text, returned unparsed. It is null when the field is absent.
     */
    public String getParamJson() {
        return paramJson;
    }
}
