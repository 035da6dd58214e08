/*
 * Small dropdown that offers full-text or title-only search and reports the choice to an
 * OnSearchTypeListener as a boolean.
 */
package app.home.entry;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dravator.basic.main.R;

/**
 * 搜索类型选择弹窗
 */
public class SearchTypePopup extends PopupWindow implements View.OnClickListener {

    public OnSearchTypeListener listener;
    public Context context;

    public SearchTypePopup(Context context) {
        this.context = context;

        // Outside touch together with focus and a non-null background lets a tap outside, or back,
        // dismiss the popup.
        setOutsideTouchable(true);
        setFocusable(true); //设置popupwindow可获取焦点
        //设置popupwindow显示的背景
        setBackgroundDrawable(new BitmapDrawable());
        View mMenuView = LayoutInflater.from(this.context).inflate(R.layout.layout_search_types, null);
        setContentView(mMenuView); //设置popupwindow显示的内容
        mMenuView.findViewById(R.id.tv_full_text_search).setOnClickListener(this);
        mMenuView.findViewById(R.id.tv_title_search).setOnClickListener(this);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); //设置popupwindow的弹出高度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(OnSearchTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Full-text search maps to false and title search to true. With no listener a tap does
        // nothing, and neither branch dismisses the popup itself.
        int id = v.getId();
        if (id == R.id.tv_full_text_search) { //全文
            if (listener != null) {
                listener.onSearchTypeSelected(false);
            }
        } else if (id == R.id.tv_title_search) { //标题检索
            if (listener != null) {
                listener.onSearchTypeSelected(true);
            }
        }
    }

    public interface OnSearchTypeListener {
        void onSearchTypeSelected(boolean isTitleType);
    }
}
