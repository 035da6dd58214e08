/*
 * Binds service entries into navigation cells. An item with content type 102 becomes a "more" cell
 * whose label and bundled icon are chosen by AppConfig flags. Every other item takes its icon and
 * label from its ServiceBean. Five-column navigation does two things: it resizes the icon to a
 * square so five fit across, and it switches the label from the bean's service name to its name.
 */
package app.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ColorParser;
import app.util.DeviceUtils2;
import app.util.ImageLoader;
import app.config.AppConfig;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import java.util.List;

public class ServiceNavAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {
    public ServiceNavAdapter(List<NewsItemBean> list) {
        super(R.layout.item_eerduosi_middle_navigation, list);
    }

    @Override public void convert(BaseViewHolderKt helper, NewsItemBean item) {
        // The bean is read only on the non-102 branch, so a "more" item may carry a null
        // ServiceBean.
        ServiceBean serviceBean = item.getServiceBean();
        ImageView ivImg = helper.getView(R.id.iv_channel_logo);
        if (AppConfig.isFiveColumnNav()) {
            ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
            int margin = SizeUtils.dp2px(185);
            // The screen width minus 185dp is split five ways. On a 1080px screen at 3x density
            // that is (1080 − 555) / 5 = 105px, used for both sides.
            int widthPx = (DeviceUtils2.getScreenWidth(getContext()) - margin) / 5;
            layoutParams.width = layoutParams.height = widthPx;
            ivImg.setLayoutParams(layoutParams);
        }

        if (item.getContentType() == 102) {
            //更多服务
            if (AppConfig.isShortMoreLabel()) {
                helper.setText(R.id.tv_channel_name, R.string.string_more);
                ivImg.setImageResource(R.drawable.ic_more_service_zjj);
            } else if(AppConfig.isServiceIconStyle() || AppConfig.isServiceIconStyleAlt()) {
                helper.setText(R.id.tv_channel_name, R.string.string_more_service);
                ivImg.setImageResource(R.drawable.ic_more_service_cqlj);
            } else if (AppConfig.isMoreServiceStyle() || AppConfig.isFiveColumnNav()) {
                helper.setText(R.id.tv_channel_name, R.string.string_more_service);
                ivImg.setImageResource(R.drawable.ic_more_service_jxxw);
            } else {
                helper.setText(R.id.tv_channel_name, R.string.string_more);
                ivImg.setImageResource(R.drawable.ic_more_service_eerduosi);
            }
        } else {
            // A value that ColorParser turns into a drawable is shown directly. Otherwise it goes
            // to ImageLoader, with the 1:1 default as both fallback images.
            Drawable d = ColorParser.parseDrawable(getContext(), serviceBean.getIcon());
            if (d != null) {
                ivImg.setImageDrawable(d);
            }else {
                ImageLoader.loadImage(1, getContext(), ivImg, serviceBean.getIcon(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            }

            // The label field depends only on the five-column flag, with no fallback between name
            // and servicename when one of them is empty.
            if (AppConfig.isFiveColumnNav()) {
                helper.setText(R.id.tv_channel_name, serviceBean.getName());
            } else {
                helper.setText(R.id.tv_channel_name, serviceBean.getServicename());
            }
        }
    }
}
