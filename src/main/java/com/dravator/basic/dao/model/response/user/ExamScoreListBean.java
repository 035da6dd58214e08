package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * Page of exam score rows.
 */
public class ExamScoreListBean extends BaseResponse {
    private List<ScoreBean> list;

    public List<ScoreBean> getList() {
        return list;
    }

    /** One answer record: the exam's title, the score and when it was answered. */
    public static class ScoreBean {
        private String title;
        private int score;
        private String createtime;

        public String getTitle() {
            return title;
        }

        public int getScore() {
            return score;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
