package com.dravator.basic.me.activity.jxlogin;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the provincial identity app's authorization screen (JX auth, a third-party sign-in
 * service that the app only opens): it authorizes nobody, so it ends at once with
 * RESULT_CANCELED.
 */
public class JxAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
