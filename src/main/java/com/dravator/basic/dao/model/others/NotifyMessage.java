/*
 * Carries a notification message's fields and the content item it points to, and moves them
 * between Android components as a Parcelable. Setters and getters fill and read the fields, while
 * writeToParcel and CREATOR turn the whole object into one JSON string and back. Because the JSON
 * is built from the fields themselves, every field survives the trip, whether or not it has a
 * getter.
 */
package com.dravator.basic.dao.model.others;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A notification message that opens a content item; passed to the detail screen.
 */
public class NotifyMessage implements Parcelable {

    private String id;
    private String title;
    private int contentType;
    /**
     * From listpattern down, the fields have setters only; code in this class reads them just
     * through the JSON that writeToParcel writes.
     */
    private int listpattern;
    private int isChild;
    private String pubUrl;
    private String msgType;
    private String msgCode;
    private String messageId;
    private String content;
    private String type;
    private String createtime;
    private String pushId;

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

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setListpattern(int listpattern) {
        this.listpattern = listpattern;
    }

    public void setIsChild(int isChild) {
        this.isChild = isChild;
    }

    public void setPubUrl(String pubUrl) {
        this.pubUrl = pubUrl;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The whole bean travels as its JSON form, the same form the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel in) {
            // Reads back the single string that writeToParcel wrote. A field missing from that
            // JSON keeps its Java default, such as 0 for contentType.
            return new Gson().fromJson(in.readString(), NotifyMessage.class);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };
}
