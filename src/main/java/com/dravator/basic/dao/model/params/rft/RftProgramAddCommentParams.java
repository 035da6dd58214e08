package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A comment posted on one on-demand programme: its text, the level (0 a comment, not a reply), and
 * the author's phone, name and avatar as they are at sending time.
 */
public class RftProgramAddCommentParams extends BaseParam {

    private String txt;
    private String phone;
    private int level;
    private String programVodId;
    private String userName;
    private String userIcon;

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setProgramVodId(String programVodId) {
        this.programVodId = programVodId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("txt", txt == null ? "" : txt);
        if (phone != null) {
            map.put("phone", phone);
        }
        map.put("level", String.valueOf(level));
        if (programVodId != null) {
            map.put("vodId", programVodId);
        }
        if (userName != null) {
            map.put("userName", userName);
        }
        if (userIcon != null) {
            map.put("userIcon", userIcon);
        }
        return map;
    }
}
