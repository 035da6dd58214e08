package app.home;

import android.content.Context;
import android.widget.ImageView;

import app.util.ImageLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ElderEditionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public String[] coverIcons;

    public ElderEditionAdapter(Context context) {
        super(R.layout.item_elder_edition_modilar);
        coverIcons = context.getResources().getStringArray(R.array.jyqh_older_column_cover_list);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.getView(R.id.iv_cover);
        // The cover is picked by the item's index in getData(), so coverIcons must have at least as many
        // entries as getData(). With duplicate strings, indexOf returns the first match, so every
        // duplicate gets the first cover.
        ImageLoader.loadImage(image, coverIcons[getData().indexOf(item)]);
    }
}
