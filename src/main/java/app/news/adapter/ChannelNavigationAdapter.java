/*
 * Shows channels in three columns where every name in a column gets the same minimum width, so the
 * columns line up. The constructor scans the initial list once to find, per column, the longest
 * name of at most six characters. bindItem then shortens long names and applies that column's
 * maximum as minEms.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ColorParser;
import app.util.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.HashMap;
import java.util.List;

public class ChannelNavigationAdapter extends BaseItemAdapter<ChannelBean, XYBaseViewHolder> {

    /**
     * Maps column index (0 to 2) to the longest counted name length in that column; a column with
     * no name of length 1 to 6 has no entry.
     */
    public final HashMap<Integer, Integer> maxEmsByColumn = new HashMap<>();

    public ChannelNavigationAdapter(Context context, List<ChannelBean> data) {
        // data must not be null, since the scan below calls size() on it.
        super(context, data);

        // 预计算：按列（共3列）统计 name.length() 的最大值
        int size = data.size();
        // Runs once, at construction, over the initial data. If the list changes later, the widths
        // are not recomputed. A null name counts as length 0.
        for (int i = 0; i < size; i++) {
            // Each bean must be non-null, since getName() is called on it.
            ChannelBean bean = data.get(i);
            int len = bean.getName() == null ? 0 : bean.getName().length();
            // The column comes from the list index; e.g. index 7 falls in column 1.
            int col = i % 3;
            Integer cur = maxEmsByColumn.get(col);
            int curMax = (cur == null) ? 0 : cur;
            // 超过6的不纳入统计（后续显示会限制为5+省略号）
            if (len <= 6 && len > curMax) {
                maxEmsByColumn.put(col, len);
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_middle_navigation_2;
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public void bindItem(XYBaseViewHolder helper, int position, ChannelBean item) {

        if (item == null) return;
        ImageView mChannelLogoImg = helper.getView(R.id.iv_channel_logo);

        Drawable drawable = ColorParser.getDrawable(getContext(), item.getThumb());
        if (drawable != null){
            mChannelLogoImg.setImageDrawable(drawable);
        }else {
            ImageLoader.loadImage(1, helper.getContext(), mChannelLogoImg, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }


        String nameStr = item.getName();
        // Names longer than six characters become their first five plus an ellipsis, six in all,
        // e.g. "ABCDEFGH" shows as "ABCDE…"; this is why such names are left out of the column
        // maximum.
        if (!TextUtils.isEmpty(nameStr) && nameStr.length() > 6) {
            nameStr = nameStr.substring(0, 5) + "…";
        }
        TextView channelNameTV = helper.getView(R.id.tv_channel_name);
        channelNameTV.setText(nameStr);

        // 根据当前项所在列（共3列）设置 minEms
        int col = (position % 3);
        Integer itemMax = maxEmsByColumn.get(col);
        int ems = (itemMax == null || itemMax <= 0) ? 6 : itemMax; // 该列无统计时默认6
        // E.g. a column whose names have lengths 4, 8 and 2 counts only 4 and 2, so every name in
        // it gets minEms 4.
        channelNameTV.setMinEms(ems);
    }

}
