/*
 * Serves both as an advert page and as a list entry. The entry fields (adImg, startTime, endTime,
 * detailJson) sit beside the page fields, and data nests another ADDetailResponse for the page, so
 * the same type appears at two levels.
 */
package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * An advert page: video or pictures with their texts.
 */
public class ADDetailResponse extends BaseResponse {

    /**
     * adType is the only field here with a setter; all others keep what the reply's reader set.
     */
    private int adType;
    private String videoPath;
    private String linkUrl;
    private List<ADImgResponse> imgList;
    private String imgDesc;
    private String imgText;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<ADImgResponse> getImgList() {
        return imgList;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public String getImgText() {
        return imgText;
    }

    /**
     * One picture of a page, holding its path and its summary text.
     */
    public static class ADImgResponse {
        private String path;
        private String summary;

        public String getPath() {
            return path;
        }

        public String getSummary() {
            return summary;
        }
    }

    /** A list entry: its picture, when it shows, and the JSON file of its page. */
    private String adImg;
    private String startTime;
    private String endTime;
    private String detailJson;
    /** The page read from detailJson. */
    private ADDetailResponse data;

    public String getAdImg() {
        return adImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDetailJson() {
        return detailJson;
    }

    public ADDetailResponse getData() {
        return data;
    }
}
