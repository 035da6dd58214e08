/*
 * Binds share posters of two item types, each inflating its own layout. convert skips items
 * without ShareInfo and passes only non-big items to bindHzPoster, so big items get their layout
 * but no data from this adapter. bindHzPoster applies the list-pattern-8 margin, reads the slogan
 * from JSON stored in SpUtils, loads the poster or cover image, and sets the title, author and QR
 * code.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.json.JsonUtils;
import app.util.QrCodeGenerator;
import app.util.SpUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.basic.dao.model.response.main.ExpandInfoResponse;

public class SharePosterHzAdapter extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {

    public final Context context;

    public SharePosterHzAdapter(Context context) {
        super();
        addItemType(1, R.layout.bottom_poster_share_big); // 大海报
        addItemType(2, R.layout.bottom_poster_share_small_hz);
        addChildClickViewIds(R.id.view_background);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder helper, SharePosterBean item) {
        if (item.getShareInfo() == null) {
            return;
        }
        if (!item.isBig()) {
            bindHzPoster(helper, item);
        }

    }

    // 绑定小海报
    private void bindHzPoster(final BaseViewHolder helper, SharePosterBean item) {
        final ShareInfo shareInfo = item.getShareInfo();

        if (shareInfo.getmListPattern() == 8) {
            ConstraintLayout mClPoster = helper.getView(R.id.cl_poster);
            // Clipping to the outline keeps the children inside the view's background shape, such
            // as rounded corners.
            mClPoster.setClipToOutline(true);
            // 获取 LayoutParams，并设置底部边距
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mClPoster.getLayoutParams();
            int bottomMargin = 20; // 底部边距
            params.bottomMargin = SizeUtils.dp2px(bottomMargin);
            mClPoster.setLayoutParams(params);
        }
        // The slogan comes from the JSON string saved under "app_mode_last". When it parses to
        // null, tv_slogan keeps its layout or recycled text.
        String extraInfo = SpUtils.getString(context, "app_mode_last");
        ExpandInfoResponse expandInfoResponse = JsonUtils.fromJson(extraInfo, ExpandInfoResponse.class);
        if (expandInfoResponse != null) {
            helper.setText(R.id.tv_slogan, expandInfoResponse.getAppSlogan());
        }
        ImageView mIvPoster = helper.getView(R.id.poster_img);
        String posterUrl;

        // Type 1 takes the share poster and any other type the cover image. This applies only to
        // items that are not big, since big items never reach this method.
        if (item.getItemType() == 1) {
            posterUrl = shareInfo.getSharePoster();
        } else {
            posterUrl = shareInfo.getCoverImg();
        }
        // The 16:9 default drawable is shown while the image loads.
        Glide.with(context).asDrawable().load(posterUrl)
                .fitCenter().placeholder(R.drawable.vc_default_image_16_9)
                .into(mIvPoster);

        TextView mTVTitle = helper.getView(R.id.poster_title);
        mTVTitle.setText(shareInfo.getShareTitle());
        TextView mTvPosterName = helper.getView(R.id.tv_poster_name);
        mTvPosterName.setText(shareInfo.getAuthor());

        //显示二维码的内容
        ImageView mIvQr = helper.getView(R.id.er_img);
        Bitmap codeBmp = shareInfo.getBitmap();
        if (codeBmp == null) {
            // Falls back to a 160dp square QR code without a logo when ShareInfo holds no bitmap.
            codeBmp = QrCodeGenerator.createQrCode(context, shareInfo.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160), SizeUtils.dp2px(160), null, null, true);
        }
        mIvQr.setImageBitmap(codeBmp);

    }
}
