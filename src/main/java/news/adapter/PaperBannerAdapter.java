/*
 * Fills each banner page for a newspaper period. It shows the period cover, the date in fake-bold
 * text, a line with edition and article counts, and a strip whose background fades from
 * transparent to opaque white.
 */
package news.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;

import java.util.List;

import app.util.ImageLoader;

public class PaperBannerAdapter extends BaseBannerAdapter<LastPeriodBean> {
    public PaperBannerAdapter(List<LastPeriodBean> data) {
        super(R.layout.item_xa_new_paper_banner, data);
    }

    @Override
    public void convert(BannerViewHolder holder, LastPeriodBean data) {

        // Null data leaves the whole page as the recycled view had it.
        if (data != null) {
            RCImageView rcImageView = holder.itemView.findViewById(R.id.iv_img);
            ImageLoader.loadImageWithMode(0, holder.itemView.getContext(), rcImageView, data.getPeriodImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
            TextView tvTime = holder.itemView.findViewById(R.id.tv_time);
            tvTime.getPaint().setFakeBoldText(true);
            TextView tvContent = holder.itemView.findViewById(R.id.tv_content);
            tvTime.setText(data.getPeriodTime());
            // The edition count fills the first %d and the article count the second. For example,
            // 4 and 37 give "共4个版面｜37条稿件".
            tvContent.setText(String.format("共%d个版面｜%d条稿件", data.getEditionCount(), data.getArticleCount()));
            View viewLine = holder.itemView.findViewById(R.id.line_bg);

            // These are ARGB colors: white at alpha 0x00, 0x73, 0xa3 and 0xff, spread top to
            // bottom by the gradient.
            int[] colors = {0x00ffffff, 0x73ffffff, 0xa3ffffff, 0xffffffff};
            // A new gradient drawable is built on every bind.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            viewLine.setBackground(gradientDrawable);
        }

    }

}
