package com.telvalix.common.android.api.protocol;

import java.util.List;

/**
 * A boot-image set: one picture in several sizes.
 */
public class ImageSetVo {
    private String title;
    /**
     * Null when the key is missing, so check before iterating.
     */
    private List<ImageVo> imageList;

    public String getTitle() {
        return title;
    }

    public List<ImageVo> getImageList() {
        return imageList;
    }
}
