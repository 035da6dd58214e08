package com.dravator.basic.subscribe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.response.ChannelBean;

import app.config.AppFeatureConfig;

/**
 * The media page of one media category ("/subscribe/JiaXiuMediaFragment", argument code): a
 * MediaFragment whose channel is that category, so its accounts and its latest and followed
 * contents are those of the category.
 */
@Route(path = "/subscribe/JiaXiuMediaFragment")
public class JiaXiuMediaFragment extends MediaFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (mChannel == null && getArguments() != null) {
            ChannelBean channel = new ChannelBean();
            channel.setAlias(AppFeatureConfig.MEDIA_CATEGORY_PREFIX + getArguments().getString("code"));
            mChannel = channel;
        }
        return view;
    }
}
