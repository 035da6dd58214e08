/*
 * Keeps the signed-in user's profile in memory as one shared instance and mirrors it to the local
 * cache. The first getInstance call builds the instance, which loads the cached profile through
 * AppContextHolder's context at that moment. Query methods read the in-memory bean; some create an
 * empty bean when none is held, while others treat a missing bean as null or false. saveUserInfo
 * merges the cached copy and the current in-memory copy into the incoming bean before replacing
 * and persisting it. checkVerifyState and fetchUserInfo call the member-profile endpoint on an IO
 * thread and deliver results to a callback on the main thread.
 */
package app.login;

import app.util.AppContextHolder;
import app.util.SpUtils;

import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import api.ApiService;

import app.data.CacheRepository;

import kotlin.Unit;

import java.util.List;

import io.reactivex.rxjava3.core.Observer;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class UserManager {

    /**
     * Null when the cache held no user or after saveUserInfo(null). getUserInfo replaces null with
     * an empty bean, while getPhone, getMediaId and isLoggedIn treat null as absent.
     */
    private UserInfoBean userInfo;

    /**
     * The JVM initializes this holder class on first access, so the shared instance is created
     * lazily and exactly once.
     */
    public static class SingletonHolder {
        public static final UserManager instance = new UserManager();

        public static UserManager get() {
            return instance;
        }
    }

    public static final UserManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * The constructor is public, so each extra UserManager built outside getInstance reads the
     * cache again and holds its own separate copy.
     */
    public UserManager() {
        loadUserInfo();
    }

    /**
     * After this call userInfo is non-null, but isLoggedIn still returns false until the bean has
     * a non-empty id.
     */
    public UserInfoBean getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfoBean();
        }
        return userInfo;
    }

    /**
     * Goes through getUserInfo, so it cannot fail on a missing bean; the id itself may still be
     * null or empty.
     */
    public String getUserId() {
        return getUserInfo().getId();
    }

    public String getPhone() {

        return userInfo != null ? userInfo.getPhone() : null;
    }

    public String getMediaId() {

        return userInfo != null ? userInfo.getMediaId() : null;
    }

    /** Makes the given media the user's current one. */
    public void setMediaId(String mediaId) {
        getUserInfo().setMediaId(mediaId);
    }

    public String getOpenId() {
        return getUserInfo().getOpenId();
    }

    public boolean hasPhoneAndId() {

        // True only when a bean is held and both phone and id are non-empty.
        return userInfo != null
                && !TextUtils.isEmpty(userInfo.getPhone())
                && !TextUtils.isEmpty(userInfo.getId());
    }

    public boolean isLoggedIn() {

        return userInfo != null && !TextUtils.isEmpty(userInfo.getId());
    }

    public boolean containsMedia(String mediaId) {

        // An empty id or a logged-out user never matches.
        if (TextUtils.isEmpty(mediaId) || !isLoggedIn()) return false;
        // When the media list has entries, only the list is searched and the top-level mediaId is
        // ignored. For example, with list [A, B] and mediaId C, containsMedia("C") is false. With
        // an empty list it compares against mediaId alone.
        if (userInfo.getMediaList().size() > 0){
            for (int i = 0; i < userInfo.getMediaList().size(); i++) {
                if (TextUtils.equals(mediaId, userInfo.getMediaList().get(i).getMediaId())) {
                    return true;
                }
            }
        } else {
            return TextUtils.equals(mediaId, userInfo.getMediaId());
        }
        return false;

    }

    public synchronized boolean hasLiveService() {

        // Requires getMediaList() to return a non-null list. The first service whose code equals
        // "XCLIVE" in any media returns true.
        if (userInfo == null || userInfo.getMediaList().size() < 1 || !isLoggedIn())
            return false;
        for (int i = 0; i < userInfo.getMediaList().size(); i++) {
            List<MediaServiceBean> serviceList = userInfo.getMediaList().get(i).getServiceList();
            for (int j = 0; j < serviceList.size(); j++) {
                if (TextUtils.equals(serviceList.get(j).getCode(), "XCLIVE"))
                    return true;
            }
        }
        return false;
    }

    /**
     * 初始化本地缓存中的用户数据到内存
     */
    public final void loadUserInfo() {

        // Replaces the in-memory bean outright with whatever the cache returns, including null.
        userInfo = new CacheRepository(AppContextHolder.getContext())
                .getCurrentUserInfo();

    }

    /**
     * 更新本地用户数据
     */
    public synchronized void saveToken(String token) {

        CacheRepository cacheRepository = new CacheRepository(AppContextHolder.getContext());
        // The value goes through saveSnapMediaId, and getStoredToken reads it back from the same
        // cache slot.
        cacheRepository.saveSnapMediaId(token);
    }

    public String getStoredToken() {
        CacheRepository cacheRepository = new CacheRepository(AppContextHolder.getContext());
        return cacheRepository.getSnapMediaId();
    }

    /**
     * 检查用户实名认证状态
     */
    public boolean checkVerifyState(Function1<Boolean, Unit> callback) {
        // A verifyState of 1 answers synchronously: the callback runs before the method returns
        // true.
        if (getUserInfo().getVerifyState() == 1) {
            callback.invoke(true);
            return true;
        }

        // 未确认认证时请求最新状态，结果通过回调返回
        RetrofitManager.getInstance().create(ApiService.class)
                .fetchMemberProfile(new UserInfoParams().getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserInfoBean bean) {
                        // 0 means unverified. Any other value is recorded as 1 on the in-memory
                        // bean only, which is not written to the cache here.
                        if (bean.getVerifyState() == 0) {
                            callback.invoke(false);
                        } else {
                            getUserInfo().setVerifyState(1);
                            callback.invoke(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request reports the same false as an unverified user.
                        callback.invoke(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // False here means the answer is still pending; the callback fires later on the main
        // thread.
        return false;
    }

    /**
     * 修改或新增带参数的用户信息
     *
     * @param userInfo 带参数的用户信息数据
     */
    public synchronized void saveUserInfo(UserInfoBean userInfo) {

        // Reads a fresh copy from the cache on each save so it can fill gaps in the incoming bean.
        UserInfoBean userInfoBean = new CacheRepository(AppContextHolder.getContext()).getCurrentUserInfo();

        if (userInfo != null && TextUtils.isEmpty(userInfo.getCurrentChangeMediaId()) && userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getCurrentChangeMediaId()))
            userInfo.setCurrentChangeMediaId(userInfoBean.getCurrentChangeMediaId());


        // If the incoming bean lacks this value, it is copied from the cache. If the cache lacks
        // it too, the cached user is cleared, a LoginSuccessEvent with null is posted, and the
        // method returns early, so the in-memory bean is left unchanged.
        if (userInfoBean != null && userInfo != null && TextUtils.isEmpty(userInfo.getUs())) {
            if (!TextUtils.isEmpty(userInfoBean.getUs())) {
                userInfo.setUs(userInfoBean.getUs());
            } else {
                new CacheRepository(AppContextHolder.getContext()).saveUserInfo(null);
                // 发布登陆成功的消息
                EventBus.getDefault()
                        .post(new LoginSuccessEvent(null));
                return;
            }
        }

        // Non-empty utoken, lesseeCode and accountId from the current in-memory bean override the
        // incoming values. For example, an incoming utoken "x" becomes the held "y".
        if (userInfo != null && !TextUtils.isEmpty(getUserInfo().getUtoken())) {
            userInfo.setUtoken(getUserInfo().getUtoken());
        }

        if (userInfo != null && !TextUtils.isEmpty(getUserInfo().getLesseeCode())) {
            userInfo.setLesseeCode(getUserInfo().getLesseeCode());
        }

        if (userInfo != null && !TextUtils.isEmpty(getUserInfo().getAccountId())) {
            userInfo.setAccountId(getUserInfo().getAccountId());
        }
        // A null argument clears both the memory copy and the cache, and blanks KEY_REAL_INFO.
        this.userInfo = userInfo;

        CacheRepository cacheRepository = new CacheRepository(AppContextHolder.getContext());
        cacheRepository.saveUserInfo(this.userInfo);
        if (this.userInfo == null)
            SpUtils.put(AppContextHolder.getContext(), "KEY_REAL_INFO", "");

    }

    /**
     * 请求接口 获取用户信息
     */
    public void fetchUserInfo(Function1<UserInfoBean, Unit> callback) {

        // With no user id the callback gets null at once and no request is made.
        if (TextUtils.isEmpty(getUserId())) {
            callback.invoke(null);
            return;
        }
        RetrofitManager.getInstance().create(ApiService.class)
                .fetchMemberProfile(new UserInfoParams().getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserInfoBean bean) {
                        // The fetched bean is only handed to the callback; nothing here stores it.
                        callback.invoke(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also yield null, so callers cannot tell a failure from a missing
                        // user.
                        callback.invoke(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
