// Stand-in for Google's User Messaging Platform (ConsentForm); the stand-in has no form to show.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
