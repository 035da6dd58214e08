/*
 * Each PhotoCarouselCardBean becomes one item_photo_pager_page. convert fills ll_news with one
 * inflated title view per NewsItemBean in the card's list and wires fl_more to the listener given
 * to setOnItemViewClickListener. A tap on a title opens that news item through RouteNavigator, and
 * a tap on "more" reports the page's position to the listener. The constructor copies the given
 * list, and a null list gives an empty one.
 */
package adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;

import java.util.ArrayList;
import java.util.List;

import app.util2.RouteNavigator;

/**
 * Pages of a multi-channel card, one per channel: the channel's news titles (a click opens the
 * news) and a "more" button, whose click goes to the item-view click listener.
 */
public class PhotoPagerAdapter extends BaseQuickAdapter<PhotoCarouselCardBean, BaseViewHolder> {

    public interface OnItemViewClickListener {
        void onItemViewClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    private OnItemViewClickListener itemViewClickListener;

    public PhotoPagerAdapter(List<PhotoCarouselCardBean> data) {
        super(R.layout.item_photo_pager_page, data == null ? new ArrayList<>() : new ArrayList<>(data));
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        itemViewClickListener = listener;
    }

    public void setData(List<PhotoCarouselCardBean> data) {
        setList(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PhotoCarouselCardBean item) {
        LinearLayout llNews = holder.getView(R.id.ll_news);
        // Recycled holders still contain the title views of the page they showed before; without
        // clearing, titles from several pages would pile up in one page.
        llNews.removeAllViews();
        List<NewsItemBean> list = item.getList();
        // A card with a null list shows no titles but still gets its "more" button.
        if (list != null) {
            for (NewsItemBean bean : list) {
                TextView tvTitle = (TextView) LayoutInflater.from(llNews.getContext()).inflate(R.layout.item_photo_pager_news, llNews, false);
                // A null title shows empty text; any other title is parsed as HTML, so markup such
                // as <b>x</b> shows a bold x instead of the tags.
                tvTitle.setText(bean.getTitle() == null ? "" : Html.fromHtml(bean.getTitle()));
                tvTitle.setOnClickListener(v -> RouteNavigator.openNewsItem(v.getContext(), bean));
                llNews.addView(tvTitle);
            }
        }
        // The listener field is read at click time, so a listener set after binding still gets the
        // click; with none set, the tap does nothing.
        holder.getView(R.id.fl_more).setOnClickListener(v -> {
            if (itemViewClickListener != null) {
                // The position is the holder's current binding position, which RecyclerView
                // reports as NO_POSITION (-1) once the holder is no longer bound.
                itemViewClickListener.onItemViewClick(this, v, holder.getBindingAdapterPosition());
            }
        });
    }
}
