package com.dravator.basic.subscribe.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.config.AppFeatureConfig;

/**
 * The contents of one media category ("/subscribe/fragment/JiaXiuMediaNewsFragment", arguments
 * code and type): the SubscribeNewsFragment list of that category's accounts, type 0 the latest
 * and 1 the followed ones.
 */
@Route(path = "/subscribe/fragment/JiaXiuMediaNewsFragment")
public class JiaXiuMediaNewsFragment extends SubscribeNewsFragment {

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channelCode = AppFeatureConfig.MEDIA_CATEGORY_PREFIX + bundle.getString("code");
    }
}
