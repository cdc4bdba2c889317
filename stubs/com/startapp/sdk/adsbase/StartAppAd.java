// Stand-in for StartApp's ad SDK, an ad service that is not rebuilt here: it shows no ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
