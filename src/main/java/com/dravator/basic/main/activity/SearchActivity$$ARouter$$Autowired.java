package com.dravator.basic.main.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * The injector that ARouter's build plugin makes for SearchActivity's @Autowired fields (found by
 * the activity's class name plus "$$ARouter$$Autowired"): each field from the extra of its name,
 * keeping its value when the extra is absent.
 */
public class SearchActivity$$ARouter$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        SearchActivity substitute = (SearchActivity) target;
        android.os.Bundle extras = substitute.getIntent().getExtras();
        if (extras == null) {
            return;
        }
        substitute.toolType = extras.getString("toolType", substitute.toolType);
        substitute.channelId = extras.getString("channelId", substitute.channelId);
        substitute.type = extras.getInt("type", substitute.type);
        substitute.isHomeNews = extras.getBoolean("is_home_news", substitute.isHomeNews);
        substitute.searchKey = extras.getString("search_key", substitute.searchKey);
    }
}
