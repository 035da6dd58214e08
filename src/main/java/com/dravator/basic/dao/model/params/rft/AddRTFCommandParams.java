/*
 * Holds one chat-room message and turns it into request parameters in getMap, which adds to the
 * inherited map only the entries the message carries. Image and voice fields travel only together
 * with a resource path.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A message sent to a radio/TV chat room: text, or an uploaded image (with its size) or voice clip
 * (with its length), from the user with that phone.
 */
public class AddRTFCommandParams extends BaseParam {

    private String txt;
    private String phone;
    private String commentType;
    private String channelId;
    private String programId;
    /**
     * Sent on every call as its decimal string, so an unset value goes out as "0".
     */
    private int type;
    private int resourceType;
    /**
     * Gates the four resource entries in getMap; while it is null, width, height and length are
     * not sent at all.
     */
    private String resourcePath;
    private int resourceWidth;
    private int resourceHeight;
    private int resourceLength;

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public void setResourceWidth(int resourceWidth) {
        this.resourceWidth = resourceWidth;
    }

    public void setResourceHeight(int resourceHeight) {
        this.resourceHeight = resourceHeight;
    }

    public void setResourceLength(int resourceLength) {
        this.resourceLength = resourceLength;
    }

    @Override
    public HashMap<String, String> getMap() {
        // Runs first so the entries below are added to the inherited map that it leaves in place.
        super.getMap();
        // Only set texts and phones are sent; a message built without txt sends no txt key rather
        // than an empty one.
        if (txt != null) {
            map.put("txt", txt);
        }
        if (phone != null) {
            map.put("phone", phone);
        }
        // Both keys are put unconditionally, so an unset value is stored as a null value, which
        // HashMap allows.
        map.put("commentType", commentType);
        map.put("channelId", channelId);
        if (programId != null) {
            map.put("programId", programId);
        }
        map.put("type", String.valueOf(type));
        map.put("resourceType", String.valueOf(resourceType));
        // For example, an image with path set, width 640 and height 480 sends all four keys, with
        // resourceLength "0"; a text-only message sends none of them.
        if (resourcePath != null) {
            map.put("resourcePath", resourcePath);
            map.put("resourceWidth", String.valueOf(resourceWidth));
            map.put("resourceHeight", String.valueOf(resourceHeight));
            map.put("resourceLength", String.valueOf(resourceLength));
        }
        return map;
    }
}
