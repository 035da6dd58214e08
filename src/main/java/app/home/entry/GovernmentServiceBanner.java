/*
 * Fills one banner page with up to three services from a group, in a left slot, a right-top slot
 * and a right-bottom slot. Every slot starts hidden, and only slots with a matching list entry get
 * an icon, a name and a click handler. Clicks go through openService, which drops rapid repeat
 * taps before routing with a login check. The bottom padding is kept in a field and applied on
 * each bind, so setBottomPadding must be called before bind to affect that page.
 */
package app.home.entry;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ClickUtils;
import app.util2.RouteNavigator;

import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;

import java.util.List;

import banner.BannerAdapter;
import app.util.ImageLoader;

public class GovernmentServiceBanner implements BannerAdapter<ServiceGroupBean> {
    public Context context;
    public int bottomPadding;

    public GovernmentServiceBanner(Context context) {
        this.context = context;
    }

    /**
     * Static, so rows can open a service without a banner instance; the view argument is not read
     * here.
     */
    public static void openService(Context context, ServiceBean serviceBean, View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        RouteNavigator.openServiceWithLogin(context, serviceBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_banner_government_service;
    }

    @Override
    public void bind(View holder, ServiceGroupBean data) {
        ConstraintLayout clContainer = holder.findViewById(R.id.cl_container);
        ImageView ivImgLeft = holder.findViewById(R.id.iv_img_left);
        ImageView ivImgRightTop = holder.findViewById(R.id.iv_img_right_top);
        ImageView ivImgRightBottom = holder.findViewById(R.id.iv_img_right_bottom);
        // Hiding all six views first matters because banner pages are reused: without it, a group
        // with fewer services would keep the icons and names of an earlier group. For example, a
        // list of 2 fills left and right-top, and right-bottom stays invisible.
        ivImgLeft.setVisibility(View.INVISIBLE);
        ivImgRightTop.setVisibility(View.INVISIBLE);
        ivImgRightBottom.setVisibility(View.INVISIBLE);
        TextView tvLeft = holder.findViewById(R.id.tv_left);
        TextView tvRightTop = holder.findViewById(R.id.tv_right_top);
        TextView tvRightBottom = holder.findViewById(R.id.tv_right_bottom);
        tvLeft.setVisibility(View.INVISIBLE);
        tvRightTop.setVisibility(View.INVISIBLE);
        tvRightBottom.setVisibility(View.INVISIBLE);
        // A null list leaves every slot hidden; entries past the third are ignored.
        List<ServiceBean> serviceList = data.getServiceList();
        if (serviceList != null) {
            int serviceSize = serviceList.size();
            if (serviceSize >= 1) {
                bindServiceItem(context, ivImgLeft, tvLeft, serviceList.get(0));
            }
            if (serviceSize >= 2) {
                bindServiceItem(context, ivImgRightTop, tvRightTop, serviceList.get(1));
            }
            if (serviceSize >= 3) {
                bindServiceItem(context, ivImgRightBottom, tvRightBottom, serviceList.get(2));
            }
        }
        // Set on every bind and stays 0 until setBottomPadding is called.
        clContainer.setPadding(0, 0, 0, bottomPadding);
    }

    /**
     * The icon is loaded with the field context, and the click uses the passed-in context; the
     * 16:9 default image shows until the icon loads.
     */
    public void bindServiceItem(Context context, ImageView imageView, TextView textView, ServiceBean data) {
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(data.getServicename());
        ImageLoader.with(this.context).placeholder(R.drawable.vc_default_image_16_9).load(data.getIcon()).into(imageView);
        imageView.setOnClickListener(v -> openService(context, data, v));
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }
}
