/*
 * Shows carousel cards as images whose aspect ratio comes from one index given to the constructor.
 * On each bind, the index is looked up in a fixed label table and written into the image view's
 * ConstraintLayout dimensionRatio. Glide then loads the cover into the view, and whether it may
 * only read from cache is decided by ImageLoader.isCacheOnly.
 */
package app.news.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;

import app.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class PhotoCarouselAdapter3 extends BaseQuickAdapter<PhotoCarouselCardBean, BaseViewHolderKt> {

    /**
     * ratioIndex is the position in this table; for example, ratio 7 gives "16:9". Any index
     * outside 0 to 7 throws ArrayIndexOutOfBoundsException in convert.
     */
    public static final String[] RATIO_LABELS = {
            "",      // 0
            "1:1",   // 1
            "2:1",   // 2
            "3:1",   // 3
            "3:2",   // 4
            "4:1",   // 5
            "5:1",   // 6
            "16:9"   // 7
    };
    /**
     * This field is public and not final, so a new value applies to rows bound after the change.
     */
    public int ratioIndex;
    public PhotoCarouselAdapter3(int ratio) {
        super(R.layout.item_leader_muti_pic);
        this.ratioIndex = ratio;
    }

    @Override
    public void convert(BaseViewHolderKt helper, PhotoCarouselCardBean item) {
        ImageView picView = helper.getView(R.id.iv_pic);
        // 获取 ConstraintLayout 的 LayoutParams
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) picView.getLayoutParams();
        // 动态设置宽高比
        params.dimensionRatio = RATIO_LABELS[ratioIndex];
        // The params are set back on the view so the new ratio is laid out; changing the params
        // object alone does not trigger a new layout pass.
        picView.setLayoutParams(params);

        // When cache-only is on, Glide does not fetch images that are not already cached, so such
        // cards keep the placeholder.
        Glide.with(getContext())
                .load(item.getCoverImg())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(getContext())))
                .placeholder(R.drawable.vc_default_image_1_1)
                .into(picView);

    }
}
