/*
 * Shows share options in one of three layouts, all bound by ShareHolder. Every item gets the same
 * type, taken from defaultType.
 */
package app.news.adapter;

import android.content.Context;

import app.util2.ShareHelper;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.ShareHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;

public class ShareAdapter extends MultiItemAdapter<ShareHelper.ShareItem, XYBaseViewHolder> {
    public int defaultType ;
    public ShareAdapter(Context context) {
        super(context);
       registerItemType(1,R.layout.share_item, ShareHolder.class);
       registerItemType(2,R.layout.share_poster_item, ShareHolder.class);
       registerItemType(3,R.layout.share_item_vertical, ShareHolder.class);
    }

    @Override
    public String getItemKey(ShareHelper.ShareItem shareItem) {
        // The key is the item's hashCode as a string, so items with equal hash codes share a key.
        return shareItem.hashCode()+"";
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    @Override
    public  int getItemType(ShareHelper.ShareItem item) {
        // An unset value of 0 maps to type 1, share_item; for example, 3 selects
        // share_item_vertical.
        return defaultType==0?1:defaultType;
    }
}
