package com.telvalix.common.android.api.protocol;

/**
 * One CMS content item (article, video, topic, gallery, live, ...) as sent by the server.
 * images and videos are JSON arrays of {"url": ...} sent as strings; attrs is a JSON object sent
 * as a string (e.g. "title_image_type", the display type of the title image). Dates are
 * "yyyy-MM-dd HH:mm:ss".
 */
public class ContentVo {
    private String id;
    private String contentId;
    private String channelId;
    private String channelName;
    private String title;
    private String originalTitle;
    private String summary;
    private String content;
    private String url;
    private String titleImageUrl;
    /**
     * images, videos and attrs hold JSON text and need a second parse before use. They may be null
     * or empty.
     */
    private String images;
    private String videos;
    private String attrs;
    private String author;
    private String editor;
    private String origin;
    private String tags;
    /**
     * Primitive ints are 0 when the key is missing, so an absent value cannot be told from a real
     * 0.
     */
    private int displayType;
    private String liveType;
    private int loginType;
    private String displayDate;
    private String releaseDate;
    /**
     * The counts are int. A number too large for int makes Gson fail the whole parse.
     */
    private int readCount;
    private int commentCount;
    private int goodCount;
    private int shareCount;
    private int collectionCount;
    /**
     * likeType and collectionType are strings "1"/"2", not booleans; compare them with equals.
     */
    private String likeType;
    private String collectionType;

    public String getId() {
        return id;
    }

    public String getContentId() {
        return contentId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTitle() {
        return title;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public String getImages() {
        return images;
    }

    public String getVideos() {
        return videos;
    }

    public String getAttrs() {
        return attrs;
    }

    public String getAuthor() {
        return author;
    }

    public String getEditor() {
        return editor;
    }

    public String getOrigin() {
        return origin;
    }

    public String getTags() {
        return tags;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getLiveType() {
        return liveType;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    /**
     * "2" when the current user likes the content, else "1" (the operation a tap would send).
     */
    public String getLikeType() {
        return likeType;
    }

    /**
     * "2" when the content is in the user's favourites, else "1".
     */
    public String getCollectionType() {
        return collectionType;
    }
}
