/*
 * Carries one recorded programme and can be passed between Android components as a Parcelable. The
 * Parcel constructor reads the fields back in exactly the order writeToParcel writes them, with
 * select stored as a single byte. Only id, title, summary, shareUrl, select and type have setters,
 * so the other fields are set within this class only by the Parcel constructor.
 */
package com.dravator.basic.dao.model.response.rtf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded programme of a radio or TV channel; select marks the one now playing in a list.
 */
public class VodProgramBean implements Parcelable {

    private String id;
    private String programId;
    private String title;
    private String summary;
    private String coverImg;
    private String coverImg_s;
    private String playUrl;
    private String shareUrl;
    private String createtime;
    private String period;
    /**
     * Travels with the parcel, so a receiving screen sees the same selection the sender had.
     */
    private boolean select;
    private int type;
    /** The recording a snippet is cut from; none for a whole recording. */
    private String pid;
    /** The recording's file name, under which its play position is kept. */
    private String fileName;

    public VodProgramBean() {
    }

    /**
     * Must mirror writeToParcel field for field; a single read out of step shifts every later
     * value into the wrong field.
     */
    protected VodProgramBean(Parcel in) {
        id = in.readString();
        programId = in.readString();
        title = in.readString();
        summary = in.readString();
        coverImg = in.readString();
        coverImg_s = in.readString();
        playUrl = in.readString();
        shareUrl = in.readString();
        createtime = in.readString();
        period = in.readString();
        // Any non-zero byte is true; writeToParcel only ever writes 1 or 0.
        select = in.readByte() != 0;
        type = in.readInt();
        pid = in.readString();
        fileName = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild parcelled instances and arrays.
     */
    public static final Creator<VodProgramBean> CREATOR = new Creator<VodProgramBean>() {
        @Override
        public VodProgramBean createFromParcel(Parcel in) {
            return new VodProgramBean(in);
        }

        @Override
        public VodProgramBean[] newArray(int size) {
            return new VodProgramBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(programId);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(coverImg);
        dest.writeString(coverImg_s);
        dest.writeString(playUrl);
        dest.writeString(shareUrl);
        dest.writeString(createtime);
        dest.writeString(period);
        // The boolean is stored as byte 1 or 0 so that the constructor can rebuild it with a
        // non-zero test.
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(pid);
        // pid and fileName come last; a new field must be added at the same position on both
        // sides.
        dest.writeString(fileName);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProgramId() {
        return programId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPeriod() {
        return period;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPid() {
        return pid;
    }
}
