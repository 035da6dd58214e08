/*
 * Carries one feedback item and its attachments between screens as a Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in one fixed order: content, createtime, replyStatus,
 * replyContent, then the typed attachment list. AttachBean follows the same scheme with its single
 * path.
 */
package com.dravator.basic.dao.model.response.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One feedback of the user and its reply (replyStatus 1 replied, 0 not yet), with the attached
 * media. Passed to the detail screen as a parcel.
 */
public class FeedbackBean implements Parcelable {
    private String content;
    private String createtime;
    private int replyStatus;
    private String replyContent;
    private List<AttachBean> attachList;

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public List<AttachBean> getAttachList() {
        return attachList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in FeedbackBean(Parcel). A new field must go at the
        // same position in both, or every later read lands on the wrong value.
        dest.writeString(content);
        dest.writeString(createtime);
        dest.writeInt(replyStatus);
        dest.writeString(replyContent);
        // writeTypedList writes the count and then each AttachBean through its own writeToParcel.
        // A null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(attachList);
    }

    public FeedbackBean(Parcel in) {
        content = in.readString();
        createtime = in.readString();
        replyStatus = in.readInt();
        replyContent = in.readString();
        // Rebuilds each element through AttachBean.CREATOR; an empty list comes back as an empty
        // list, and a null one as null.
        attachList = in.createTypedArrayList(AttachBean.CREATOR);
    }

    public static final Creator<FeedbackBean> CREATOR = new Creator<FeedbackBean>() {
        @Override
        public FeedbackBean createFromParcel(Parcel source) {
            return new FeedbackBean(source);
        }

        @Override
        public FeedbackBean[] newArray(int size) {
            return new FeedbackBean[size];
        }
    };

    /**
     * An attachment reduced to its path. Its only declared constructor reads from a Parcel, so
     * path is the single value written and read.
     */
    public static class AttachBean implements Parcelable {
        private String path;

        public String getPath() {
            return path;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
        }

        public AttachBean(Parcel in) {
            path = in.readString();
        }

        public static final Creator<AttachBean> CREATOR = new Creator<AttachBean>() {
            @Override
            public AttachBean createFromParcel(Parcel source) {
                return new AttachBean(source);
            }

            @Override
            public AttachBean[] newArray(int size) {
                return new AttachBean[size];
            }
        };
    }
}
