/*
 * Serializable banner item built from a ContentVo by create and turned back into a Content by
 * getContentObject. create picks the text and the image through fallbacks and reads a display type
 * from the attrs JSON. getContentObject copies the fields back but leaves out displayType, so that
 * value lives only on the banner.
 */
package com.telvalix.common.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Banner implements Serializable {
    private String id;
    private String title;
    private String imageUrl;
    private String url;
    private String content;
    private String specialId;
    /**
     * Stays 0 unless attrs carries title_image_type.
     */
    private int displayType;
    private String originalTitle;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public String getSpecialId() {
        return specialId;
    }
    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    /**
     * Builds a fresh Content on each call, so setting fields on it does not change this banner.
     */
    public Content getContentObject(){
        Content content = new Content();
        content.setId(id);
        content.setTitle(title);
        content.setTitleImageUrl(imageUrl);
        content.setUrl(url);
        // specialId goes back into the origin field that create read it from.
        content.setOrigin(specialId);
        content.setContent(this.content);
        content.setOriginalTitle(originalTitle);
        return content;
    }

    public static Banner create(ContentVo vo) {
        Banner entity = new Banner();
        entity.setId(vo.getId());
        entity.setTitle(vo.getTitle());
        entity.setUrl(vo.getUrl());
        // Content that is null or empty falls back to the summary.
        if (TextUtils.isEmpty(vo.getContent()))
            entity.setContent(vo.getSummary());
        else
            entity.setContent(vo.getContent());
        entity.setSpecialId(vo.getOrigin());
        // Image order: titleImageUrl if non-empty, else the url of the first entry in the images
        // JSON array; an empty or null array leaves imageUrl null.
        if (!TextUtils.isEmpty(vo.getTitleImageUrl())) {
            entity.setImageUrl(vo.getTitleImageUrl());
        } else if (!TextUtils.isEmpty(vo.getImages())) {
            String images = vo.getImages();
            // This parse sits outside any try, so malformed images JSON throws JsonSyntaxException
            // out of create.
            List<ContentResource> imageList = new Gson().fromJson(images, new TypeToken<List<ContentResource>>() {
            }.getType());
            if (!CollectionUtils.isEmpty(imageList)) {
                ContentResource contentResource = imageList.get(0);
                entity.setImageUrl(contentResource.getUrl());
            }
        }
        if (StringUtils.isNotBlank(vo.getAttrs())) {
            try {
                // attrs is read as a string map; e.g. {"title_image_type":"2"} gives displayType
                // 2, with 0 passed to parseInteger as its fallback.
                Map<String, String> attrs = new Gson().fromJson(vo.getAttrs(), new TypeToken<Map<String, String>>() {}.getType());
                String TITLE_IMAGE_TYPE = "title_image_type";
                if (attrs != null
                        && attrs.containsKey(TITLE_IMAGE_TYPE)) {
                    String titleImageType = attrs.get(TITLE_IMAGE_TYPE);
                    entity.setDisplayType(StringUtils.parseInteger(titleImageType, 0));
                }
            } catch (JsonSyntaxException e) {
                entity.setDisplayType(0);
            }

        }
        entity.setOriginalTitle(vo.getOriginalTitle());
        return entity;
    }
}
