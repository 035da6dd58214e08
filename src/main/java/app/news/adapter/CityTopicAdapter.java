/*
 * Lists topics, each with a title, a participant count and a nested list of its posts. The nested
 * RecyclerView gets its divider and its CityPostAdapter once, and this adapter registers itself as
 * that inner adapter's item and child click listener. Both kinds of click build a web address from
 * a format in ApiUrls and open it through RouteNavigator.
 */
package app.news.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.city.CityPostBean;
import com.dravator.basic.dao.model.response.news.CityTopicDetailResponse;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import app.constant.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util2.RouteNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces so one instance handles clicks from every nested post list.
 */
public class CityTopicAdapter extends BaseQuickAdapter<CityTopicDetailResponse, BaseViewHolder>
        implements OnItemChildClickListener, OnItemClickListener {

    public CityTopicAdapter(List<CityTopicDetailResponse> data) {
        super(R.layout.news_item_life_circle_list, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CityTopicDetailResponse item) {
        if (item == null) {
            return;
        }
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getTopicName());

        // A null post list is replaced with an empty one, so the count branch and the nested
        // adapter always get a non-null list.
        List<CityPostBean> data = item.getList()==null? new ArrayList<>():item.getList();
        // The participant count comes from the first post only; when there are no posts the count
        // view is cleared, so a recycled row does not keep the previous row's text.
        if (!data.isEmpty()){//计算人数
            String userCount = data.get(0).getTopicContentNum()
                    + "人参与讨论";

            holder.setText(R.id.tv_user_count, userCount);
        } else {
            holder.setText(R.id.tv_user_count, "");
        }

        RecyclerView recyclerView = holder.getView(R.id.rv_comment);
        // The divider is added once per RecyclerView: dimen0_5 thick, dimen12 margins, and also
        // drawn after the last post.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ItemDividerBuilder.Builder(getContext())
                    .sizeResId(R.dimen.dimen0_5)
                    .colorResId(R.color.theme_small_bg_color)
                    .marginResId(R.dimen.dimen12)
                    .showLastDivider()
                    .build());
        }

        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // The first bind of a view creates the inner adapter and wires this class as its listener;
        // later binds of the recycled view only swap the data and keep those listeners.
        if (adapter == null) {
            CityPostAdapter cityPostAdapter = new CityPostAdapter(
                    data);
            recyclerView.setAdapter(cityPostAdapter);
            cityPostAdapter.setOnItemChildClickListener(this);
            cityPostAdapter.setOnItemClickListener(this);
        } else {
            ((CityPostAdapter) adapter).setNewInstance(data);

        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The adapter passed in is the CityPostAdapter this class registered itself on in convert.
        CityPostAdapter cityPostAdapter = (CityPostAdapter) adapter;
        CityPostBean cityPostBean = cityPostAdapter.getItem(position);

        // 打开用户详情 跳转到动态个人动态页
        String url = String.format(ApiUrls.USER_PAGE_URL_FORMAT, cityPostBean.getUserId());
        // Fires for any child view the post layout registers for clicks; the post's user id fills
        // the user page format.
        RouteNavigator.openWebUrlSimple(view.getContext(), url);

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CityPostAdapter cityPostAdapter = (CityPostAdapter) adapter;
        CityPostBean cityPostBean = cityPostAdapter.getItem(position);

        // 打开动态详情
        String url = String.format(ApiUrls.POST_DETAIL_URL_FORMAT, cityPostBean.getId());
        // The post id fills the detail format; a tap on the row itself lands here.
        RouteNavigator.openWebUrlSimple(view.getContext(), url);

    }


}
