/*
 * Binds job-post rows. Each row gets a wage range whose unit depends on the salary type, industry
 * tags split on commas into a nested tag list, the post and company names, a logo, and two badges.
 * Child clicks inside the tag list are passed on to this adapter's own item click listener, so
 * tapping a tag acts like tapping the row.
 */
package app.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.image.ImageRequestBuilder;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.CloudRctBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 云招聘 招聘岗位列表
 */
public class CloudRctAdapter extends BaseQuickAdapter<CloudRctBean, XYBaseViewHolder> {
    public CloudRctAdapter() {
        super(R.layout.item_cloud_rct);
    }

    @Override
    public void convert(XYBaseViewHolder holder, CloudRctBean item) {
        String minWage = formatWage(item.getMinimumWage());
        String maxWage = formatWage(item.getMaximumWage());
        int salaryType = item.getSalaryType();
        //薪资类型 1-月薪；2-日薪；其他-时薪
        String token = "小时";
        if (salaryType == 1) {
            token = "月";
        } else if (salaryType == 2) {
            token = "天";
        }
        // The format string receives the minimum wage, the maximum wage and the unit, in that
        // order.
        String wageText = getContext().getString(R.string.wage_format, minWage, maxWage, token);

        RecyclerView rvTags = holder.getView(R.id.rv_tags);
        List<String> tags = splitTags(item.getIndustryInfo());
        // A new tag adapter is created on every bind, so a recycled row shows only this item's
        // tags.
        BaseQuickAdapter tagAdapter = new RequireTextAdapter();
        rvTags.setAdapter(tagAdapter);
        tagAdapter.setList(tags);

        tagAdapter.setOnItemChildClickListener((adapter, view, position) -> onTagItemClick(holder, item, adapter, view, position));

        holder.setText(R.id.tv_treatment, wageText);
        holder.setText(R.id.tv_position, item.getPostName());
        holder.setText(R.id.tv_enterprise_name, item.getBusinessName());
        ImageView ivEnterpriseLogo = holder.getImageView(R.id.iv_enterprise_logo);
        ImageRequestBuilder.with(getContext()).placeholder(R.drawable.ic_circle_replace).load(item.getLogo()).into(ivEnterpriseLogo);
        // Each badge is visible only when its flag equals 1; any other value hides it.
        holder.setVisibility(R.id.iv_recommend, item.getRecommend() == 1);
        holder.setVisibility(R.id.iv_famous_business, item.getFamousBusiness() == 1);
    }

    /**
     * Null or empty input gives a new empty list. Otherwise the result is a fixed-size list over
     * the split array: "a,b" gives ["a", "b"], while ",," splits to a zero-length array and gives
     * an empty list.
     */
    public final List<String> splitTags(String value) {
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        String[] split = value.split(",");
        if (split == null || split.length == 0) {
            return new ArrayList<>();
        }
        return Arrays.asList(split);
    }

    /**
     * The row's position is looked up from the item instead of using the tag position, and the
     * row's item view is reported as the clicked view. Nothing happens when no item click listener
     * is set.
     */
    public final void onTagItemClick(XYBaseViewHolder holder, CloudRctBean item, BaseQuickAdapter adapter, View view, int position) {
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(this, holder.itemView, getItemPosition(item));
        }
    }

    /**
     * Wages above 1000 are shown in thousands with one decimal and a "k" suffix: 4500 gives "4.5k"
     * and 12000 gives "12.0k", while exactly 1000 stays "1000".
     */
    public final String formatWage(int wage) {
        String s = String.valueOf(wage);
        if (wage > 1000) {
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            s = decimalFormat.format(wage / 1000f) + "k";
        }
        return s;
    }
}
