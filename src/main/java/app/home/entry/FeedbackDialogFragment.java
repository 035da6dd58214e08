/*
 * Bottom dialog offering five fixed reasons for search feedback. Tapping one submits it at once,
 * while the suggest button hands over to FeedbackDialog for free text. Each submitted reason is
 * prefixed with contentPrefix, and the optional callback runs only after a successful submit.
 * FeedbackOptionAdapter renders the options in a GridView, and FeedbackOption holds each label.
 */
package app.home.entry;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.user.FeedBackParams;
import com.dravator.basic.main.R;

import app.util.ToastUtils2;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BaseBottomDialog;

import api.ApiService;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.functions.Function0;

public class FeedbackDialogFragment extends BaseBottomDialog {

    public final String contentPrefix;
    public Function0<Unit> callback;
    public FeedbackOptionAdapter adapter;

    /**
     * The no-argument form leaves both prefix and callback null. Submitted text then starts with
     * the literal text null from string concatenation, and no callback runs.
     */
    public FeedbackDialogFragment() {
        this(null, null);
    }

    public FeedbackDialogFragment(String contentPrefix, Function0<Unit> callback) {
        this.contentPrefix = contentPrefix;
        this.callback = callback;
    }

    @Override
    public int getStubLayoutResId() {
        return R.layout.layout_feedback_dialog;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        GridView tagView = rootView.findViewById(R.id.tagview);
        TextView suggest = rootView.findViewById(R.id.tvSuggest);
        TextView cancel = rootView.findViewById(R.id.tvCancel);
        // The insertion order here is the grid order and the position later passed to
        // onOptionSelected.
        List<FeedbackOption> items = new ArrayList<>();
        items.add(new FeedbackOption("没找到想要的内容"));
        items.add(new FeedbackOption("出现不相关内容"));
        items.add(new FeedbackOption("找到的内容排序靠后"));
        items.add(new FeedbackOption("搜索功能缺失，不好用"));
        items.add(new FeedbackOption("搜索结果太少"));
        adapter = new FeedbackOptionAdapter(getContext(), items);
        tagView.setAdapter(adapter);
        tagView.setOnItemClickListener(this::onOptionSelected);
        suggest.setOnClickListener(this::onSubmitClick);
        cancel.setOnClickListener(this::onCancelClick);
        // Outside taps are set not to close the sheet.
        setCancelableOutside(false);
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    private void onSubmitClick(View view) {
        // FeedbackDialog receives this fragment so that its own dismiss can show this sheet again.
        new FeedbackDialog(context, this).show();
        dismissDialog();
    }

    public final void onOptionSelected(AdapterView<?> parent, View view, int position, long id) {
        // The adapter only holds FeedbackOption items, so the cast holds. E.g. tapping the first
        // cell with prefix abc sends abc followed by that first label.
        FeedbackOption option = (FeedbackOption) adapter.getItem(position);
        FeedBackParams feedBackParams = new FeedBackParams();
        feedBackParams.setType(3);
        feedBackParams.setContent(contentPrefix + FeedbackOption.getText(option));
        submitFeedback(feedBackParams);
    }

    private void submitFeedback(FeedBackParams feedBackParams) {
        // The request runs on an IO thread and results arrive on the main thread. Both outcomes
        // show a toast and close the sheet; only success invokes the callback, which FeedbackToast
        // uses to remove itself.
        RetrofitManager.getInstance().create(ApiService.class).submitFeedback(feedBackParams.getMap())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<CommonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonResponse o) {
                ToastUtils2.show("提交成功");
                dismissDialog();
                if (callback != null) {
                    callback.invoke();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils2.show("提交失败");
                dismissDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The adapter stores the given list reference directly, so later changes to that list appear
     * after notifyDataSetChanged.
     */
    public static class FeedbackOptionAdapter extends BaseAdapter {

        public final Context context;
        public final List<FeedbackOption> items;

        public FeedbackOptionAdapter(Context context, List<FeedbackOption> items) {
            super();
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the ID, since the options carry no ID of their own.
            return position;
        }

        public static class ViewHolder {
            public TextView textView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is built on each call rather than reusing convertView, and the
            // ViewHolder is not attached to the row; with five items this stays cheap.
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.feedback_list_item, parent, false);

            ViewHolder holder = new ViewHolder();

            holder.textView = v.findViewById(R.id.tv);

            FeedbackOption item = items.get(position);
            holder.textView.setText(FeedbackOption.getText(item));
            return v;
        }
    }

    public static class FeedbackOption {
        public final String text;

        public FeedbackOption(String text) {
            this.text = text;
        }

        /**
         * Static accessor used by both the adapter and onOptionSelected; a null item throws
         * NullPointerException.
         */
        public static String getText(FeedbackOption item) {
            return item.text;
        }
    }
}
