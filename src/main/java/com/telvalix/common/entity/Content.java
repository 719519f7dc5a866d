/*
 * Serializable content entity that create builds from a ContentVo, normalising the server fields
 * as it goes. An empty contentId becomes the id, and the release date string is parsed into a
 * Date. A missing display date is derived from that Date. The images and videos JSON strings are
 * parsed into lists, and a new empty list replaces one that CollectionUtils.isEmpty reports as
 * empty. Counters and the like and collection actions can be changed later through setters, while
 * the channel, author, editor and display type fields have no setters. getVideoUrl reads the
 * parsed video list with bounds and null checks.
 */
package com.telvalix.common.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.DateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 内容(文章、视频、专题、图集、直播等),列表与详情页共用
 */
public class Content implements Serializable {
    private String id;
    /**
     * Separate content id from the server; create falls back to id when it is empty, so after
     * create it is empty only if id is empty too.
     */
    private String contentId;
    private String channelId;
    private String channelName;
    private String title;
    private String originalTitle;
    private String summary;
    private String content;
    private String url;
    private String titleImageUrl;
    private String origin;
    private String author;
    private String editor;
    private String tags;
    /**
     * 列表显示样式,也决定点击后打开的页面
     */
    private int displayType;
    /**
     * 直播类型:"1"直播页,"2"直播间,"2_list"直播列表
     */
    private String liveType;
    /**
     * 1表示活动页
     */
    private int loginType;
    /**
     * Text shown as the date: the server's value, or one that DateUtils derives from releaseDate
     * when the server sends none.
     */
    private String displayDate;
    /**
     * null when the server sends no date or one that does not match yyyy-MM-dd HH:mm:ss.
     */
    private Date releaseDate;
    private int readCount;
    private int commentCount;
    private int goodCount;
    private int shareCount;
    private int collectionCount;
    /**
     * 点赞操作:"1"点赞,"2"取消点赞
     */
    private String likeType;
    /**
     * 收藏操作:"1"收藏,"2"取消收藏
     */
    private String collectionType;
    /**
     * Parsed from the images and videos JSON strings by parseResources.
     */
    private List<ContentResource> imageList;
    private List<ContentResource> videoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getAuthor() {
        return author;
    }

    public String getEditor() {
        return editor;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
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

    public Date getReleaseDate() {
        return releaseDate;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public String getLikeType() {
        return likeType;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public List<ContentResource> getImageList() {
        return imageList;
    }

    public List<ContentResource> getVideoList() {
        return videoList;
    }

    /**
     * 第index个视频(音频)的地址,没有时返回""
     */
    public String getVideoUrl(int index) {
        // An index out of range gives "" instead of throwing, and so does a resource with a null
        // url; with two videos, index 2 returns "".
        if (videoList == null || index < 0 || index >= videoList.size()) return "";
        String videoUrl = videoList.get(index).getUrl();
        return videoUrl == null ? "" : videoUrl;
    }

    public static Content create(ContentVo vo) {
        Content entity = new Content();
        entity.id = vo.getId();
        // 列表项没有单独的内容id时,内容id即为id
        entity.contentId = TextUtils.isEmpty(vo.getContentId()) ? vo.getId() : vo.getContentId();
        entity.channelId = vo.getChannelId();
        entity.channelName = vo.getChannelName();
        entity.title = vo.getTitle();
        entity.originalTitle = vo.getOriginalTitle();
        entity.summary = vo.getSummary();
        entity.content = vo.getContent();
        entity.url = vo.getUrl();
        entity.titleImageUrl = vo.getTitleImageUrl();
        entity.origin = vo.getOrigin();
        entity.author = vo.getAuthor();
        entity.editor = vo.getEditor();
        entity.tags = vo.getTags();
        entity.displayType = vo.getDisplayType();
        entity.liveType = vo.getLiveType();
        entity.loginType = vo.getLoginType();
        // Parsed before displayDate, which may be derived from it.
        entity.releaseDate = parseDate(vo.getReleaseDate());
        entity.displayDate = TextUtils.isEmpty(vo.getDisplayDate())
                ? DateUtils.getDisplayDate(entity.releaseDate) : vo.getDisplayDate();
        entity.readCount = vo.getReadCount();
        entity.commentCount = vo.getCommentCount();
        entity.goodCount = vo.getGoodCount();
        entity.shareCount = vo.getShareCount();
        entity.collectionCount = vo.getCollectionCount();
        entity.likeType = vo.getLikeType();
        entity.collectionType = vo.getCollectionType();
        // Each list is parsed from its own string, so a missing or malformed images value gives an
        // empty image list and leaves the video list unaffected.
        entity.imageList = parseResources(vo.getImages());
        entity.videoList = parseResources(vo.getVideos());
        return entity;
    }

    /**
     * 服务端日期格式 "yyyy-MM-dd HH:mm:ss",为空或格式不对时为null
     */
    private static Date parseDate(String date) {
        if (TextUtils.isEmpty(date)) return null;
        try {
            // A new SimpleDateFormat is made on each call. parse(String) reads from the start of
            // the text and may leave text after the seconds unread.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            // A string in another format, such as one with only a date part, ends here as null
            // instead of throwing.
            return null;
        }
    }

    /**
     * images/videos为[{"url": ...}]形式的JSON字符串,为空或格式不对时为空列表
     */
    private static List<ContentResource> parseResources(String json) {
        List<ContentResource> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The TypeToken subclass keeps the List<ContentResource> element type at runtime,
                // so Gson builds ContentResource objects rather than maps.
                list = new Gson().fromJson(json, new TypeToken<List<ContentResource>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // Malformed JSON is swallowed and then handled the same way as no JSON.
                list = null;
            }
        }
        // An empty string and a failed parse both reach this check with list null; Gson also
        // returns null for the JSON literal null.
        if (CollectionUtils.isEmpty(list)) {
            // Each entity gets its own new list, so adding to one item's list never changes
            // another's.
            list = new ArrayList<>();
        }
        return list;
    }
}
