package com.dravator.basic.subscribe.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * A media account's home page under the app's own route ("/subscribe/MediaDetailActivity", opened
 * by RouteNavigator with the extras mediaId and sourceType): the same screen as
 * AQMediaDetailActivity.
 */
@Route(path = "/subscribe/MediaDetailActivity")
public class MediaDetailActivity extends AQMediaDetailActivity {
}
