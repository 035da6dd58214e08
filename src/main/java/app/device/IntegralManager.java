/*
 * Counts online ticks per user and posts an AddIntegralEvent once the count reaches a target taken
 * from the integral rule. startRecording cancels any running chain and resolves the target on an
 * IO thread. It then starts a 40-second interval and records each tick on the main thread. The
 * count is kept in one shared-preferences map keyed by user id. Once targetMinutes holds anything
 * but -2, later starts reuse it without fetching again.
 */
package app.device;

import app.config.AppConfig;
import app.config.DateUtils2;
import app.data.CacheRepository;
import app.login.UserManager;
import app.util.AppContextHolder;
import app.util.SpUtils;

import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.response.integral.IntegralTaskData;
import com.dravator.basic.dao.model.response.integral.IntegralTaskResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import api.ApiService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

public class IntegralManager {

    public Disposable disposable;
    public final String recordMinuteMapKey = "KEY_RECORD_MINUTE_MAP";
    // -2 表示尚未获取规则
    public int targetMinutes = -2;

    public static IntegralManager getInstance() {
        if (instance == null) {
            synchronized (IntegralManager.class) {
                instance = new IntegralManager();
            }
        }
        return instance;
    }

    public static IntegralManager instance;

    public IntegralManager() {

    }

    /**
     * Cancels the current timer chain and clears the field, so a later startRecording starts
     * clean.
     */
    public void dispose() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
    }

    public void startRecording() {
        dispose();
        // The earlier chain is cancelled before these checks, so an early return also leaves no
        // timer running.
        if (!UserManager.getInstance().hasPhoneAndId()) {
            return;
        }
        if (isKeepOnLineNeeded()) {
            return;
        }
        disposable = Observable.just(targetMinutes)
                .flatMap(IntegralManager::fetchRule)
                .flatMap(this::startTimer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::recordMinute);

    }

    /**
     * Reads today's cached keepOnLine response. When its time shares the first 10 characters with
     * now and its power is not 1, this returns true and startRecording skips counting. A missing
     * cache or a different day gives false.
     */
    public final boolean isKeepOnLineNeeded() {
        AddIntegralResponse response = new CacheRepository(AppContextHolder.getContext()).getIntegralResponse("keepOnLine");
        if (response != null && !TextUtils.isEmpty(response.getTime())) {
            String timeNow = DateUtils2.getNowTime().substring(0, 10);
            if (timeNow.equals(response.getTime().substring(0, 10))) {
                return response.getPower() != 1;
            }
        }
        return false;
    }


    /**
     * Maps any rule request error to -2, which starts no timer and causes a new fetch on the next
     * start.
     */
    public static Integer fallbackLimit(Throwable it) throws Exception {
        return -2;
    }

    public final boolean isSameMinute(String minute) {
        if (TextUtils.isEmpty(minute)) {
            return false;
        }
        String recordTime = DateUtils2.formatTime(Long.parseLong(minute));
        String nowTime = DateUtils2.formatTime(System.currentTimeMillis());
        return TextUtils.equals(recordTime, nowTime);
    }

    /**
     * Runs on each 40-second tick, so the count grows per tick, not per clock minute. With a
     * target of 5 the event is first posted on the fifth tick and again on every tick after that.
     */
    public final void recordMinute(Long number) throws Exception {
        int recordedMinutes = getRecordedMinutes();
        recordedMinutes++;
        saveRecordedMinutes(recordedMinutes);
        if (recordedMinutes >= targetMinutes) {
            EventBus.getDefault().post(new AddIntegralEvent("", 0, 15));
        }
    }

    /**
     * Returns the stored count only when the value splits into exactly two parts on "-" and
     * DateUtils2.formatTime gives the same text for the saved time and now. A matching
     * "<millis>-3" gives 3; anything else gives 0.
     */
    public final int getRecordedMinutes() {
        Map<String, String> minuteMap = SpUtils.getMap(AppContextHolder.getContext(), recordMinuteMapKey);
        if (minuteMap == null || minuteMap.isEmpty()) {
            return 0;
        }
        String minuteVal = minuteMap.get(UserManager.getInstance().getUserId());
        if (TextUtils.isEmpty(minuteVal)) {
            return 0;
        }
        String[] arr = minuteVal.split("-");
        if (arr.length != 2) {
            return 0;
        }
        if (isSameMinute(arr[0])) {
            return Integer.parseInt(arr[1]);
        }
        return 0;
    }

    public final void saveRecordedMinutes(int recordedMinutes) {
        Map<String, String> minuteMap = SpUtils.getMap(AppContextHolder.getContext(), recordMinuteMapKey);
        if (minuteMap == null) {
            minuteMap = new LinkedHashMap<>();
        }
        minuteMap.put(UserManager.getInstance().getUserId(), String.valueOf(System.currentTimeMillis()) + "-" + recordedMinutes);
        SpUtils.putMap(AppContextHolder.getContext(), recordMinuteMapKey, minuteMap);
    }

    /**
     * Returns the limitCount of the first task coded keepOnLine. It returns -1 for a null
     * response, a null or empty list, or no such task.
     */
    public static Observable<Integer> parseLimitCount(IntegralTaskResponse it) throws Exception {
        if (it == null) {
            return Observable.just(-1);
        }
        List<IntegralTaskData> list = it.getList();
        if (list != null && !list.isEmpty()) {
            for (IntegralTaskData taskData : list) {
                if (TextUtils.equals("keepOnLine", taskData.getCode())) {
                    return Observable.just(taskData.getLimitCount());
                }
            }
            return Observable.just(-1);
        }
        return Observable.just(-1);
    }

    public static Observable<Integer> fetchRule(Integer rule) throws Exception {
        // -2 means no rule yet: debug builds use a fixed target of 5 and release builds request
        // the rule. Any other value is passed on unchanged.
        if (rule == -2) {
            if (AppConfig.isDebug()) {
                rule = 5;
            } else {
                return RetrofitManager.getInstance().create(ApiService.class).getIntegralRule("https://app.example/json/integral/rule.json")
                        .flatMap(IntegralManager::parseLimitCount)
                        .onErrorReturn(IntegralManager::fallbackLimit);
            }
        }
        return Observable.just(rule);
    }

    /**
     * Stores the target before the timer starts, because recordMinute compares against this field.
     * A negative target gives an empty stream and so no ticks.
     */
    public final Observable<Long> startTimer(Integer targetRule) throws Exception {
        this.targetMinutes = targetRule;
        if (targetRule >= 0) {
            return Observable.interval(40, 40, TimeUnit.SECONDS);
        }
        return Observable.empty();
    }


}
