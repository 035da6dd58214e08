package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The service tab: a title bar (serviceTitle, or tabName; none with hideHeader) over the service
 * list.
 */
public class ServiceListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (!args.getBoolean("hideHeader", false)) {
            String title = args.getString("serviceTitle");
            if (TextUtils.isEmpty(title)) {
                title = args.getString("tabName");
            }
            TextView header = new TextView(inflater.getContext());
            header.setText(TextUtils.isEmpty(title) ? "服务" : title);
            header.setTextSize(18);
            header.setGravity(Gravity.CENTER);
            header.setTextColor(0xFF222222);
            root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (48 * inflater.getContext().getResources().getDisplayMetrics().density)));
        }
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(View.generateViewId());
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (savedInstanceState == null) {
            Object list = ARouter.getInstance().build("/main/ServiceContentFragment").with(args).navigation();
            if (list instanceof Fragment) {
                getChildFragmentManager().beginTransaction().add(content.getId(), (Fragment) list).commitAllowingStateLoss();
            }
        }
        return root;
    }
}
