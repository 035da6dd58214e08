/*
 * Collects analytics fields through chained setters and turns them into the SDK's JSON payload.
 * toJson writes each non-null field under a fixed key into one params object and returns that same
 * object. Later toJson calls therefore add to or overwrite it, and never clear a key whose field
 * was reset to null. pagePercent is written only when it is zero or greater, after rounding and
 * capping.
 */
package app.analytics;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {

    public String eventAction;
    public String channelClassId;
    public String channelClassName;
    public String linkUrl;

    public String pageType;
    public String selfObjectId;
    public String eventName;
    public String eventObjectId;

    public String objectName;
    public String objectType;
    public String searchWord;

    public String serviceId;
    public String serviceName;
    /**
     * These two have no setter, so they reach the payload only through direct field assignment.
     */
    public String objectClassId;
    public String objectClassName;

    /**
     * Negative values, including this -1 default, and NaN all fail the >= 0 test, so no
     * EventPagePercent key is written.
     */
    public double pagePercent = -1;

    /**
     * Created once per builder and returned directly by toJson, so changing the returned object
     * also changes the builder's state.
     */
    public JSONObject params = new JSONObject();

    public JSONObject toJson() {
        try {
            if (eventName != null)
                params.put("EventName", eventName);
            if (eventAction != null) {
                params.put("EventAction", eventAction);
            }
            if (pageType != null) {
                params.put("PageType", pageType);
            }

            if (eventObjectId != null) {
                params.put("EventObjectId", eventObjectId);
            }
            if (selfObjectId != null) {
                params.put("SelfObjectId", selfObjectId);
            }

            if (channelClassId != null)
                params.put("EventChannelClassId", channelClassId);

            if (channelClassName != null)
                params.put("EventChannelClassName", channelClassName);

            if (linkUrl != null)
                params.put("EventLinkUrl", linkUrl);

            if (objectType != null)
                params.put("EventObjectType", objectType);

            if (objectClassId != null) {
                params.put("EventObjectClassId", objectClassId);
            }
            if (objectClassName != null) {
                params.put("EventObjectClassName", objectClassName);
            }

            if (objectName != null) {
                params.put("EventObjectName", objectName);
            }

            if (serviceId != null) {
                params.put("ServiceId", serviceId);
            }
            if (serviceName != null) {
                params.put("ServiceName", serviceName);
            }

            if (searchWord != null) {
                params.put("EventSearchWord", searchWord);
            }

            if (pagePercent >= 0) {
                // new BigDecimal(double) keeps the exact binary value, then HALF_UP rounds it to
                // four places; for example 0.5 becomes 0.5000 and 0.995 becomes 0.9950.
                BigDecimal bigDecimal = new BigDecimal(pagePercent);
                BigDecimal scale = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);
                float v = scale.floatValue();
                // Values above 0.99 are reported as 1, so 0.995 becomes 1.0 while 0.5 stays 0.5.
                if (v > 0.99) {
                    v = 1F;
                }
                params.put("EventPagePercent", v);
            }
        } catch (JSONException e) {
            // A JSONException stops the remaining puts, but params is still returned with whatever
            // was already written.
            e.printStackTrace();
        }
        return params;
    }

    public EventBuilder setEventAction(String eventAction) {
        this.eventAction = eventAction;
        return this;
    }

    public EventBuilder setChannelClassId(String channelClassId) {
        this.channelClassId = channelClassId;
        return this;
    }

    public EventBuilder setChannelClassName(String channelClassName) {
        this.channelClassName = channelClassName;
        return this;
    }

    public EventBuilder setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
        return this;
    }

    public EventBuilder setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public EventBuilder setEventObjectId(String eventObjectId) {
        this.eventObjectId = eventObjectId;
        return this;
    }

    public EventBuilder setObjectName(String objectName) {
        this.objectName = objectName;
        return this;
    }

    public EventBuilder setObjectType(String objectType) {
        this.objectType = objectType;
        return this;
    }

    public EventBuilder setSearchWord(String searchWord) {
        this.searchWord = searchWord;
        return this;
    }

    public EventBuilder setPagePercent(double pagePercent) {
        this.pagePercent = pagePercent;
        return this;
    }

    public EventBuilder setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public EventBuilder setSelfObjectId(String selfObjectId) {
        this.selfObjectId = selfObjectId;
        return this;
    }

    public EventBuilder setServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public EventBuilder setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }
}
