package app.util2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.response.ChannelBean;

/**
 * Builds the page of one channel: link channels (type 5) open their web page, the leaders channel
 * (alias mmpoliticalleader) the leaders page, a local channel (alias local_...) the local news page,
 * the others a news list; a channel whose page can't be built shows the empty channel page.
 */
public class ChannelFragmentFactory {

    public static Postcard buildChannelPostcard(ChannelBean channel) {
        String path = channel != null && channel.getChannelType() == 5
                ? "/main/LinkChannelFragment" : "/news/fragment/NewsFragment";
        if (channel != null && "mmpoliticalleader".equals(channel.getAlias())) {
            path = "/main/LeaderParentFragment";
        }
        if (channel != null && channel.getAlias() != null && channel.getAlias().startsWith("local_")) {
            path = "/news/fragment/LocalFragment"; // an area channel: its areas' news, picked or located
        }
        Postcard postcard = ARouter.getInstance().build(path).withParcelable("channel", channel);
        return channel != null && channel.getChannelType() == 5 // the link channel's page reads its web bean
                ? postcard.withParcelable("web_bean", new WebBean(4, channel.getName(), channel.getLinkUrl())) : postcard;
    }

    public static Fragment create(Context context, ChannelBean channel) {
        Object fragment = buildChannelPostcard(channel).navigation(context);
        if (fragment instanceof Fragment) {
            return (Fragment) fragment;
        }
        return (Fragment) ARouter.getInstance().build("/main/EmptyChannelFragment")
                .withParcelable("channel", channel).navigation(context);
    }

    public static Fragment createChannelFragment(Context context, ChannelBean channel) {
        return create(context, channel);
    }

    public static Fragment getFragment(Context context, ChannelBean channel) {
        return create(context, channel);
    }

    /** The channel named by its alias (e.g. the all-media channel) as a news list. */
    public static Fragment createQmpFragment(Context context, ChannelBean channel) {
        return create(context, channel);
    }

    /** Radio/TV page; the bundle's "type" picks radio (1) or TV (2). */
    public static Fragment createRftFragment(Bundle bundle) {
        return (Fragment) ARouter.getInstance().build("/rft/rftFragment").with(bundle).navigation();
    }

    public static Fragment createRftTwoFragment(Bundle bundle) {
        return (Fragment) ARouter.getInstance().build("/rft/rftFragment").with(bundle).navigation();
    }

    /** An "innerPage:" link of a footer tab: the service list, a named channel page, or the channel. */
    public static Fragment createInnerPageFragment(Context context, ChannelBean channel, Bundle bundle) {
        String link = channel == null ? null : channel.getLinkUrl();
        String path = null;
        if (!TextUtils.isEmpty(link) && link.startsWith("innerPage:service")) {
            path = "/main/serviceListFragment";
        } else if (!TextUtils.isEmpty(link) && link.startsWith("innerPage:alias-dgactivity")) {
            path = "/news/fragment/DgActivityFragment";
        }
        if (path == null) {
            return create(context, channel);
        }
        Postcard postcard = ARouter.getInstance().build(path).withParcelable("channel", channel);
        if (bundle != null) {
            postcard.with(bundle);
        }
        return (Fragment) postcard.navigation(context);
    }
}
