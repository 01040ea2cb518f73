// Stand-in (stubs/) for the Facebook SDK's app-events logger (analytics): it keeps every event
// logged, with the app id the logger was made for.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
    // One logged event; purchaseAmount and currency are set only for logPurchase.
    public static class Event {
        public final String applicationId;
        public final String name;
        public final BigDecimal purchaseAmount;
        public final Currency currency;
        public final Bundle parameters;

        Event(String applicationId, String name, BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
            this.applicationId = applicationId;
            this.name = name;
            this.purchaseAmount = purchaseAmount;
            this.currency = currency;
            this.parameters = parameters;
        }
    }

    // Every event logged by any logger, in order.
    public static final List<Event> events = new CopyOnWriteArrayList<>();

    public final Context context;
    public final String applicationId;

    private AppEventsLogger(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    public static AppEventsLogger newLogger(Context context, String applicationId) {
        return new AppEventsLogger(context, applicationId);
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(new Event(applicationId, eventName, null, null, parameters));
    }

    // Kept under the name the real SDK gives a purchase.
    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        events.add(new Event(applicationId, "fb_mobile_purchase", purchaseAmount, currency, parameters));
    }
}
