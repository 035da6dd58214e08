/*
 * Binds search-result programs into rows, highlighting the keyword given at construction in the
 * program title with the theme color and loading a cover image into each row.
 */
package app.search;

import app.util.ImageLoader;
import app.util.StringUtils2;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SearchProgramAdapter extends BaseQuickAdapter<VodProgramBean, BaseViewHolder> {

    public String keyword;

    public SearchProgramAdapter(String keyword) {
        super(R.layout.item_search_program);
        this.keyword = keyword;
    }

    @Override
    public void convert( BaseViewHolder helper, VodProgramBean item) {
        helper.<TextView>getView(R.id.tv_title).setText(StringUtils2.highlightKeyword(AppThemeInstance.getInstance().getThemeColor(), item.getTitle(), keyword));
        // The small cover is used unless TextUtils.isEmpty reports it null or empty, in which case
        // the full cover is loaded instead, with a default 4:3 image as fallback.
        ImageLoader.loadImage(0, getContext(), helper.<ImageView>getView(R.id.iv_img), TextUtils.isEmpty(item.getCoverImg_s()) ? item.getCoverImg() : item.getCoverImg_s(), R.drawable.vc_default_image_4_3);
    }
}
