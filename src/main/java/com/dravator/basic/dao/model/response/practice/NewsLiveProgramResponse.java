package com.dravator.basic.dao.model.response.practice;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The programme now on air of a radio or TV channel; a list reply holds one entry per channel in
 * list.
 */
public class NewsLiveProgramResponse extends BaseResponse {

    private String channelId;
    private String liveProgramName;
    private int pageNum;
    private int pages;
    private int total;
    private List<NewsLiveProgramResponse> list;

    public String getChannelId() {
        return channelId;
    }

    public String getLiveProgramName() {
        return liveProgramName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public List<NewsLiveProgramResponse> getList() {
        return list;
    }
}
