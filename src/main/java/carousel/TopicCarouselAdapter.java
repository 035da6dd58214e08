/*
 * Binds news items to carousel cards, each showing the item's carousel image and its title
 * rendered from HTML. Clicking a card opens its item through RouteNavigator. Data is set at
 * construction or later through setData, which redraws all cards.
 */
package carousel;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

import app.util2.RouteNavigator;

/**
 * Cards of a topic banner: the news cover with its title; a click opens the news.
 */
public class TopicCarouselAdapter extends RecyclerView.Adapter<TopicCarouselAdapter.CardHolder> {

    private List<NewsItemBean> data = new ArrayList<>();

    public TopicCarouselAdapter(List<NewsItemBean> data) {
        setData(data);
    }

    public void setData(List<NewsItemBean> data) {
        // A null list becomes an empty one, so getItemCount and binding never see null; the given
        // list is kept, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carousel_news_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        NewsItemBean bean = data.get(position);
        // A null title is shown as empty text; otherwise its HTML tags and entities are rendered
        // as styled text.
        holder.tvTitle.setText(bean.getTitle() == null ? "" : Html.fromHtml(bean.getTitle()));
        Glide.with(holder.ivImg).load(bean.getCarouselImg()).placeholder(R.drawable.vc_default_image_16_9).into(holder.ivImg);
        // The listener captures this bean, and each rebind replaces it with the new one.
        holder.itemView.setOnClickListener(v -> RouteNavigator.openNewsItem(v.getContext(), bean));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final TextView tvTitle;

        public CardHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
