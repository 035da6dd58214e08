package app.home;

import android.content.Context;
import android.widget.ImageView;

import app.config.AppConfig;
import app.util.ImageLoader;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ElderColumnAdapter extends BaseQuickAdapter<String, XYBaseViewHolder> {

    public String[] coverIcons;

    public ElderColumnAdapter(Context context) {
        super(R.layout.item_elder_edition_modilar);
        // The cover array depends on the app flavor. The array chosen must have as many entries as
        // getData() has items.
        if (AppConfig.isZssmApp()) {
            coverIcons = context.getResources().getStringArray(R.array.zssm_older_column_cover_list);
        } else if (AppConfig.isShsjApp() || AppConfig.usesShsjOlderCovers()){
            coverIcons = context.getResources().getStringArray(R.array.shsj_older_column_cover_list);
        }  else {
            coverIcons = context.getResources().getStringArray(R.array.older_column_cover_list);
        }
    }

    @Override
    public void convert(XYBaseViewHolder helper, String item) {
        // The item text becomes the description for accessibility services, since the row shows
        // only an image.
        helper.itemView.setContentDescription(item);
        ImageView image = helper.getView(R.id.iv_cover);
        // Indexing through getData().indexOf means duplicate strings share the first item's cover.
        ImageLoader.loadImage(image, coverIcons[getData().indexOf(item)]);
    }
}
