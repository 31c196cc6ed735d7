package com.obtafen.miracast;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;

// Asks for the user's consent to ads (Google's User Messaging Platform), and loads and shows the app-open ad.
// The resumable subs return the sender of the Complete(Success) event that they raise when done.
public class adshelper {
    public BA ba;
    public ConsentInformation _consentinformation = null;
    public AppOpenAd _openad = null;
    public Object _module = null;
    public String _eventname = "";

    /**
     * Every other method here reads _consentinformation, so this must run first; until then those
     * calls throw NullPointerException.
     */
    public String _initialize(BA _ba) throws Exception {
        ba = _ba;
        _consentinformation = UserMessagingPlatform.getConsentInformation(ba.context);
        return "";
    }

    public String _getconsentstatus() throws Exception {
        // The array is in the order of UMP's ConsentStatus values 0 to 3, which it indexes. A
        // value outside that range throws ArrayIndexOutOfBoundsException.
        return new String[]{"UNKNOWN", "NOT_REQUIRED", "REQUIRED", "OBTAINED"}[
                _consentinformation.getConsentStatus()];
    }

    public boolean _isconsentformavailable() throws Exception {
        return _consentinformation.isConsentFormAvailable();
    }

    // True in _reset forgets the consent given before.
    public Object _requestconsentinfoupdate(boolean _reset) throws Exception {
        // Each call gets a new sender. A Wait For on it resumes only for this call's Complete
        // event, because BA matches waits by sender identity.
        Object _sender = new Object();
        if (_reset) {
            _consentinformation.reset();
        }
        // Both outcomes are posted through raiseEventFromUI, so Complete comes after the caller
        // has received _sender and can wait on it.
        _consentinformation.requestConsentInfoUpdate(_getactivity(), new ConsentRequestParameters.Builder().build(),
                () -> ba.raiseEventFromUI(_sender, "complete", true),
                _error -> ba.raiseEventFromUI(_sender, "complete", false));
        return _sender;
    }

    public Object _showconsentform() throws Exception {
        Object _sender = new Object();
        // A null error means the form was shown and closed, or was not needed; either counts as
        // success.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(_getactivity(),
                _error -> ba.raiseEventFromUI(_sender, "complete", _error == null));
        return _sender;
    }

    // Raises <eventname>_ReceiveAd or <eventname>_FailedToReceiveAd(ErrorCode) in the module.
    public String _loadopenad(String _adunitid, Object _module1, String _eventname1) throws Exception {
        _module = _module1;
        // Subs are looked up by lower-cased name. Locale.US keeps the result the same on every
        // device locale, for example with a dotted or dotless "i".
        _eventname = _eventname1.toLowerCase(BA.cul);
        AppOpenAd.load(ba.context, _adunitid, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd _ad) {
                // The ad is kept until _showad uses it.
                _openad = _ad;
                ba.raiseEventFromUI(_module, _eventname + "_receivead");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError _error) {
                ba.raiseEventFromUI(_module, _eventname + "_failedtoreceivead", String.valueOf(_error));
            }
        });
        return "";
    }

    // Shows a loaded ad once; type 1 is the app-open ad, the one kind that this helper loads.
    public String _showad(int _adtype) throws Exception {
        if (_adtype == 1 && _openad != null) {
            _openad.show(_getactivity());
            // Clearing the field means each loaded ad is shown at most once; showing another needs
            // a new _loadopenad.
            _openad = null;
        }
        return "";
    }

    private Activity _getactivity() {
        return (Activity) new Reflection().GetActivity(ba);
    }
}
