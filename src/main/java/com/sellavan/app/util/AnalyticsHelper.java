/*
 * Sends analytics events through TCAgent.onEvent, turning string resource IDs into the event name
 * and label before each call, and fills the parameter maps that the map-taking overloads pass
 * along. Every trackEvent overload does nothing when context is null, and prints rather than
 * rethrows any exception, such as one from an unknown resource ID.
 */
package com.sellavan.app.util;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class AnalyticsHelper {

    public static void trackEvent(Context context, int eventId) {
        if (context != null) {
            try {
                TCAgent.onEvent(context, context.getString(eventId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds or overwrites one entry and keeps the others; a null map is ignored.
     */
    public static void putEventParam(Map<String, Object> eventParamMap, String key, Object value) {
        if (eventParamMap != null) {
            eventParamMap.put(key, value);
        }
    }

    public static void trackEvent(Context context, int eventId, int labelId) {
        if (context != null) {
            try {
                TCAgent.onEvent(context, context.getString(eventId), context.getString(labelId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other overloads, the label is passed as given rather than resolved from a
     * resource.
     */
    public static void trackEvent(Context context, int eventId, String label,
                                  Map<String, Object> paramMap) {
        if (context != null) {
            try {
                TCAgent.onEvent(context, context.getString(eventId), label, paramMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackEvent(Context context, int eventId, int labelId,
                                  Map<String, Object> paramMap) {
        if (context != null) {
            try {
                TCAgent.onEvent(context, context.getString(eventId), context.getString(labelId),
                        paramMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置统计参数
     */
    public static void replaceEventParam(Map<String, Object> eventParamMap, String key, Object value) {
        // Clearing first leaves key as the only entry, so a map reused between events drops the
        // parameters of the previous event; a null map is ignored.
        if (eventParamMap != null) {
            if (!eventParamMap.isEmpty()) {
                eventParamMap.clear();
            }
            eventParamMap.put(key, value);
        }
    }
}
