/*
 * Binds live news items into video list rows: the title rendered from HTML, the start time as a
 * relative day, the cover image, a blurred copy of the cover as background, and a state icon.
 */
package app.home;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.imageloader.ImageRequests;
import app.image.ImageRequestBuilder;
import app.util2.DateTimeUtils;

public class VideoLiveListAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {
    public VideoLiveListAdapter() {
        super(R.layout.item_video_live_list);
    }

    @Override
    public void convert(BaseViewHolder holder, LiveNewBean item) {
        if (item != null) {
            // The title is parsed as HTML, so markup and entities render as formatted text.
            holder.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
            holder.setText(R.id.tv_time, DateTimeUtils.formatRelativeDay(item.getStartTime()));

            RCImageView ivBackground = holder.getView(R.id.iv_background);
            RCImageView ivImage = holder.getView(R.id.iv_image);
            // One builder drives both images. The sharp cover gets the default picture as
            // placeholder and error image.
            ImageRequestBuilder builder = ImageRequests.with(getContext()).url(item.getCoverImg()).placeholder(R.drawable.vc_default_image_16_9)
                    .error(R.drawable.vc_default_image_16_9);
            builder.into(ivImage);
            // The second request reuses the same URL but clears the placeholder and error images
            // and adds blur, so the background stays empty until the cover arrives.
            builder.placeholder(0).error(0).blur(3, 3).into(ivBackground);

            ImageView ivState = holder.getView(R.id.iv_state);
            // States 1, 2 and 3 choose the notice, live and review icons. Any other value leaves
            // the icon as it was, which on a reused row is the previous item's icon.
            switch (item.getLiveState()) {
                case 1:
                    ivState.setImageResource(R.drawable.ic_live_notice);
                    break;
                case 2:
                    ivState.setImageResource(R.drawable.ic_live_living2);
                    break;
                case 3:
                    ivState.setImageResource(R.drawable.ic_live_review);
                    break;
            }
        }
    }
}
