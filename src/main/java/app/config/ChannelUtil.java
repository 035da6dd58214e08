/*
 * Loads, filters, caches and version-checks the sub-channels shown under a parent channel, and
 * keeps related app-wide state in static fields. The core path is loadChannelListWithSort. It
 * first copies the version, JSON path and code from the app's channel JSON list onto the params.
 * It returns a locally cached result when the cached version is new enough. Otherwise it fetches
 * through loadRemoteChannelList, or through loadChannelListWithDefault when study mode uses local
 * sorting, then merges with the local order and writes the result and its version back to the
 * cache. The public loaders subscribe on the IO scheduler, deliver on the main thread, and hand
 * the callback an empty result on error. preloadChannelList fills channelCache and loaded for the
 * first footer tab, which isChannelLoaded and loadNewsVersionIfReady read later.
 */
package app.config;

import io.reactivex.rxjava3.core.Observer;
import app.data.CacheRepository;
import app.login.UserManager;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.functions.Function;
import app.util.AppContextHolder;
import app.util.LogUtils;
import app.util.SpUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArraySet;

import com.tencent.bugly.crashreport.CrashReport;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.NetWorkUtil;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ChannelListChangeEvent;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.main.ChannelDefaultData;
import com.dravator.basic.dao.model.response.main.ChannelJson;
import com.dravator.basic.dao.model.response.main.NewsVersionResponse;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.dao.model.response.user.CheckOprPermResponse;
import com.dravator.basic.dao.model.response.user.VerifyPhoneParam;
import com.dravator.basic.dao.model.response.user.VerifyPhoneResponse;
import com.dravator.client.ClientUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import api.ApiService;
import api.ChannelApi;
import api.NewsApi;

public class ChannelUtil {
    /**
     * Listener that preloadChannelList notifies with the preloaded result, or with the empty
     * result it builds on error; set through setChannelListener.
     */
    public static ChannelListCallback channelListener;
    /**
     * Maps a parent id to its preloaded list. preloadChannelList sets it to null before loading
     * and replaces it with a new one-entry map when the load ends, so it holds only the most
     * recently preloaded parent.
     */
    public static HashMap<String, ChannelListResult> channelCache;
    /**
     * Version info written by loadNewsVersion or setNewsVersion; a failed request leaves the
     * previous value in place.
     */
    public static NewsVersionResponse newsVersion;
    /**
     * Guide key/value pairs from loadGuideConfig; while this is null, getGuideValue returns null
     * for every key.
     */
    public static HashMap<String, String> guideConfig;
    public static String currentPid;
    public static String currentChannelName;
    public static ChannelListChangeEvent changeEvent;
    /**
     * Ids of every channel whose description contains "innerTest" that filterInnerTestChannels has
     * seen, whether or not the user was allowed to keep it; this class only adds to the set.
     */
    public static final Set<String> innerTestIds = new ArraySet<>();
    /**
     * Becomes true once preloadChannelList receives a result or an error; it is reset to false at
     * the start of each preload.
     */
    public static boolean loaded = false;
    /**
     * 获取当前频道编辑是否开启
     *
     * @return true开启, false未开启
     */
    public static boolean isEditSortEnabled(String pid) {
        // The key is built per parent, so pid "12" reads "KEY_EDIT_CHANNEL_SORT_12". It defaults
        // to false, and setEditSortEnabled is the only writer here and always writes true.
        return SpUtils.getBoolean(AppContextHolder.getContext(), "KEY_EDIT_CHANNEL_SORT_" + pid, false);
    }

    public static boolean isStudyChannel(ChannelBean data) {
        // The empty-alias check matters because getStudyChannelAlias returns an empty value when
        // study features are off, and TextUtils.equals would otherwise match a channel that has no
        // alias.
        return !TextUtils.isEmpty(data.getAlias()) && TextUtils.equals(data.getAlias(), getStudyChannelAlias());
    }
    public static boolean hasStudyLongCode(ChannelBean data) {
        // Matches when the study alias appears anywhere in the long code, such as the
        // "alias-child" codes that loadChannelListWithDefault builds. The empty-alias check is
        // needed because every string contains an empty one.
        return !TextUtils.isEmpty(data.getLongCode()) && !TextUtils.isEmpty(getStudyChannelAlias()) && data.getLongCode().contains(getStudyChannelAlias());
    }

    /**
     * 是否是内测频道
     */
    public static Boolean isInnerTestId(String id){
        // Null or empty ids are never treated as inner-test.
        if(TextUtils.isEmpty(id)){
            return false;
        }
        return innerTestIds.contains(id);
    }

    public static boolean isRecommendChannel(ChannelBean channel){
        // A null channel is never recommended; otherwise either channel type 2 or the fixed
        // recommend alias is enough.
        return channel!=null&&(channel.getChannelType()==2||TextUtils.equals(channel.getAlias(), "sptuijian"));
    }

