/*
 * Binds account detail rows in one layout, showing each record's time, description and a signed
 * amount whose sign comes from the flow field.
 */
package adapter;

import android.content.Context;
import android.widget.TextView;

import app.news.adapter.BaseItemAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.AccountDetailBean;
import com.dravator.basic.me.R;

import java.math.BigDecimal;

public class BeansDetailAdapter  extends BaseItemAdapter<AccountDetailBean, XYBaseViewHolder> {

    public BeansDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_beans_detail;
    }

    @Override
    public void bindItem(XYBaseViewHolder holder, int position, AccountDetailBean item) {
        TextView mTvIntro = holder.getTextView(R.id.tv_intro);
        TextView mTv_Time= holder.getTextView(R.id.tv_time);
        TextView mTv_Count = holder.getTextView(R.id.tv_count);
        mTv_Time.setText(item.getCreateTime());
        mTvIntro.setText(item.getInfo());
        // Going through String.valueOf builds the decimal from the value's printed form.
        // stripTrailingZeros and then toPlainString turn 12.50 into "12.5" and 100.0 into "100",
        // instead of the 1E+2 that toString would give.
        BigDecimal bigDecimal =new BigDecimal(String.valueOf(item.getAmount()));
        String amount = bigDecimal.stripTrailingZeros().toPlainString();
        // Flow 1 gets a plus sign; every other flow value, including 0, is shown with a minus.
        if (item.getFlow()==1){
            mTv_Count.setText(String.format("+%s", amount));
        } else{
            mTv_Count.setText(String.format("-%s", amount));
        }
    }
}
