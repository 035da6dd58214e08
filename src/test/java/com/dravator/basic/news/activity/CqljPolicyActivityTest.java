/*
 * Opens the policy activity against a back end seeded with two policy labels and three policies,
 * then looks into its CqljPolicyFragment. The test waits until the page holds both labels and its
 * pager has an adapter. It then finds the child list fragment for the first label and waits for
 * that list's adapter to fill. Policies are matched to labels by labelId, so the first label's
 * list must hold two of the three.
 */
package com.dravator.basic.news.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;
import com.dravator.basic.news.fragment.CqljPolicyFragment;
import com.dravator.basic.news.fragment.CqljPolicyListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** The policy page shows the back end's policy labels as tabs and, under a label, that label's policies in order. */
@RunWith(RobolectricTestRunner.class)
public class CqljPolicyActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    private static List<String> names(CqljPolicyListFragment list) {
        List<String> names = new ArrayList<>();
        // getData is read as raw Objects and cast, so an item of any other type fails the test
        // with a ClassCastException.
        for (Object item : list.adapter.getData()) {
            names.add(((CqljPolicyBean) item).getName());
        }
        return names;
    }

    @Test
    public void theLabelsAreTabsAndALabelListsItsPolicies() throws Exception {
        store.policyLabels.add(Http.map("id", "l1", "name", "产业政策"));
        store.policyLabels.add(Http.map("id", "l2", "name", "人才政策"));
        // p1 and p3 carry label l1 and p2 carries l2; the createTime values rise from p1 to p3.
        store.policies.add(Http.map("id", "p1", "name", "政策一", "createTime", "2026-12-01 10:00:00", "labelId", "l1"));
        store.policies.add(Http.map("id", "p2", "name", "人才引进办法", "createTime", "2026-12-02 10:00:00", "labelId", "l2"));
        store.policies.add(Http.map("id", "p3", "name", "政策二", "createTime", "2026-12-03 10:00:00", "labelId", "l1"));
        CqljPolicyActivity activity = Robolectric.buildActivity(CqljPolicyActivity.class).setup().get();
        CqljPolicyFragment page = (CqljPolicyFragment) activity.getSupportFragmentManager().findFragmentById(com.dravator.basic.news.R.id.fl_content);
        // Waits on both the labels and the pager adapter before firstList searches the child
        // fragments.
        await(() -> page.institutions.size() == 2 && page.viewPager.getAdapter() != null);
        assertEquals("人才政策", page.institutions.get(1).getName());

        CqljPolicyListFragment first = firstList(page);
        await(() -> first.adapter != null && first.adapter.getData().size() == 2);
        // l1 holds p1 and p3, so p2 is left out and p1 comes before p3.
        assertEquals(List.of("政策一", "政策二"), names(first));
    }

    private static CqljPolicyListFragment firstList(CqljPolicyFragment page) throws Exception {
        // Child fragments may be added after the adapter is set, so the search waits until there
        // is at least one.
        await(() -> !page.getChildFragmentManager().getFragments().isEmpty());
        for (Fragment child : page.getChildFragmentManager().getFragments()) {
            // Matches by label rather than by position, since the manager's fragment order need
            // not follow the tabs.
            if (child instanceof CqljPolicyListFragment && "l1".equals(((CqljPolicyListFragment) child).label)) {
                return (CqljPolicyListFragment) child;
            }
        }
        // Fails with a message here instead of a NullPointerException in the caller.
        throw new AssertionError("no list of the first label");
    }
}
