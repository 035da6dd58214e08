/*
 * Fans analytics events out to statistics services chosen by build variant. The singleton's
 * constructor looks up at most one service through ARouter. Most event methods then walk the list
 * and make one call per service, skipping services whose isEnabled is false, while onInitialize
 * reaches every service. The article and web-page methods first pull named keys out of the map,
 * and a missing key becomes null. onSessionStart and onSessionEnd share startTime, so each end
 * measures from the last start.
 */
package app.util2;

import app.util.AppConfig;
import app.util.BuildVariant;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.common.service.BHStatisticsService;
import com.dravator.basic.common.service.BaseStatisticsService;
import com.dravator.basic.common.service.PZHStatisticsService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StatisticsDispatcher {

    /**
     * Epoch milliseconds of the last onSessionStart; 0 until the first one.
     */
    public long startTime = 0;
    /**
     * Filled through addService; when empty, as in builds of neither variant, the forwarding
     * methods do nothing.
     */
    public List<BaseStatisticsService> services = new ArrayList<>();
    public volatile static StatisticsDispatcher instance;

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * instance, and the second test inside the lock keeps two threads from both creating one.
     */
    public static StatisticsDispatcher getInstance() {
        if (instance == null) {
            synchronized (StatisticsDispatcher.class) {
                if (instance == null) {
                    instance = new StatisticsDispatcher();
                }
            }
        }
        return instance;
    }


    /**
     * At most one service is registered; the BH check wins if both variants report true.
     */
    public StatisticsDispatcher() {
        if (BuildVariant.isBhBuild()) {
            addService(BHStatisticsService.class);
        } else if (BuildVariant.isPzhBuild()) {
            addService(PZHStatisticsService.class);
        }
    }

    public final void addService(Class<? extends BaseStatisticsService> cls) {
        // ARouter resolves the provider registered for the service class; a null result is not
        // added.
        BaseStatisticsService service = ARouter.getInstance().navigation(cls);
        if (service != null) {
            services.add(service);
        }
    }

    /**
     * No isEnabled check, so a disabled service still receives the initial properties.
     */
    public void onInitialize(Context context, HashMap<String, String> properties) {
        for (BaseStatisticsService service : services) {
            service.trackWithContext(context, properties);
        }
    }


    public void onSessionStart() {
        // Taken before any service call so onSessionEnd measures from this moment.
        this.startTime = new Date().getTime();
        // The channel meta value is passed to setUserId as its first argument, with an empty
        // second argument.
        String channel = AppConfig.getMetaValue("UMENG_CHANNEL");
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.setUserId(channel, "");
            }
        }
    }


    public void onSessionEnd() {
        long currentTime = new Date().getTime();
        // Without an earlier onSessionStart, startTime is 0 and the duration equals the current
        // epoch time. Example: a start of 1000 and an end of 61000 give 60000 ms.
        long duration = currentTime - startTime;
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackDuration(startTime, duration);
            }
        }
    }


    public void onEvent(HashMap<String, String> params) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackSearch(params);
            }
        }
    }

    public void onEventWithLabel(HashMap<String, String> properties, String label) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackWithTag(properties, label);
            }
        }
    }

    public void onCustomEvent(HashMap<String, String> properties) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackCustom(properties);
            }
        }
    }


    public void onArticleOpen(HashMap<String, String> params) {
        // The value under url fills the slot this method calls publishDate.
        String id = params.get("id");
        String title = params.get("title");
        String publishDate = params.get("url");
        String channelName = params.get("channel_name");

        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackClick(id, title, publishDate, channelName);
            }
        }
    }

    public void onArticleClick(HashMap<String, String> params) {
        // Reads the same four keys as onArticleOpen.
        String id = params.get("id");
        String title = params.get("title");
        String publishDate = params.get("url");
        String channelName = params.get("channel_name");

        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackExposure(id, title, publishDate, channelName);
            }
        }
    }

    public void onArticleView(HashMap<String, String> params) {
        // This method reads tag, thumbnail and publish_date, and passes publishDate before thumb
        // and channelName.
        String id = params.get("id");
        String title = params.get("title");
        String tags = params.get("tag");
        String channelName = params.get("channel_name");
        String thumb = params.get("thumbnail");
        String publishDate = params.get("publish_date");
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackCustomEvent(id, title, publishDate, thumb, channelName, tags);
            }
        }
    }


    public void onArticleRead(HashMap<String, String> params) {
        String id = params.get("id");
        String title = params.get("title");
        String publishDate = params.get("url");
        String channelName = params.get("channel_name");

        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackNews(id, title, publishDate, channelName);
            }
        }
    }


    public void onSubscribe(HashMap<String, String> params) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackPayment(params);
            }
        }
    }

    public void onUnsubscribe(HashMap<String, String> params) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackOrder(params);
            }
        }
    }


    public void onCommentPost(HashMap<String, String> params) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackRegister(params);
            }
        }
    }


    public void onSearchEvent(HashMap<String, String> params) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackAudio(params);
            }
        }
    }


    public void onFavoriteEvent(HashMap<String, String> params) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackEvent(params);
            }
        }
    }


    public void onShareEvent(HashMap<String, String> params) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackShare(params);
            }
        }
    }


    /**
     * Nothing is stored, so a service enabled after login never receives this id.
     */
    public void onUserLogin(String userId) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.setChannel(userId);
            }
        }
    }


    public void onLoginEvent(HashMap<String, String> params) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackLogin(params);
            }
        }
    }


    public void onAdEvent(HashMap<String, String> params) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackAd(params);
            }
        }
    }


    public void onPlayEvent(HashMap<String, String> params) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackVideo(params);
            }
        }
    }

    public void reportLocation(AddressInfo loction) {
        if (loction != null) {
            try {
                String address = loction.getAddress();
                double latitude = loction.getLatitude();
                double longitude = loction.getLongitude();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** A content page opens: its id, title, url, tag, channel and content type. */
    public void onPageEnter(HashMap<String, String> params) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackPageView(params);
            }
        }
    }

    public void onPageLeave(HashMap<String, String> params) {
        onTagged(params, "page_leave");
    }

    public void onPraise(HashMap<String, String> params) {
        onTagged(params, "praise");
    }

    public void onCancelPraise(HashMap<String, String> params) {
        onTagged(params, "cancel_praise");
    }

    /** A collect taken back (a collect itself goes to onFavoriteEvent). */
    public void onCancelCollect(HashMap<String, String> params) {
        onTagged(params, "cancel_collect");
    }

    /**
     * Shared path for page leave, praise, cancel praise and cancel collect: a fixed tag with the
     * map unchanged, the same call onEventWithLabel makes with a caller-supplied label.
     */
    private void onTagged(HashMap<String, String> params, String tag) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackWithTag(params, tag);
            }
        }
    }

    public void onWebPageOpen(HashMap<String, String> params) {
        // The value under ref fills the slot named userId.
        String serviceType = params.get("service_type");
        String name = params.get("name");
        String url = params.get("url");
        String userId = params.get("ref");
        String channelId = params.get("channel_id");

        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.trackLive(serviceType, name, url, userId, channelId);
            }
        }
    }


    /**
     * Lifecycle hooks: resume initialises each enabled service with the context, pause calls start
     * and stop calls flush, once per call with no guard against repeats.
     */
    public void onResume(Context context) {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.initStatistics(context);
            }
        }
    }


    public void onPause() {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.start();
            }
        }
    }

    public void onStop() {
        for (BaseStatisticsService service : services) {
            if (service.isEnabled()) {
                service.flush();
            }
        }
    }


}