    public static boolean isChannelLoaded(String pid) {
        // True only after a finished preload whose cache holds this exact parent id, so a preload
        // of another parent leaves this false.
        return !TextUtils.isEmpty(pid) && loaded && channelCache != null && channelCache.containsKey(pid);
    }

    public static String getGuideValue(String key) {
        return guideConfig != null && guideConfig.containsKey(key) ? guideConfig.get(key) : null;
    }

    public static String getDefaultChannelCode() {

        // The default code comes from the top-news config when one is present there. Otherwise the
        // first enabled feature flag, in the order below, picks a fixed code, and the result is
        // null when no flag applies.
        TopNewsInfo mTopNewsInfo = AppThemeInstance.getInstance().getTopNewsInfo();
        ChannelDefaultData channelData = mTopNewsInfo != null ? mTopNewsInfo.getDefaultChannel() : null;

        String defChannelCode = channelData!=null?channelData.getDefaultCode():null;

        if(TextUtils.isEmpty(defChannelCode)){
            //默认处理
            if (AppConfig.isToutiaoEnabled()) {
                defChannelCode = "toutiao";
            } else if(AppConfig.isNewsEnabled()){
                defChannelCode = "news";
            }else {
                if (AppConfig.isErduosiEnabled()) {
                    defChannelCode = "eerduosijujiao";
                } else if (AppConfig.isAiyiwuEnabled()) {
                    defChannelCode = "aiyiwutuijian";
                } else if (AppConfig.isLiangjiangEnabled()) {
                    defChannelCode = "liangjiangyaowen";
                }
            }

        }

        return defChannelCode;
    }

    public static String getStudyChannelAlias() {
        // The study alias is returned when study mode or the study app is enabled; otherwise the
        // empty return makes isStudyChannel and hasStudyLongCode report no match.
        if (!AppConfig.isStudyModeEnabled() && !AppConfig.isStudyAppEnabled()) {
            return "";
        }
        return "xuexishijian";
    }
    public static String getCurrentChannelName(){
        return currentChannelName;
    }

    public static NewsVersionResponse getNewsVersion() {
        return newsVersion;
    }

    public static String getCurrentPid() {
        return currentPid;
    }

    public static ChannelListResult getCachedChannel(String pid) {
        // Returns what preloadChannelList stored for this parent id, or null for a parent that was
        // not the one preloaded.
        return channelCache.get(pid);
    }
    public static ChannelListChangeEvent getChangeEvent() {
        return changeEvent;
    }

