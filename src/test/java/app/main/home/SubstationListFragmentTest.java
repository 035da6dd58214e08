package app.main.home;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.SubstationDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** Job 24: a sub-site list shows the sub-sites that the back end's channel document names, and a tap opens that sub-site's home. */
@RunWith(RobolectricTestRunner.class)
public class SubstationListFragmentTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void listsTheSubSitesAndATapOpensItsHome() throws Exception {
        store.publish("https://portal.example/json/channel/districts.channeljson", Http.map("status", 200, "list", Arrays.asList(
                Http.map("id", "d1", "name", "东城区", "channelType", 1), Http.map("id", "d2", "name", "西城区", "channelType", 1))));
        SubstationListFragment fragment = SubstationListFragment.newInstance("districts");
        Robolectric.buildActivity(AppCompatActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(com.dravator.basic.core.R.id.recyclerView);

        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("西城区", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubstationDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("d2", ((ChannelBean) started.getParcelableExtra("channel")).getId());
    }
}
