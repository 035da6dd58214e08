/*
 * Loads the sign-in rule list from a storage host picked by server environment, finds the rule for
 * a scene code, then requests the activity's simple info for that rule and hands both to a
 * callback on the main thread. Each request runs on the IO scheduler and is bound to the caller's
 * lifecycle through RxLifecycleUtils. Separately, the helper builds the H5 sign-in page URL, with
 * a query that varies by sign type.
 */
package app.config;

import io.reactivex.rxjava3.core.Observer;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;
import java.util.List;
import api.ApiService;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 签到活动工具类：加载签到规则与活动信息，拼接签到页面链接
 */
public class SignInActivityHelper {

    /**
     * Sign types read by buildUrlForType: 0 adds no type parameter, 1 appends the type, and 2
     * rebuilds the query with a repair date.
     */
    public static int TYPE_DEFAULT = 0;
    public static int TYPE_NORMAL = 1;
    public static int TYPE_REPAIR = 2;
    public static int TYPE_NONE;

    /**
     * Receives the activity response with the rule it was fetched for, or null for both when no
     * rule matches, the rule list request fails, or the info response is null.
     */
    public interface SignInCallback {
        void onResult(SignInActivityResponse response, ActivitySignInRuleBean rule);
    }

    /**
     * Runs two requests in sequence: the rule list first, then the activity info, only when a rule
     * matches.
     */
    public static void loadSignInRule(Context context, String activityId, String sceneCode, SignInCallback callback) {
        String url;
        // Test, pre-release and dev servers share the test storage host; every other environment
        // uses production.
        if (AppConfig.isTestServer() || AppConfig.isPreReleaseServer() || AppConfig.isDevServer()) {
            url = "https://storage-test.example" + "/sign/activity/" + "/publish/index.json";
        } else {
            url = "https://storage.example" + "/sign/activity/" + "/publish/index.json";
        }
        RetrofitManager.getInstance().create(ApiService.class).getSignInRules(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(context))
                .subscribe(new Observer<List<ActivitySignInRuleBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ActivitySignInRuleBean> list) {
                        // A null list is allowed here, because findMatchingRule returns null for
                        // it and the callback then gets nulls.
                        ActivitySignInRuleBean rule = findRule(sceneCode, list);
                        if (rule != null) {
                            loadSignInInfo(context, activityId, rule, callback);
                        } else {
                            callback.onResult(null, null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Delegates to findMatchingRule.
     */
    public static ActivitySignInRuleBean findRule(String sceneCode, List<ActivitySignInRuleBean> list) {
        return findMatchingRule(sceneCode, list);
    }

    public static void loadSignInInfo(Context context, String activityId, ActivitySignInRuleBean rule, SignInCallback callback) {
            fetchSimpleInfo(context, activityId, rule, callback);
    }

    /**
     * The rule must be non-null, since its id is sent with the activityId as the query.
     */
    public static void fetchSimpleInfo(Context context, String activityId, ActivitySignInRuleBean rule, SignInCallback callback) {
        String url = "https://api.example" + "/signapi/sign/getSimpleInfoById ";

        RetrofitManager.getInstance().create(ApiService.class).getSignInActivity(url, activityId, rule.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(context))
                .subscribe(new Observer<SignInActivityResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SignInActivityResponse response) {
                        // A null body is reported as a miss, so the callback never gets a response
                        // without its rule.
                        if (response != null) {
                            callback.onResult(response, rule);
                        } else {
                            callback.onResult(null, null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }

    public static ActivitySignInRuleBean findMatchingRule(String sceneCode, List<ActivitySignInRuleBean> signInRuleBeanList) {
        // Guard: an empty scene code, or a null or empty list, matches nothing.
        if (TextUtils.isEmpty(sceneCode) || signInRuleBeanList == null || (signInRuleBeanList.size() <= 0)) {
            return null;
        }


        // Rules are checked in list order and the first one with a scene whose code equals
        // sceneCode wins; rules without shareInfo or a scene list are skipped. For example, with
        // scene "task" in only the second rule, that rule is returned.
        for (ActivitySignInRuleBean signInRuleBean : signInRuleBeanList) {

            if (signInRuleBean.getShareInfo() != null && signInRuleBean.getShareInfo().getSceneList() != null) {
                for (ActivitySignInRuleBean.SceneBean sceneBean : signInRuleBean.getShareInfo().getSceneList()) {
                    if (TextUtils.equals(sceneCode, sceneBean.getCode())) {
                        return signInRuleBean;
                    }
                }
            }
        }
        // 个人中心场景未匹配到时，使用第一条规则
        if (TextUtils.equals(sceneCode, "personalCenter")) {
            // The guard above ensures the list is non-empty, so index 0 exists.
            return signInRuleBeanList.get(0);
        }
        return null;
    }

    public static String buildUrl(int signType, final String activityId) {
        // Passes a null repair date, which only case 2 reads.
        return buildUrlForType(signType, activityId, null);
    }

    public static String buildUrlForType(int signType, final String activityId, final String repairDate) {
        String baseUrl = "https://h5.example/statics/cloud-signIn-h5/index.html#/";
        // All types except 3 start from this query. Type 1 with activityId "a1" gives
        // "?activityId=a1&cid=&type=1" after the base.
        String url = baseUrl + "?activityId=" + activityId + "&cid=";
        switch (signType) {
            case 0:
                break;
            case 1:
                url = url + "&type=" + signType;
                break;
            case 2:
                // Rebuilds the whole query instead of appending, so the repairDate follows the
                // type.
                url = baseUrl + "?activityId=" + activityId + "&cid=&type=" + signType + "&repairDate=" + repairDate;
                break;
            case 3:
                // Type 3 omits the activityId entirely and adds showOutlinkMenu=0.
                url = "https://h5.example/statics/cloud-signIn-h5/index.html#/?cid=&type=" + signType + "&showOutlinkMenu=0";
                break;
            // Any other type, such as 0 or 5, keeps the base query with only activityId and an
            // empty cid.
            default:
                break;
        }
        return url;
    }
}
