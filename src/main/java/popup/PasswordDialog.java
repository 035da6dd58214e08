package popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.dravator.basic.news.R;

import app.dialog.BaseBottomDialog;

/**
 * A live with a password: asks for it before the live plays. Confirm hands the typed password to
 * the callback, which says whether it opens the live; cancel leaves.
 */
public class PasswordDialog extends BaseBottomDialog {

    public interface Callback {
        void onCancel();

        boolean onConfirm(String pwd);
    }

    public Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getStubLayoutResId() {
        return R.layout.dialog_live_password;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setCancelable(false);
        EditText pwdEdit = findViewById(R.id.et_pwd);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismissDialog();
            if (callback != null) {
                callback.onCancel();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String pwd = pwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showShort("请输入密码");
            } else if (callback == null || callback.onConfirm(pwd)) {
                dismissDialog();
            } else {
                ToastUtils.showShort("密码错误");
            }
        });
    }
}
