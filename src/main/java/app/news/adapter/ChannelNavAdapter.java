/*
 * Binds channel entries into a three-column navigation grid, where the column of an item is its
 * position modulo 3. The constructor scans the initial list once and records, for each column, the
 * longest name that fits without truncation. bindItem then loads the logo, shortens long names,
 * and sets the label's minimum width in ems from that column's record so that labels in one column
 * line up. Only the constructor fills the map, so items handed over later do not change the
 * recorded widths.
 */
package app.news.adapter;

import app.util.ColorParser;
import app.util.ImageLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.HashMap;
import java.util.List;

public class ChannelNavAdapter extends BaseItemAdapter<ChannelBean, XYBaseViewHolder> {
    /**
     * Maps a column index (0 to 2) to the longest name length of at most six characters seen in
     * that column. A column whose names are all empty, null or longer than six characters gets no
     * entry.
     */
    public final HashMap<Integer, Integer> maxNameLengths = new HashMap<>();

    public ChannelNavAdapter(Context context, List<ChannelBean> items) {
        super(context, items);
        int count = items.size();
        for (int i = 0; i < count; i++) {
            // A channel with a null name counts as an empty name.
            String name = items.get(i).getName();
            int nameLength = name == null ? 0 : name.length();
            int column = i % 3;
            Object curMax = maxNameLengths.get(column);
            int max = curMax == null ? 0 : (int) curMax;
            // Names over six characters are skipped because bindItem shows them cut to six
            // characters anyway. For example, names of length 4 and 5 in column 0 record 5, and a
            // 7-character name there changes nothing.
            if (nameLength <= 6 && nameLength > max) {
                maxNameLengths.put(column, nameLength);
            }
        }
    }


    @Override
    public int getLayoutId(int resolvedItemType) {
        return R.layout.item_middle_navigation_1;
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public void bindItem(XYBaseViewHolder baseViewHolder, int position, ChannelBean channelBean) {
        if (channelBean == null) {
            return;
        }
        ImageView ivImg = baseViewHolder.getView(R.id.iv_channel_logo);
        // A thumb that ColorParser turns into a drawable is shown directly. Otherwise the thumb is
        // passed to ImageLoader, with the 1:1 default image given as both of its fallback images.
        Drawable d = ColorParser.parseDrawable(getContext(), channelBean.getThumb());
        if (d != null) {
            ivImg.setImageDrawable(d);
        } else {
            ImageLoader.loadImage(1, baseViewHolder.getContext(), ivImg, channelBean.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }
        String name = channelBean.getName();
        // Names longer than six characters become their first five characters plus an ellipsis, so
        // a shown label is at most six characters long. For example, "Technology" becomes
        // "Techn…".
        if (!TextUtils.isEmpty(name) && name.length() > 6) {
            name = name.substring(0, 5) + "…";
        }
        TextView tv = baseViewHolder.getView(R.id.tv_channel_name);
        tv.setText(name);
        int column = position % 3;
        Object curMaxObj = maxNameLengths.get(column);
        // A column with no recorded length falls back to 6 ems, the width of the longest label
        // that can be shown.
        int curMax = curMaxObj != null ? (int) curMaxObj : 6;
        tv.setMinEms(curMax);
        View v  = baseViewHolder.getViewOrNull(R.id.v_divider);
        if (v != null) {
            // Only columns 0 and 1 show the divider, so the third cell of each row has none after
            // it.
            if (column < 2) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

}
