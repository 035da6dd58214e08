package app.constant;

/**
 * URL constants and the "current item" values that detail screens share. The hosts are the app's
 * .example hosts, the H5 paths follow the circle page paths the code uses elsewhere
 * ("MediaConvergenceXinhua-Circle#/pages/...").
 */
public class ApiUrls {

    public static final String HOST = "api.portal.example";
    public static final String BASE_URL = "https://" + HOST + "/";

    // statistics page types / sources
    public static final String PAGE_TYPE = "newsList";
    public static final String COMMENT_LIST = "commentList";
    public static final String PAGE_SOURCE = "app";
    public static final String DETAIL_PAGE_SOURCE = "newsDetail";
    public static final String SOURCE_CODE = "live";

    // H5 pages of the life circle (format argument: an id)
    public static final String CIRCLE_H5 = "https://h5.newsportal.example/statics/MediaConvergenceXinhua-Circle#/pages/";
    public static final String LIFE_CIRCLE_URL = CIRCLE_H5 + "circleList/circleList?hideTopView=1&showstatusbar=0";
    public static final String LIFE_CIRCLE_USER_URL = CIRCLE_H5 + "userHome/userHome?userId=%s";
    public static final String LIFE_CIRCLE_TOPIC_URL = CIRCLE_H5 + "topicDetail/topicDetail?id=%s";
    public static final String PLATE_URL = CIRCLE_H5 + "plateDetail/plateDetail?id=%s";
    public static final String USER_URL = LIFE_CIRCLE_USER_URL;
    public static final String POST_URL = CIRCLE_H5 + "postDetail/postDetail?id=%s";
    public static final String POST_DETAIL_URL_FORMAT = POST_URL;
    public static final String USER_PAGE_URL_FORMAT = LIFE_CIRCLE_USER_URL;
    public static final String MAPPS_URL_XA_LIFE_PLATE_DETAIL = PLATE_URL;
    public static final String MAPPS_URL_XA_LIFE_USER_DETAIL = LIFE_CIRCLE_USER_URL;

    /** Local folder of downloaded files (nav icons). */
    public static String basePath = "";

    // the item a detail screen was opened from
    public static String channelTag = "";
    public static String currentTag = "";
    public static String currentId = "";
    public static String currentNewsId = "";
    public static String currentContentId = "";
    public static String currentTopicId = "";
    public static String topicId = "";
    public static String referId = "";
}
