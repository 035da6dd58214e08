/*
 * Collects the three ids that pick an audio's neighbours within a topic and turns them into
 * request parameters. Each id is optional: getMap adds it only when it is non-empty, so any
 * combination of the three can be sent.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The audio list of a topic (its channel and group) around one audio.
 */
public class GetTopicAudioAroundParams extends BaseParam {

    private String audioId;
    private String channelId;
    private String groupId;

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // TextUtils.isEmpty is true for null and for "", so an unset id leaves its key out rather
        // than sending an empty value.
        if (!TextUtils.isEmpty(audioId))
            map.put("audioId", audioId);
        if (!TextUtils.isEmpty(channelId))
            map.put("channelId", channelId);
        if (!TextUtils.isEmpty(groupId))
            map.put("groupId", groupId);
        return map;
    }
}
