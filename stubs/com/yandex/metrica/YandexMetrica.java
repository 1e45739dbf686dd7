// Stand-in for the Yandex AppMetrica analytics SDK, which has no server here:
// it logs what it is given and sends nothing.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class YandexMetrica {

    public static void activate(Context context, String apiKey) {
        Log.i("YandexMetrica", "activated with key " + apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        // The test matches the end of this message, so changing its wording breaks
        // startsUnderMetrikaOnTheMenu.
        Log.i("YandexMetrica", "activity auto-tracking on for " + application.getClass().getName());
    }
}
