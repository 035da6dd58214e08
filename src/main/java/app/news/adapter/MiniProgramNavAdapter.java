/*
 * Binds mini-program entries into navigation cells. An item with content type 102 is drawn as a
 * fixed "more services" cell with a bundled icon and label. Every other item takes its icon and
 * label from its MiniProgramBean. When AppConfig selects five-column navigation, the icon is first
 * resized to a square so that five fit across.
 */
package app.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ColorParser;
import app.util.DeviceUtils2;
import app.util.ImageLoader;
import app.config.AppConfig;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;

import java.util.List;

public class MiniProgramNavAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {
    public MiniProgramNavAdapter(List<NewsItemBean> list) {
        super(R.layout.item_eerduosi_middle_navigation, list);
    }

    @Override public void convert(BaseViewHolderKt helper, NewsItemBean item) {
        MiniProgramBean miniProgramBean = item.getMiniProgramBean();
        ImageView ivImg = helper.getView(R.id.iv_channel_logo);
        if (AppConfig.isFiveColumnNav()) {
            ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
            int margin = SizeUtils.dp2px(185);
            // 185dp is taken from the screen width and the rest is split five ways. On a 1080px
            // screen at 3x density this gives (1080 − 555) / 5 = 105px per side, used for both
            // width and height.
            int widthPx = (DeviceUtils2.getScreenWidth(getContext()) - margin) / 5;
            layoutParams.width = layoutParams.height = widthPx;
            ivImg.setLayoutParams(layoutParams);
        }

        // The type-102 branch never reads miniProgramBean, so that item may carry a null bean.
        // Every other item dereferences it for its icon and name.
        if (item.getContentType() == 102) {
            //更多服务
            helper.setText(R.id.tv_channel_name, R.string.string_more_service);
            ivImg.setImageResource(R.drawable.ic_more_service_jxxw);
        } else {
            // An icon value that ColorParser turns into a drawable is used as is. Otherwise it
            // goes to ImageLoader, with the 1:1 default as both fallback images.
            Drawable d = ColorParser.parseDrawable(getContext(), miniProgramBean.getIcon());
            if (d != null) {
                ivImg.setImageDrawable(d);
            }else {
                ImageLoader.loadImage(1,  getContext(), ivImg, miniProgramBean.getIcon(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            }
            String name = miniProgramBean.getName();
            // An empty or null name falls back to the service name, which is shown without a
            // further check.
            if (TextUtils.isEmpty(name)) {
                name = miniProgramBean.getServicename();
            }
            helper.setText(R.id.tv_channel_name, name);
        }
    }
}
