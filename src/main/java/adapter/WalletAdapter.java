/*
 * Builds wallet entry rows whose behaviour depends on the item's name. One named entry shows
 * either a styled prompt or the balance, another shows its amount as given, and every other name
 * shows a normalised amount. Each branch also wires the row tap to open a different web page
 * through RouteNavigator.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.WalletBean;
import com.dravator.basic.me.R;

import app.util2.RouteNavigator;

import java.util.List;

public class WalletAdapter extends BaseQuickAdapter<WalletBean, XYBaseViewHolder> {
    public WalletAdapter(List<WalletBean> data) {
        super(R.layout.item_wallet, data);
    }

    @Override
    public void convert(XYBaseViewHolder helper, final WalletBean item) {

        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvContent = helper.getView(R.id.tv_content);
        // The text size, padding and background are reset on every bind, because only one branch
        // changes them and rows are recycled.
        tvMoney.setTextSize(20);
        tvMoney.setPadding(0,0,0,0);
        tvMoney.setBackgroundResource(0);
        tvContent.setText(item.getName());
        // The name must be non-null, because switching on a null String throws
        // NullPointerException.
        switch (item.getName()) {
            case "余额":
                // Pay type 6 shows the amount. Any other value replaces the amount with a small
                // pill-shaped prompt that has 8dp horizontal and 3dp vertical padding.
                if (item.getPayType() != 6) {
                    tvMoney.setTextSize(12);
                    int padding = SizeUtils.dp2px(8);
                    int paddingVertical = SizeUtils.dp2px(3);
                    tvMoney.setPadding(padding, paddingVertical, padding, paddingVertical);
                    tvMoney.setBackgroundResource(R.drawable.bg_gradient_radius11);
                    tvMoney.setText("去开通");
                } else {
                    // Only the exact strings "0.00" and "0.0" collapse to "0"; for example,
                    // "0.000" is shown as it is.
                    if (item.getMoney().equals("0.00") || item.getMoney().equals("0.0")) {
                        tvMoney.setText("0");
                    } else {
                        tvMoney.setText(item.getMoney());
                    }
                }
                helper.itemView.setOnClickListener(view -> openWalletPage(view));
                break;
            case "卡券":
                tvMoney.setText(item.getMoney());
                helper.itemView.setOnClickListener(view -> openCouponPage(view));
                break;
            default:
                // Here the matched zero forms are "0.0" and "0", so "0.00" is shown unchanged in
                // this branch.
                if (item.getMoney().equals("0.0") || item.getMoney().equals("0")) {
                    tvMoney.setText("0");
                } else {
                    tvMoney.setText(item.getMoney());
                }
                helper.itemView.setOnClickListener(view -> openHuiCoinsPage(view));
                break;
        }

    }

    /**
     * Each open method takes the tapped view but navigates with the adapter's own context.
     */
    private void openWalletPage(View view){
        String welfareUrl = "https://shop.example/statics/cloud-application-o2o-user-h5/pages/customization/city/wallet/home?hideTopView=1&isFullScreen=1";
        RouteNavigator.openWebUrlSimple(getContext(), welfareUrl);
    }

    private void openCouponPage(View view){
        String welfareUrl = "https://shop.example/statics/cloud-application-o2o-user-h5/pages/ucenter/myCoupon/myCouponTypes/?hideTopView=1&isFullScreen=1";
        RouteNavigator.openWebUrlSimple(getContext(), welfareUrl);
    }

    private void openHuiCoinsPage(View view){
        String welfareUrl = "https://activity.example/statics/coins-h5/#/?appId=&hideTopView=1&showstatusbar=0&isFullScreen=1";
        RouteNavigator.openWebUrlSimple(getContext(), welfareUrl);
    }

}
