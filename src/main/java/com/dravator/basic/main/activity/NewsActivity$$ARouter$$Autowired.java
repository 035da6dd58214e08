package com.dravator.basic.main.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * The injector that ARouter's build plugin makes for NewsActivity's @Autowired fields (found by
 * the activity's class name plus "$$ARouter$$Autowired"): each field from the extra of its name,
 * keeping its value when the extra is absent.
 */
public class NewsActivity$$ARouter$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        NewsActivity substitute = (NewsActivity) target;
        android.os.Bundle extras = substitute.getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("channel")) {
            substitute.channel = extras.getParcelable("channel");
        }
        substitute.channelId = extras.getString("channelId", substitute.channelId);
        substitute.channelCode = extras.getString("channelCode", substitute.channelCode);
        substitute.channelName = extras.getString("channelName", substitute.channelName);
    }
}
