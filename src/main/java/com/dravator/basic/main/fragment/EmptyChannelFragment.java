/*
 * Placeholder fragment for a channel that shows only a container layout on a white background. It
 * is built through the router, which carries the channel as a parcelable under "channel", and
 * initBundle reads it back into the public channel field.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

@Route(path = "/main/EmptyChannelFragment")
public class EmptyChannelFragment extends BaseFragment {
    public ChannelBean channel;

    public static EmptyChannelFragment newInstance(ChannelBean channel) {
        return (EmptyChannelFragment) ARouter.getInstance()
                .build("/main/EmptyChannelFragment")
                .withParcelable("channel", channel)
                .navigation();
    }
    @Override
    public int getLayoutId() {
        return R.layout.xinhua_activity_fragment_container;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channel = bundle.getParcelable("channel");
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Applied after super.initWidget, once rootView is available.
        rootView.setBackgroundResource(R.color.white);
    }

}
