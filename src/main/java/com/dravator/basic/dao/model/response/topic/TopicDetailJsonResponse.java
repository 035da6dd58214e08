package com.dravator.basic.dao.model.response.topic;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.config.NewsResponseParser;

/**
 * A topic's detail JSON (its detailJsonPath, or a group's groupJsonUrl): the topic, its carousel,
 * its first page of articles, and its channels when it has children.
 */
public class TopicDetailJsonResponse extends BaseResponse {

    private TopicDetailResult topicDetail;
    private List<NewsItemBean> carouseList = new ArrayList<>();
    private List<NewsItemBean> contentList = new ArrayList<>();
    private List<TopicChannelBean> channelList = new ArrayList<>();
    private boolean hasChild;
    private int pageNum = 1;
    private int pages = 1;

    /**
     * Reads the document; the item lists (a channel's too) go through the app's news item parser.
     */
    public static TopicDetailJsonResponse parse(String json) throws JSONException {
        TopicDetailJsonResponse response = new TopicDetailJsonResponse();
        JSONObject object = new JSONObject(json);
        Gson gson = new Gson();
        if (object.has("topicDetail")) {
            response.topicDetail = gson.fromJson(object.getJSONObject("topicDetail").toString(), TopicDetailResult.class);
        }
        if (object.has("channelList")) {
            response.channelList = gson.fromJson(object.getJSONArray("channelList").toString(),
                    new TypeToken<List<TopicChannelBean>>() { }.getType());
            // A channel's articles go through the app's item parser too, as the other lists do.
            for (int i = 0; i < response.channelList.size(); i++) {
                response.channelList.get(i).setContentList(NewsResponseParser.parseNewsItems(
                        object.getJSONArray("channelList").getJSONObject(i).toString(), "contentList"));
            }
        }
        response.carouseList = NewsResponseParser.parseNewsItems(json, "carouseList");
        response.contentList = NewsResponseParser.parseNewsItems(json, "contentList");
        response.hasChild = object.optBoolean("hasChild", !response.channelList.isEmpty());
        response.pageNum = object.optInt("pageNum", 1);
        response.pages = object.optInt("pages", 1);
        response._success = true;
        return response;
    }

    public TopicDetailResult getTopicDetail() {
        return topicDetail;
    }

    public List<NewsItemBean> getCarouseList() {
        return carouseList;
    }

    public List<NewsItemBean> getContentList() {
        return contentList;
    }

    public List<TopicChannelBean> getChannelList() {
        return channelList;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public int getPageNum() {
        return pageNum;
    }

    public boolean noMoreData() {
        return pageNum >= pages;
    }
}
