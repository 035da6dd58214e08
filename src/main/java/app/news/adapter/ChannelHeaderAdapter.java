/*
 * Shows a channel's header rows, choosing each row's layout and holder from the numeric type code
 * that ChannelHeaderData.getType returns. The constructor links every supported code to a layout
 * and holder class, and getItemType returns the code so the base adapter can pick among them.
 * Callers add or replace headers through addHeader and insertOrUpdateHeader, and find or remove
 * them by type code. Two pieces of state are shared with the holders: the channel bean and the
 * list-properties result. Setting the properties result asks every row to rebind with a
 * properties-change payload.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.ActivityCountdownPageTurningHolder;
import com.dravator.basic.core.holder.HeaderLeaderTopicHolder;
import com.dravator.basic.core.holder.MASMiddleNavHolder;
import com.dravator.basic.core.holder.MiddleNav1Holder;
import com.dravator.basic.core.holder.MiddleNav2Holder;
import com.dravator.basic.core.holder.MiddleNavBbsHolder;
import com.dravator.basic.core.holder.MiddleNavCenterHolder;
import com.dravator.basic.core.holder.MiddleNavDgActivityHolder;
import com.dravator.basic.core.holder.MiddleNavHolder;
import com.dravator.basic.core.holder.MiddleNavServiceHolder;
import com.dravator.basic.core.holder.NewsTodayHolder;
import com.dravator.basic.core.holder.PageTurningMiddleNavHolder;
import com.dravator.basic.core.holder.TopNewsStyle1Holder;
import com.dravator.basic.core.holder.TopNewsStyle2Holder;
import com.dravator.basic.core.holder.TopNewsStyle3Holder;
import com.dravator.basic.core.holder.TopNewsStyle4Holder;
import com.dravator.basic.core.holder.TopNewsStyle5Holder;
import com.dravator.basic.core.holder.TopNewsStyle6Holder;
import com.dravator.basic.core.holder.TopNewsStyle7Holder;
import com.dravator.basic.core.holder.TopNewsStyle8Holder;
import com.dravator.basic.core.holder.TopNewsStyle9Holder;
import com.dravator.basic.core.holder.TopNewsStyleCommonHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import java.util.List;

/**
 * 频道头
 */

public class ChannelHeaderAdapter extends MultiTypeQuickAdapter<ChannelHeaderData, XYBaseViewHolder> {

    /**
     * Returns the same public field that callers may also assign directly, so it holds whatever
     * was set last by either route.
     */
    public ChannelBean getChannelBean() {
        return channelBean;
    }

    //频道信息
    public ChannelBean channelBean;

    /**
     * 新闻列表属性
     */
    public NewsPropertiesResult propertiesResult;

    /**
     * Each code registered here must match a value returned by getType, because getItemType uses
     * that value unchanged to pick the row's view. Several codes share a view: 20003 and 20026
     * both use MiddleNavHolder, and 20009 and 20012 both use the style5 layout with
     * TopNewsStyle5Holder.
     */
    public ChannelHeaderAdapter(Context context) {
        super(context);
        registerItemType(20003, R.layout.layout_middle_nav, MiddleNavHolder.class);
        registerItemType(20026, R.layout.layout_middle_nav_shsj, MiddleNavHolder.class);
        registerItemType(20008, R.layout.layout_middle_nav_1, MiddleNav1Holder.class);
        registerItemType(20021, R.layout.layout_middle_nav_2, MiddleNav2Holder.class);
        registerItemType(20011, R.layout.layout_middle_nav_center, MiddleNavCenterHolder.class);
        registerItemType(20017, R.layout.layout_middle_nav, MiddleNavBbsHolder.class);
        registerItemType(20001, R.layout.layout_top_news_style2, TopNewsStyle2Holder.class);
        registerItemType(20002, R.layout.layout_top_news_style4, TopNewsStyle4Holder.class);
        registerItemType(20004, R.layout.layout_middle_nav_service, MiddleNavServiceHolder.class);


        registerItemType(20005, R.layout.layout_today_news, NewsTodayHolder.class);

        registerItemType(20000, R.layout.layout_top_news_style_common, TopNewsStyleCommonHolder.class);

        registerItemType(20006, R.layout.layout_top_news_style1, TopNewsStyle1Holder.class);
        registerItemType(20007, R.layout.layout_top_news_style3, TopNewsStyle3Holder.class);


        registerItemType(20009, R.layout.layout_top_news_style5, TopNewsStyle5Holder.class);

        registerItemType(20012, R.layout.layout_top_news_style5, TopNewsStyle5Holder.class);

        //style6
        registerItemType(20010, R.layout.layout_top_news_style6, TopNewsStyle6Holder.class);
        registerItemType(20013, R.layout.layout_top_news_style7, TopNewsStyle7Holder.class);


        // Code 20022 reuses the style5 layout but binds it with a different holder class, so the
        // same layout is filled by a different holder.
        registerItemType(20022, R.layout.layout_top_news_style5, TopNewsStyle8Holder.class);

        registerItemType(20025, R.layout.layout_top_news_style9, TopNewsStyle9Holder.class);


        // Codes 20014, 20015, 20016 and 20019 all resolve to the same layout and holder, so rows
        // of these types look alike apart from their data.
        registerItemType(20014, R.layout.layout_middle_nav, PageTurningMiddleNavHolder.class);
        registerItemType(20015, R.layout.layout_middle_nav, PageTurningMiddleNavHolder.class);

        registerItemType(20016, R.layout.layout_middle_nav, PageTurningMiddleNavHolder.class);
        registerItemType(20018, R.layout.layout_header_leader_topic, HeaderLeaderTopicHolder.class);
        registerItemType(20019, R.layout.layout_middle_nav, PageTurningMiddleNavHolder.class);
        registerItemType(20020, R.layout.layout_middle_nav_activity_countdown, ActivityCountdownPageTurningHolder.class);


        registerItemType(20023, R.layout.layout_middle_nav_dg_activity, MiddleNavDgActivityHolder.class);


        registerItemType(20024, R.layout.layout_middle_nav_mas, MASMiddleNavHolder.class);


    }

