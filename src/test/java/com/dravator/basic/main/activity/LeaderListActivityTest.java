/*
 * Checks that the leaders page builds one tab per leader channel from the backend and lists a
 * channel's leaders in store order. The setup starts the backend over a Store, sets its address as
 * a system property, installs a fresh theme instance, marks startup stage 1 and sets the device
 * id. The test then polls with await, because fragments and adapters appear only after the backend
 * data arrives. The find helper searches the nested fragment managers for them.
 */
package com.dravator.basic.main.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.fragment.LeaderListFragment;
import com.dravator.basic.main.fragment.LeaderParentFragment;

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

/** The leaders page shows the back end's leader channels as tabs and, under a channel, that channel's leaders in order. */
@RunWith(RobolectricTestRunner.class)
public class LeaderListActivityTest {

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

    @Test
    public void theChannelsAreTabsAndAChannelListsItsLeaders() throws Exception {
        // Leaders a and c have channelType 1 and b has 2, so the first channel's list must hold a
        // and c in the order they were added, with b left out.
        store.leaderChannels.add(Http.map("id", "1", "name", "市委领导"));
        store.leaderChannels.add(Http.map("id", "2", "name", "市政府领导"));
        store.leaders.add(Http.map("id", "a", "channelType", "1", "leaderName", "张三", "administrativeLevel", "书记"));
        store.leaders.add(Http.map("id", "b", "channelType", "2", "leaderName", "李四", "administrativeLevel", "市长"));
        store.leaders.add(Http.map("id", "c", "channelType", "1", "leaderName", "王五", "administrativeLevel", "副书记"));
        LeaderListActivity activity = Robolectric.buildActivity(LeaderListActivity.class).setup().get();

        // The parent fragment may sit inside another fragment, so the search goes through the
        // recursive find helper rather than the top-level list alone.
        await(() -> find(activity.getSupportFragmentManager().getFragments(), LeaderParentFragment.class) != null);
        LeaderParentFragment parent = find(activity.getSupportFragmentManager().getFragments(), LeaderParentFragment.class);
        await(() -> parent.viewPager != null && parent.viewPager.getAdapter() != null);
        // Two channels were stored, so the pager must have two pages, and the second channel's
        // name must sit at index 1.
        assertEquals(2, parent.viewPager.getAdapter().getCount());
        assertEquals("市政府领导", parent.leaderChannels.get(1).getName());

        await(() -> find(parent.getChildFragmentManager().getFragments(), LeaderListFragment.class) != null);
        LeaderListFragment first = find(parent.getChildFragmentManager().getFragments(), LeaderListFragment.class);
        // The adapter must exist and hold 2 items, for a and c, before its names are read.
        await(() -> first.leaderAdapter != null && first.leaderAdapter.getItemCount() == 2);
        List<String> names = new ArrayList<>();
        for (Object leader : first.leaderAdapter.getItems()) {
            names.add(((LeaderBean) leader).getLeaderName());
        }
        // The expected order is a's name then c's name, the order in which the two were added to
        // the store.
        assertEquals(List.of("张三", "王五"), names);
    }

    /**
     * Depth-first search: it returns the first fragment of the given type in list order and checks
     * each fragment before its children. It goes into a fragment's child manager only when that
     * fragment is added. It returns null when no fragment matches, so callers wrap it in await.
     */
    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
