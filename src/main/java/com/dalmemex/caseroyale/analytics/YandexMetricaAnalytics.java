/*
 * Sends analytics to AppMetrica. initialize activates the SDK with the application context and
 * turns on automatic activity tracking for the Application, and reportEvent forwards an event name
 * with its data string.
 */
package com.dalmemex.caseroyale.analytics;

import android.app.Activity;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class YandexMetricaAnalytics extends Analytics {

    @Override
    public void initialize(Activity mainActivity) {
        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder("YOUR_YANDEX_METRICA_API_KEY");
        YandexMetrica.activate(mainActivity.getApplicationContext(), configBuilder.build());
        YandexMetrica.enableActivityAutoTracking(mainActivity.getApplication());
    }

    @Override
    public void reportEvent(String name, String data) {
        YandexMetrica.reportEvent(name, data);
    }
}
