/*
 * Binds recommended subscriptions into a single-layout list. Each row gets an avatar sized for the
 * aging setting, the logo or a placeholder, and a name whose width in ems depends on an app flag.
 */
package subscribe.adapter;

import app.config.AppConfig;
import app.util.ImageLoader;
import app.util.SpUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.subscribe.R;

import java.util.List;

import app.news.adapter.BaseItemAdapter;

public class MediaRecommendAdapter extends BaseItemAdapter<SubscribeBean, XYBaseViewHolder> {


    public MediaRecommendAdapter(Context context, List<SubscribeBean> itemBeans) {
        super(context, itemBeans);
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.recycler_item_media_recommend;
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public void bindItem(@NonNull XYBaseViewHolder holder, int position, SubscribeBean itemBean) {


        // 适老化版本头像更大
        ImageView imageView = holder.getImageView(R.id.iv_img);
        // The params object is changed in place and then set back, so the view lays out with the
        // new size.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The avatar side is 48 in the aging version and 44 otherwise, and it is set on each bind.
        // The value goes through SizeUtils.dp2px before use.
        layoutParams.width = layoutParams.height = SizeUtils.dp2px(SpUtils.getBoolean(context, "KEY_AGING_VERSION", false) ? 48f : 44f);
        imageView.setLayoutParams(layoutParams);

        // An empty logo shows the placeholder directly; otherwise the loader is given the same
        // drawable as its placeholder.
        if (TextUtils.isEmpty(itemBean.getLogo())) {
            imageView.setImageResource(R.drawable.ic_circle_replace);
        } else {
            ImageLoader.loadWithPlaceholder(3, holder.getContext(), imageView,
                    itemBean.getLogo(), R.drawable.ic_circle_replace);
        }

        TextView textView = holder.getView(R.id.tv_name);

        // Setting both ems and max ems fixes the name at 5 ems when wide names are enabled and 4
        // otherwise.
        textView.setEms(AppConfig.useWideMediaName() ? 5 : 4);
        textView.setMaxEms(AppConfig.useWideMediaName() ? 5 : 4);

        textView.setText(itemBean.getName());
    }
}
