/*
 * Models one chat room message as a type code, its text and a nested detail whose extend part
 * holds the sender and payload fields. All members are read through getters only. The two nested
 * static classes follow the nesting detail.extend.
 */
package com.dravator.basic.dao.model.others;

/**
 * A message of a live's chat room: its type (0 a chat line, 100 a gift, 101 an activity), its
 * text and, in detail.extend, its sender and what it carries.
 */
public class XYMsgBean {

    private int msgType;
    private String msg;
    /**
     * Nothing in the class assigns it, so callers that reach getDetail().getExtend() need to allow
     * for a null at either level.
     */
    private DetailBean detail;

    public int getMsgType() {
        return msgType;
    }

    public String getMsg() {
        return msg;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {

        private ExtendBean extend;

        public ExtendBean getExtend() {
            return extend;
        }

        /**
         * One flat holder for every message kind, grouped as follows. Sender fields are userId,
         * userName, headImg and userhead. Gift fields are presentId, presentName, presentNum and
         * iconUrl. Activity fields are actName, actText and activityType. Content fields are id,
         * title, url, contentType, source, createtime and coverImg.
         */
        public static class ExtendBean {
            private String userId;
            private String userName;
            private String headImg;
            private String userhead;
            private String presentId;
            private String presentName;
            /**
             * An int, so it reads 0 when it was never set.
             */
            private int presentNum;
            private String iconUrl;
            private String id;
            private String title;
            private String url;
            private String actName;
            private String actText;
            private int activityType;
            private int contentType;
            private String source;
            private String createtime;
            private String coverImg;
            private String application;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getUserhead() {
                return userhead;
            }

            public String getPresentId() {
                return presentId;
            }

            public String getPresentName() {
                return presentName;
            }

            public int getPresentNum() {
                return presentNum;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getActName() {
                return actName;
            }

            public String getActText() {
                return actText;
            }

            public int getActivityType() {
                return activityType;
            }

            public int getContentType() {
                return contentType;
            }

            public String getSource() {
                return source;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getApplication() {
                return application;
            }
        }
    }
}
