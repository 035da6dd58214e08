/*
 * Binds channel entries in a "me" grid, each with an icon and a name whose size follows a font
 * setting. A verify badge applies only to the channel whose link contains the SMRZ path. On a full
 * bind the badge follows the logged-in user's verify state, and a "verify" payload shows it
 * without rebinding the rest.
 */
package adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;

import java.util.List;

import app.config.AppConfig;
import app.login.UserManager;
import app.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class MeChannelAdapter extends BaseQuickAdapter<ChannelBean, XYBaseViewHolder> {
    private static final String SMRZ = "ykb/index.html#/pages/auth/auth";

    public MeChannelAdapter() {
        super(R.layout.item_me_jxxw);
    }

    @Override
    public void convert(XYBaseViewHolder helper, ChannelBean item) {

        ImageView ivMe = helper.getView(R.id.iv_me);
        TextView tvContent = helper.getView(R.id.tv_content);

        ImageLoader.loadImage(0, ivMe.getContext(),
                ivMe, item.getIcon(),
                R.drawable.vc_default_image_1_1,
                R.drawable.vc_default_image_1_1);

        tvContent.setText(item.getName());
        // The small title font setting gives 12, otherwise 14.
        tvContent.setTextSize(AppConfig.isSmallTitleFont() ? 12 : 14);

        // Channels whose link lacks the SMRZ path leave iv_verify's visibility untouched.
        if (!TextUtils.isEmpty(item.getLinkUrl())
                && item.getLinkUrl().contains(SMRZ)) {
            UserInfoBean userInfo = UserManager.getInstance().getUserInfo();
            // A missing user counts as unverified; only verify state 1 shows the badge.
            boolean isCheck = userInfo != null && userInfo.getVerifyState() == 1;
            helper.setVisibility(R.id.iv_verify, isCheck);
        }
    }

    @Override
    public void convert(XYBaseViewHolder helper, ChannelBean item, List<?> payloads) {
        super.convert(helper, item, payloads);
        if (payloads.isEmpty()) return;
        for (Object payload : payloads) {
            // A "verify" payload shows the badge on the matching channel without rechecking the
            // user's verify state.
            if (payload instanceof String && "verify".equals(payload)) {
                if (!TextUtils.isEmpty(item.getLinkUrl())
                        && item.getLinkUrl().contains(SMRZ)) {
                    helper.setVisibility(R.id.iv_verify, View.VISIBLE);
                }
            }
        }
    }
}
