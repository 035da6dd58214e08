/*
 * Checks that the beans detail screen shows only the signed-in account's rows of the current
 * month, newest first, and then only those of a picked type. The Store is seeded directly with a
 * token-to-account link and four rows, of which just two belong to the account and fall in this
 * month. The user saved in UserManager carries the matching utoken and account id. Setup and
 * teardown start and stop the back end, and set and clear the RequestInterceptor property. await
 * comes from LoginByPhoneActivityTest.
 */
package com.dravator.basic.me.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.AccountDetailBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** The beans (coins) detail lists the O2O account's rows of the month, newest first, and of the type picked. */
@RunWith(RobolectricTestRunner.class)
public class BeansDetailActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void listsTheMonthsRowsOfTheAccountByType() throws Exception {
        // The month is read from the clock at run time, so the rows built from it always fall in
        // the current month whenever the test runs.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // Links the user's utoken to account acc-7 in the store.
        store.o2oTokens.put("utoken-7", "acc-7");
        // Of these four rows, one is from an old month and one from another account. That leaves
        // the acc-7 rows of the 1st (flow 1) and the 2nd (flow 2), and the later one is expected
        // first.
        store.accountDetails.add(Http.map("accountId", "acc-7", "createTime", "2020-01-05 08:00:00", "info", "旧月份", "amount", 9, "flow", 1));
        store.accountDetails.add(Http.map("accountId", "acc-7", "createTime", month + "-01 08:00:00", "info", "签到奖励", "amount", 5, "flow", 1));
        store.accountDetails.add(Http.map("accountId", "acc-other", "createTime", month + "-01 09:00:00", "info", "他人", "amount", 1, "flow", 1));
        store.accountDetails.add(Http.map("accountId", "acc-7", "createTime", month + "-02 10:00:00", "info", "兑换商品", "amount", 3, "flow", 2));
        UserInfoBean user = new UserInfoBean();
        user.setId("u7");
        user.setUtoken("utoken-7");
        user.setLesseeCode("lessee");
        user.setAccountId("acc-7");
        UserManager.getInstance().saveUserInfo(user);

        BeansDetailActivity detail = Robolectric.buildActivity(BeansDetailActivity.class).setup().get();

        await(() -> detail.detailFragment.beansAdapter.getItems().size() == 2);
        List<?> rows = detail.detailFragment.beansAdapter.getItems();
        assertEquals("兑换商品", ((AccountDetailBean) rows.get(0)).getInfo());
        assertEquals("签到奖励", ((AccountDetailBean) rows.get(1)).getInfo());

        // Picking type 1 leaves a single row: the one seeded with flow 1.
        detail.updateType(1, "收入");
        await(() -> detail.detailFragment.beansAdapter.getItems().size() == 1);
        assertEquals("签到奖励", ((AccountDetailBean) detail.detailFragment.beansAdapter.getItems().get(0)).getInfo());
    }
}
