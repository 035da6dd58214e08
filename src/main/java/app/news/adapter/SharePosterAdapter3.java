/*
 * Binds share poster previews for two item types: type 1 uses a large layout and type 2 a small
 * one. convert binds an item only when it has share info and is not marked big. bindPoster adds a
 * bottom margin for list pattern 8 and loads the poster or cover image. It also sets the title and
 * a formatted date, and shows either a stored bitmap or a newly generated QR code.
 */
package app.news.adapter;

import app.config.DateUtils2;
import app.util.QrCodeGenerator;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import java.util.Calendar;
import java.util.Date;

public class SharePosterAdapter3 extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {

    /**
     * Used for Glide loads and for QR code generation.
     */
    public final Context context;

    public SharePosterAdapter3(Context context) {
        super();
        addItemType(1, R.layout.bottom_poster_share_big_aq);
        addItemType(2, R.layout.bottom_poster_share_small_bjrm);
        // Taps on view_background are reported through the base adapter's child-click listener.
        addChildClickViewIds(R.id.view_background);
        this.context = context;
    }


    private void bindPoster(final BaseViewHolder helper, final SharePosterBean posterBean) {
        final ShareInfo item = posterBean.getShareInfo();
        if (item.getmListPattern() == 8) {//extra bottom margin for list pattern 8
            RCRelativeLayout clPoster = helper.getView(R.id.cl_poster);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clPoster.getLayoutParams();
            layoutParams.bottomMargin = SizeUtils.dp2px(20);
            clPoster.setLayoutParams(layoutParams);
        }

        ImageView posterIv = helper.getView(R.id.poster_img);
        String imgUrl;
        // Type 1 shows the share poster image; every other type shows the cover image.
        if (posterBean.getItemType() == 1) {
            imgUrl = item.getSharePoster();
        } else {
            imgUrl = item.getCoverImg();//封面图
        }
        Glide.with(context).asDrawable()
                .load(imgUrl)
                .fitCenter()
                .placeholder(R.drawable.vc_default_image_3_2).into(posterIv);

        helper.setText(R.id.poster_title, item.getShareTitle());
        TextView tvTime = helper.getView(R.id.tv_poster_time);

        // pubTime is parsed as yyyy-MM-dd and shown as year 年, month 月, day 日; 1 is added to the
        // month because Calendar months start at 0, so MONTH 2 is shown as 3.
        if (!TextUtils.isEmpty(item.getPubTime())) {
            final Date date = DateUtils2.parseDate(item.getPubTime(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            tvTime.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
        }

        ImageView ivQr = helper.getView(R.id.er_img);
        // A bitmap already on the ShareInfo is used as is; otherwise a 160 dp square QR code is
        // built from the share URL on each bind.
        Bitmap bitmap = item.getBitmap() != null ? item.getBitmap() : QrCodeGenerator.createQrCode(context, item.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160), SizeUtils.dp2px(160), null, null, true);
        ivQr.setImageBitmap(bitmap);
    }

    @Override
    public void convert(BaseViewHolder helper, SharePosterBean item) {
        // Items without share info are skipped, and bindPoster relies on this check because it
        // reads from that share info directly.
        if (item.getShareInfo() == null) return;
        if (!item.isBig()) {
            bindPoster(helper, item);
        }

    }
}