    /**
     * 查找某类型头部的位置，没有则返回 null
     */
    public Integer getPositionByType(int type) {
        // Scans from the front and returns the index of the first row with a matching type,
        // counted within the data list with no header offset added. It returns a boxed Integer so
        // that null can mean "not found"; unboxing the result without a null check throws.
        List<ChannelHeaderData> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == type) {
                return i;
            }
        }
        return null;
    }

    @Override
    public String getItemKey(ChannelHeaderData channelHeaderData) {
        // The key is the item's hashCode turned into text, so it changes whenever the fields
        // behind ChannelHeaderData.hashCode change.
        return String.valueOf(channelHeaderData.hashCode());
    }

    public NewsPropertiesResult getNewsPropertiesResult() {
        return propertiesResult;
    }

    @Override
    public int getItemType(ChannelHeaderData channelHeaderData) {
        return channelHeaderData.getType();
    }

    public void setNewsPropertiesResult(NewsPropertiesResult newsPropertiesResult) {
        propertiesResult = newsPropertiesResult;
        // Redraws from the first row after any header layouts, with the full item count as the
        // range. The payload lets holders refresh only the properties-dependent parts instead of
        // rebinding fully.
        notifyItemRangeChanged(
                getHeaderLayoutCount(),
                getItemCount(),
                NewsListAdapter.PAYLOAD_PROPERTIES_CHANGE
        );
    }

    /**
     * 删除 某某 类型 的view
     */
    public void removeByType(int type) {
        // Only the first row with the type is removed. Breaking right after remove also stops the
        // for-each loop from going on over a list that was just changed.
        List<ChannelHeaderData> data = getData();
        for (ChannelHeaderData datum : data) {
            if (datum.getType() == type) {
                remove(datum);
                break;
            }
        }
    }

    public void setChannelBean(ChannelBean channelBean) {
        this.channelBean = channelBean;
    }


    /**
     * 添加头部数据
     */
    public void addHeader(ChannelHeaderData channelHeaderData) {
        // New items are appended at the end. If an equal item is already present, it is replaced
        // in place instead.
        insertOrUpdateHeader(false, channelHeaderData);
    }



    /**
     * 添加或者更新头部数据
     */
    public void insertOrUpdateHeader(boolean insertAfter, ChannelHeaderData channelHeaderData) {
        List<ChannelHeaderData> data = getData();
        // On an empty list, true puts the item at index 0 and false appends it, the same as for an
        // item that is not yet present.
        if (data.isEmpty()) {
            if (insertAfter) {
                addData(0, channelHeaderData);
            } else {
                addData(channelHeaderData);
            }
        } else {
            // Whether an item counts as present depends on ChannelHeaderData.equals, not on its
            // type.
            int indexOf = data.indexOf(channelHeaderData);
            if (indexOf < 0) {
                if (insertAfter) { //优先级插前面的
                    addData(0, channelHeaderData);
                } else {
                    addData(channelHeaderData);
                }
            } else {
                //更新
                if (channelHeaderData.getType() == 20009
                        || channelHeaderData.getType() == 20012) {
                    // Types 20009 and 20012 both notify with payload 20009. For example, a 20012
                    // item found at index 3 is stored at 3 and refreshed with notifyItemChanged(3,
                    // 20009), so its holder gets a partial-update payload rather than a full
                    // rebind.
                    data.set(indexOf, channelHeaderData);
                    notifyItemChanged(indexOf, 20009);
                } else if (channelHeaderData.getType() == 20020) {
                    // Countdown rows are replaced the same way, with their own code used as the
                    // payload.
                    data.set(indexOf, channelHeaderData);
                    notifyItemChanged(indexOf, 20020);
                } else if (channelHeaderData.getType() == 20022) {
                    // Code 20022 rows get the same in-place replacement with payload 20022.
                    data.set(indexOf, channelHeaderData);
                    notifyItemChanged(indexOf, 20022);
                } else {
                    // Every other type is replaced through the base adapter's setData, without a
                    // type-specific payload.
                    setData(indexOf, channelHeaderData);
                }
            }
        }
    }


}
