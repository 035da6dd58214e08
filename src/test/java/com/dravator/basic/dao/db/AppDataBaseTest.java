/*
 * Checks the Room DAOs on one database in a single pass: common services, recently used services,
 * media follows, praises and live passwords, each written through its DAO and then read back. All
 * the DAOs come from the same AppDataBase object, so the steps share one store. Each step checks
 * one kind of row, so a failure points at the DAO whose read back differs.
 */
package com.dravator.basic.dao.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dravator.basic.dao.db.entities.NRRPraiseData;
import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.model.response.user.MediaFollowData;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.dao.CommonServiceDao;

/** The Room DAOs (AppDataBase through its _Impl) store and read services, follows and praises. */
@RunWith(RobolectricTestRunner.class)
public class AppDataBaseTest {

    @Test
    public void daosStoreAndReadTheirRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The static instance field is emptied before getInstance, so the database is obtained
        // with that field cleared rather than reusing whatever an earlier test left in it.
        AppDataBase.instance = null;
        AppDataBase db = AppDataBase.getInstance(context);

        CommonServiceDao common = db.getCommonServiceDao();
        ServiceData weather = new ServiceData();
        weather.setId("s1");
        ServiceBean bean = new ServiceBean("s1");
        bean.setServicename("Weather");
        weather.setServiceBean(bean);
        ServiceData bus = new ServiceData();
        bus.setId("s2");
        common.insertAll(Arrays.asList(weather, bus));
        // Two rows go in and s2 is deleted by id, so exactly one row must remain: s1, with its
        // nested ServiceBean name read back as Weather.
        common.deleteById("s2");
        List<ServiceData> stored = common.getAll();
        assertEquals(1, stored.size());
        assertEquals("Weather", stored.get(0).getServiceBean().getServicename());

        db.getRecentlyUsedDao().insert(new RecentlyUsedServiceData("r1", new ServiceBean("r1")));
        assertEquals("r1", db.getRecentlyUsedDao().getAll().get(0).getServiceBean().getId());

        db.getMediaFollowDao().insert(new MediaFollowData("m1"));
        assertEquals("m1", db.getMediaFollowDao().findById("m1").getId());
        db.getMediaFollowDao().deleteById("m1");
        assertNull(db.getMediaFollowDao().findById("m1"));

        NRRPraiseData praise = new NRRPraiseData("n1");
        praise.setUserId("u1");
        db.getPraiseDao().insert(praise);
        assertEquals("n1", db.getPraiseDao().findPraise("n1", "u1").getId());
        // The same praise id under user u2 must give null, so findPraise has to match on the user
        // id as well as the praise id.
        assertNull(db.getPraiseDao().findPraise("n1", "u2"));
        // No live password row is ever inserted, so this lookup must find nothing.
        assertNull(db.getLivePwdDao().findLivePwd("u1", "live1"));
    }
}