    /**
     * 加载当前channel下的所有子栏目, 首页列表
     */
    public static void loadChannelList(final Context context, final ChannelListParams params, final ChannelListCallback callback) {
        // Runs the cached/remote pipeline on the IO scheduler and binds the subscription to the
        // context's lifecycle through RxLifecycleUtils before delivering on the main thread.
        loadChannelListWithSort(context, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(context))
                .subscribe(new Observer<ChannelListResult>() {
                    @Override
                    public void onNext(ChannelListResult value) {
                        if (callback != null){
                            if (value!=null){
                                // Inner-test channels are removed unless the user's phone appears
                                // in their description, and a null value is replaced with an empty
                                // result.
                                callback.onChannelListLoaded(filterInnerTestChannels(value));
                            }else {
                                callback.onChannelListLoaded(new ChannelListResult());
                            }

                        }

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(e.toString());
                        // The error is logged, sent to the crash reporter and swallowed, so the
                        // caller only sees an empty result.
                        CrashReport.postCatchedException(new Throwable("loadChannelList Exception！(ChannelUtil Exception)",e));
                        if (callback != null){
                            callback.onChannelListLoaded(new ChannelListResult());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }


    /**
     * Receives the final list on the main thread; the loaders here pass an empty ChannelListResult
     * instead of an error.
     */
    public interface ChannelListCallback {
        void onChannelListLoaded(ChannelListResult result);
    }

    public static void loadFilteredChannelList(Context context, ChannelListParams params, ChannelListCallback callback) {
        // The channel pipeline and the permission check run as two sources joined by zip, so the
        // list is delivered only after both have emitted.
        Observable<ChannelListResult> channels = loadChannelListWithSort(context, params);
        Observable<Boolean> phoneVerify = createPhoneVerifyObservable();

        Observable.zip(channels, phoneVerify, (result, showWriteRecord) -> {
                    // When the user may not see the write-record entry, that entry is removed from
                    // the list before inner-test filtering.
                    return filterWriteRecordChannel(result, showWriteRecord);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChannelListResult>() {
                    @Override
                    public void onNext(ChannelListResult value) {
                        if (callback != null) {
                            // Unlike loadChannelList, no lifecycle binding or crash reporting is
                            // applied on this path.
                            callback.onChannelListLoaded(filterInnerTestChannels(value));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in either source, including any of the three permission
                        // requests, ends in an empty result.
                        if (callback != null) {
                            callback.onChannelListLoaded(new ChannelListResult());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    public static void loadGuideConfig() {
        // Fetches the guide map once; errors are ignored, so guideConfig keeps whatever value it
        // had.
        RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlMap("https://channel.example/json/config/guide.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, String>>() {
                    @Override
                    public void onNext(HashMap<String, String> value) {
                        guideConfig = value;
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    public static void preloadChannelList(Context context) {
        // Clearing both fields first makes isChannelLoaded false for the whole request, so readers
        // never see the previous parent's list while the new one loads.
        loaded = false;
        channelCache = null;
        List<FootListBean> footList = AppThemeInstance.getInstance().getAppTheme().getFootList();
        // With no footer tabs, nothing is preloaded and loaded stays false.
        if(footList ==null||footList.isEmpty()){
            return;
        }
        // Preloading happens only when the first footer tab is a news tab; that tab's channel id
        // becomes currentPid.
        if (TextUtils.equals(AppTheme.ToolType.news.name(), footList.get(0).getToolType())){
            currentPid = footList.get(0).getChannelId();

            ChannelListParams params = new ChannelListParams();
            params.setPid(currentPid);
            // Cache and local sort are both on, so the preload goes through the same cache check
            // and local-order merge as a normal home list load.
            params.setUseCache(true);
            params.setUseLocalSort(true);
             loadChannelListWithSort(context, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ChannelListResult>() {
                        @Override
                        public void onNext(ChannelListResult value) {
                            loaded = true;
                            // A new map replaces any earlier one, so only this parent's entry
                            // remains.
                            channelCache = new HashMap<>();
                            channelCache.put(params.getPid(), value);

                            if (channelListener != null) {
                                channelListener.onChannelListLoaded(value);
                            }

                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.error(e.toString());
                            ChannelListResult result = new ChannelListResult();

                            // On error the parent is still marked loaded with an empty result, so
                            // isChannelLoaded turns true and the listener still receives a result.
                            loaded = true;
                            channelCache = new HashMap<>();
                            channelCache.put(params.getPid(), result);
                            if (channelListener != null) {
                                channelListener.onChannelListLoaded(result);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        }
    }

    public static void loadNewsVersionIfReady() {
        // Runs only after preloadChannelList has finished and stored currentPid; loaded is set to
        // true only in the same callbacks that create channelCache.
        if (loaded && channelCache.containsKey(currentPid)) {
            loadNewsVersion(channelCache.get(currentPid));
        }
    }

    public static void loadNewsVersion(ChannelListResult firstResult) {
        // The code comes from the configured default channel when present, otherwise from the
        // alias of the first channel in the given result. If neither exists, no request is made.
        TopNewsInfo mTopNewsInfo = AppThemeInstance.getInstance().getTopNewsInfo();
        ChannelDefaultData channelData = mTopNewsInfo != null ? mTopNewsInfo.getDefaultChannel() : null;

        String defChannelCode = channelData!=null?channelData.getDefaultCode():null;

        if(TextUtils.isEmpty(defChannelCode)){
            defChannelCode = firstResult!=null&&firstResult.getList() != null && !firstResult.getList().isEmpty()?firstResult.getList().get(0).getAlias():null;
        }

        if(TextUtils.isEmpty(defChannelCode)){
            return;
        }
        // The chosen code is inserted into the fixed version-file path template.
        String url = String.format("https://channel.example/json/channel/%s/channelversion.channeljson", defChannelCode);

        RetrofitManager
                .getInstance().create(NewsApi.class)
                .getVersionInfo(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsVersionResponse>() {
                    @Override
                    public void onNext(NewsVersionResponse value) {
                        // Overwrites newsVersion on success; failures are ignored and keep the
                        // older value.
                        newsVersion = value;
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    public static void setChangeEvent(ChannelListChangeEvent event) {
        changeEvent = event;
    }

    public static void setEditSortEnabled(String pid) {
        // Only turns editing on; nothing in this class turns it off, and
        // mergeLocalAndRemoteChannels keeps the user's order only when this flag is set.
        SpUtils.putBoolean(AppContextHolder.getContext(), "KEY_EDIT_CHANNEL_SORT_" + pid, true);
    }

    public static void setNewsVersion(NewsVersionResponse newsVersion) {
        ChannelUtil.newsVersion = newsVersion;
    }

    public static void setChannelListener(ChannelListCallback channelListener) {
        ChannelUtil.channelListener = channelListener;
    }

    public static Observable<ChannelBean> getChannelInfo(String code) {
        // The code is inserted into the fixed channel JSON path template; the request is built but
        // not subscribed here.
        String url = String.format("https://channel.example/json/channel/%s.channeljson", code);
        return RetrofitManager.getInstance().create(ChannelApi.class).getChannelInfo(url);
    }

    public static Observable<ChannelListResult> getChannelListByUrl(String code) {
        String url = String.format("https://channel.example/json/channel/%s.channeljson", code);
        return RetrofitManager.getInstance().create(ChannelApi.class).getChannelListByUrl(url);
    }

    public static Observable<ChannelListResult> createChannelObservable(final Context context, final ChannelListParams params) {
        // Plain remote load with no cache check, merge or study-channel handling; it is also the
        // fallback when loadChannelListWithSort fails.
        return loadRemoteChannelList(context, params);
    }

    public static Observable<ChannelListResult> createSortedChannelObservable(final Context context, final ChannelListParams params) {
        // Remote load that also pulls the study channel's children into the list; chosen only in
        // study mode with local sorting.
        return loadChannelListWithDefault(context, params);
    }

    public static void normalizeChannelResult(ChannelListResult result) {
        // Moves children into list for successful results (see normalizeChildren).
        normalizeChildren(result);
    }

    public static String setCurrentChannelName(String name){
        currentChannelName = name;
        return currentChannelName;
    }

    /**
     * Keeps the locally ordered list and tops it up with remote inner-test channels. If the remote
     * list is empty or has the same number of entries as the local one, the local result comes
     * back unchanged. Otherwise every remote channel whose description contains "innerTest" is
     * appended. Example: 5 local entries and 6 remote entries with one inner-test channel give 6
     * local entries. The local result is changed in place.
     */
    public static ChannelListResult mergeInnerTestChannels(ChannelListResult result,ChannelListResult localResult) {
        List<ChannelBean> localChildren = localResult.getList();
        // A missing local list becomes a new list, so the local result ends up holding only the
        // appended inner-test channels.
        if (localChildren == null) {
            localChildren = new ArrayList<>();
        }
        List<ChannelBean> newChildren = result.getList();
        if (newChildren == null || newChildren.isEmpty() || localChildren.size() == newChildren.size()) {
            return localResult;
        }
        for (ChannelBean bean : newChildren) {
            String description = bean.getDescription();
            if (!TextUtils.isEmpty(description) && description.contains("innerTest")) {
                localChildren.add(bean);
            }
        }
        localResult.setList(localChildren);
        return localResult;
    }

    public static Observable<CheckOprPermResponse> requestCheckOprPerm(HashMap<String, String> params) {
        final String youngHost = "https://api.example/";
        // The three permission requests share this host and are called with the same parameter map
        // contents.
        return RetrofitManager.getInstance().create(ApiService.class).checkEntryOperationPermission(youngHost, params);
    }

    public static Observable<VerifyPhoneResponse> requestVerifyPhone(HashMap<String, String> params) {
        final String youngHost = "https://api.example/";
        return RetrofitManager.getInstance().create(ApiService.class).findByVerifyPhone(youngHost, params);
    }

    public static Observable<CheckOprPermResponse> requestOprPermByUser(HashMap<String, String> params) {
        final String youngHost = "https://api.example/";
        return RetrofitManager.getInstance().create(ApiService.class).checkShopOperationPermission(youngHost, params);
    }

    /**
     * Produces whether the logged-in user may see the write-record entry. Logged-out users get
     * false without any request.
     */
    public static Observable<Boolean> createPhoneVerifyObservable() {
        if (!UserManager.getInstance().isLoggedIn()) {
            return Observable.just(false);
        }
        VerifyPhoneParam verifyPhoneParam = new VerifyPhoneParam();
        verifyPhoneParam.setPhone(UserManager.getInstance().getUserInfo().getPhone());
        verifyPhoneParam.setAppId("");
        // zip waits for all three responses, so a failure in any one fails the whole check, and
        // loadFilteredChannelList then falls back to an empty list.
        return Observable.zip(
                requestVerifyPhone(verifyPhoneParam.getMap()),
                requestCheckOprPerm(verifyPhoneParam.getMap()),
                requestOprPermByUser(verifyPhoneParam.getMap()),
                (response, checkOprPermResponse, oprPermByUserResponse) ->
                        isPhoneVerified(response, checkOprPermResponse, oprPermByUserResponse));
    }
    /**
     * Removes at most one channel: the first of type 5 whose link is a client URL containing the
     * write-record page path, with break stopping the scan there. The list is edited in place, and
     * the same result object is returned.
     */
    public static ChannelListResult filterWriteRecordChannel(ChannelListResult result, Boolean showWriteRecord) throws Exception {
        List<ChannelBean> list = result.getList();
        // Empty lists and users allowed to see write-record are returned untouched.
        if (list == null || list.isEmpty() || showWriteRecord) {
            return result;
        }
        
        Iterator<ChannelBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            ChannelBean bean = iterator.next();
            if (bean.getChannelType() == 5) {
                String linkUrl = bean.getLinkUrl();
                if (ClientUtils.isClientUrl(linkUrl) && linkUrl.contains("/pages/writeRecord")) {
                    iterator.remove();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Either permission response with canVerify equal to 1 returns true before the verify flag is
     * read. For example, canVerify 0 on the first and 1 on the second returns true. Null responses
     * or null data count as not allowed.
     */
    public static Boolean isPhoneVerified(VerifyPhoneResponse response, CheckOprPermResponse oprPerm, CheckOprPermResponse oprPermByUser) throws Exception {
        if (oprPerm != null && oprPerm.getData() != null && oprPerm.getData().getCanVerify() == 1) {
            return true;
        }
        if (oprPermByUser != null && oprPermByUser.getData() != null && oprPermByUser.getData().getCanVerify() == 1) {
            return true;
        }
        return response != null && response.getData() != null && response.getData().getVerifyed();
    }

    /**
     * Edits the given result's list in place and returns the same object; null input gives null.
     */
    public static ChannelListResult filterInnerTestChannels(ChannelListResult result) {
        if (result == null) {
            return null;
        }
        
        List<ChannelBean> channels = result.getList();
        if (channels == null || channels.isEmpty()) {
            return result;
        }
        
        // The phone is read once; with no phone, every inner-test channel is removed.
        String phone = UserManager.getInstance().getPhone();
        Iterator<ChannelBean> iterator = channels.iterator();
        while (iterator.hasNext()) {
            ChannelBean channel = iterator.next();
            String desc = channel.getDescription();
            
            // Every inner-test channel id is recorded for isInnerTestId. The channel itself stays
            // only when its description also contains the user's phone, so a description that
            // lists the user's phone keeps it visible for that user alone.
            if (!TextUtils.isEmpty(desc) && desc.contains("innerTest")) {
                innerTestIds.add(channel.getId());
                if (TextUtils.isEmpty(phone) || !desc.contains(phone)) {
                    iterator.remove();
                }
            }
        }
        return result;
    }

    public static Observable<ChannelListResult> loadChannelListWithSort(final Context context, final ChannelListParams params) {
        // The params object is mutated through every stage, so later stages and the error fallback
        // see the version, path and code set earlier.
        return Observable.just(params)
                .map(new Function<ChannelListParams, ChannelListParams>() {
                    @Override
                    public ChannelListParams apply(ChannelListParams channelListParams) throws Exception {
                        // Looks for the entry in the app's channel JSON list that matches the code
                        // or the pid, copies its version, JSON path and code, and stops. Otherwise
                        // a long code like "a-b" takes only the version of an entry matching any
                        // segment, and the scan continues. Failures are reported, and the params
                        // pass on as they are.
                        try {
                            // 这里尝试获取最新的版本信息
                            List<ChannelJson> checkVersionList = AppThemeInstance.getInstance().getChannelsJson();
                            if (checkVersionList != null && !checkVersionList.isEmpty()) {
                                for (ChannelJson json : checkVersionList) {
                                    if (TextUtils.equals(json.getCode(), params.getCode()) || TextUtils.equals(json.getId(), params.getPid())) {
                                        params.setVersion(json.getVersion());
                                        params.setJsonPath(json.getJsonPath());
                                        params.setCode(json.getCode());
                                        break;
                                    } else if (!TextUtils.isEmpty(params.getLongCode())) {
                                        String[] split = TextUtils.split(params.getLongCode(), "-");
                                        if (split != null) {
                                            for (String code : split) {
                                                if (TextUtils.equals(code, json.getCode())) {
                                                    params.setVersion(json.getVersion());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashReport.postCatchedException(new Throwable("ChannelUtil.loadChannelList Exception！获取站点最新版本信息",e));
                        }
                        return params;
                    }
                })
                .flatMap(new Function<ChannelListParams, ObservableSource<ChannelListResult>>() {
                    @Override
                    public ObservableSource<ChannelListResult> apply(ChannelListParams channelListParams) throws Exception {
                        try {

                            // Compares against the channel versions stored locally to decide
                            // whether the cached list can be served without a request.
                            CacheRepository cacheRepository = new CacheRepository(context);
                            List<ChannelJson> channelJson = cacheRepository.getChannelList();
                            if (channelJson != null && !channelJson.isEmpty()) {
                                for (ChannelJson json : channelJson) {
                                    if (json.getCode() != null && TextUtils.equals(json.getCode(), params.getCode()) || json.getId() != null && TextUtils.equals(json.getId(), params.getPid())) {
                                        // The cache is used only when the local version is at
                                        // least the known version, the known version is nonzero,
                                        // and caching is allowed. For example, local 7 against
                                        // known 5 uses the cache, while a known version of 0
                                        // always goes to the network. A missing cached result
                                        // moves on to the next entry.
                                        if (json.getVersion() >= params.getVersion() && params.getVersion() != 0 && params.isUseCache()) {
                                            ChannelListResult cacheResult = cacheRepository.getChannelListResult(params);
                                            if (cacheResult != null) {
                                                return Observable.just(cacheResult);
                                            }
                                            continue;
                                        }
                                        // The code is filled from the matching local entry only
                                        // when the params have none yet.
                                        if (TextUtils.isEmpty(params.getCode())) {
                                            params.setCode(json.getCode());
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                           // Any failure while reading the local version list clears the whole
                           // cache, and loading continues with a network request.
                           new CacheRepository(context).clearCache();
                            CrashReport.postCatchedException(new Throwable("ChannelUtil.loadChannelList Exception！比对本地缓存版本信息",e));
                        }

                        // Study mode with local sorting goes through loadChannelListWithDefault,
                        // which folds the study channel's children into the list; every other case
                        // uses the plain remote load.
                        boolean isNeedSort = (AppConfig.isStudyModeEnabled() || AppConfig.isStudyAppEnabled()) && params.isUseLocalSort();
                        Observable<ChannelListResult> channelListResultObservable = isNeedSort ? createSortedChannelObservable(context, params) : createChannelObservable(context, params);

                        return channelListResultObservable.map(new Function<ChannelListResult, ChannelListResult>() {
                            @Override
                            public ChannelListResult apply(ChannelListResult result)throws Exception {
                                // Children are moved into list before the merge, so the
                                // comparisons below work on the same field as the cached copy.
                                normalizeChannelResult(result);
                                try {
                                    CacheRepository cacheRepository = new CacheRepository(context);
                                    List<ChannelJson> channelJson = cacheRepository.getChannelList();
                                    // With local sorting, a stored result whose nonzero version is
                                    // at least the fetched version wins and only gains remote
                                    // inner-test channels, and nothing is saved. Otherwise the
                                    // fetched list is merged with the user's order.
                                    if (params.isUseLocalSort()) {
                                        ChannelListResult localResult = cacheRepository.getChannelListResult(params);
                                        if (localResult != null && localResult.getVersion() != 0 && localResult.getVersion() >= result.getVersion()) {
                                            return mergeInnerTestChannels(result,localResult);
                                        }
                                        // 保存本地排序结果
                                        result = mergeLocalAndRemoteChannels(context, params, result);
                                    }

                                    // Reached whenever the stored copy did not win, so the merged
                                    // or fetched result replaces the cached one.
                                    cacheRepository.saveChannelListResult(params, result);

                                    //保存频道（主页）版本
                                    ChannelJson cj = new ChannelJson(result.getId(), result.getAlias(), params.getJsonPath(), result.getVersion());
                                    if (channelJson != null) {
                                        if (channelJson.contains(cj)) {
                                            channelJson.remove(cj);
                                            channelJson.add(cj);
                                        } else {
                                            channelJson.add(cj);
                                        }
                                        cacheRepository.saveChannelList(channelJson);
                                    } else {
                                        cacheRepository.saveChannelList(Collections.singletonList(cj));
                                    }

                                } catch (Exception e) {
                                    // Processing errors are reported, but the fetched result is
                                    // still delivered even if nothing was saved.
                                    e.printStackTrace();
                                    CrashReport.postCatchedException(new Throwable("ChannelUtil.loadChannelList Exception！网络数据回调结果处理",e));
                                }
                                return result;
                            }
                        });
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ChannelListResult>>() {
                    @Override
                    public ObservableSource<? extends ChannelListResult> apply(Throwable throwable) throws Exception {
                        // Any error in the stages above falls back to one plain remote load with
                        // the already mutated params, skipping the cache check and local sort; an
                        // error there reaches the subscriber.
                        CrashReport.postCatchedException(new Throwable("channel Exception，调用接口了！(ChannelUtil Exception)",throwable));
                        return ChannelUtil.createChannelObservable(context, params);
                    }
                });
    }

    public static Observable<ChannelListResult> loadRemoteChannelList(final Context context, final ChannelListParams params) {

        // Works in three steps: resolve the code or JSON path, derive a default path from the
        // code, then fetch. The fetch tries the JSON path first and falls back to parameter-based
        // requests.
        return Observable.just(params).flatMap(new Function<ChannelListParams, ObservableSource<ChannelListParams>>() {
            @Override
            public ObservableSource<ChannelListParams> apply(ChannelListParams pa) throws Exception {
                //主页频道无jsonPath
                if (TextUtils.isEmpty(pa.getJsonPath())) {

                    // With no path and no code but a pid, the channel is looked up by id to learn
                    // its alias. For a channel sourced from another site, the lookup also builds a
                    // JSON path on that site.
                    if (TextUtils.isEmpty(pa.getCode())) {
                        if (!TextUtils.isEmpty(pa.getPid())) {
                            final ChannelInfoParams infoParams = new ChannelInfoParams();
                            infoParams.setId(pa.getPid());
                            return RetrofitManager
                                    .getInstance().create(ChannelApi.class)
                                    .getChannelBean(infoParams.getMapNotNull())
                                    .flatMap(new Function<ChannelBean, ObservableSource<ChannelListParams>>() {
                                        @Override
                                        public ObservableSource<ChannelListParams> apply(ChannelBean channelBean) throws Exception {
                                            if (channelBean.isSuccess()) {
                                                pa.setCode(channelBean.getAlias());
                                                if (TextUtils.equals(channelBean.getSourceType(), "other") && !TextUtils.isEmpty(channelBean.getOtherChannel()) && !TextUtils.isEmpty(channelBean.getOtherSite())) {
                                                    String jsonPath = String.format("%sjson/channel/%s.channeljson", "https://" + channelBean.getOtherSite() + "/", channelBean.getOtherChannel());
                                                    pa.setJsonPath(jsonPath);
                                                }
                                            } else {
                                                // A failed lookup marks the params with version 444;
                                                // the fetch step checks for this marker, switches to
                                                // the parameter-based request and resets the version
                                                // to 0.
                                                pa.setVersion(444L);
                                            }
                                            return Observable.just(pa);
                                        }
                                    }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ChannelListParams>>() {
                                        @Override
                                        public ObservableSource<? extends ChannelListParams> apply(Throwable throwable) throws Exception {
                                            // Lookup errors pass the params on unchanged, so the
                                            // load continues with whatever fields they already
                                            // had.
                                            return Observable.just(pa);
                                        }
                                    });
                        }
                    }
                    // Only reached when no lookup was made. Params that already name another site
                    // and channel get that site's JSON path.
                    if (TextUtils.equals(pa.getSourceType(), "other") && !TextUtils.isEmpty(pa.getOtherChannel()) && !TextUtils.isEmpty(pa.getOtherSite())) {
                        String jsonPath = String.format("%sjson/channel/%s.channeljson", "https://" + pa.getOtherSite() + "/", pa.getOtherChannel());
                        pa.setJsonPath(jsonPath);
                    }


                }
                return Observable.just(pa);
            }
        }).map(new Function<ChannelListParams, ChannelListParams>() {
            @Override
            public ChannelListParams apply(ChannelListParams pa) throws Exception {
                //主页频道无jsonPath
                if (TextUtils.isEmpty(pa.getJsonPath()) && !TextUtils.isEmpty(pa.getCode())) {
                    String jsonPath = String.format("https://channel.example/json/channel/%s.channeljson", pa.getCode());
                    pa.setJsonPath(jsonPath);
                }
                return pa;
            }
        }).flatMap(new Function<ChannelListParams, ObservableSource<? extends ChannelListResult>>() {
            @Override
            public ObservableSource<? extends ChannelListResult> apply(ChannelListParams pa) throws Exception {
                if (pa.getVersion() == 444L) {//获取不到父级数据
                    // The marker is cleared before the request, so it cannot leak into later
                    // version comparisons.
                    pa.setVersion(0L);
                    return RetrofitManager
                            .getInstance().create(ChannelApi.class)
                            .getChannelListByParams(pa.getMap()); //频道栏目
                }

                return RetrofitManager
                        .getInstance().create(ChannelApi.class)
                        .getChannelListByUrl(pa.getJsonPath())
                        .map(new Function<ChannelListResult, ChannelListResult>() {
                            @Override
                            public ChannelListResult apply(ChannelListResult value) throws Exception {
                                // Results that carry an id are marked with status 200; the others
                                // keep the status they were parsed with.
                                if (!TextUtils.isEmpty(value.getId())) {
                                    value.status = 200;
                                }
                                return value;
                            }
                        }) //频道栏目
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ChannelListResult>>() {
                            @Override
                            public ObservableSource<? extends ChannelListResult> apply(Throwable throwable) throws Exception {
                                // params and pa are the same object here, so the reported code is
                                // the resolved one.
                                CrashReport.postCatchedException(new Throwable("getRemoteChannelList Exception！(ChannelUtil Exception),code:"+params.getCode(),throwable));

                                // 无网络时优先使用本地缓存
                                if (!NetWorkUtil.isNetworkAvailable(context)) {
                                    CacheRepository cacheRepository = new CacheRepository(context);
                                    ChannelListResult cache = cacheRepository.getChannelListResult(pa);
                                    if (cache != null) {
                                        return Observable.just(cache);
                                    }
                                }

                                return RetrofitManager
                                        .getInstance().create(ChannelApi.class)
                                        .getChannelListByMapNotNull(pa.getMapNotNull()); //频道栏目
                            }
                        });
            }
        });
    }

    public static Observable<ChannelListResult> loadChannelListWithDefault(final Context context, final ChannelListParams params) {
        // Loads the parent list, takes out the first study channel and records its name as the
        // current channel name. It then loads that channel's own list, with cache allowed and no
        // local sort, and appends the children directly to the parent list.
        return loadRemoteChannelList(context, params).flatMap(new Function<ChannelListResult, ObservableSource<? extends ChannelListResult>>() {
            @Override
            public ObservableSource<? extends ChannelListResult> apply(final ChannelListResult remoteResult) throws Exception {
                ChannelUtil.normalizeChildren(remoteResult);

                List<ChannelBean> list = remoteResult.getList();
                ChannelBean studyChannel = null;
                if (list != null && !list.isEmpty()) {
                    Iterator<ChannelBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ChannelBean bean = iterator.next();
                        if (ChannelUtil.isStudyChannel(bean)) {
                            studyChannel = bean;
                            setCurrentChannelName(bean.getName());
                            iterator.remove();
                            break;
                        }
                    }
                }
                if (studyChannel != null) {
                    ChannelListParams channelListParams = new ChannelListParams();
                    channelListParams.setUseCache(true);
                    // Local sort is off for the inner load, so loadChannelListWithSort takes the
                    // plain remote path and does not come back into this method.
                    channelListParams.setUseLocalSort(false);
                    channelListParams.setCode(studyChannel.getAlias());
                    channelListParams.setJsonPath(studyChannel.getChannelInfoJsonPath());
                    return ChannelUtil.loadChannelListWithSort(context, channelListParams).map(new Function<ChannelListResult, ChannelListResult>() {
                        @Override
                        public ChannelListResult apply(ChannelListResult result) throws Exception {
                            ChannelUtil.normalizeChildren(result);
                            List<ChannelBean> localList = result.getList();

                            if (localList != null && !localList.isEmpty()) {
                                for (ChannelBean bean : localList) {
                                    // Children lose their fixed and default-sub flags and get a
                                    // long code of the form "studyAlias-childAlias", which
                                    // hasStudyLongCode later recognises.
                                    bean.setIsFixed(0);
                                    bean.setIsDefaultSub(0);
                                    bean.setLongCode(ChannelUtil.getStudyChannelAlias() + "-" + bean.getAlias());
                                }
                                list.addAll(localList);
                            }
                            // The parent result is returned, with the study channel replaced by
                            // its children at the end of the list.
                            return remoteResult;
                        }


                    });
                }
                // Without a study channel the remote result passes through unchanged apart from
                // the children move.
                return Observable.just(remoteResult);
            }
        });
    }


    public static void normalizeChildren(ChannelListResult result) {
        // Only successful results with a non-empty children list are changed. Clearing children
        // afterwards makes a second call do nothing.
        if (result.isSuccess() && result.getChildren() != null && !result.getChildren().isEmpty()) {
            result.setList(result.getChildren());
            result.setChildren(null);
        }
    }

    /**
     * Decides between the stored and fetched lists and saves the winner. A failed fetch returns
     * the stored list, possibly null. An empty stored list takes the fetched one. A newer-or-equal
     * stored version keeps the stored list. Without user editing the fetched order is used. With
     * editing, the fetched channels are merged into the user's order.
     */
    public static ChannelListResult mergeLocalAndRemoteChannels(final Context context, final ChannelListParams params, ChannelListResult remoteResult) {
        CacheRepository repository = new CacheRepository(context);
        ChannelListResult localResult = repository.getChannelListResult(params);
        if (remoteResult == null || !remoteResult.isSuccess()) {
            return localResult;
        }
        if (localResult == null || localResult.getList() == null || localResult.getList().isEmpty()) {
            repository.saveChannelListResult(params, remoteResult);
            return remoteResult;
        }
        // Both versions must be nonzero for this check; version 0 on either side skips it and goes
        // on to the merge decision.
        if (localResult.getVersion() != 0 && remoteResult.getVersion() != 0 && localResult.getVersion() >= remoteResult.getVersion()) {
            return localResult;
        }
        // Without user editing for this parent, the fetched order replaces the stored one
        // outright.
        if (!isEditSortEnabled(params.getPid())) {
            repository.saveChannelListResult(params, remoteResult);
            return remoteResult;
        }
        List<ChannelBean> localChildren = localResult.getList();
        List<ChannelBean> newChildren = remoteResult.getList();
        // Walks the fetched children in order. Fixed channels are moved to the same index in the
        // local list; others replace their local copy in place, keeping the user's default-sub
        // flag, or are appended when new. This relies on equal beans for the same channel.
        // Example: local [B, A, C] and fetched [A fixed, B, D] give [A, B, C], then [A, B, C, D],
        // then [A, B, D] after pruning.
        HashMap<String, ChannelBean> map = new HashMap<>();
        final int count = newChildren.size();
        for (int index = 0; index < count; ++index) {
            ChannelBean newChild = newChildren.get(index);
            if (newChild != null) {
                map.put(newChild.getId(), newChild);
                if (newChild.getIsFixed() == 1) {
                    localChildren.remove(newChild);
                    localChildren.add(index, newChild);
                } else {
                    int i = localChildren.indexOf(newChild);
                    if (i == -1) {
                        localChildren.add(newChild);
                    } else {
                        newChild.setIsDefaultSub(localChildren.get(i).getIsDefaultSub());
                        localChildren.set(i, newChild);
                    }
                }
            }
        }
        // Drops local channels whose id is missing from the fetched list, matched through the id
        // map built above.
        Iterator<ChannelBean> iterator = localChildren.iterator();
        while (iterator.hasNext()) {
            ChannelBean child = iterator.next();
            if (!map.containsKey(child.getId())) {
                iterator.remove();
            }
        }
        // The merged list takes the fetched version, so the next load sees local ≥ remote and
        // keeps this order until the server version rises again.
        localResult.statusOK();
        localResult.setVersion(remoteResult.getVersion());
        repository.saveChannelListResult(params, localResult);
        return localResult;
    }
}
