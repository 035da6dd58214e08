/*
 * Answers fixed questions about which site, edition and feature set this app build is, and loads
 * the site's remote configuration. Almost every check is a static method with a fixed result. The
 * ID checks compare one site-ID literal, the same in every method, against another literal, and
 * the many plain switches return false or true. Composite checks such as isModeO, isTierE and
 * isRestricted OR several ID checks together, and vodDetailRoute picks a screen route from them.
 * loadSiteInfo and fetchSiteInfo fetch the site JSON through Retrofit on an IO thread, parse it
 * with Gson, cache it through CacheRepository, and fall back to the cached copy when the request
 * fails.
 */
package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;

import api.ApiService;

import app.data.CacheRepository;
import app.util.AppContextHolder;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;

// 以下方法判断当前站点 ID 是否为指定站点
public class AppConfig {
    /**
     * Every ID check here passes the same first literal to TextUtils.equals, so each result is
     * fixed in the source and does not depend on runtime state. No shared field holds that
     * literal, so pointing the build at another site means changing it in each method.
     */
    public static boolean isModeA() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "d11a50e441bffb4f1d006398fc698101");}
    public static boolean isModeB() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "7019e27786bff95bdfba6631e0b93f46");}
    public static boolean isModeC() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "8a7739243ed61f52b46da305a037f172");}
    /**
     * Compares the shared literal with itself, so this is the one literal ID check that returns
     * true. Every other single-ID check returns false, and so does every composite built only from
     * them (isModeI, isModeN, isModeO, isModeW, isTierE, isTierF, isRestricted).
     */
    public static boolean isModeD() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "66fee12278b072c6a87341343793743b");}
    public static boolean isModeE() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "9c3970cbd853bb46d38ef8e622b508ec");}
    public static boolean isModeF() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "13799ec6090baec2d952971599a77f94");}
    public static boolean isModeG() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "5c0978a1d1f09c7c3f4b49ec23457b2a");}
    public static boolean isModeH() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "f5c29c60d08d2246bc1646e3ef9e6860");}
    /**
     * True when either isModeK or isModeJ matches; because || stops at the first true, the order
     * only decides which comparison runs first.
     */
    public static boolean isModeI() {return isModeK() || isModeJ();}
    public static boolean isModeJ() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "9e703dd05a708d3c77150a650f6e0e44");}
    public static boolean isModeK() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "3b963cdebe404278ec8e157d5075629d");}
    public static boolean isModeL() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "a4523b648d5ae4ec66fd62472943b1a3");}
    public static boolean isModeM() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "ccef6488e8b881cdafb1d49c4af4fa55");}
    /**
     * Covers two IDs, and isModeO widens it with isTierD, so isModeO is true for any of three IDs:
     * those checked by isModeQ, isModeP and isTierD.
     */
    public static boolean isModeN() {return isModeQ() || isModeP();}
    public static boolean isModeO() {return isModeN() || isTierD();}
    public static boolean isModeP() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "8512408cff50417498970739537d1a32");}
    public static boolean isModeQ() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "a685a846293995a9a6f89077fc0ddad1");}
    public static boolean isModeR() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "b0e9b1706cd37e7584dab9ea562d5dd6");}
    public static boolean isModeS() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "42f7d9d297e3f6af3a1b61bf7eec105c");}
    public static boolean isModeT() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "c5e9b3a9d229544a722d29e304e3bab7");}
    /**
     * Uses the same literal as isTierJ, so isModeU and isTierJ always return the same value and
     * the site ID cannot tell them apart.
     */
    public static boolean isModeU() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "b24dddf30e1509708ced47750259336e");}
    public static boolean isModeV() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "5fb24998fda45679097c4d2726f06727");}
    /**
     * True for either of the two IDs that isModeX and isModeY check.
     */
    public static boolean isModeW() { return isModeX() || isModeY();}
    public static boolean isModeX() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "6ea2ff495ef741f13c3bdca3b6597473");}
    public static boolean isModeY() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "050957fdcdff244c415656f8924b923f");}
    public static boolean isModeZ() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "0eafd9001a37654420cbd67ab92a5fea");}
    public static boolean isTierA0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "f2dbd617229a2c6fd264a5c57ec836f9");}

    /**
     * Each plain and 0-suffixed pair, such as isTierB and isTierB0, compares a different literal,
     * so the two are independent checks and either can be true without the other.
     */
    public static boolean isTierB() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "936a71dff07b2b2b90aba41db02971d8");}
    public static boolean isTierB0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "a1b3cf3995ce6bd2fed6789faa000512");}

    public static boolean isTierC() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "bf0912d4fd8155a4ee2715f7fe1a5328");}
    public static boolean isTierC0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "43f8a9ce3f258ebe2af7bf6c1f304fc1");}

    public static boolean isTierD() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "b4933fbb82f70f1828688d7f8369993b");}
    public static boolean isTierD0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "229160a107ba4397e7186855725df758");}
    /**
     * isTierE and isTierF both include isTierD, so a build matching isTierD turns both on. isTierE
     * adds isTierT's ID and isTierF adds isTierH0's.
     */
    public static boolean isTierE() { return isTierD() || isTierT();}
    /**
     * Accepts either of two IDs in one expression; isTierL, isTierN, isTierO, isTierT0 and isTierV
     * follow the same two-literal pattern.
     */
    public static boolean isTierE0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "029c8ca3f9dcb80cc3dbd0a3358f81db") || TextUtils.equals("66fee12278b072c6a87341343793743b", "47d7330955b81173ef1cd4125d69b665");}

    public static boolean isTierF() { return isTierD() || isTierH0();}
    public static boolean isTierF0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "4c066da1a6a38dcb1dc8faefffddda6d");}

    public static boolean isTierG() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "ea3af047a016883c0d66f10476cf8a06");}
    public static boolean isTierG0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "0886c02faeda80a61ca323147c0582ea");}
    public static boolean isTierH() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "19e925ed6b36cd3b2bb5dfa3af3571c2");}
    public static boolean isTierH0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "57140971316c2dbf979fc9c776b7e5d6");}
    public static boolean isTierI() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "faf666e31474b3cd98b02f69259be555");}
    public static boolean isTierI0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "22deb570bcdb45bce1ae2b6be0386aa5");}
    public static boolean isTierJ() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "b24dddf30e1509708ced47750259336e");}
    public static boolean isTierJ0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "af673892c0cac8391f4fa9f1b2a39f5a");}
    public static boolean isTierK() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "3f5b5b1c1e772a8a48717d95c194226f");}
    /**
     * Returns a fixed false instead of comparing IDs, so no site literal can make it true.
     */
    public static boolean isTierK0() { return false;}
    /** Whether posting paipai needs a certified media account first (not in this build's site). */
    public static boolean isCertificationRequired() { return false;}
    /** Whether the own-posts screen is titled the creative centre (not in this build's site). */
    public static boolean isCreativeCenter() { return false;}
    /** Whether media avatars show without their round background (not in this build's site). */
    public static boolean isAvatarBackgroundHidden() { return false;}
    public static boolean isTierL() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "c55693f6e045e33145c92906e1378be2") || TextUtils.equals("66fee12278b072c6a87341343793743b", "56a32ce0b5fe1d0de1b5b6ce01c47667");}
    public static boolean isTierL0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "bc862147aba7fe5516a9a2b29ac082be");}
    /**
     * The only check in this block whose answer comes from AppFeatureConfig instead of a literal
     * comparison, so its value can change while the ID literals stay the same.
     */
    public static boolean isTierM() { return AppFeatureConfig.isRegionalBuild();}
    public static boolean isTierM0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "8290ffb1fa29de44327bc7b71ab086dd");}
    public static boolean isTierN() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "fc01a19af187e7b202ce4efe70be804c") || TextUtils.equals("66fee12278b072c6a87341343793743b", "2b7f22b98880b0679ec4d5389d826143");}
    public static boolean isTierN0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "b8ae1d100d8d88442bf7fb823d4f7858");}
    public static boolean isTierO() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "46258747988d128104e8007a75f45ccc") || TextUtils.equals("66fee12278b072c6a87341343793743b", "b1ae23699848c5088a97bc11dd3426e3");}
    public static boolean isTierO0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "667cce0c4e14590721bf97272bd6eb50");}
    public static boolean isTierP() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "9ec189c90d373e9965c8efa0be2fee4e");}
    public static boolean isTierP0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "1bfcd352d9be3e2a3b16451328b2a4fc");}
    public static boolean isTierQ() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "c67d680312e1cfe151f45446fcc2c4f7");}
    public static boolean isTierQ0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "df213a2fa47869661a8b74cfef8669b8");}
    public static boolean isTierR() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "8926b3a5ccbef922c13be0d60af0c2a1");}
    public static boolean isTierR0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "7618de414fb8f8b8825337fdfc3e53a0");}
    public static boolean isTierS() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "3cb73448a6ac4cbd730db267c696c314");}
    public static boolean isTierS0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "0dc136bc050b07eea216830de0bf8582");}
    public static boolean isTierT() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "b3f7d718225567b784cb2b93e72c6954");}
    public static boolean isTierT0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "265c3bd31406aaff5aea72d0486928f7") || TextUtils.equals("66fee12278b072c6a87341343793743b", "16326ab595e42e799b7c590c3ce297ed");}
    public static boolean isTierU() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "a4fa1f9df0ac716188e255c3d11aad64");}
    public static boolean isTierU0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "b570e9f6080e192673d131fe46a0c70b");}
    public static boolean isTierV() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "e1f79ef9aaa12f7c8755088a6c34dd52") || TextUtils.equals("66fee12278b072c6a87341343793743b", "3f72496ea3c9e74b08f2f593e590b025");}
    public static boolean isTierV0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "cb077e3b3d4c54855f84c74cd8d62a21");}
    public static boolean isTierW() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "174a69b480468152c1d19b4c8cc61a98");}
    public static boolean isTierW0() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "3326fc3a4bc62c959b864e1910587572");}
    public static boolean isTierZ() { return TextUtils.equals("66fee12278b072c6a87341343793743b", "46078b50a73a9823292b3a37ebfb4909");}

    /**
     * Checks for other sites' builds, whose site IDs this build does not carry: false here.
     */
    public static boolean isImEnabled() { return false;}
    /**
     * Like isImEnabled above, each of these returns a literal. In this group only
     * isVideoProgressEnabled and shouldFinishOnSameBackUrl return true, so code branching on any
     * of the others always gets false.
     */
    public static boolean useDefaultArea() { return false;}
    public static boolean showLocalService() { return false;}
    public static boolean isHeaderInMainList() { return false;}
    public static boolean hideSummaryLabel() { return false;}
    public static boolean useEditorNoteLabel() { return false;}
    /**
     * Returns true, unlike the switches around it.
     */
    public static boolean isVideoProgressEnabled() { return true;}
    public static boolean isXuanChengEnabled() { return false;}
    public static boolean isNewsPraiseEnabled() { return false;}
    public static boolean isNewsCollectEnabled() { return false;}
    public static boolean isNewsReadEnabled() { return false;}
    public static boolean isNewsCommentEnabled() { return false;}
    public static boolean isStandaloneSubscribeEnabled() { return false;}
    public static boolean isSiteInfoRequired() { return false;}
    public static boolean isTablet() { return false;}
    public static boolean isFixedTitleStyleBuild() { return false;}
    public static boolean isFixedTitleStyleEdition() { return false;}
    public static boolean isFixedTitleStyleClient() { return false;}
    public static boolean isFixedTitleStyleVariant() { return false;}
    public static boolean isFixedLivePreviewBuild() { return false;}
    public static boolean isFixedLivePreviewEdition() { return false;}
    public static boolean isSecurityProtectionBuild() { return false;}
    public static boolean isUsEnabled() { return false;}
    public static boolean isReadIntegralDelayed() { return false;}
    public static boolean isExternalIntegralMode() { return false;}
    public static boolean isBannerEnabled() { return false;}
    public static boolean isGuiYang() { return false;}
    public static boolean isSgyEnabled() { return false;}
    public static boolean isStickyEnabled() { return false;}
    public static boolean isAnQingApp() { return false;}
    public static boolean isLifeEdition() { return false;}
    public static boolean isOperaEdition() { return false;}
    public static boolean isVenueEdition() { return false;}
    public static boolean isJsBridgeNativeEnabled() { return false;}
    public static boolean isCenterLayout() { return false;}
    /**
     * Also returns true; changing either of these two alters what this build does now, while
     * changing a false one opens a path the build never takes.
     */
    public static boolean shouldFinishOnSameBackUrl() { return true;}
    public static boolean isCqljEdition() { return false;}
    public static boolean isHomeService() { return false;}
    public static boolean isNewLiveSearchEnabled() { return false;}
    public static boolean isProgramTabEnabled() { return false;}
    public static boolean isVirtualChannelEnabled() { return false;}

    /**
     * True in a debuggable build.
     */
    public static boolean isDebug() {
        // Reads FLAG_DEBUGGABLE from the running app's ApplicationInfo, so the answer comes from
        // the installed package rather than a constant. AppContextHolder.getContext() must already
        // return a non-null Context, or this chain throws NullPointerException.
        return (AppContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * ORs thirteen checks covering fifteen site IDs, since isModeN and isTierV each accept two.
     * isModeD is not among them, so with the shared literal every term is false and this returns
     * false. The order of terms only decides how many comparisons run before a match.
     */
    public static boolean isRestricted() {
        return isTierW0()
                || isModeN()
                || isTierS0()
                || isTierV()
                || isModeM()
                || isModeL()
                || isTierB0()
                || isModeB()
                || isTierP0()
                || isTierG0()
                || isModeA()
                || isTierZ()
                || isTierF0();
    }

    /**
     * 是否获取站点类型
     */
    public static boolean isExtendedBuild() {
        // Delegates to AppFeatureConfig, so unlike the ID checks its value is set outside this
        // class.
        return AppFeatureConfig.isFetchAppSiteType();
    }

    /**
     * 视频详情路由
     */
    public static String vodDetailRoute(int type) {
        // Type 1 gets the HaveComment detail screen only for isTierT, and type 2 gets the radio
        // screen only for isTierU0, isTierD or isModeT. Every other type, and any type whose
        // checks fail, gets the plain screen. With the shared literal all four checks are false,
        // so vodDetailRoute(1) and vodDetailRoute(2) both return "/rft/RftVodDetailActivity".
        if (type == 1 && AppConfig.isTierT()) {
            return "/rft/RftVodDetailHaveCommentActivity";
        } else if (type == 2 && (AppConfig.isTierU0() || AppConfig.isTierD() || AppConfig.isModeT())) {
            return "/rft/RftRadioVodDetailActivity";
        } else {
            return "/rft/RftVodDetailActivity";
        }
    }

    /**
     * 加载站点基础信息
     */
    public static void loadSiteInfo(final Context context, Function1<RequestSiteInfoResult, Unit> callback) {
        // Takes the instance that RetrofitManager.getInstance() returns and hands it to
        // fetchSiteInfo, which does the request, parsing and caching.
        Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();
        // The network call and parsing run on the IO scheduler and the observer methods run on the
        // Android main thread, so callback is always invoked on the main thread.
        fetchSiteInfo(context, retrofit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RequestSiteInfoResult>() {
                    // The Disposable is not stored, so nothing here cancels the request, and
                    // callback still runs once the response or error arrives, whatever the
                    // caller's state is by then.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(RequestSiteInfoResult result) {
                        // fetchSiteInfo already swaps errors for the cached copy, so this receives
                        // fresh data, the cache, or an empty RequestSiteInfoResult when the server
                        // answered without a usable body.
                        callback.invoke(result);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Reached only if the stream still fails after fetchSiteInfo's own
                        // fallback, for example when the cache lookup throws or yields null, which
                        // RxJava 3's Observable.just rejects. Here the cache is read again and
                        // passed straight to callback, so callback may receive null.
                        CacheRepository cacheRepository = new CacheRepository(context);
                        callback.invoke(cacheRepository.getSiteInfo());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 请求站点配置并缓存，出错时返回缓存内容
     */
    public static Observable<RequestSiteInfoResult> fetchSiteInfo(final Context context, Retrofit retrofit) {
        // Builds the ApiService from the given Retrofit on each call and fetches the fixed site
        // JSON address. The returned Observable is cold, so nothing is requested until someone
        // subscribes, and each subscription repeats the request.
        return retrofit
                .create(ApiService.class)
                .getSiteJson("https://cms.example/json/config/site.sitejson")
                .map(new Function<Response<ResponseBody>, RequestSiteInfoResult>() {
                    @Override
                    public RequestSiteInfoResult apply(Response<ResponseBody> responseBodyApiResponse) throws Exception {
                        // Starts from an empty result, so a non-2xx status or a null body still
                        // emits one value rather than an error. In that case the cache is left
                        // untouched and the caller gets the empty object, not the cached one.
                        RequestSiteInfoResult requestSiteInfoResult = new RequestSiteInfoResult();
                        if (responseBodyApiResponse.isSuccessful() && responseBodyApiResponse.body() != null) {
                            // string() reads and closes the OkHttp body, so the body can be read
                            // only once. The text is kept in a local and used both for caching and
                            // for parsing.
                            String body = responseBodyApiResponse.body().string();
                            CacheRepository cacheRepository = new CacheRepository(context);
                            // The raw text is saved before parsing. If Gson then throws on
                            // malformed JSON, the raw string is already stored while the parsed
                            // entry keeps its earlier value, and the error moves on to
                            // onErrorResumeNext.
                            cacheRepository.saveSiteString(body);
                            requestSiteInfoResult = new Gson().fromJson(body, RequestSiteInfoResult.class);
                            // Runs only after a parse that did not throw. An empty body makes Gson
                            // return null, which is passed to saveSiteInfo and then rejected by
                            // map as a null result, sending the stream to the fallback below.
                            cacheRepository.saveSiteInfo(requestSiteInfoResult);
                        }
                        return requestSiteInfoResult;

                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<? extends RequestSiteInfoResult>>() {
                    @Override
                    public Observable<? extends RequestSiteInfoResult> apply(Throwable throwable) throws Exception {
                        // Any error from the request, the body read, Gson or map ends here and is
                        // replaced by the cached site info. Subscribers therefore see a normal
                        // value instead of onError unless this lookup itself fails.
                        return Observable.just(new CacheRepository(context).getSiteInfo());
                    }
                });
    }

    /**
     * Styles and sites of other builds that the list holders check; this build carries none: false here.
     */
    public static boolean isAiyw() { return false;}
    /**
     * These return literals rather than comparing site IDs, so they stay false whatever the shared
     * literal is. Similar names elsewhere, such as isAnqing here and isAnQingApp above, are
     * separate methods, and each has its own value.
     */
    public static boolean isAlternateStyle() { return false;}
    public static boolean isAnqing() { return false;}
    public static boolean isAppIconTopicLogo() { return false;}
    public static boolean isAtlasEnabled() { return false;}
    public static boolean isAudioEnabled() { return false;}
    public static boolean isAutoPlayEnabled() { return false;}
    public static boolean isBjrm() { return false;}
    public static boolean isBlurEnabled() { return false;}
    public static boolean isBorderedTimeline() { return false;}
    public static boolean isCardMode() { return false;}
    public static boolean isCardStyle() { return false;}
    public static boolean isCircleEnabled() { return false;}
    public static boolean isCircleSupported() { return false;}
    public static boolean isCompactMode() { return false;}
    public static boolean isDarkMode() { return false;}
    public static boolean isDgHeadStyle() { return false;}
    public static boolean isDgStyle() { return false;}
    public static boolean isThemedRefreshHeader() { return false;}
    public static boolean isLjStyle() { return false;}
    public static boolean isColumnLiveEnabled() { return false;}
    public static boolean isEeds() { return false;}
    public static boolean isFixedCornerRadius() { return false;}
    public static boolean isGrayBackground() { return false;}
    public static boolean isHotStyle() { return false;}
    public static boolean isHouJ() { return false;}
    public static boolean isImageTopicLogo() { return false;}
    public static boolean isJiaXiu() { return false;}
    public static boolean isJiaXiuStyle() { return false;}
    public static boolean isLargeCoverStyle() { return false;}
    public static boolean isLargeLayout() { return false;}
    /**
     * The four leader-style checks are separate methods, each false, so no combination of them can
     * occur in this build.
     */
    public static boolean isLeaderStyle2First() { return false;}
    public static boolean isLeaderStyle2Second() { return false;}
    public static boolean isLeaderStyle3First() { return false;}
    public static boolean isLeaderStyle3Second() { return false;}
    public static boolean isMinshengWebDetail() { return false;}
    public static boolean isNavExtraPadding() { return false;}
    public static boolean isNavTopPadding() { return false;}
    public static boolean isNthh() { return false;}
    public static boolean isPagedTopicStyle() { return false;}
    public static boolean isPzh() { return false;}
    /**
     * Paired checks such as isRelativeTimeEnabled and isRelativeTimeStyle, or isZssm and
     * isZssmEnabled, are separate switches. Both halves return false, so callers never see one on
     * and the other off.
     */
    public static boolean isRelativeTimeEnabled() { return false;}
    public static boolean isRelativeTimeStyle() { return false;}
    public static boolean isRoundCoverEnabled() { return false;}
    public static boolean isShortTimeStyle() { return false;}
    public static boolean isShowTimeText() { return false;}
    public static boolean isSimpleDateStyle() { return false;}
    public static boolean isSourceHidden() { return false;}
    public static boolean isSxwb() { return false;}
    public static boolean isTintedTopicLogo() { return false;}
    public static boolean isTopicBlurBgEnabled() { return false;}
    public static boolean isTopicCarouselEnabled() { return false;}
    public static boolean isWdxc() { return false;}
    public static boolean isYiWu() { return false;}
    public static boolean isZhangJiaJie() { return false;}
    public static boolean isZjMediaCenter() { return false;}
    public static boolean isZssm() { return false;}
    public static boolean isZssmEnabled() { return false;}
    public static boolean shouldPadHeader() { return false;}
    public static boolean useIndicatorMargin() { return false;}
    /**
     * The four inset switches are all false, so neither the large nor the small top or bottom
     * inset is chosen.
     */
    public static boolean useLargeBottomInset() { return false;}
    public static boolean useLargeTopInset() { return false;}
    public static boolean useSmallBottomInset() { return false;}
    public static boolean useSmallTopInset() { return false;}

    /**
     * Style and feature switches of other sites' builds, read by the feed adapters: off here.
     */
    public static boolean hasChannelTabShortcuts() { return false;}
    public static boolean isAgingSupported() { return false;}
    public static boolean isBhImgStyle() { return false;}
    public static boolean isBhTopicStyle() { return false;}
    public static boolean isBlueTheme() { return false;}
    public static boolean isChannelPaddingDisabled() { return false;}
    public static boolean isChannelEditDisabled() { return false;}
    public static boolean isCompactChannelGrid() { return false;}
    public static boolean isDarkStyle() { return false;}
    public static boolean isDotStyle() { return false;}
    public static boolean isFitXyStyle() { return false;}
    public static boolean isFiveColumnNav() { return false;}
    public static boolean isFixedCardWidth() { return false;}
    /**
     * isBlueTheme, isGreenTheme and isRedTheme all return false, so none of those colour themes is
     * selected.
     */
    public static boolean isGreenTheme() { return false;}
    public static boolean isHideNewsTime() { return false;}
    public static boolean isHjStyle() { return false;}
    public static boolean isHorVideoStyle4() { return false;}
    public static boolean isLargeCorner() { return false;}
    public static boolean isLinkItemEnabled() { return false;}
    public static boolean isLjIconStyle() { return false;}
    public static boolean isMoreServiceStyle() { return false;}
    public static boolean isRedTheme() { return false;}
    public static boolean isRoundedStyle() { return false;}
    public static boolean isSearchDgMediaEnabled() { return false;}
    public static boolean isSearchFeedbackEnabled() { return false;}
    public static boolean isSearchVodEnabled() { return false;}
    public static boolean isServiceIconStyle() { return false;}
    public static boolean isServiceIconStyleAlt() { return false;}
    public static boolean isShortMoreLabel() { return false;}
    public static boolean isSimplifiedPoster() { return false;}
    public static boolean isSmallFontSize() { return false;}
    public static boolean isSpecialChannelEnabled() { return false;}
    public static boolean isSpecialStyle() { return false;}
    public static boolean isTransparentChannelPager() { return false;}
    public static boolean isTwoImgStyle() { return false;}
    public static boolean isUseArticleCover() { return false;}
    public static boolean isWhiteCornerStyle() { return false;}
    public static boolean isWhiteTopNewsStyle() { return false;}
    public static boolean isYwStyle() { return false;}
    /**
     * Each channel-icon size has its own switch, and all are false, so no fixed-size icon variant
     * is picked and no two sizes can be on together.
     */
    public static boolean useChannelIcon28() { return false;}
    public static boolean useChannelIcon39() { return false;}
    public static boolean useChannelIcon40() { return false;}
    public static boolean useChannelIcon44() { return false;}
    public static boolean useChannelIcon48() { return false;}
    public static boolean useCompactFiveColumnChannelIcon() { return false;}
    public static boolean useCustomVerticalVideoHolder() { return false;}
    public static boolean useFiveColumnChannelIcon() { return false;}
    public static boolean useHorizontalVideoLayoutVariant() { return false;}
    public static boolean useJiaXiuTopicPicStyle() { return false;}
    public static boolean useJiaXiuTopicStyle() { return false;}
    public static boolean useJiaXiuVerticalTopicStyle() { return false;}
    public static boolean useNeutralColors() { return false;}
    public static boolean useSmallChannelName() { return false;}
    public static boolean useTwoShortVideoHolder() { return false;}
    public static boolean useVerticalVideoLayoutVariant() { return false;}

    /**
     * Link-handling switches of other sites' builds (MelsaNo): off here.
     */
    public static boolean isGazeOpenEnabled() { return false;}
    public static boolean isHooWebEnabled() { return false;}
    public static boolean isMultiSelectEnabled() { return false;}
    public static boolean isNewApiEnabled() { return false;}
    /** The JX site, whose channels of the "other" source come through JXSiteRetrofitManager: not this build's site. */
    public static boolean isJxSite() { return false;}
    public static boolean isNewEdition() { return false;}
    public static boolean isSelectFirstEnabled() { return false;}
    public static boolean isVerifyEnabled() { return false;}

    /**
     * Switches of other sites' builds and servers (home, services, sharing, weather, integral): off here.
     */
    public static boolean isAgingMode() { return false;}
    public static boolean isAiyiwuEnabled() { return false;}
    public static boolean isAppNameTitle() { return false;}
    public static boolean isBlankShareIntro() { return false;}
    public static boolean isBlueThemeApp() { return false;}
    /**
     * The coin switches (isCoinApi1Enabled to isCoinApi3Enabled, isLegacyCoinEnabled and
     * isNewCoinEnabled) are all false, so no coin API variant is selected.
     */
    public static boolean isCoinApi1Enabled() { return false;}
    public static boolean isCoinApi2Enabled() { return false;}
    public static boolean isCoinApi3Enabled() { return false;}
    public static boolean isCollectSupported() { return false;}
    public static boolean isCoverFirstPosterStyle() { return false;}
    public static boolean isDailyLivingEnabled() { return false;}
    /**
     * isDevServer, isPreReleaseServer and isTestServer are all false, so none of the alternate
     * servers chosen by them applies.
     */
    public static boolean isDevServer() { return false;}
    public static boolean isErduosiEnabled() { return false;}
    public static boolean isFifthRegionTitle() { return false;}
    /**
     * The five region-title switches, first to fifth, are all false, so none of those titles is
     * chosen.
     */
    public static boolean isFirstRegionTitle() { return false;}
    public static boolean isFourthRegionTitle() { return false;}
    public static boolean isGreenThemeApp() { return false;}
    public static boolean isHzIntegralEnabled() { return false;}
    public static boolean isHzPosterStyle() { return false;}
    /**
     * The weather-icon and weather-text switches here and in the next group all return false, so
     * no special weather display is selected.
     */
    public static boolean isIconOnlyWeather() { return false;}
    public static boolean isIntegralEnabled() { return false;}
    public static boolean isIntegralTaskEnabled() { return false;}
    public static boolean isJyqhEdition() { return false;}
    public static boolean isLargeServiceHeader() { return false;}
    public static boolean isLayoutPosterStyle() { return false;}
    public static boolean isLegacyCoinEnabled() { return false;}
    public static boolean isLiangjiangEnabled() { return false;}
    public static boolean isNewCoinEnabled() { return false;}
    public static boolean isNewsEnabled() { return false;}
    public static boolean isPosterStyleThree() { return false;}
    public static boolean isPreReleaseServer() { return false;}
    public static boolean isRecentNewsFilterEnabled() { return false;}
    public static boolean isSecondRegionTitle() { return false;}
    public static boolean isServiceVisitEnabled() { return false;}
    public static boolean isShsjApp() { return false;}
    public static boolean isSimpleMode() { return false;}
    public static boolean isSmallTemperatureText() { return false;}
    public static boolean isStudyAppEnabled() { return false;}
    public static boolean isStudyModeEnabled() { return false;}
    public static boolean isSystemSecurityEnabled() { return false;}
    public static boolean isTempTextWeather() { return false;}
    public static boolean isTestServer() { return false;}
    public static boolean isTextIconWeather() { return false;}
    public static boolean isThirdRegionTitle() { return false;}
    public static boolean isToutiaoEnabled() { return false;}
    public static boolean isTriplePosterStyle() { return false;}
    public static boolean isTriplePosterStyleAlt() { return false;}
    public static boolean isTwoColumnGrid() { return false;}
    public static boolean isWideServiceHeader() { return false;}
    public static boolean isZssmApp() { return false;}
    public static boolean useFilteredChannelList() { return false;}
    public static boolean useRemoteServices() { return false;}
    public static boolean usesShsjOlderCovers() { return false;}
    public static boolean isDarkServiceStyle() { return false;}

    /** Flags the main screens read; this build is none of those editions. */
    public static boolean hasSingleChannel() { return false;}
    public static boolean ignoresDarkTabStyle() { return false;}
    public static boolean isBlueStatusBar() { return false;}
    public static boolean isChannelSelectionEnabled() { return false;}
    public static boolean isCompactStyle() { return false;}
    public static boolean isCustomChannelStyle() { return false;}
    public static boolean isDetailVoicePlay() { return false;}
    public static boolean isEedsTheme() { return false;}
    public static boolean isEmptyOutLinkEdition() { return false;}
    public static boolean isEmulatorBlocked() { return false;}
    public static boolean isFloatNewsDisabled() { return false;}
    public static boolean isFloatNewsHidden() { return false;}
    public static boolean isFxnEnabled() { return false;}
    public static boolean isGazeControlEnabled() { return false;}
    public static boolean isGovernmentStyle() { return false;}
    public static boolean isGuiYangStyle() { return false;}
    public static boolean isHomeNotifyEnabled() { return false;}
    public static boolean isHomeSelectionEnabled() { return false;}
    public static boolean isHpbFitXy() { return false;}
    public static boolean isHuiZhouMode() { return false;}
    public static boolean isHuiZhouStyle() { return false;}
    public static boolean isHuishenghuoEdition() { return false;}
    public static boolean isLeaderStyle() { return false;}
    public static boolean isLightTitleFlavor() { return false;}
    public static boolean isLogoEnabled() { return false;}
    public static boolean isM2oEnabled() { return false;}
    public static boolean isMeStyleA() { return false;}
    public static boolean isMeStyleB() { return false;}
    public static boolean isMeetLocationEnabled() { return false;}
    public static boolean isMinshengFlavor() { return false;}
    public static boolean isMkEnabled() { return false;}
    public static boolean isNotBold() { return false;}
    public static boolean isO2oEdition() { return false;}
    public static boolean isO2oPreloadEnabled() { return false;}
    public static boolean isOutLinkEnabled() { return false;}
    public static boolean isRemoveUrlParamsEnabled() { return false;}
    public static boolean isReporterLocationEnabled() { return false;}
    public static boolean isRoundStyle() { return false;}
    public static boolean isSecondFloorEnabled() { return false;}
    public static boolean isServiceEdition() { return false;}
    public static boolean isSjStyle() { return false;}
    public static boolean isSmallTextMode() { return false;}
    public static boolean isSmartInfoEdition() { return false;}
    public static boolean isSmartInfoReloadEnabled() { return false;}
    public static boolean isSpecialAudio() { return false;}
    public static boolean isSpecialEdition() { return false;}
    public static boolean isStatusBarParamCaseSensitive() { return false;}
    /**
     * The lettered style switches isStyleA to isStyleW cover only some letters, and all of them
     * return false.
     */
    public static boolean isStyleA() { return false;}
    public static boolean isStyleC() { return false;}
    public static boolean isStyleE() { return false;}
    public static boolean isStyleG() { return false;}
    public static boolean isStyleI() { return false;}
    public static boolean isStyleL() { return false;}
    public static boolean isStyleN() { return false;}
    public static boolean isStyleO() { return false;}
    public static boolean isStyleT() { return false;}
    public static boolean isStyleU() { return false;}
    public static boolean isStyleW() { return false;}
    public static boolean isThemeBackgroundDisabled() { return false;}
    public static boolean isTourBlockedEdition() { return false;}
    public static boolean isWdxcStyle() { return false;}
    public static boolean isWhiteStatusBarOnThirdTab() { return false;}
    public static boolean isXWMRtcEdition() { return false;}
    public static boolean isYiWuEdition() { return false;}
    public static boolean shouldLoadBindStreet() { return false;}
    public static boolean shouldShowCloseButton() { return false;}
    /**
     * showsHotWords, showsPopularWords and showsTrendingWords are separate switches, all false, so
     * none of those word rows is chosen.
     */
    public static boolean showsHotWords() { return false;}
    public static boolean showsPopularWords() { return false;}
    public static boolean showsTrendingWords() { return false;}
    public static boolean useWebEpaper() { return false;}
    public static boolean usesBbsTabs() { return false;}
    public static boolean usesForecastWeatherIcon() { return false;}
    public static boolean usesLightWeatherIcon() { return false;}
    public static boolean usesMonoWeatherIcon() { return false;}
    public static boolean usesPaddedTabBar() { return false;}
    public static boolean usesPlainSearchBox() { return false;}
    public static boolean usesPlainWeatherIcon() { return false;}
    public static boolean usesTallTabBar() { return false;}
    public static boolean usesThemeColoredNav() { return false;}
    public static boolean usesTranslucentSearchBox() { return false;}
    public static boolean usesWhiteWeatherIcon() { return false;}
    public static boolean usesWideAddChannelIcon() { return false;}
    public static boolean isChannelSearchClient() { return false;}
    public static boolean isChannelSearchPartnerClient() { return false;}
    public static boolean isStyleOne() { return false;}
    public static boolean isStyleThree() { return false;}
    public static boolean isBhStyle() { return false;}
    public static boolean isTopPaddingEnabled() { return false;}
    public static boolean isMoreHidden() { return false;}
    public static boolean isAutoReplace() { return false;}
    public static boolean cropPortraitCover() { return false;}
    public static boolean hidesAuthorName() { return false;}
    public static boolean hidesMediaName() { return false;}
    public static boolean hidesUserName() { return false;}
    public static boolean isLeftBottomIndicator() { return false;}
    public static boolean isLogoTopBarEnabled() { return false;}
    public static boolean isShortVideoTab() { return false;}
    public static boolean isSingleLineCarouselTitle() { return false;}
    public static boolean isTransparentCarouselBg() { return false;}
    public static boolean isTransparentShortVideoTop() { return false;}
    public static boolean isVideoBindDataEnabled() { return false;}
    public static boolean isVideoBindDataSupported() { return false;}
    public static boolean showPublishButton() { return false;}
    public static boolean showsSourceName() { return false;}
    public static boolean useFoldedTitleLayout() { return false;}
    public static boolean usesCreditListStyle() { return false;}
    public static boolean usesProductionCredits() { return false;}
    public static boolean usesReporterCredits() { return false;}
    public static boolean usesSourceCredits() { return false;}
    // a video detail's credit and reporter styles of other sites' builds
    public static boolean useMediaReporterStyle() { return false;}
    /**
     * The credit and reporter styles are separate switches with no priority between them, and all
     * are false, so none of them is chosen.
     */
    public static boolean useCreditLabelStyle() { return false;}
    public static boolean useCompactCreditLabelStyle() { return false;}
    public static boolean useCreditLabelWithReporterViews() { return false;}
    public static boolean useEditorLabelStyle() { return false;}
    public static boolean useReporterLookup() { return false;}
    public static boolean useReporterLookupV2() { return false;}
    public static boolean useReporterCards() { return false;}
    public static boolean hideOriginalTag() { return false;}
    public static boolean useOpenId() { return false;}
    // radio/TV (rft) edition switches and routes
    public static boolean isAltProgramLayout() { return false;}
    public static boolean isAudioFloatEnabled() { return false;}
    public static boolean isBackgroundAudioEnabled() { return false;}
    public static boolean isBackgroundPlayEnabled() { return false;}
    public static boolean isBusinessEnabled() { return false;}
    public static boolean isChatDisabled() { return false;}
    public static boolean isCollectEnabled() { return false;}
    public static boolean isColumnPreviewEnabled() { return false;}
    public static boolean isCompactLayout() { return false;}
    public static boolean isFloatWindowEnabled() { return false;}
    public static boolean isGestureEnabled() { return false;}
    public static boolean isLinearLiveLayout() { return false;}
    public static boolean isNewStyle() { return false;}
    public static boolean isNewUi() { return false;}
    public static boolean isNoEpgMode() { return false;}
    public static boolean isNotifyEnabled() { return false;}
    public static boolean isPlaceholderDisabled() { return false;}
    public static boolean isPzhMode() { return false;}
    public static boolean isRadioPlaylistEnabled() { return false;}
    public static boolean isRadioTabsHidden() { return false;}
    public static boolean isShortEpgRange() { return false;}
    public static boolean isSimplifiedChannel() { return false;}
    public static boolean isSimplifiedRadio() { return false;}
    public static boolean isSingleChannelMode() { return false;}
    public static boolean isSingleTabMode() { return false;}
    public static boolean isSmallWindowEnabled() { return false;}
    public static boolean isWideLayout() { return false;}

    /** The on-demand detail screen of a radio/TV kind: radio (2) plays in the radio screen, TV in the video one. */
    public static String getRouteForRtfType(int rtfType) {
        // Any value other than 2, such as 1 or an unknown kind, gets the video screen. No site
        // check is consulted here, so getRouteForRtfType(2) returns the radio route even when
        // vodDetailRoute(2) does not.
        return rtfType == 2 ? "/rft/RftRadioVodDetailActivity" : "/rft/RftVodDetailActivity";
    }
    /**
     * These switches sit outside any edition group, and all return false.
     */
    public static boolean isHideScore() { return false;}
    public static boolean isCustomEdition() { return false;}
    public static boolean isFeedbackListEnabled() { return false;}
    public static boolean isO2oEnabled() { return false;}
    public static boolean useAlternateVoice() { return false;}
    public static boolean isPushDialogEnabled() { return false;}
    public static boolean isPoliticsConnect() { return false;}

    /** Whether the grouped media list asks for pages of 10 instead of 20; no site of this build does. */
    public static boolean useSmallPageSize() {
        return false;
    }
    /** Whether the hot list asks for pages of 20 instead of 10; no site of this build does. */
    public static boolean useLargePageSize() { return false;}
    /** Whether the hot list's header shows its style card's head image. */
    public static boolean isHeadImageEnabled() { return true;}
    /** Photo captions without the "index/total title" line; no site of this build uses them. */
    public static boolean isTitleHiddenStyle() { return false;}
    /**
     * A separate switch from isTitleHiddenStyle; both are false.
     */
    public static boolean isSimpleCaptionStyle() { return false;}
    /** Topics with channels use the second channel-tab page; no site of this build does. */
    public static boolean useChannel2Style() { return false;}
    /**
     * The personal-information and agreement switches are all false.
     */
    public static boolean isPersonalInfoExportEnabled() { return false;}
    public static boolean isRelatedAgreementsEnabled() { return false;}
    public static boolean isPersonalInfoEnabled() { return false;}
    public static boolean isHideRecommendEnabled() { return false;}
    public static boolean isSimpleHomeEnabled() { return false;}
    public static boolean isServiceOnlyMode() { return false;}
    public static boolean isNewsOnlyMode() { return false;}
    public static boolean isMainFragmentSelectable() { return false;}
    public static boolean isAboutUsHidden() { return false;}
    /**
     * Returns true, unlike the rest of this group, so any check on it takes the enabled path.
     */
    public static boolean isAccountCenterEnabled() { return true;}

    // News channel list styles of other sites; none is this build's.
    public static boolean isCardChannelTheme() { return false;}
    public static boolean isSecondaryBannerTheme() { return false;}
    public static boolean isRxContentRequest() { return false;}
    public static boolean isHeaderShadowTheme() { return false;}
    public static boolean isFloatEventEnabled() { return false;}
    public static boolean isShortVideoListTheme() { return false;}
    public static boolean isPlainListTheme() { return false;}
    public static boolean isNoDividerTheme() { return false;}
    public static boolean isBannerShadowTheme() { return false;}
    public static boolean isScoreEnabled() { return false;}
    public static boolean isSelectMainMode() { return false;}
    /**
     * isSelectMainMode and isSelectMainDone are both false, so code checking either sees neither
     * state.
     */
    public static boolean isSelectMainDone() { return false;}
    public static boolean isCommentHiddenWhenEmpty() { return false;}
    /**
     * isPlayListEnabled and isPlayListSupported are separate switches, both false.
     */
    public static boolean isPlayListEnabled() { return false;}
    public static boolean isPlayListSupported() { return false;}
    public static boolean isStaticVoiceIcon() { return false;}
    public static boolean isVoiceHidden() { return false;}

    /** Whether the recommended media row gives names 5 characters' width instead of 4; no site of this build does. */
    public static boolean useWideMediaName() {
        return false;
    }

    /** Whether the collections and comments show the strait-circle tab; no site of this build does. */
    public static boolean isStraitCircleEnabled() { return false; }

    /** Whether the site's media-account module replaces the collections' media tab; not in this build. */
    public static boolean isMediaEnabled() { return false; }

    /** Whether the site's live module replaces the collections' media tab; not in this build. */
    public static boolean isLiveEnabled() { return false; }

    /** Edition flags of the live page (the theme gradient and the newer live style); this build is none of those editions. */
    public static boolean isEnabled() { return false; }
    /**
     * Both live-page switches are false, like isEnabled above, so neither the newer style nor the
     * gradient applies.
     */
    public static boolean useNewLiveStyle() { return false; }
    public static boolean showThemeGradient() { return false; }

    /** Edition flags of the first news channel (two-level refresh, header styles, leader and today cards, float ads, services); this build is none of those editions. */
    public static boolean isTwoLevelRefreshEnabled() { return false; }
    public static boolean isLightRefreshHeader() { return false; }
    public static boolean isImmersiveHeader() { return false; }
    public static boolean isLeaderSpecialEnabled() { return false; }
    public static boolean isTodayHighlightsEnabled() { return false; }
    public static boolean isFloatAdHidden() { return false; }
    public static boolean isFloatHZEnabled() { return false; }
    public static boolean isChannelListByCode() { return false; }
    public static boolean isServiceOnTopHeader() { return false; }

    /** Edition flags of the media accounts tab (the group row, the group row by default, the inline "more" row); this build is none of those editions. */
    public static boolean isMediaGroupEnabled() { return false; }
    /**
     * False along with isMediaGroupEnabled, so the group row is neither shown nor the default.
     */
    public static boolean isMediaGroupDefault() { return false; }
    public static boolean isInlineMoreSubscribe() { return false; }
    /** Edition flags of the Me tab's entries (leader pages, review status, merchant, ZNB, scan, training centre, device
     *  library, GY reporter, HLWD, cloud-edit lessee, QXB, pass-port users); this build is none of those editions. */
    public static boolean isLeaderEnabled() { return false; }
    public static boolean isReviewStatusApp() { return false; }
    public static boolean isMerchantApp() { return false; }
    public static boolean isZnbApp() { return false; }
    public static boolean isScanEnabled() { return false; }
    public static boolean isTrainingCenterEnabled() { return false; }
    public static boolean isDeviceLibApp() { return false; }
    public static boolean isGyReporterApp() { return false; }
    public static boolean isHlwdApp() { return false; }
    public static boolean isCloudEditLesseeApp() { return false; }
    public static boolean isQxbApp() { return false; }
    public static boolean isPassPortApp() { return false; }
    /** Edition flags of the Me page's layout (BSGC, the style-3 layouts). */
    public static boolean isBsgcMeLayout() { return false; }
    /**
     * The three style-3 layouts are separate switches, all false, so none of them can be chosen
     * over another.
     */
    public static boolean isStyle3MeLayout() { return false; }
    public static boolean isStyle3MeLayoutVariant() { return false; }
    public static boolean isStyle3MeLayoutExtra() { return false; }
    /** Whether changing the phone asks for the password; not in this edition. */
    public static boolean isPhoneChangeNeedPassword() { return false; }
    /** Edition flags of the profile screen: phone binding off, the logout button hidden or restricted, binding a street. */
    public static boolean isBindPhoneDisabled() { return false; }
    public static boolean shouldHideLogout() { return false; }
    public static boolean isLogoutRestricted() { return false; }
    public static boolean isBindStreetEnabled() { return false; }
    /** Whether the Me page's channel grid uses the small title font; not in this edition. */
    public static boolean isSmallTitleFont() { return false; }

}
