package app.home;

import android.content.Context;
import android.widget.ImageView;

import app.config.ImageLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.main.R;

import m7.e_2;

public class ElderEditionAdapter extends e_2<String, BaseViewHolder> {
    public String[] coverIcons;

    public ElderEditionAdapter(Context context) {
        super(R.layout.item_elder_edition_modilar);
        coverIcons = context.getResources().getStringArray(R.array.jyqh_older_column_cover_list);
    }

    @Override
    public void F(BaseViewHolder helper, String item) {
        ImageView image = helper.getView(R.id.iv_cover);
        // The cover is picked by the item's index in N(), so coverIcons must have at least as many
        // entries as N(). With duplicate strings, indexOf returns the first match, so every
        // duplicate gets the first cover.
        ImageLoader.loadImage(image, coverIcons[N().indexOf(item)]);
    }
}
