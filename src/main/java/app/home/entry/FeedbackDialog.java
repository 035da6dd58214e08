/*
 * Bottom dialog where the user types free-form feedback and submits it to the feedback API. It is
 * opened from a FeedbackDialogFragment, and every dismiss re-shows that fragment. After a
 * submission, the network handlers call dismissDialog on the fragment so it closes again. The soft
 * keyboard is raised after a short delay on bind and on show, and hidden on submit and on dismiss.
 */
package app.home.entry;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.util.ClickUtils;
import app.util.ToastUtils2;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.schedulers.Schedulers;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.params.user.FeedBackParams;

import api.ApiService;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

public class FeedbackDialog extends AppCompatDialog {

    public EditText inputEditText;
    public TextView lengthText;
    public TextView confirmButton;
    public Context context;
    public FeedbackDialogFragment feedbackFragment;

    /**
     * The context must be a FragmentActivity, because dismiss() casts it to reach the fragment
     * manager.
     */
    public FeedbackDialog(Context context, FeedbackDialogFragment feedbackDialogFragment) {
        super(context, R.style.SelectDateDialog);
        this.context = context;
        feedbackFragment = feedbackDialogFragment;
        setupContent();
    }

    private void setupContent() {
        // 设置内容界面
        getWindow().setContentView(R.layout.dialog_feedback_suggest);
        // 设置窗口属性
        configureWindow();
        bindViews();
    }

    private void bindViews() {
        // bindViews must run after setContentView in setupContent, otherwise these lookups find no
        // views.
        inputEditText = findViewById(com.dravator.basic.main.R.id.et_feedback);
        lengthText = findViewById(com.dravator.basic.main.R.id.tv_feedback_length);
        confirmButton = findViewById(com.dravator.basic.main.R.id.tv_confirm);

        // 弹出键盘
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(inputEditText);
            }
        }, 100);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 300 and updates on every change;
                // e.g. 42 typed characters display 42/300.
                int length = s.length();
                lengthText.setText(String.format("%d/%d", length, 300));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a hint toast. Non-empty input must first pass the
                // double-click guard keyed on the confirm button ID; then the keyboard is hidden
                // and the text is submitted.
                if (TextUtils.isEmpty(inputEditText.getText().toString())) {
                    ToastUtils2.showRes(com.dravator.basic.main.R.string.feedback);
                } else {
                    //防抖
                    if (ClickUtils.isFastDoubleClick(com.dravator.basic.main.R.id.tv_confirm)) {
                        return;
                    }
                    KeyboardUtils.hideSoftInput(v);
                    submitFeedback();
                }
            }
        });
    }

    private void focusInput() {
        inputEditText.requestFocus();
        KeyboardUtils.showSoftInput(inputEditText);
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置背景暗淡程度 0.0f~1.0f，0.0f表示不暗淡
        params.dimAmount = 0.4f;
        // 对话框显示的位置
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void submitFeedback() {
        // 提交反馈内容
        FeedBackParams feedBackParams = new FeedBackParams();
        // Type 3 is the same value FeedbackDialogFragment sends for option feedback.
        feedBackParams.setType(3);
        feedBackParams.setContent(inputEditText.getText().toString());
        sendFeedback(feedBackParams);
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested again 50ms after show, because the window only becomes visible here;
        // the field then takes focus and opens the keyboard.
        inputEditText.postDelayed(()->{focusInput();},50);
    }

    @Override
    public void dismiss() {
        KeyboardUtils.hideSoftInput(inputEditText);
        // Re-showing the option sheet here means back, an outside tap and both network handlers
        // all return the user to it.
        super.dismiss();
        feedbackFragment.showDialog(((FragmentActivity) context).getSupportFragmentManager());
    }

    public final void sendFeedback(FeedBackParams feedBackParams) {
        RetrofitManager.getInstance().create(ApiService.class).submitFeedback(feedBackParams.getMap())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<CommonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonResponse o) {
                ToastUtils2.show("收到反馈,将为您优化搜索结果");
                dismiss();
                feedbackFragment.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils2.show("反馈失败");
                dismiss();
                feedbackFragment.dismissDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
