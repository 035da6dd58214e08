/*
 * Binds an inserted card whose content items appear in a nested vertical RecyclerView, optionally
 * cut to a count taken from the card's channel code. The layout manager and divider are added only
 * once per RecyclerView. A new NewsListAdapter, with a click handler that opens the tapped item,
 * is created and set on every bind, replacing any earlier one.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.news.adapter.NewsListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.RouteNavigator;
import app.util2.ListDividers;

public class NewsFlashInsertHolder extends NewsCardViewHolder {

    public NewsFlashInsertHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Takes the first run of digits in contentCode as the item count. A null code, no digits, or
     * digits too large for an int return the whole list, and 0 returns an empty list. A count
     * above the size returns the list unchanged. For example, "top3" with five items returns the
     * first three as a subList view.
     */
    private List<NewsItemBean> extractNewsList(String contentCode, List<NewsItemBean> contentList){
        if(contentCode == null){
            return contentList;
        }else{
            // 定义正则表达式
            String regex = "\\d+";
            Pattern pattern = Pattern.compile(regex);
            // 创建 Matcher 对象
            Matcher matcher = pattern.matcher(contentCode);
            // 查找并提取数字
            if (matcher.find()) {
                String numberStr = matcher.group();
                // 将字符串转换为整数
                try {
                    int number = Integer.parseInt(numberStr);
                    if(number <= 0){
                        return new ArrayList<>();
                    }
                    else if(number > contentList.size()){
                        return contentList;
                    }
                    else{
                        return contentList.subList(0, number);
                    }
                } catch (NumberFormatException e) {
                    System.err.println("提取的数字无法转换为 int: " + e.getMessage());
                }
            }
            return contentList;
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        StyleCardBean styleCard = newsItemBean.getStyleCardBean();
        List<NewsItemBean> newsItemBeans = styleCard.getContentList();
        if (newsItemBeans != null && !newsItemBeans.isEmpty()) {
            String chanelCode = styleCard.getChannelCode();
            recyclerView.setVisibility(View.VISIBLE);
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), RecyclerView.VERTICAL, false));
            }
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(ListDividers.createDefaultDivider(holder.getContext()));
            }
            // The adapter is built with the outer adapter's context, while clicks use the bound
            // row's context.
            NewsListAdapter newsAdapter = new NewsListAdapter(getAdapter().getContext());
            newsAdapter.setOnItemClickListener((adapter, view, position1) -> {
                NewsItemBean data = (NewsItemBean) adapter.getItem(position1);

                RouteNavigator.openNewsItem(holder.getContext(), data);
            });
            newsAdapter.setList(extractNewsList(chanelCode, newsItemBeans));
            recyclerView.setAdapter(newsAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

}
