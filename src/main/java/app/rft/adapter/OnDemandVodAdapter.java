package app.rft.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.DateUtils2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ImageLoader;

/**
 * Lists VOD programs with a title, a formatted duration, a cover and a play-state icon. The icon
 * is ic_play only for the item whose id equals playingId while the shared GSY player is playing.
 * setPlayingId only stores the id, so callers must refresh rows afterwards. They can refresh
 * fully, or send an Integer payload that redraws just the icon.
 */
public class OnDemandVodAdapter extends BaseQuickAdapter<VodProgramBean, BaseViewHolder> {
    public static int defaultType = 1;
    public String playingId;

    public OnDemandVodAdapter() {
        super(R.layout.rft_list_item_on_demand);
    }

    @Override
    public void convert(BaseViewHolder holder, VodProgramBean item) {
        ImageView imageView = holder.getView(R.id.iv_img);
        ImageView ivState = holder.getView(R.id.iv_play_state);
        TextView title = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_time);
        title.setText(item.getTitle());
        // The raw period is turned into display text by DateUtils2.formatDuration.
        tvTime.setText(DateUtils2.formatDuration(item.getPeriod()));
        ImageLoader.with(getContext())
                .placeholder(R.drawable.vc_default_image_1_1)
                .load(item.getCoverImg())
                .into(imageView);
        // Both conditions are needed: an item whose id matches while the player is paused still
        // shows ic_pause.
        if (TextUtils.equals(playingId, item.getId()) && GSYVideoManager.instance().isPlaying()) {
            ivState.setImageResource(R.drawable.ic_play);
        } else {
            ivState.setImageResource(R.drawable.ic_pause);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, VodProgramBean item, List<?> payloads) {
        super.convert(holder, item, payloads);
        ImageView ivState = holder.getView(R.id.iv_play_state);
        // Only Integer payloads redraw the icon, and their value is not read. Payloads of other
        // types change nothing here.
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                if (TextUtils.equals(playingId, item.getId()) && GSYVideoManager.instance().isPlaying()) {
                    ivState.setImageResource(R.drawable.ic_play);
                } else {
                    ivState.setImageResource(R.drawable.ic_pause);
                }
            }
        }
    }

    /**
     * Stores the id without notifying, so a visible row keeps its old icon until it is rebound.
     */
    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }
}
