package com.dravator.basic.subscribe.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.subscribe.R;

import java.util.HashMap;

/**
 * Replies to a question put to a media account ("/subscribe/ReplyQuestionActivity"; extras id, the
 * question, and mediaId): the question screen, whose text goes to the back end as a reply to that
 * question, which then lists it under the question; the screen closes once it is taken.
 */
@Route(path = "/subscribe/ReplyQuestionActivity")
public class ReplyQuestionActivity extends InputQuestionActivity {

    @Override
    public void initData2() {
        super.initData2();
        inputHint = R.string.reply_question_hint;
        questionEdit.setHint(inputHint);
    }

    @Override
    protected void putFields(HashMap<String, String> map) {
        map.put("replyTo", getIntent().getStringExtra("id"));
    }
}
