/*
 * Bottom-anchored dialog for typing a comment or a reply. The constructor inflates the layout,
 * sizes the window and binds the views, so every view field is set once construction returns. The
 * send button is enabled only while the input holds non-blank text. Sending hands the raw text to
 * the registered listener and then closes the dialog. show() focuses the input and opens the
 * keyboard after a short delay, and dismiss() hides the keyboard before the window goes away.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import app.config.AppFeatureConfig;
import app.util2.EditTextCursorHelper;

public class CommentDialog extends AppCompatDialog implements View.OnClickListener, TextWatcher {
    public Context context;
    public TextView cancelView;
    public TextView replyView;
    public EditText inputView;
    public CommentSubmitListener submitListener;
    /**
     * 回复对象，为空时显示默认提示
     */
    public String replyTo;
    /**
     * 输入框的初始文本
     */
    public String initialText;

    public CommentDialog(Context context, String replyTo) {
        this(context, replyTo, null);
    }

    /**
     * replyTo and initialText are assigned before initView because bindViews reads both to set the
     * hint and the starting text.
     */
    public CommentDialog(Context context, String replyTo, String text) {
        super(context, R.style.SelectDateDialog);
        this.context = context;
        this.replyTo = replyTo;
        this.initialText = text;

        initView();
    }

    private void initView() {
        // The layout must be set first, since configureWindow changes this window and bindViews
        // looks up views inside it.
        getWindow().setContentView(R.layout.view_comment);
        configureWindow();
        bindViews();
    }

    private void bindViews() {
        inputView = findViewById(R.id.et_comment);
        cancelView = findViewById(R.id.tv_cancel);
        replyView = findViewById(R.id.tv_reply);

        cancelView.setOnClickListener(this);
        replyView.setOnClickListener(this);
        // Send starts disabled and is switched on below only when there is initial text.
        replyView.setEnabled(false);

        setReplyHint(replyTo);
        // For initial text "abc", the input shows "abc", the cursor goes to position 3 and send is
        // enabled. This check does not trim the text, unlike afterTextChanged.
        if (!TextUtils.isEmpty(initialText)) {
            inputView.setText(initialText);
            inputView.setSelection(initialText.length());
            replyView.setEnabled(true);
        }
        // The watcher is attached after the initial setText, so that text does not trigger
        // afterTextChanged.
        inputView.addTextChangedListener(this);
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);

        applyStyle();
    }

    private void applyStyle() {
        TextView tvReply = findViewById(R.id.tv_reply);
        if (tvReply != null) {
            Drawable background = ContextCompat.getDrawable(context, R.drawable.red_shape_comment_send_bg);
            // The themed colour replaces the drawable's own colour wherever the shape is opaque,
            // using SRC_ATOP.
            background.setColorFilter(AppThemeInstance.getInstance().getThemeColor(), PorterDuff.Mode.SRC_ATOP);
            tvReply.setBackground(background);
        }
        EditTextCursorHelper.tintCursor(context, inputView);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank input such as "   " trims to empty and disables send. Any visible character
        // enables it again.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            replyView.setEnabled(true);
        } else {
            replyView.setEnabled(false);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden through inputView while the dialog's window still exists, then
        // the dialog is closed.
        KeyboardUtils.hideSoftInput(inputView);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Focus and the keyboard request are posted 50 ms after the window is shown instead of
        // running at once.
        inputView.postDelayed(this::focusAndShowKeyboard, 50);
    }

    public final void focusAndShowKeyboard() {
        //先获取焦点再弹出软键盘
        inputView.requestFocus();
        KeyboardUtils.showSoftInput(inputView);
    }

    public final void configureWindow() {
        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full-width, content-height window pinned to the bottom, with the content behind dimmed
        // to 40%.
        params.dimAmount = 0.4f;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public CommentDialog setSubmitListener(CommentSubmitListener submitListener) {
        this.submitListener = submitListener;
        return this;
    }

    /**
     * Another name for setSubmitListener that returns the same dialog for chaining.
     */
    public CommentDialog setOnSendListener(CommentSubmitListener submitListener) {
        return setSubmitListener(submitListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            this.dismiss();
        } else if (v.getId() == R.id.tv_reply) {
            if (submitListener != null) {
                // The text is passed untrimmed. With no listener the tap only closes the dialog.
                submitListener.onSubmit(v, inputView.getText().toString());
            }
            this.dismiss();
        }
    }

    public void setReplyHint(String replyTo) {
        if (!TextUtils.isEmpty(replyTo)) {
            // A non-empty replyTo such as "abc" gives the hint "回复abc:". Otherwise the hint comes
            // from the app's feature config.
            inputView.setHint(String.format("回复%s:", replyTo));
        } else {
            String commentHint = AppFeatureConfig.getCommentHint(getContext());
            inputView.setHint(commentHint);
        }
    }
}
