/*
 * Shows the service tab in a plain activity against a local back end and checks the groups it
 * lists with their services. Setup stores a device id and the site's theme with a site id and API
 * sign, then replaces the theme instance. The test fills the Store with three groups, one of them
 * a child of g1, and two services. It then polls the tab's child fragment until its adapter has
 * items. Each group is turned into "name:services" and compared with the expected list.
 */
package com.dravator.basic.main.fragment;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.SpUtils;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** The service tab lists the service groups that the back end holds, each with its services. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListFragmentTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        // the device id and the site's theme as the start has them: every request carries the device, site id and API sign
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The theme JSON is read by a path relative to the working directory, so the test must run
        // from the module's root.
        Map<String, Object> theme = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("src/main/assets/apptpl.json")),
                StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        theme.put("siteId", "site1");
        theme.put("apiSign", "0123456789abcdef0123456789abcdef");
        SpUtils.putString(RuntimeEnvironment.getApplication(), AppThemeInstance.APP_THEME_LAST, new Gson().toJson(theme));
        // The instance is replaced only after the theme is stored.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void serviceTabListsTheGroupsWithTheirServices() throws Exception {
        // g1 and g2 have an empty pid, so they are top-level groups, with sort 1 and 2 setting
        // their order.
        store.serviceGroups.add(Http.map("id", "g1", "groupname", "社保服务", "pid", "", "isHaveChild", 1, "sort", 1));
        store.serviceGroups.add(Http.map("id", "g2", "groupname", "交通出行", "pid", "", "isHaveChild", 1, "sort", 2));
        // g3 is a child of g1 with no children of its own; the expected list has no entry for it.
        store.serviceGroups.add(Http.map("id", "g3", "groupname", "子分组", "pid", "g1", "isHaveChild", 0, "sort", 1));
        // Each service is linked to its group by groupId: s1 belongs to g1 and s2 to g2.
        store.services.add(Http.map("id", "s1", "servicename", "社保查询", "name", "社保查询", "url", "https://portal.example/s1", "type", 1, "groupId", "g1"));
        store.services.add(Http.map("id", "s2", "servicename", "公交查询", "name", "公交查询", "url", "https://portal.example/s2", "type", 1, "groupId", "g2"));
        ServiceListFragment tab = new ServiceListFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // Stays empty until an adapter has items, which is the condition that ends the poll.
        List<String> shown = new ArrayList<>();
        // Makes up to 50 rounds of one simulated second plus 100 ms real sleep, about 5 s of wall
        // time. An adapter with no items does not end the loop.
        for (int i = 0; i < 50 && shown.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
            // The list fragment is looked up anew each round, since the tab may add or replace it
            // after its request answers.
            Fragment list = tab.getChildFragmentManager().findFragmentById(tab.contentId);
            if (list instanceof ServiceContentFragment && ((ServiceContentFragment) list).adapter != null) {
                for (Object item : ((ServiceContentFragment) list).adapter.getItems()) {
                    ServiceGroupBean group = (ServiceGroupBean) item;
                    // For example, g1 with its service s1 gives the group name, a colon, then the
                    // service name joined with no separator.
                    StringBuilder entry = new StringBuilder(group.getGroupname()).append(':');
                    for (ServiceBean service : group.getServiceList()) {
                        entry.append(service.getServicename());
                    }
                    shown.add(entry.toString());
                }
            }
        }
        assertEquals(List.of("社保服务:社保查询", "交通出行:公交查询"), shown);
    }
}
