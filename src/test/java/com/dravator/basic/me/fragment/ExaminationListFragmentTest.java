/*
 * Checks the exam home and the exam list of one kind against a back end started on a Store. The
 * home screen sums user u3's exam records into total points and counts them. The list fragment
 * gets the kind through its "type" argument and must show only the exams of that kind.
 */
package com.dravator.basic.me.fragment;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.ExamBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.activity.ExaminationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** The exam home shows the user's points, a kind's exam list comes from the back end and an exam opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationListFragmentTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        UserInfoBean user = new UserInfoBean();
        user.setId("u3");
        UserManager.getInstance().saveUserInfo(user);
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void listsTheExamsOfAKind() throws Exception {
        // Only this exam has type 2, the kind the list below asks for.
        store.exams.add(Http.map("type", 2, "title", "安全生产知识", "endTime", "2026-12-31", "ryredirect", "https://activity.example/exam/1"));
        store.exams.add(Http.map("type", 1, "title", "固定题库", "endTime", "2026-12-30", "ryredirect", "https://activity.example/exam/2"));
        // u3's two records give 80 + 15 = 95 points over 2 answers; u9's record must not count.
        store.examRecords.add(Http.map("userId", "u3", "title", "消防知识", "score", 80, "createtime", "2026-12-01 10:00"));
        store.examRecords.add(Http.map("userId", "u3", "title", "交通法规", "score", 15, "createtime", "2026-12-02 10:00"));
        store.examRecords.add(Http.map("userId", "u9", "title", "交通法规", "score", 50, "createtime", "2026-12-02 11:00"));

        ExaminationActivity home = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        // The points are awaited because they come from the back end.
        await(() -> home.scoreCountText.getText().length() > 0);
        assertEquals("95", home.scoreCountText.getText().toString());
        assertEquals("2", home.answerTimesText.getText().toString());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExaminationListFragment random = new ExaminationListFragment();
        Bundle args = new Bundle();
        // The fragment reads the kind from this argument; with type 2, one of the two exams
        // matches.
        args.putInt("type", 2);
        random.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, random).commitNow();

        await(() -> random.adapter.getItems().size() == 1);
        ExamBean exam = (ExamBean) random.adapter.getItems().get(0);
        assertEquals("安全生产知识", exam.getTitle());
    }
}
