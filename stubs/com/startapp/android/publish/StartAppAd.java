/*
 * Stand-in for StartApp's ad service, which is not rebuilt here: it takes the calls the app makes
 * and shows no ad.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppAd {

    public StartAppAd(Activity activity) {
    }

    public static void init(Activity activity, String devId, String appId) {
    }

    public void onResume() {
    }

    public void showAd() {
    }

    public void loadAd() {
    }

    public void onBackPressed() {
    }
}
