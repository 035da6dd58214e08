package app.rft.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.config.AppConfig;
import app.util.ColorParser;
import app.util.DeviceUtils2;
import app.util.DisplayUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Shows radio channel names as framed tiles. The selected channel uses the theme color for its
 * text and a tinted stroke and fill. Other channels use the day/night text color and a light
 * stroke on white. Tile width depends on the layout manager: a grid fills its cell, and any other
 * manager gets 95dp, or 104dp in compact or wide layouts. setSelectedBean refreshes every row so
 * both the old and new selection redraw.
 */
public class RadioChannelAdapter extends BaseQuickAdapter<RTFLiveBean, BaseViewHolder> {
    public RTFLiveBean selectedBean;
    public final int themeColor;

    public RadioChannelAdapter() {
        super(R.layout.rft_radio_channel_item);
        // The theme color is read once at construction, so a theme change later is not picked up
        // by this instance.
        themeColor = AppThemeInstance.getInstance().getThemeColor();
    }

    @Override
    public void convert(BaseViewHolder holder, RTFLiveBean item) {
        FrameLayout flContainer = holder.getView(R.id.fl_container);
        TextView textView = holder.getView(R.id.tv_title);

        // Compact and wide layouts get up to two lines, a 52dp minimum height, 14sp text and a
        // 104dp text width. This branch sets these values and never resets them, so they rely on
        // the layout mode staying fixed while the list is shown.
        if (AppConfig.isCompactLayout() || AppConfig.isWideLayout()) {
            textView.setMaxLines(2);
            textView.setMinHeight(DisplayUtils.dpToPx(52.0F));
            textView.setTextSize(14);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = DisplayUtils.dpToPx(104.0F);
            textView.setLayoutParams(layoutParams);
        }
        textView.setText(item.getChannelName());
        // Selection is matched by id, so a bean from another list with the same id still counts as
        // selected.
        if (selectedBean != null && TextUtils.equals(selectedBean.getId(), item.getId())) {
            textView.setTextColor(themeColor);
            // Arguments are a 0.5dp stroke, the theme color at 0.2 alpha, the theme color at 0.06
            // alpha and a 4dp radius. The result is a faint theme-tinted frame and fill.
            flContainer.setBackground(ColorParser.createStrokeBackground(SizeUtils.dp2px(0.5f),
                    ColorUtils.setAlphaComponent(themeColor, .2f),
                    ColorUtils.setAlphaComponent(themeColor, .06f),
                    SizeUtils.dp2px(4.0f)
            ));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.day_black_night_white));
            // Unselected tiles use the same stroke width and radius but resource colors, so only
            // the colors differ from the selected look.
            flContainer.setBackground(ColorParser.createStrokeBackground(SizeUtils.dp2px(0.5f),
                    ContextCompat.getColor(getContext(), R.color.color_1a000000_gray),
                    ContextCompat.getColor(getContext(), R.color.white),
                    SizeUtils.dp2px(4.0f)
            ));
        }

        ViewGroup.LayoutParams layoutParams = flContainer.getLayoutParams();
        // Reads the attached RecyclerView's manager on every bind, so the same adapter sizes tiles
        // correctly in either a grid or a linear list.
        if (getRecyclerView().getLayoutManager() instanceof GridLayoutManager) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // The fixed width matches the 104dp text width set above in compact or wide layouts.
            // Otherwise it uses 95dp, converted with the context's density.
            layoutParams.width = (int) DeviceUtils2.dpToPx(getContext(),
                    (AppConfig.isCompactLayout() || AppConfig.isWideLayout()) ? 104.0F : 95.0F);
        }
        flContainer.setLayoutParams(layoutParams);
    }

    public RTFLiveBean getSelectedBean() {
        return selectedBean;
    }

    public void setSelectedBean(RTFLiveBean selectedBean) {
        this.selectedBean = selectedBean;
        notifyDataSetChanged();
    }
}
