package com.dravator.basic.rft.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * A broadcast of the broadcast list (content type 23): its channel's live page (stream, programme
 * guide, chat) as RftLiveDetailActivity shows it, for the channel of its channelId; a radio channel
 * unless RTFType says otherwise.
 */
@Route(path = "/rft/RtfBroadcastDetailActivity")
public class RtfBroadcastDetailActivity extends RftLiveDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("RTFType", getIntent().getIntExtra("RTFType", 2));
        super.onCreate(savedInstanceState);
    }
}
