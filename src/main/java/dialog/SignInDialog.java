package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.user.ActivityDetail;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.news.R;

import app.config.SignInActivityHelper;
import app.util2.RouteNavigator;

/**
 * The sign-in activity's invitation: the days signed in a row and the points of one sign-in, with
 * a button that opens the activity's sign-in page.
 */
public class SignInDialog extends Dialog {

    public SignInDialog(Context context, ActivityDetail detail, ActivitySignInRuleBean rule) {
        super(context);
        setContentView(R.layout.dialog_sign_in);
        TextView days = findViewById(R.id.tv_sign_days);
        days.setText(context.getString(R.string.news_sign_in_days, detail.getContinuityDays()));
        TextView award = findViewById(R.id.tv_sign_award);
        award.setText(context.getString(R.string.news_sign_in_award, rule.getRuleInfo() == null ? 0 : rule.getRuleInfo().getPerSignIntegralCount()));
        findViewById(R.id.tv_sign_in).setOnClickListener(v -> {
            dismiss();
            RouteNavigator.openWebUrlSimple(context, SignInActivityHelper.buildUrl(1, detail.getId()));
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
