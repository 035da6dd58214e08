package com.dravator.basic.dao.model.response.strait;

/**
 * One comment on a post of the circle (strait circle): the text, the commenter, the region, the
 * post's id and title and the time.
 */
public class PostCommentData {

    private String content;
    private String contentId;
    private String title;
    private String region;
    private String province;
    private String userName;
    private String userImg;
    private String createtime;

    public String getContent() {
        return content;
    }

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getRegion() {
        return region;
    }

    public String getProvince() {
        return province;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getCreatetime() {
        return createtime;
    }
}
