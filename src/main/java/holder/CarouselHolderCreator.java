/*
 * Fills one page of a news carousel: the banner asks for the page layout, then binds each news
 * item into that view, showing the item's carousel title and loading its carousel picture into the
 * image view.
 */
package holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.util.ImageLoader;
import banner.BannerAdapter;

/**
 * A news carousel page: the item's carousel picture with its title below.
 */
public class CarouselHolderCreator implements BannerAdapter<NewsItemBean> {

    @Override
    public int getLayoutId() {
        return R.layout.layout_carousel_normal;
    }

    @Override
    public void bind(View root, NewsItemBean item) {
        TextView tvTitle = root.findViewById(R.id.tvTitle);
        ImageView ivImg = root.findViewById(R.id.ivImg);
        String title = item.getCarouselTitle();
        // A null or empty title hides the text view with GONE, so it takes no room. setText still
        // runs in that case, so no earlier text stays in the view.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        ImageLoader.display(0, root.getContext(), ivImg, item.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
    }
}
