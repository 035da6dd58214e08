/*
 * Shows a list of video activities in two row layouts. A full bind gives tip rows an icon picked
 * by tip type and other rows a cover and title; both then get a countdown. A partial refresh
 * carrying the Integer payload 666 rewrites only the countdown text, leaving images untouched.
 * Taps on the close button are reported as child clicks.
 */
package app.video.activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.video.VideoActivityBean;

import java.util.List;

import app.imageloader.ImageRequests;

import app.config.DateUtils2;

public class VideoActivityAdapter extends BaseMultiItemQuickAdapter<VideoActivityBean, BaseViewHolder> {

    public VideoActivityAdapter() {
        // Type 1 and type 2 must match the item types the beans report, or no layout is found for
        // a row.
        addItemType(1, R.layout.item_video_activity_tips);
        addItemType(2, R.layout.item_video_activity);
        addChildClickViewIds(R.id.iv_close);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoActivityBean item) {
        if (item.isTips()) {
            loadTipIcon(helper, item);
        } else {
            loadCover(helper, item);
        }
        // The countdown is set on every full bind, so a freshly bound row shows current time even
        // without a payload refresh.
        updateCountdown(helper, item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VideoActivityBean item, @NonNull List<?> payloads) {
        super.convert(holder, item, payloads);
        if (payloads != null && !payloads.isEmpty()) {
            // Any payload that is not the Integer 666 is ignored here.
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    int num = (int) payload;
                    // 666 表示仅刷新倒计时
                    if (num == 666) {
                        updateCountdown(holder, item);
                    }
                }
            }
        }
    }

    public final void loadCover(@NonNull BaseViewHolder helper, VideoActivityBean item) {
        ImageRequests.with(getContext())
            .load(item.getCoverImg())
            .placeholder(R.drawable.vc_default_image_3_2)
            .error(R.drawable.vc_default_image_3_2)
            .into(helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_title, item.getTitle());
    }

    public final void updateCountdown(@NonNull BaseViewHolder helper, VideoActivityBean item) {
        String time;
        if (item.isTips()) {
            // Tip rows count down to the display start and show the time without a prefix; other
            // rows count down to the display end with "倒计时 " in front. With a display end of 90
            // and a video time of 30, formatTime receives 60.
            time = DateUtils2.formatTime(item.getDisplayStartTime() - item.getVideoTime());
        } else {
            time = "倒计时 " + DateUtils2.formatTime(item.getDisplayEndTime() - item.getVideoTime());
        }
        helper.setText(R.id.btn_time, time);
    }

    public final void loadTipIcon(@NonNull BaseViewHolder helper, VideoActivityBean item) {
        int iconRes = R.drawable.icon_video_activity_link;
        // Any tip type other than 1, 2 or 3 keeps the link icon set above.
        switch (item.getTipIconType()) {
            case 1:
                iconRes = R.drawable.icon_video_activity_vote;
                break;
            case 2:
                iconRes = R.drawable.icon_video_activity_lottery;
                break;
            case 3:
                iconRes = R.drawable.icon_video_activity_sign_up;
                break;
        }
        ImageRequests.with(getContext())
            .load(iconRes)
            .placeholder(R.drawable.vc_default_image_3_2)
            .error(R.drawable.vc_default_image_3_2)
            .into(helper.getView(R.id.iv_image));
    }
}
