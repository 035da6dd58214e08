/*
 * Binds city-page board cards: each CityPlateBean becomes a fixed-width card with a logo, a name,
 * an optional hot icon, a member count, a join button and a nested vertical list of its posts. The
 * card adapter is also the click listener for every nested CityPostAdapter, opening a user page on
 * a child click and a post page on a row click. Joining goes through onJoinClick, then joinPlate,
 * which either opens the board page or sends a join request and, on success, updates the bean and
 * restyles the button through refreshJoinButton.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.UserManager;
import app.util.DeviceUtils2;
import app.util.ImageLoader;
import app.util2.RouteNavigator;

import api.CityApi;
import app.constant.ApiUrls;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.city.CityPlateBean;
import com.dravator.basic.dao.model.response.city.CityPostBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 城市页 -- 版块适配器
 *

 */

public class CityPlateAdapter extends BaseQuickAdapter<CityPlateBean, BaseViewHolder> implements
        OnItemChildClickListener, OnItemClickListener {

    /**
     * Card width in pixels: the screen width minus 44dp. On a 1080px screen at density 3, 44dp is
     * 132px, giving 948px.
     */
    public int itemWidth;

    public CityPlateAdapter(List<CityPlateBean> plates) {
        super(R.layout.news_item_multi_channel_manual3, plates);
        itemWidth = (int) (ScreenUtils.getScreenWidth() - DeviceUtils2.dpToPxGlobal(16f + 28f));
    }

    @Override
    public void convert(BaseViewHolder helper, CityPlateBean item) {
        ConstraintLayout clRoot = helper.getView(R.id.cl_root);
        Context context = clRoot.getContext();
        ViewGroup.LayoutParams layoutParams = clRoot.getLayoutParams();
        // The width is reapplied on every bind, so any card view, recycled or new, ends up with
        // this width.
        layoutParams.width = itemWidth;
        clRoot.setLayoutParams(layoutParams);
        RCImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageLoader.load(0x0, context, ivAvatar, item.getLogo(), R.drawable
                .vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getName());
        Drawable drawRight = null;
        // Only an isMainPush value of 1 shows the hot icon. Bounds must be set because
        // setCompoundDrawables draws a drawable at its own bounds.
        if (item.getIsMainPush() == 1) {
            drawRight = ContextCompat.getDrawable(context, R.drawable.ic_life_text_hot);
            if (drawRight != null) {
                drawRight.setBounds(0, 0, drawRight.getMinimumWidth(), drawRight.getMinimumHeight());
            }
        }
        // Passing null when the board is not pushed clears an icon left behind by a recycled view.
        tvName.setCompoundDrawables(null, null, drawRight, null);
        helper.setText(R.id.tv_count, item.getUserNum() + "人已加入");
        TextView tvAdd = helper.getView(R.id.tv_add);
        refreshJoinButton(tvAdd, item.getIsJoin() == 1, tvAdd.getContext());
        // The lambda captures this bind's bean and button, so a click always acts on the board
        // currently shown.
        tvAdd.setOnClickListener(view -> onJoinClick(context, item, tvAdd, view));
        RecyclerView rvComment = helper.getView(R.id.rv_comment);
        // The layout manager and divider are created only once, so repeated binds of a recycled
        // card don't stack dividers.
        if (rvComment.getLayoutManager() == null) {
            rvComment.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
        if (rvComment.getItemDecorationCount() == 0) {
            rvComment.addItemDecoration(new ItemDividerBuilder.Builder(getContext())
                    .sizeResId(R.dimen.dimen0_5)
                    .colorResId(R.color.theme_small_bg_color)
                    .marginResId(R.dimen.dimen12)
                    .build());
        }
        bindComments(rvComment, item.getContentList());
    }

    /**
     * When no user is logged in the login screen is opened; joinPlate is called after that check
     * in both cases.
     */
    public final void onJoinClick(Context context, CityPlateBean item, TextView tvAdd, View view) {
        if (!UserManager.getInstance().isLoggedIn()) {
            RouteNavigator.openLogin(context);
        }
        joinPlate(item.getId(), tvAdd, item);
    }

    public final void bindComments(RecyclerView rvComment, List<CityPostBean> items) {
        // A null post list is turned into an empty one, so the nested list is cleared rather than
        // showing the previous board's posts.
        if (items == null) {
            items = new ArrayList<>();
        }
        RecyclerView.Adapter adapter = rvComment.getAdapter();
        BaseQuickAdapter<CityPostBean, BaseViewHolder> postAdapter;
        // The first bind creates the post adapter and registers this card adapter as its row and
        // child click listener; later binds reuse it and only swap the list.
        if (adapter == null) {
            adapter = postAdapter = new CityPostAdapter(items);
            rvComment.setAdapter(adapter);
            postAdapter.setOnItemChildClickListener(this);
            postAdapter.setOnItemClickListener(this);
        } else {
            postAdapter = (CityPostAdapter) adapter;
            postAdapter.setList(items);
        }
    }

    /**
     * 加入城市页版块
     */
    public final void joinPlate(String plateId, TextView view, CityPlateBean item) {
        // A board already joined (isJoin 1) just opens its page, with the id put into PLATE_URL.
        if (item.getIsJoin() == 1) {
            RouteNavigator.openWebUrlSimple(view.getContext(),
                    String.format(ApiUrls.PLATE_URL, plateId));
        }
        else {
            // The request body is the BaseParam map with the board id added under plateIds.
            Map params = new BaseParam().getMap();
            params.put("plateIds", plateId);
            // The call runs on the io scheduler and its result is handled on the main thread,
            // where the views are changed.
            RetrofitManager.getInstance()
                    .create(CityApi.class)
                    .joinPlates(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            // On success the bean's isJoin becomes 1, so later binds of this card
                            // show the joined state; then the board page opens and the button is
                            // restyled.
                            if (response != null && response.isSuccess()) {
                                ToastUtils.showShort("加入成功");
                                view.setText("已加入");
                                view.setCompoundDrawables(null, null, null, null);
                                item.setIsJoin(1);
                                RouteNavigator.openWebUrlSimple(view.getContext(),
                                        String.format(ApiUrls.PLATE_URL, plateId));
                                refreshJoinButton(view, true, view.getContext());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    /**
     * Sets the joined style (grey background, no icon) or the join style (add icon on the left,
     * coloured background), so a recycled button never keeps the other state's look.
     */
    public final void refreshJoinButton(TextView tvAdd, boolean join, Context mContext) {
        if (join) {
            tvAdd.setText("已加入");
            tvAdd.setCompoundDrawables(null, null, null, null);
            tvAdd.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_corner_8_0f000000_bg));
            tvAdd.setTextColor(ContextCompat.getColor(mContext, R.color.black_p20));
        }
        else {
            tvAdd.setText("加入");
            Drawable drawLeft = ContextCompat.getDrawable(mContext, R.drawable.ic_life_text_add);
            // Bounds are set for the same reason as the hot icon: without them
            // setCompoundDrawables has no size to draw.
            if (drawLeft != null) {
                drawLeft.setBounds(0, 0, drawLeft.getMinimumWidth(), drawLeft.getMinimumHeight());
            }
            tvAdd.setCompoundDrawables(drawLeft, null, null, null);
            tvAdd.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_corner_8_fd765d_bg));
            tvAdd.setTextColor(ContextCompat.getColor(mContext, R.color.login_register_bg));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Child clicks come from a post row; the post's userId fills USER_URL to open that user's
        // page.
        CityPostAdapter postAdapter = (CityPostAdapter) adapter;
        CityPostBean postBean = postAdapter.getItem(position);
        RouteNavigator.openWebUrlSimple(view.getContext(),
                String.format(ApiUrls.USER_URL, postBean.getUserId()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A tap on a post row opens the post's page, with the post id put into POST_URL.
        CityPostAdapter postAdapter = (CityPostAdapter) adapter;
        CityPostBean postBean = postAdapter.getItem(position);
        RouteNavigator.openWebUrlSimple(view.getContext(), String.format(ApiUrls.POST_URL, postBean.getId
                ()));
    }

}
