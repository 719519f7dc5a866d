/*
 * Builds every request to the app's server and passes it to OkHttpHelper along with the caller's
 * RequestListener, which receives the reply. Each public call picks an endpoint path and its
 * arguments. GET calls turn the arguments into query parameters through url, which drops null
 * values; POST calls turn them into ordered form fields through params, which sends nulls as empty
 * strings. Paths are resolved against the base url, which is read from sBaseUrl or the
 * api_base_url string resource on every call, so setBaseUrl affects only later requests. Calls
 * that take an access token send it in the token header, with null sent as an empty value.
 */
package com.telvalix.common.android.api;

import com.telvalix.common.R;
import com.telvalix.common.utils.ApplicationHolder;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 所有后台接口。Each call sends its arguments to one endpoint of the app's server through
 * OkHttpHelper and hands the reply to the listener. The server's address is the string resource
 * api_base_url unless a test has set another one with {@link #setBaseUrl(String)}. Calls that act
 * for a user send the access token in the "token" header.
 */
public class FocusApi {

    /**
     * Header name shared by tokenHeader and the token-taking get, so renaming it changes every
     * authorised GET and POST at once.
     */
    private static final String HEADER_TOKEN = "token";

    /**
     * Static, so one override applies to every call in the process; it stays null until setBaseUrl
     * is given a value.
     */
    private static String sBaseUrl;

    /**
     * Points the calls at another server (tests); null goes back to api_base_url.
     */
    public static void setBaseUrl(String baseUrl) {
        // Takes effect at the next request, because getBaseUrl reads this field each time and
        // nothing caches the resolved address.
        sBaseUrl = baseUrl;
    }

    /**
     * Chooses the address on every call rather than once, which is what lets setBaseUrl switch
     * servers between requests.
     */
    private static String getBaseUrl() {
        if (sBaseUrl != null) {
            return sBaseUrl;
        }
        // Falls back to the string resource, read through the context that ApplicationHolder
        // returns.
        return ApplicationHolder.getContext().getString(R.string.api_base_url);
    }

    /**
     * Whether url is on the app's own server (same scheme, host and port as the base url); only
     * such pages are handed the user's token.
     */
    public static boolean isServerUrl(String url) {
        // A null url becomes a null page, so the check below returns false instead of parsing; an
        // unparseable string also gives null from HttpUrl.parse and the same false.
        HttpUrl page = url == null ? null : HttpUrl.parse(url);
        // HttpUrl.get throws IllegalArgumentException for a malformed base url, so a bad override
        // or resource surfaces here instead of returning false.
        HttpUrl base = HttpUrl.get(getBaseUrl());
        return page != null && page.scheme().equals(base.scheme()) && page.host().equals(base.host())
                && page.port() == base.port();
    }

    /**
     * The url of path (absolute, or relative to the base url) with the given query pairs; null
     * values are left out.
     */
    private static String url(String path, Object... query) {
        // Relative paths follow normal URL resolution: with a base path ending in /v1/,
        // "api/cms/detail" becomes /v1/api/cms/detail, but with /v1 and no trailing slash it
        // becomes /api/cms/detail. An absolute path replaces the base entirely, which is how
        // requestGetUrl can fetch from another host.
        HttpUrl.Builder builder = HttpUrl.get(getBaseUrl()).resolve(path).newBuilder();
        // Walks the varargs as key/value pairs; a trailing key without a value is skipped because
        // i + 1 must stay below the length. For example, ("page", 2, "keyword", null) adds only
        // page=2.
        for (int i = 0; i + 1 < query.length; i += 2) {
            if (query[i + 1] != null) {
                // String.valueOf turns int arguments into decimal text (size -1 becomes "-1"), and
                // addQueryParameter percent-encodes keys and values, so callers pass them
                // unencoded.
                builder.addQueryParameter(String.valueOf(query[i]), String.valueOf(query[i + 1]));
            }
        }
        // Any query already present in an absolute path is kept, and the new pairs are appended
        // after it.
        return builder.build().toString();
    }

    /**
     * Form fields from name/value pairs; null values are sent empty.
     */
    private static Map<String, Object> params(Object... pairs) {
        // A LinkedHashMap keeps the fields in the order the caller listed them; a repeated key
        // keeps its first position but takes the later value.
        Map<String, Object> params = new LinkedHashMap<>();
        // Uses the same pairing rule as url: an odd trailing name is dropped.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // Unlike query parameters, null values are not omitted here; the field is still sent,
            // as an empty string (for example, a null title in requestAddComments sends title with
            // no text).
            params.put(String.valueOf(pairs[i]), pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return params;
    }

    /**
     * Builds a new map per call holding only the token header, so callers can't leak headers into
     * each other's requests.
     */
    private static Map<String, String> tokenHeader(String accessToken) {
        Map<String, String> header = new HashMap<>();
        // Null becomes an empty value, so the header is sent even without a login token.
        header.put(HEADER_TOKEN, accessToken == null ? "" : accessToken);
        return header;
    }

    /**
     * Plain GET with no extra headers, used by the calls that don't act for a user.
     */
    private static void get(String url, RequestListener listener) {
        OkHttpHelper.instance().get(url, listener);
    }

    /**
     * Sends the token as a single header name and value instead of a map; null is turned into an
     * empty string just as in tokenHeader.
     */
    private static void get(String accessToken, String url, RequestListener listener) {
        // The url has already been fully built by the caller, query included, so only the header
        // is added here.
        OkHttpHelper.instance().getHeader(url, HEADER_TOKEN, accessToken == null ? "" : accessToken, listener);
    }

    /**
     * The path is resolved with no query pairs, and the arguments go out as form fields.
     */
    private static void post(String path, Map<String, Object> params, RequestListener listener) {
        // Unlike get, post takes a path and resolves it itself, so POST callers never call url
        // directly.
        OkHttpHelper.instance().post(url(path), params, listener);
    }

    /**
     * Same as the token-less post, plus the header map from tokenHeader.
     */
    private static void post(String accessToken, String path, Map<String, Object> params, RequestListener listener) {
        OkHttpHelper.instance().post(url(path), tokenHeader(accessToken), params, listener);
    }

    /************************************** 内容 **************************************/

    /**
     * 按模板获取版块（频道）列表
     */
    public static void requestModuleByTemplateId(String templateId, RequestListener listener) {
        get(url("api/cms/modules", "templateId", templateId), listener);
    }

    /**
     * 获取子栏目列表
     */
    public static void requestSubChannelList(String channelId, String type, RequestListener listener) {
        get(url("api/cms/subChannels", "channelId", channelId, "type", type), listener);
    }

    /**
     * 获取频道列表
     */
    public static void requestChannelList(String type, RequestListener listener) {
        get(url("api/cms/channels", "type", type), listener);
    }

    /**
     * 通过栏目ID获取内容列表; keyword narrows the titles when not empty, size -1 is the server's
     * page size.
     */
    public static void requestContentList(String channelId, String type, String keyword, int page, int size, RequestListener listener) {
        get(url("api/cms/contents", "channelId", channelId, "type", type, "keyword", keyword,
                "page", page, "size", size), listener);
    }

    /**
     * 通过子栏目ID获取内容列表
     */
    public static void requestSubContentList(String subChannelId, String type, String keyword, int page, int size, RequestListener listener) {
        // Sends the sub-channel id as the channelId parameter, so this request is identical to
        // requestContentList for the same arguments.
        requestContentList(subChannelId, type, keyword, page, size, listener);
    }

    /**
     * 通过子栏目ID获取内容列表
     */
    public static void requestSubChannelContentList(String subChannelId, String type, String keyword, int page, int size, RequestListener listener) {
        // Builds the same request as requestSubContentList; both pass the sub-channel id as
        // channelId.
        requestContentList(subChannelId, type, keyword, page, size, listener);
    }

    /**
     * 音视频内容列表（30 电视, 31 广播）
     */
    public static void requestMediaContentList(String type, String keyword, int page, int size, RequestListener listener) {
        // A null channelId makes url omit that parameter, so only type, keyword (when not null),
        // page and size go out.
        requestContentList(null, type, keyword, page, size, listener);
    }

    /**
     * 按类型获取数据列表（3 轮播图, 4 首屏按钮, 60 热门服务）
     */
    public static void requestDatalistByType(String type, int page, int size, RequestListener listener) {
        get(url("api/cms/datalist", "type", type, "page", page, "size", size), listener);
    }

    /**
     * 文档详情
     */
    public static void requestCmsDetail(String contentId, RequestListener listener) {
        get(url("api/cms/detail", "contentId", contentId), listener);
    }

    /**
     * 文章仪表盘数据（阅读、评论、点赞、分享、收藏数）
     */
    public static void requestContentDashboard(String contentId, RequestListener listener) {
        get(url("api/cms/dashboard", "contentId", contentId), listener);
    }

    /**
     * 增加阅读量
     */
    public static void requestAddReadContent(String contentId, RequestListener listener) {
        // Goes out without a token header, so the read count can be raised for users who are not
        // logged in.
        post("api/cms/read", params("contentId", contentId), listener);
    }

    /**
     * 搜索
     */
    public static void requestSearch(String keyword, int page, int size, RequestListener listener) {
        get(url("api/cms/search", "keyword", keyword, "page", page, "size", size), listener);
    }

    /**
     * 获取json配置（url may be relative to the server）
     */
    public static void requestGetUrl(String url, RequestListener listener) {
        get(url(url), listener);
    }

    /**
     * 天气
     */
    public static void requestWeather(String key, String city, RequestListener listener) {
        get(url("weather/weatherInfo", "key", key, "city", city), listener);
    }

    /************************************** 应用 **************************************/

    /**
     * 版本列表
     */
    public static void requestAppVersion(RequestListener listener) {
        get(url("api/app/versions"), listener);
    }

    /**
     * 启动图
     */
    public static void requestBootImages(RequestListener listener) {
        get(url("api/app/bootImages"), listener);
    }

    /**
     * 活动密钥
     */
    public static void requestSecret(String mobile, RequestListener listener) {
        get(url("api/app/secret", "mobile", mobile), listener);
    }

    /************************************** 登录 **************************************/

    /**
     * 发送短信验证码
     */
    public static void requestVerificationCode(String mobile, RequestListener listener) {
        // Only the mobile number is sent as a form field, with no token, because the user isn't
        // logged in yet.
        post("api/sms/code", params("mobile", mobile), listener);
    }

    /**
     * 验证码登录
     */
    public static void requestVerificationCodeLogin(String mobile, String code, String serialCode, String deviceId, String siteId, RequestListener listener) {
        // Every argument becomes a form field in this order; any null argument, such as a missing
        // deviceId, is still sent, as an empty field.
        post("api/login/code", params("mobile", mobile, "code", code, "serialCode", serialCode,
                "deviceId", deviceId, "siteId", siteId), listener);
    }

    /**
     * QQ登录，未绑定手机号时没有token
     */
    public static void qqLoginRegister(String openId, RequestListener listener) {
        // The openId is the only field, and no token is sent.
        post("api/login/qq", params("openId", openId), listener);
    }

    /**
     * 微信登录，未绑定手机号时没有token
     */
    public static void weiXinLoginRegister(String openId, RequestListener listener) {
        // Built the same way as qqLoginRegister, but sent to the WeChat path.
        post("api/login/weixin", params("openId", openId), listener);
    }

    /**
     * QQ绑定手机号
     */
    public static void qqRegister(String mobile, String code, String serialCode, String openId, String avatarUrl, String nickname, RequestListener listener) {
        // Null avatarUrl or nickname values are sent as empty fields instead of being left out.
        post("api/register/qq", params("mobile", mobile, "code", code, "serialCode", serialCode,
                "openId", openId, "avatarUrl", avatarUrl, "nickname", nickname), listener);
    }

    /**
     * 微信绑定手机号
     */
    public static void weiXinRegister(String mobile, String code, String serialCode, String openId, String avatarUrl, String nickname, RequestListener listener) {
        // Has the same fields as qqRegister and differs only in the endpoint path.
        post("api/register/weixin", params("mobile", mobile, "code", code, "serialCode", serialCode,
                "openId", openId, "avatarUrl", avatarUrl, "nickname", nickname), listener);
    }

    /************************************** 用户 **************************************/

    /**
     * 用户信息
     */
    public static void requestUserInfo(String accessToken, RequestListener listener) {
        get(accessToken, url("api/user/info"), listener);
    }

    /**
     * 用户消息、收藏、评论数
     */
    public static void requestUserDashboard(String accessToken, RequestListener listener) {
        get(accessToken, url("api/user/dashboard"), listener);
    }

    /**
     * 修改用户信息
     */
    public static void requestModifyUserInformation(String accessToken, String nickname, String sex, String headUrl, String birthday, RequestListener listener) {
        // The headUrl argument is sent under the field name avatarUrl.
        post(accessToken, "api/user/update", params("nickname", nickname, "sex", sex,
                "avatarUrl", headUrl, "birthday", birthday), listener);
    }

    /**
     * 爆料
     */
    public static void requestUserFeedback(String accessToken, String feedback, RequestListener listener) {
        // The text goes out as the form field content, not as feedback.
        post(accessToken, "api/user/feedback", params("content", feedback), listener);
    }

    /**
     * 我的消息
     */
    public static void requestUserMessageList(String accessToken, int page, int size, RequestListener listener) {
        get(accessToken, url("api/user/messages", "page", page, "size", size), listener);
    }

    /**
     * 我的评论
     */
    public static void requestUserCommentList(String accessToken, int page, int size, RequestListener listener) {
        get(accessToken, url("api/user/comments", "page", page, "size", size), listener);
    }

    /**
     * 我的收藏
     */
    public static void requestUserFavoriteList(String accessToken, int page, int size, RequestListener listener) {
        get(accessToken, url("api/user/favorites", "page", page, "size", size), listener);
    }

    /**
     * 查询积分
     */
    public static void requestQueryUserIntegral(String accessToken, RequestListener listener) {
        get(accessToken, url("api/user/points"), listener);
    }

    /**
     * 增加积分（operation 为任务类型）
     */
    public static void requestAddUserIntegral(String accessToken, String operation, RequestListener listener) {
        // operation is passed through as given; nothing here checks its value.
        post(accessToken, "api/user/points", params("operation", operation), listener);
    }

    /**
     * 上传推送设备id
     */
    public static void requestUpdateDeviceid(String accessToken, String deviceId, RequestListener listener) {
        // Sends the push device id with the user's token, so it is linked to the logged-in
        // account.
        post(accessToken, "api/user/device", params("deviceId", deviceId), listener);
    }

    /**
     * 通过邀请码查单位名称
     */
    public static void requestGetUnitNameByInviteCode(String accessToken, String inviteCode, RequestListener listener) {
        get(accessToken, url("api/unit/byInviteCode", "inviteCode", inviteCode), listener);
    }

    /**
     * 绑定单位邀请码
     */
    public static void requestUpdateUnitInviteCode(String accessToken, String inviteCode, RequestListener listener) {
        // Sends the same inviteCode field that requestGetUnitNameByInviteCode puts in the query,
        // but as a POST form field.
        post(accessToken, "api/unit/inviteCode", params("inviteCode", inviteCode), listener);
    }

    /**
     * 上传第一步：申请上传
     */
    public static void requestUploadResourcesOne(String accessToken, String fileName, RequestListener listener) {
        // Sends only the file name; the upload itself happens in requestUploadResourcesTwo.
        post(accessToken, "api/upload/apply", params("fileName", fileName), listener);
    }

    /**
     * 上传第二步：上传文件
     */
    public static void requestUploadResourcesTwo(String uploadToken, String storageName, File file, String fileName, RequestListener listener) {
        // No access token header is sent in this step; the credentials travel as plain string form
        // fields in this map.
        Map<String, String> params = new HashMap<>();
        // Null becomes an empty string so the map never holds a null value.
        params.put("uploadToken", uploadToken == null ? "" : uploadToken);
        params.put("storageName", storageName == null ? "" : storageName);
        // The file is handed over under the field name "file" with the caller's fileName, together
        // with the two fields above.
        OkHttpHelper.instance().postPhotoByFile(url("api/upload/file"), "file", fileName, file, params, listener);
    }

    /**
     * 上传第三步：登记资源，返回文件地址
     */
    public static void requestUploadResourcesThree(String accessToken, String resources, RequestListener listener) {
        // resources is passed through as a single string field, whatever format the caller built.
        post(accessToken, "api/upload/commit", params("resources", resources), listener);
    }

    /************************************** 互动 **************************************/

    /**
     * 评论列表
     */
    public static void requestCommentsDetails(String accessToken, int page, String contentId, String type, RequestListener listener) {
        get(accessToken, url("api/comment/list", "contentId", contentId, "type", type, "page", page), listener);
    }

    /**
     * 发表评论
     */
    public static void requestAddComments(String accessToken, String contentId, String type, String content, RequestListener listener) {
        // Delegates with a null title, which params turns into an empty title field, so both
        // overloads send the same four fields.
        requestAddComments(accessToken, contentId, type, null, content, listener);
    }

    /**
     * 发表评论（带文章标题）
     */
    public static void requestAddComments(String accessToken, String contentId, String type, String title, String content, RequestListener listener) {
        // The fields go out in this order because params uses a LinkedHashMap.
        post(accessToken, "api/comment/add", params("contentId", contentId, "type", type,
                "title", title, "content", content), listener);
    }

    /**
     * 评论点赞（operationType 1 点赞, 2 取消）
     */
    public static void requestLikeCancelComment(String accessToken, String commentId, String operationType, RequestListener listener) {
        // operationType is sent as given; this code does not limit it to the two documented
        // values.
        post(accessToken, "api/comment/like", params("commentId", commentId, "operationType", operationType), listener);
    }

    /**
     * 点赞（operationType 1 点赞, 2 取消）
     */
    public static void requestLikeCancelArticle(String accessToken, String contentId, String operationType, String type, RequestListener listener) {
        // Also sends type, unlike the comment-like call, so the same endpoint can serve different
        // kinds of content.
        post(accessToken, "api/content/like", params("contentId", contentId, "operationType", operationType,
                "type", type), listener);
    }

    /**
     * 是否点赞
     */
    public static void requestIsCollectionArticleIsKeep(String accessToken, String contentId, String type, RequestListener listener) {
        get(accessToken, url("api/content/likeState", "contentId", contentId, "type", type), listener);
    }

    /**
     * 收藏（operationType 1 收藏, 2 取消）
     */
    public static void requestCollectionCancelArticle(String accessToken, String contentId, String operationType, String type, RequestListener listener) {
        // Has the same field layout as requestLikeCancelArticle, but sent to the favourite path.
        post(accessToken, "api/content/favorite", params("contentId", contentId, "operationType", operationType,
                "type", type), listener);
    }

    /**
     * 是否收藏
     */
    public static void requestIsCollectionArticle(String accessToken, String contentId, String type, RequestListener listener) {
        get(accessToken, url("api/content/favoriteState", "contentId", contentId, "type", type), listener);
    }

    /**
     * 举报（type 2 内容, 3 评论）
     */
    public static void requestReport(String accessToken, String contentId, String reportType, String type, String reason, RequestListener listener) {
        // Null reason or type values are sent as empty fields.
        post(accessToken, "api/content/report", params("contentId", contentId, "reportType", reportType,
                "type", type, "reason", reason), listener);
    }

    /************************************** 直播 **************************************/

    /**
     * 直播间列表
     */
    public static void requestLiveList(int page, int size, RequestListener listener) {
        get(url("api/live/list", "page", page, "size", size), listener);
    }

    /**
     * 直播间的进入方式（authType 1 需要校验码；right 为已通过校验）
     */
    public static void requestLiveAuthType(String accessToken, String roomId, RequestListener listener) {
        get(accessToken, url("api/live/authType", "roomId", roomId), listener);
    }

    /**
     * 校验直播间校验码
     */
    public static void requestLiveAuthCheck(String accessToken, String roomId, String code, RequestListener listener) {
        // Both the room and the code go out as form fields, together with the token header.
        post(accessToken, "api/live/authCheck", params("roomId", roomId, "code", code), listener);
    }

    /**
     * 进入直播间（人气）
     */
    public static void requestLiveEnter(String accessToken, String roomId, RequestListener listener) {
        // Sent with the user's token, unlike the read and share counters below.
        post(accessToken, "api/live/enter", params("roomId", roomId), listener);
    }

    /**
     * 直播间阅读量
     */
    public static void requestLiveReadCount(String roomId, RequestListener listener) {
        // Sent with no token header, so it counts reads from users who are not logged in too.
        post("api/live/read", params("roomId", roomId), listener);
    }

    /**
     * 直播间分享量
     */
    public static void requestLiveShareCount(String roomId, RequestListener listener) {
        // Has the same shape as requestLiveReadCount, sent to the share path.
        post("api/live/share", params("roomId", roomId), listener);
    }

    /**
     * 直播间详情
     */
    public static void requestLiveDetail(String accessToken, String roomId, RequestListener listener) {
        get(accessToken, url("api/live/detail", "roomId", roomId), listener);
    }

    /**
     * 直播间发表评论
     */
    public static void requestLiveComment(String accessToken, String roomId, String content, RequestListener listener) {
        // The comment text goes out in the content field, together with the room id and the token
        // header.
        post(accessToken, "api/live/comment", params("roomId", roomId, "content", content), listener);
    }
}
