/*
 * Compile-time switch that SplashScreenActivity reads to choose between waiting on an interstitial
 * and waiting a fixed delay.
 */
package com.velvaro.goandvamp

const val usingAds = false
