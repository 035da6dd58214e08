/*
 * Shows search results as named icons. The first case-insensitive match of the current keyword is
 * wrapped in a font tag coloured with the theme colour, then rendered through Html.fromHtml. The
 * colour is written into the template once, at construction, so this instance keeps that colour.
 * setKeyword only stores the keyword; rows show the new highlight when they are next bound.
 */
package app.home;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

import app.device.ColorUtils;
import app.dialog.NamedIcon;
import app.image.ImageRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SubstationSearchAdapter extends BaseQuickAdapter<NamedIcon, BaseViewHolder> {
    /**
     * The keyword is compared against the lower-cased name, so it matches only when it is itself
     * lower case. A keyword containing an upper-case letter never matches.
     */
    public String keyword;
    public String highlightTemplate = "<font color='{appColor}'>";

    public SubstationSearchAdapter(Context context) {
        this(context, R.layout.list_item_substation);
    }

    /**
     * The context argument is not used here; the theme colour comes from the app theme singleton.
     */
    public SubstationSearchAdapter(Context context, int layoutResId) {
        super(layoutResId);
        String colorHex = ColorUtils.colorToHex(AppThemeInstance.getInstance().getThemeColor());
        highlightTemplate = highlightTemplate.replace("{appColor}", colorHex);
    }

    @Override
    public void convert(BaseViewHolder helper, NamedIcon item) {
        TextView textView = helper.getView(R.id.tv_name);
        ImageView imageView = helper.getView(R.id.iv_img);

        ImageRequest.with(getContext())
                .placeholder(R.drawable.vc_default_image_1_1)
                .load(item.getIcon())
                .into(imageView);
        String name = item.getName();
        if (null != keyword && !"".equals(keyword) && name.toLowerCase().contains(keyword)) {
            // For example, with name "Riverside" and keyword "side", i is 5. The result is
            // "River", then the font tag, then "side", then "</font>", and the original casing of
            // the matched text is kept.
            int i = name.toLowerCase().indexOf(keyword);
            int keywordLen = keyword.length();
            String highlighted = name.substring(0, i) + highlightTemplate + name.substring(i, i + keywordLen) + "</font>" + name.substring(i + keywordLen, name.length());
            textView.setText(Html.fromHtml(highlighted));
        } else {
            textView.setText(name);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
