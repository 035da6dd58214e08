/*
 * Binds share-poster choices. Type 1 (big) shows the share poster and type 2 (small) shows the
 * cover image. Each card also shows the title, the app slogan parsed from saved preference JSON,
 * the publication date split into year, month and day, and a QR code. The QR code is the share
 * info's own bitmap when present, otherwise one generated from the share URL at 45dp.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.basic.dao.model.response.main.ExpandInfoResponse;

import java.util.Calendar;
import java.util.Date;

import app.config.DateUtils2;
import app.json.JsonUtils;
import app.util.QrCodeGenerator;
import app.util.SpUtils;
import app.util.DisplayUtils;

/**
 * 生成分享 海报的 adapter
 */
public class SharePosterAdapter extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {

    public Context context;

    public SharePosterAdapter(Context context) {
        addItemType(1, R.layout.bottom_poster_share_big);
        addItemType(2, R.layout.bottom_poster_share_small);
        // Child clicks are reported for the background view only.
        addChildClickViewIds(R.id.view_background);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();
        // Without share info nothing is bound, so a recycled card keeps its previous content.
        if (shareInfo == null) {
            return;
        }
        ImageView iv = helper.getView(R.id.poster_img);

        String img;
        // Any type other than 1 uses the cover image.
        if (item.getItemType() == 1) {
            // 大图
            img = shareInfo.getSharePoster();
        } else {
            //小图
            img = shareInfo.getCoverImg();
        }


        Glide.with(context)
                .asBitmap()
                .load(img)
                .placeholder(R.drawable.vc_default_image_4_3)
                .into(iv);


        helper.setText(R.id.poster_title, shareInfo.getShareTitle());

        TextView tvPosterTimeYear = helper.getView(R.id.tv_poster_time_year);
        TextView tvPosterTimeMonth = helper.getView(R.id.tv_poster_time_month);
        TextView tvPosterTimeDay = helper.getView(R.id.tv_poster_time_day);

        // The saved JSON is read and parsed on every bind. When the parse gives null, the slogan
        // view is left unchanged.
        String convertedAppModel = SpUtils.getString(context, "app_mode_last");
        ExpandInfoResponse expandInfoResponse = JsonUtils.fromJson(convertedAppModel, ExpandInfoResponse.class);
        if (expandInfoResponse != null) {
            helper.setText(R.id.tv_slogan, expandInfoResponse.getAppSlogan());
        }
        if (!TextUtils.isEmpty(shareInfo.getPubTime())) {
            // The publish time is parsed with the year-month-day pattern, and only the date parts
            // are then taken from a Calendar.
            Date parsedDate = DateUtils2.parseDate(shareInfo.getPubTime(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始计数
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            tvPosterTimeYear.setText(String.valueOf(year));
            tvPosterTimeMonth.setText(formatTwoDigits(month));
            tvPosterTimeDay.setText(formatTwoDigits(day));
        }

        Bitmap bitmap = shareInfo.getBitmap();

        // A QR code is generated only when no prebuilt bitmap exists, 45dp square, from the share
        // URL with detail parameters removed.
        bitmap = bitmap != null ? bitmap : QrCodeGenerator.generateQrCode(context,
                shareInfo.getRemoveDetailParamShareUrl(),
                DisplayUtils.dpToPx(45.0f),
                DisplayUtils.dpToPx(45.0f),
                null, null, true);

        ImageView imgQrCode = helper.getView(R.id.er_img);
        imgQrCode.setImageBitmap(bitmap);
    }


    /**
     * Pads single digits with a leading zero: 3 gives "03" and 12 gives "12".
     */
    private String formatTwoDigits(int number) {
        if (number > 9) {
            return String.valueOf(number);
        }
        return "0" + number;
    }
}
