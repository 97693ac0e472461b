/*
 * Activates YandexMetrica once when the process starts, before any activity is created, and turns
 * on automatic tracking of activity lifecycle events.
 */
package com.velvaro.goandvamp

import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class Application : android.app.Application() {
    override fun onCreate() {
        super.onCreate()

        val config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
