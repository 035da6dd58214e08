/*
 * Builds one news fragment per channel through the ARouter route "/news/fragment/NewsFragment",
 * passing a reduced channel bean as the "channel" parcelable. The list is stored as the caller's
 * own object, so later changes the caller makes to it show up in the page count.
 */
package app.home;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.ArrayList;

import app.base.FragmentPagerBase;

public class ChannelPagerAdapter2 extends FragmentPagerBase {

    private ArrayList<ChannelBean> channels;

    @SuppressLint("UseSparseArrays")
    public ChannelPagerAdapter2(FragmentManager fm, ArrayList<ChannelBean> channels) {
        super(fm);
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        ChannelBean channelBean = channels.get(position);
        Bundle bundle = new Bundle();
        // The copy carries only the id and JSON path of the source channel, with content type
        // fixed to 1. Any other fields of the source bean do not reach the fragment.
        ChannelBean bean = new ChannelBean();
        bean.setId(channelBean.getId());
        bean.setJsonPath(channelBean.getJsonPath());
        bean.setContentType(1);
        bundle.putParcelable("channel", bean);
        // The object the route navigates to is cast straight to Fragment.
        return (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment").with(bundle).navigation();
    }


    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never asks for items or titles.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }
}
