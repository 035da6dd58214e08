/*
 * Shows a single-choice dialog of two binding templates, street and department, with the current
 * one preselected. A tap closes it and routes to the binding screen with the chosen template, its
 * title and an id.
 */
package bindrank;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravator.basic.me.R;
import com.dravator.basic.me.activity.ModifyInfoActivity;

import app.util2.RouteNavigator;

/**
 * Asks whether the user binds to a street or to a department (the site offers both templates), the
 * current one checked, then opens the binding screen for the chosen template.
 */
public class BindRankSelectDialog {

    private final Activity activity;
    private final String currentTemplate;
    private final String currentId;

    public BindRankSelectDialog(Activity activity, String currentTemplate, String currentId) {
        this.activity = activity;
        this.currentTemplate = currentTemplate;
        this.currentId = currentId;
    }

    public void show() {
        // templates, titles and names share indexes, so the tapped index picks a matching template
        // and title.
        String[] templates = {ModifyInfoActivity.T_COLOMN_BINDING_STREET, ModifyInfoActivity.T_COLOMN_BINDING_DEPT};
        int[] titles = {R.string.select_street, R.string.select_dept};
        String[] names = {activity.getString(titles[0]), activity.getString(titles[1])};
        // The department template is tested first; a template matching neither gives -1, so no
        // item starts checked. Example: currentTemplate equal to T_COLOMN_BINDING_STREET gives 0.
        int checked = TextUtils.equals(currentTemplate, templates[1]) ? 1 : TextUtils.equals(currentTemplate, templates[0]) ? 0 : -1;
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    // The current id is passed only when the user picks the template already
                    // bound; choosing the other template sends an empty id.
                    bundle.putString("KEY_ID", TextUtils.equals(currentTemplate, templates[which]) ? currentId : "");
                    bundle.putString("KEY_TITLE", names[which]);
                    bundle.putString("KEY_TEMPLATE", templates[which]);
                    RouteNavigator.startActivityForRoute(activity, "/me/activity/BindingStreetActivity", bundle, 0);
                })
                .show();
    }
}
