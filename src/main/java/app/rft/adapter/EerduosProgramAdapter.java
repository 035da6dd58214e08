/*
 * Binds a program name and cover into rows. One of two layouts is picked once at construction,
 * based on AppConfig.isAltProgramLayout.
 */
package app.rft.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppConfig;
import app.util.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class EerduosProgramAdapter extends BaseQuickAdapter<ProgramBean, BaseViewHolder> {
    public EerduosProgramAdapter() {
        // The layout is fixed for this adapter instance, and a later config change does not affect
        // an existing adapter.
        super(AppConfig.isAltProgramLayout() ? R.layout.rtf_item_eerduos_program2 : R.layout.rtf_item_eerduos_program);
    }

    @Override
    public void convert(BaseViewHolder holder, ProgramBean item) {
        ImageView imageView = holder.getView(R.id.iv_img);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getProgramName());
        // The small cover is preferred over the full one, with a 3:2 placeholder. ImageLoader
        // decides per context whether loading is cache-only.
        Glide.with(getContext())
                .load(TextUtils.isEmpty(item.getCover_s()) ? item.getCover() : item.getCover_s())
                .placeholder(R.drawable.vc_default_image_3_2)
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isOnlyRetrieveFromCache(getContext())))
                .into(imageView);
    }
}
