/*
 * Binds rows of a live-appointment list from NewsItemBean entries. Each row shows a title, a start
 * time, a cover image with a blurred copy behind it, a state badge and an operate icon. A full
 * bind in convert(helper, item) fills every view, while the payload overload redraws only the
 * operate icon, so a changed appointment can be shown without reloading images. The operate icon
 * reads appointment state from a CacheRepository built in the constructor, and operateMode decides
 * whether that icon is shown at all.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.data.CacheRepository;
import app.util.DeviceUtils2;
import app.util2.DateTimeUtils;
import app.image.ImageRequestBuilder;
import app.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class LiveAppointmentAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {
    /**
     * operateMode 1 hides the operate icon; any other value shows the appointed or not-appointed
     * drawable.
     */
    public final int operateMode;
    /**
     * One drawable instance, built once in the constructor, is set as the background of every
     * row's circle view.
     */
    public GradientDrawable circleBackground;
    public CacheRepository subscribeManager;

    public LiveAppointmentAdapter(Context context, int operateMode) {
        super(R.layout.item_live_appointment);
        this.operateMode = operateMode;
        subscribeManager = new CacheRepository(context);
        initCircleBackground(context);
        // Registering iv_operate lets the adapter's child-click listener receive taps on the
        // operate icon.
        addChildClickViewIds(R.id.iv_operate);
    }

    private void initCircleBackground(Context context) {
        circleBackground = new GradientDrawable();
        // 1.5dp is converted to pixels and then truncated by the int cast, so 4.5px at 3x density
        // gives a 4px stroke; the theme color is read once here, not on each bind.
        float strokeWidth = DeviceUtils2.dpToPxGlobal(1.5f);
        circleBackground.setStroke((int) strokeWidth, AppThemeInstance.getInstance().getThemeColor());
        circleBackground.setColor(ContextCompat.getColor(context, R.color.white));
        circleBackground.setShape(GradientDrawable.OVAL);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item) {
        helper.getView(R.id.view_circle).setBackground(circleBackground);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, DateTimeUtils.formatRelativeDayMinute(item.getLiveBean().getBegintime()));
        RCImageView ivBackground = helper.getView(R.id.iv_background);
        RCImageView ivImage = helper.getView(R.id.iv_image);
        String cover_img_s = item.getMCoverImg_s();
        ImageRequestBuilder builder = ImageLoader.with(getContext()).load(cover_img_s)
                .placeholder(R.drawable.vc_default_image_16_9)
                .error(R.drawable.vc_default_image_16_9);
        // The foreground image is loaded before the builder is altered, so its request carries the
        // default 16:9 placeholder and error drawables.
        builder.into(ivImage);
        // The background uses the same cover with placeholder and error set to 0 and a 3,3 blur.
        builder.placeholder(0).error(0).blur(3, 3).into(ivBackground);
        updateOperateIcon(helper, item);
        updateStateIcon(helper, item);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item, List<?> payloads) {
        super.convert(helper, item, payloads);
        // A null or empty payload list means a full bind already ran in convert(helper, item), so there is
        // nothing partial to redo.
        if (payloads == null || payloads.isEmpty()) return;
        for (Object payload : payloads) {
            // Only an Integer payload equal to 666 triggers a redraw, and it redraws only the
            // operate icon; other payloads are ignored.
            if (payload instanceof Integer && (int) payload == 666) {
                updateOperateIcon(helper, item);
            }
        }
    }

    public final void updateOperateIcon(BaseViewHolder helper, NewsItemBean item) {
        ImageView ivOperate = helper.getView(R.id.iv_operate);
        if (operateMode == 1) {
            ivOperate.setVisibility(View.GONE);
            return;
        }
        // Appointment state is looked up by the live id, so the icon follows the CacheRepository
        // rather than a field of the item.
        if (subscribeManager.isAppointed(item.getLiveBean().getId())) {
            ivOperate.setImageResource(R.drawable.ic_live_subscribe);
        } else {
            ivOperate.setImageResource(R.drawable.ic_live_no_subscribe);
        }

    }

    public final void updateStateIcon(BaseViewHolder helper, NewsItemBean item) {
        ImageView ivState = helper.getView(R.id.iv_state);
        int state = item.getLiveBean().getState();
        // States 1 and 2 get their own badges; every other value, including 0 or unknown codes,
        // falls through to the review badge.
        switch (state) {
            case 1:
                ivState.setImageResource(R.drawable.ic_live_notice);
                break;
            case 2:
                ivState.setImageResource(R.drawable.ic_live_living2);
                break;
            default:
                ivState.setImageResource(R.drawable.ic_live_review);
                break;
        }
    }

}
