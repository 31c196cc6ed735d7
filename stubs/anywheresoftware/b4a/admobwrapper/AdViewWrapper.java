// Stand-in for B4A's AdMob library (AdViewWrapper). No ad network is here: Mobile Ads is ready at once,
// and an interstitial's load answers "no fill", later, through <event>_failedtoreceivead.
package anywheresoftware.b4a.admobwrapper;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;

import anywheresoftware.b4a.BA;

public class AdViewWrapper {
    public static class MobileAdsWrapper {
        public Object Initialize(BA ba) {
            ba.raiseEventFromUI(this, "mobileads_ready");
            return this;
        }
    }

    public static class InterstitialAdWrapper {
        private String eventName;

        /**
         * adUnitId is ignored in this stub; the AdMob library requests ads for that unit.
         */
        public void Initialize(BA ba, String eventName, String adUnitId) {
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public boolean IsInitialized() {
            return eventName != null;
        }

        public void LoadAd(BA ba) {
            Log.i("Ads", "interstitial: no fill");
            ba.raiseEventFromUI(this, eventName + "_failedtoreceivead",
                    String.valueOf(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.")));
        }

        // No ad ever loads here.
        public boolean getReady() {
            return false;
        }

        public void Show(BA ba) {
            Log.i("Ads", "interstitial: no ad to show");
        }
    }
}
