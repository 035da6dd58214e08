package com.dravator.basic.subscribe.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The media footer tab of the GuiYang style ("/subscribe/fragment/GuiYangPlusFragment"; the main
 * screen hides its own title bar for it): the media page of MediaFragment, the recommended
 * accounts above the latest and the followed accounts' contents.
 */
@Route(path = "/subscribe/fragment/GuiYangPlusFragment")
public class GuiYangPlusFragment extends MediaFragment {
}
