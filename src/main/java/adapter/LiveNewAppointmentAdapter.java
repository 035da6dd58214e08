/*
 * Binds live-broadcast rows from LiveNewBean entries. Each row shows a title, a start day, an
 * optional countdown to the start, a cover with a blurred backdrop, a state badge and an operate
 * icon. The start time string is parsed once into milliseconds, and that value serves both the
 * visibility test and the countdown target. The payload overload redraws only the operate icon,
 * whose drawable depends on operateMode together with the appointment state held in a
 * CacheRepository.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.widget.CountdownTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.config.AppFeatureConfig;
import app.config.DateUtils2;
import app.data.CacheRepository;
import app.util.DeviceUtils2;
import app.util2.DateTimeUtils;
import app.image.ImageRequestBuilder;
import app.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class LiveNewAppointmentAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {
    /**
     * Modes 1 and 3 hide the operate icon; mode 2 shows subscribe or no-subscribe; any other mode
     * shows subscribe-cancel for appointed items.
     */
    public final int operateMode;
    public GradientDrawable circleBackground;
    public CacheRepository subscribeManager;

    public LiveNewAppointmentAdapter(Context context, int operateMode) {
        super(R.layout.item_live_appointment);
        this.operateMode = operateMode;
        subscribeManager = new CacheRepository(context);
        initCircleBackground(context);
        // Registering iv_operate routes taps on the operate icon to the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.iv_operate);
    }

    private void initCircleBackground(Context context) {
        circleBackground = new GradientDrawable();
        // The float pixel width is truncated by the int cast below, e.g. 4.5px becomes a 4px
        // stroke.
        float strokeWidth = DeviceUtils2.dpToPxGlobal(1.5f);
        circleBackground.setStroke((int) strokeWidth, AppThemeInstance.getInstance().getThemeColor());
        circleBackground.setColor(ContextCompat.getColor(context, R.color.white));
        circleBackground.setShape(GradientDrawable.OVAL);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveNewBean item) {
        helper.getView(R.id.view_circle).setBackground(circleBackground);
        helper.setText(R.id.tv_title, item.getTitle());
        String startTime = item.getStartTime();
        long startTimeMillis = DateTimeUtils.parseToMillis(startTime);
        helper.setText(R.id.tv_time, DateTimeUtils.formatRelativeDay(startTime));
        CountdownTextView countDown = helper.getView(R.id.tv_count_down);
        // With the feature switched off, the countdown stays hidden whatever the start time.
        if (AppFeatureConfig.isNeedShowNewLiveTimeDownCount()) {
            long remainingMillis = DateUtils2.remainingMillis(startTimeMillis);
            // A start time at or before now, giving remainingMillis of 0 or less, hides the
            // countdown instead of starting it.
            if (remainingMillis <= 0) {
                countDown.setVisibility(View.GONE);
            } else {
                countDown.setVisibility(View.VISIBLE);
                // The countdown runs toward startTimeMillis; each tick rewrites the label from the
                // hour value, and on finish the view hides itself.
                countDown.setTime(startTimeMillis)
                        .setListener(new CountdownTextView.OnCountdownListener() {
                            @Override
                            public void onTick(long hour, long minute) {
                                countDown.setText("开播倒计时：" + DateTimeUtils.formatElapsed(hour));
                            }

                            @Override
                            public void onFinish() {
                                countDown.setVisibility(View.GONE);
                            }
                        }).start();
            }
        } else {
            countDown.setVisibility(View.GONE);
        }
        RCImageView ivBackground = helper.getView(R.id.iv_background);
        RCImageView ivImage = helper.getView(R.id.iv_image);
        String cover_img_s = item.getCoverImg();
        ImageRequestBuilder builder = ImageLoader.with(getContext()).load(cover_img_s)
                .placeholder(R.drawable.vc_default_image_16_9)
                .error(R.drawable.vc_default_image_16_9);
        // The foreground is requested before the builder is changed, so it keeps the default 16:9
        // placeholder and error drawables.
        builder.into(ivImage);
        // The backdrop reuses the same cover with placeholder and error set to 0 and a 3,3 blur.
        builder.placeholder(0).error(0).blur(3, 3).into(ivBackground);
        updateOperateIcon(helper, item);
        updateStateIcon(helper, item);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveNewBean item, List<?> payloads) {
        super.convert(helper, item, payloads);
        if (payloads.isEmpty()) return;
        for (Object payload : payloads) {
            // Only an Integer payload equal to 666 redraws the operate icon; the images, time and
            // countdown are left as they were bound.
            if (payload instanceof Integer && (int) payload == 666) {
                updateOperateIcon(helper, item);
            }
        }
    }

    public final void updateOperateIcon(BaseViewHolder helper, LiveNewBean item) {
        ImageView ivOperate = helper.getView(R.id.iv_operate);
        if (operateMode == 1
                || operateMode == 3) {
            ivOperate.setVisibility(View.GONE);
            return;
        }

        int resId;
        // With an appointed item, mode 2 shows ic_live_subscribe while mode 0 shows
        // ic_live_subscribe_cancel; unappointed items show ic_live_no_subscribe in both modes.
        if (operateMode == 2) {
            if (subscribeManager.isAppointed(item.getId())) {
                resId = R.drawable.ic_live_subscribe;
            } else {
                resId = R.drawable.ic_live_no_subscribe;
            }
        } else {
            if (subscribeManager.isAppointed(item.getId())) {
                resId = R.drawable.ic_live_subscribe_cancel;
            } else {
                resId = R.drawable.ic_live_no_subscribe;
            }
        }
        ivOperate.setImageResource(resId);
    }

    public final void updateStateIcon(BaseViewHolder helper, LiveNewBean item) {
        ImageView ivState = helper.getView(R.id.iv_state);
        int state = item.getLiveState();
        // State 1 shows the preview badge, 2 the living badge, and any other value the review
        // badge.
        switch (state) {
            case 1:
                ivState.setImageResource(R.drawable.ic_live_preview);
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
