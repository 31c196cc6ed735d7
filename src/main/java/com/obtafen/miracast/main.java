/*
 * Runs the app's single screen on the B4A runtime. It forwards Android lifecycle callbacks to
 * B4A-style event subs raised through processBA, builds three translated tab pages, and opens the
 * system's wireless display or cast settings when the main button is tapped. State for the whole
 * process lives in static fields that _process_globals sets once, while _globals recreates the
 * view wrappers for each instance before activity_create is raised. onCreate waits for the first
 * layout pass, and afterFirstLayout then raises activity_create followed by activity_resume. Ads
 * are set up by two resumable state machines, one for consent and the interstitial and one for a
 * native ad view, and key presses, resumes and the exit panel decide when ads are shown.
 */
package com.obtafen.miracast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.rootsoft.oslibrary.OSLibrary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tillekesoft.b4a.ToggleWifiData.ToggleWifiData;

/**
 * One instance is treated as current at a time through mostCurrent, while static fields keep state
 * for the whole process across instances that Android creates and destroys.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class main extends Activity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause unless dontPause is set. The static subs
     * reach every view through this field, so they depend on an instance being current when they
     * run.
     */
    public static main mostCurrent;
    /**
     * Reset to false by each onCreate and set to true by WaitForLayout once the layout has a
     * nonzero width, which also stops further polling.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create of this process has been raised. It is passed to that
     * sub as its first-time argument.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the subs for the whole process run only once per
     * process.
     */
    private static boolean processGlobalsRun = false;
    /**
     * Key byte arrays cached for decodeString. The first three come from the package and are built
     * on the first call; the fourth is rebuilt from each seed.
     */
    private static byte[][] keyParts;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into real menu entries by onCreateOptionsMenu. It stays
     * null until the first item is added, and each new instance starts without it.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing, so that a later onCreate
     * can finish it. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause raises activity_pause but leaves the instance current and not marked
     * paused.
     */
    public static boolean dontPause;

    public Common __c = null;
    public static JavaObject _analyticsobject = null;
    /**
     * True only between the connector's onCreated and onDeleted callbacks in _callback_event.
     * _button1_click checks it before trying its last fallback.
     */
    public static boolean _allshareready = false;
    public static JavaObject _serviceprovider = null;
    public static JavaObject _screencastmanager = null;
    public static JavaObject _shortcuthelper = null;
    /**
     * Set by the two button subs just before they start another activity, so that the following
     * resume shows or loads an interstitial.
     */
    public static boolean _showadonresume = false;
    /**
     * Alternates plain resumes. While it is true, a resume without _showadonresume asks adshelper
     * for an ad.
     */
    public static boolean _resumecounted = false;
    /**
     * The starting intent handled last, kept so that the same intent's link is not opened again on
     * every resume.
     */
    public static IntentWrapper _laststartintent = null;
    public static NotificationWrapper _statusnotification = null;
    public static adshelper _adshelper = null;
    public TabStripViewPager _tabstrip1 = null;
    public b4xpageindicator _b4xpageindicator1 = null;
    public ButtonWrapper _button1 = null;
    public ButtonWrapper _button2 = null;
    public LabelWrapper _label3 = null;
    public LabelWrapper _label2 = null;
    public LabelWrapper _label1 = null;
    public CompoundButtonWrapper.CheckBoxWrapper _notificationcheckbox = null;
    public PanelWrapper _settingspanel = null;
    public AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
    public PanelWrapper _adpanel = null;
    public PanelWrapper _nativeadpanel = null;
    public starter _starter = null;
    public firebasemessaging _firebasemessaging = null;

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The helper must wrap a context before _createshortcut calls shortcutIcon through it. The
        // check keeps a later create from wrapping it again.
        if (Common.Not(_shortcuthelper.IsInitialized())) {
            _shortcuthelper.InitializeContext(processBA);
        }
        // Main has to load first because it supplies the tab strip that the three page layouts are
        // added to, and the labels and buttons that _load_res fills.
        mostCurrent._activity.LoadLayout("Main", mostCurrent.activityBA);
        mostCurrent._tabstrip1.LoadLayout("Page1", BA.ObjectToCharSequence(""));
        mostCurrent._tabstrip1.LoadLayout("Page2", BA.ObjectToCharSequence(""));
        mostCurrent._tabstrip1.LoadLayout("Page3", BA.ObjectToCharSequence(""));
        // _load_res reads the tab title views at indexes 0, 1 and 2, so it relies on the three
        // tabs added just above.
        _load_res(_firsttime);
        // Indexes start at zero, so 2 selects the third page, the Start to Cast tab.
        mostCurrent._tabstrip1.ScrollTo(2, true);
        // Returns as soon as the state machine reaches its first wait. Consent handling and ad
        // loading continue later, when the awaited events arrive.
        _initad();
        // Kept in its own try so that a missing analytics class only logs and the rest of create
        // still runs.
        try {
            _analyticsobject.InitializeStatic("com.umeng.analytics.MobclickAgent");
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", "", 0);
        }
        // Cleared before connecting, so the flag turns true only when the service reports
        // onCreated to _callback_event.
        _allshareready = false;
        try {
            // The returned provider is dropped here. The usable provider arrives later as the
            // argument of the onCreated callback.
            _initallshare();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", "No Allshare", 0);
        }
        PackageManagerWrapper _packagemanager = new PackageManagerWrapper();
        String _label = "";
        try {
            // If reading the label throws, the activity finishes, and _label keeps its initial
            // value, which then also fails the check below.
            _label = _packagemanager.GetApplicationLabel("");
            Common.LogImpl("", "" + _label, 0);
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._activity.Finish();
        }
        // Any other label finishes the activity. Finish does not leave this sub, so the shortcut
        // and notification steps below still run.
        if (!_label.equals("Miracast")) {
            mostCurrent._activity.Finish();
        }
        // Runs on every create, but the broadcast goes out at most once because a stored
        // preference guards it.
        _createshortcut();
        // The first time _load_res creates the checkbox it is checked, so the notification is
        // shown by default.
        if (mostCurrent._notificationcheckbox.getChecked()) {
            _show_notification();
        } else {
            _hide_notification();
        }
        return "";
    }

    /**
     * A return of true tells HandleKeyDelayed that the key was handled. A return of false leaves
     * the key to the activity, and for Back that would finish it.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        // The Menu key is consumed here. It logs an analytics event, then shows the interstitial
        // if one is ready or starts loading one, so a later press can show it.
        if (_keycode == KeyCodes.KEYCODE_MENU) {
            try {
                _analyticsobject.RunMethod("onEvent", new Object[]{_getcontext().getObject(), "menu_click"});
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
            }
            try {
                if (mostCurrent._interstitialad.getReady()) {
                    Common.LogImpl("", "ShowAD", 0);
                    mostCurrent._interstitialad.Show(mostCurrent.activityBA);
                } else {
                    Common.LogImpl("", "LoadAD", 0);
                    _loadinterstitialad();
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("", "" + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
            }
            return true;
        }
        // Back never closes the activity here. It toggles the exit panel through showExit, and
        // only the Exit button on that panel finishes the activity.
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            try {
                _analyticsobject.RunMethod("onEvent", new Object[]{_getcontext().getObject(), "back_click"});
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
            }
            Common.LogImpl("", "", 0);
            // Queued with a delay so that showExit runs after this key event has finished instead
            // of inside it.
            Common.CallSubDelayed(processBA, main.getObject(), "showExit");
            return true;
        }
        return false;
    }

    /**
     * Hides both ad panels so they are not still showing when the user returns. It also rebuilds
     * or cancels the status notification to match the checkbox while the screen is away.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        try {
            _analyticsobject.RunMethod("onPause", new Object[]{_getcontext().getObject()});
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        _hidepanels();
        if (mostCurrent._notificationcheckbox.getChecked()) {
            _show_notification();
        } else {
            _hide_notification();
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Runs first, so a link carried in the starting intent opens before the analytics and ad
        // steps.
        _handlestartintent();
        try {
            _analyticsobject.RunMethod("onResume", new Object[]{_getcontext().getObject()});
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        // After a button has sent the user elsewhere, this branch shows or loads an interstitial
        // and clears both flags. Otherwise each plain resume calls _showad(1) while _resumecounted
        // is true. Traced from process start: the flag starts true, so the first resume calls
        // _showad(1). After a button resume clears it, the next plain resume only sets it to true,
        // and the plain resumes after that call _showad(1) again.
        if (_showadonresume) {
            try {
                if (mostCurrent._interstitialad.getReady()) {
                    Common.LogImpl("", "ShowAD", 0);
                    mostCurrent._interstitialad.Show(mostCurrent.activityBA);
                } else {
                    Common.LogImpl("", "LoadAD", 0);
                    _loadinterstitialad();
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("", "" + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
            }
            _showadonresume = false;
            _resumecounted = false;
        } else if (_resumecounted) {
            _adshelper._showad(1);
        } else {
            _resumecounted = true;
        }
        return "";
    }

    /**
     * Creates a dynamic proxy for the connector's listener interface, whose calls arrive as
     * Callback events in _callback_event. It then asks the connector for a service provider with
     * the process context. When the connector class is absent this throws, and activity_create
     * catches and logs the error.
     */
    public static JavaObject _initallshare() throws Exception {
        JavaObject _jo = new JavaObject();
        _jo.InitializeStatic("com.sec.android.allshare.ServiceConnector");
        Object _callback = _jo.CreateEvent(processBA,
                "com.sec.android.allshare.ServiceConnector.IServiceConnectEventListener", "Callback", Common.Null);
        return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _jo.RunMethod("createServiceProvider", new Object[]{_getcontext().getObject(), _callback}));
    }

    /**
     * Handles the Rate me button on the exit panel. It opens this app's store page through a
     * market URI built from the package name, and if nothing can handle the URI the failure is
     * only logged.
     */
    public static String _btn3_click() throws Exception {
        try {
            IntentWrapper _ireview = new IntentWrapper();
            _ireview.Initialize("android.intent.action.VIEW", "market://details?id=" + B4AApplication.getPackageName());
            Common.StartActivity(processBA, _ireview.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Handles the Exit button on the exit panel, the only path in this screen that finishes the
     * activity on purpose.
     */
    public static String _btn4_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Tries four ways to reach a cast screen in order: the standard wireless display settings, the
     * cast settings screen, a vendor wifi-display screen, and the connector's screen-cast UI. Each
     * later attempt runs only if starting the previous one threw, and the first that starts
     * returns.
     */
    public static String _button1_click() throws Exception {
        Common.LogImpl("", "Button1_Click", 0);
        try {
            _analyticsobject.RunMethod("onEvent", new Object[]{_getcontext().getObject(), "Button1_Click"});
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        // Set before any check, so even the early toast paths make the next resume show or load an
        // interstitial.
        _showadonresume = true;
        OSLibrary _oslib = new OSLibrary();
        _oslib.Initialize(processBA, "");
        // Jelly Bean is API level 16. Older devices get a toast and nothing is launched.
        if (_oslib.getSDK() < Build.VERSION_CODES.JELLY_BEAN) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("The mobile can't support Miracast!"), false);
            return "";
        }
        try {
            ToggleWifiData _wifitoggle = new ToggleWifiData();
            _wifitoggle.Initialize(processBA);
            // When Wi-Fi is off it is switched on and the sub returns, so the user has to tap
            // again once Wi-Fi is up. An error here is only logged, and the intents below are
            // tried anyway.
            if (Common.Not(_wifitoggle.isWIFI_enabled())) {
                _wifitoggle.toggleWIFI();
                Common.ToastMessageShow(BA.ObjectToCharSequence("Turn on Wifi"), false);
                return "";
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", "enable wifi error", 0);
        }
        try {
            IntentWrapper _intent = new IntentWrapper();
            _intent.Initialize("android.settings.WIFI_DISPLAY_SETTINGS", "");
            Common.StartActivity(processBA, _intent.getObject());
            return "";
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", "Not standard!", 0);
            try {
                IntentWrapper _intent1 = new IntentWrapper();
                _intent1.Initialize("android.settings.CAST_SETTINGS", "");
                _intent1.PutExtra(":settings:show_fragment_as_subsetting", false);
                Common.StartActivity(processBA, _intent1.getObject());
                return "";
            } catch (Exception e1) {
                processBA.setLastException(e1);
                Common.LogImpl("", "Not 6.0!", 0);
                try {
                    IntentWrapper _intent2 = new IntentWrapper();
                    _intent2.Initialize("com.htc.wifidisplay.CONFIGURE_MODE_NORMAL", "");
                    Common.StartActivity(processBA, _intent2.getObject());
                    return "";
                } catch (Exception e2) {
                    processBA.setLastException(e2);
                    Common.LogImpl("", "", 0);
                    // The connector's screen-cast UI is tried only after _callback_event has
                    // marked the service ready.
                    if (_allshareready) {
                        try {
                            _screencastmanager.RunMethod("activateManagerUI", (Object[]) Common.Null);
                            return "";
                        } catch (Exception e3) {
                            processBA.setLastException(e3);
                            Common.LogImpl("", "Allshare failure", 0);
                        }
                    }
                    // Reached when every intent has failed and the screen-cast UI was either not
                    // ready or threw.
                    Common.ToastMessageShow(BA.ObjectToCharSequence("The mobile can't support Miracast!"), false);
                    return "";
                }
            }
        }
    }

    /**
     * Logs the tap, sets _showadonresume so the return triggers the interstitial path, and opens
     * the developer's store listing in a browser.
     */
    public static String _button2_click() throws Exception {
        try {
            _analyticsobject.RunMethod("onEvent", new Object[]{_getcontext().getObject(), "Button2_Click"});
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        _showadonresume = true;
        Phone.PhoneIntents _p = new Phone.PhoneIntents();
        Common.StartActivity(processBA, _p.OpenBrowser("https://play.google.com/store/apps/developer?id=ObtaFen"));
        return "";
    }

    /**
     * Receives every method call of the connector's listener proxy by method name. For onCreated,
     * _args[0] is the service provider; the screen-cast manager is taken from it and given a
     * listener that reports to CallbackM. Any failure on that path leaves _allshareready false.
     * onDeleted clears the flag, and any other name is only logged.
     */
    public static Object _callback_event(String _methodname, Object[] _args) throws Exception {
        Common.LogImpl("", "Event:" + _methodname, 0);
        if (_methodname.equals("onCreated")) {
            try {
                _serviceprovider = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[0]);
                _screencastmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                        _serviceprovider.RunMethod("getScreenCastManager", (Object[]) Common.Null));
                Object _scmcb = _screencastmanager.CreateEvent(processBA,
                        "com.sec.android.allshare.screen.ScreenCastManager.IScreenCastEventListener", "CallbackM",
                        Common.Null);
                _screencastmanager.RunMethod("setScreenCastEventListener", new Object[]{_scmcb});
                _allshareready = true;
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
            }
        } else if (_methodname.equals("onDeleted")) {
            _allshareready = false;
        }
        // Common.Null is returned as the proxy's result for every call.
        return Common.Null;
    }

    /**
     * Handles calls on the screen-cast manager's listener proxy and only logs their names.
     */
    public static Object _callbackm_event(String _methodname, Object[] _args) throws Exception {
        Common.LogImpl("", "MEvent:" + _methodname, 0);
        return null;
    }

    // Scales the bitmap to a 48dp square for the launcher shortcut.
    public Bitmap shortcutIcon(Bitmap bitmap) {
        // Example: at density 2.75 the side is 132 pixels, and at density 3.0 it is 144.
        int size = (int) (getResources().getDisplayMetrics().density * 48.0F);
        // A bitmap already at the target size is returned as it is, so no scaled copy is made.
        return bitmap.getWidth() != size || bitmap.getHeight() != size
                ? Bitmap.createScaledBitmap(bitmap, size, size, true)
                : bitmap;
    }

    /**
     * Builds a styled label with an icon character and text. Pop closes only the typeface span
     * opened last, so the space and label stay black in the default font; PopAll then closes the
     * color span.
     */
    public static CSBuilder _buildiconlabel(String _icon, String _label) throws Exception {
        CSBuilder _csb = new CSBuilder();
        _csb.Initialize().Color(Colors.Black).Typeface(TypefaceWrapper.getMATERIALICONS())
                .Append(BA.ObjectToCharSequence(_icon)).Pop()
                .Append(BA.ObjectToCharSequence(" ")).Append(BA.ObjectToCharSequence(_label));
        return _csb.PopAll();
    }

    /**
     * Returns the current activity through the Reflection library's GetActivity.
     */
    public static Object _getactivity() throws Exception {
        return new Reflection().GetActivity(processBA);
    }

    /**
     * Reaches the tab strip's title views by reflection: the view's tabStrip field, then that
     * object's tabsContainer group. Only TextView children are kept, in container order, so when
     * every tab title is a TextView, index i in the result is the title of tab i.
     */
    public static List _gettabtextviews(TabStripViewPager _tabstrip) throws Exception {
        JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tabstrip);
        Reflection _reflection = new Reflection();
        _reflection.Target = _jo.GetField("tabStrip");
        BA.IterableList _tabscontainer = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) _reflection.GetField("tabsContainer"));
        List _result = new List();
        _result.Initialize();
        int _size = _tabscontainer.getSize();
        for (int i = 0; i < _size; i++) {
            ConcreteViewWrapper _view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new ConcreteViewWrapper(), (View) _tabscontainer.Get(i));
            if (_view.getObjectOrNull() instanceof TextView) {
                _result.Add(_view.getObject());
            }
        }
        return _result;
    }

    /**
     * Reads this class's static processBA field by name through JavaObject, using the class name
     * taken from getObject.
     */
    public static JavaObject _getba() throws Exception {
        JavaObject _jo = new JavaObject();
        // Class.toString() yields "class <name>"; drop the "class " prefix.
        _jo.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
        return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.GetField("processBA"));
    }

    /**
     * Context of the runtime's process BA. It is passed as the first argument to the analytics
     * calls and to the connector.
     */
    public static JavaObject _getcontext() throws Exception {
        return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getba().GetField("context"));
    }

    public static void _complete(boolean _success) throws Exception {
    }

    /**
     * Broadcasts the launcher's INSTALL_SHORTCUT intent once. The intent carries an inner launch
     * intent, the name Miracast, and a 48dp icon that shortcutIcon makes from the asset icons.png.
     * The preference is written only after the broadcast, so an exception before that point means
     * another attempt on the next create.
     */
    public static String _createshortcut() throws Exception {
        preferenceactivity.PreferenceManager _pref = new preferenceactivity.PreferenceManager();
        if (_pref.GetBoolean("miracastshortcutinstalled")) {
            return "";
        }
        Common.LogImpl("", "", 0);
        IntentWrapper _intent = new IntentWrapper();
        _intent.Initialize("", "");
        _intent.SetComponent("");
        IntentWrapper _shortcutintent = new IntentWrapper();
        _shortcutintent.Initialize("", "");
        // The inner intent is embedded as the shortcut's target and is what the shortcut starts.
        _shortcutintent.PutExtra("android.intent.extra.shortcut.INTENT", _intent.getObject());
        _shortcutintent.PutExtra("android.intent.extra.shortcut.NAME", "Miracast");
        CanvasWrapper.BitmapWrapper _icon = new CanvasWrapper.BitmapWrapper();
        _shortcutintent.PutExtra("android.intent.extra.shortcut.ICON",
                ((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(_icon,
                        (Bitmap) _shortcuthelper.RunMethod("shortcutIcon",
                                new Object[]{Common.LoadBitmap(File.getDirAssets(), "icons.png").getObject()})))
                        .getObject());
        // The action is set last, after every extra has been attached to the same intent.
        _shortcutintent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        Phone _phone = new Phone();
        _phone.SendBroadcastIntent(_shortcutintent.getObject());
        _pref.SetBoolean("miracastshortcutinstalled", true);
        return "";
    }

    /**
     * Creates new wrappers for the views of the current instance. initializeGlobals raises this
     * sub before activity_create, so create and _load_res work on this instance's wrappers and not
     * on a previous instance's.
     */
    public static String _globals() throws Exception {
        mostCurrent._tabstrip1 = new TabStripViewPager();
        mostCurrent._b4xpageindicator1 = new b4xpageindicator();
        mostCurrent._button1 = new ButtonWrapper();
        mostCurrent._button2 = new ButtonWrapper();
        mostCurrent._label3 = new LabelWrapper();
        mostCurrent._label2 = new LabelWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._notificationcheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._settingspanel = new PanelWrapper();
        mostCurrent._interstitialad = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._adpanel = new PanelWrapper();
        mostCurrent._nativeadpanel = new PanelWrapper();
        return "";
    }

    public static String _handlestartintent() throws Exception {
        IntentWrapper _startingintent = mostCurrent._activity.GetStartingIntent();
        Common.LogImpl("", _startingintent.ExtrasToString(), 0);
        // The wrapper's equals decides whether this intent is new. The stored intent is replaced
        // first, so a later resume with the same intent does nothing.
        if (!_laststartintent.equals(_startingintent)) {
            _laststartintent = _startingintent;
            if (_startingintent.HasExtra("body")) {
                String _body = BA.ObjectToString(_startingintent.GetExtra("body"));
                if (_body.contains("https://")) {
                    String _url = _body.substring(_body.indexOf("https://"));
                    Phone.PhoneIntents _p = new Phone.PhoneIntents();
                    Common.StartActivity(processBA, _p.OpenBrowser(_url));
                } else if (_body.contains("http://")) {
                    String _url = _body.substring(_body.indexOf("http://"));
                    Phone.PhoneIntents _p = new Phone.PhoneIntents();
                    Common.StartActivity(processBA, _p.OpenBrowser(_url));
                }
            }
        }
        return "";
    }

    /**
     * Id 4 matches the id that _show_notification posts under. Cancel runs only once a
     * notification object has been built in this process.
     */
    public static String _hide_notification() throws Exception {
        if (_statusnotification.IsInitialized()) {
            _statusnotification.Cancel(4);
        }
        return "";
    }

    /**
     * The IsInitialized checks matter because the panels exist only after
     * ResumableSub_LoadNativeAd has built them.
     */
    public static String _hidepanels() throws Exception {
        if (mostCurrent._adpanel.IsInitialized()) {
            mostCurrent._adpanel.setVisible(false);
        }
        if (mostCurrent._nativeadpanel.IsInitialized()) {
            mostCurrent._nativeadpanel.setVisible(false);
        }
        return "";
    }

    /**
     * Starts loading the next interstitial as soon as one is closed, so a later Menu press or
     * resume can show it without waiting.
     */
    public static String _iad_adclosed() throws Exception {
        Common.LogImpl("", "Closed", 0);
        _loadinterstitialad();
        return "";
    }

    public static String _iad_adopened() throws Exception {
        Common.LogImpl("", "Opened", 0);
        return "";
    }

    public static String _iad_failedtoreceivead(String _errorcode) throws Exception {
        Common.LogImpl("", "Failed: " + _errorcode, 0);
        return "";
    }

    public static String _iad_receivead() throws Exception {
        Common.LogImpl("", "IAd received. Now wait for the right moment to show the ad.", 0);
        return "";
    }

    /**
     * Starts the resumable sub on processBA. Its first resume call returns at the first WaitFor,
     * and the runtime calls it again with each awaited result.
     */
    public static void _initad() throws Exception {
        ResumableSub_InitAD rsub = new ResumableSub_InitAD(null);
        rsub.resume(processBA, null);
    }

    /**
     * State machine for the ad setup sequence. At each WaitFor the state is set to the case that
     * reads the result, and resume returns until the awaited event calls it again. Path: 0
     * initializes mobile ads and waits, 8 moves to 1, states 1, 3 and 9 refresh consent info,
     * states 4, 6 and 10 show the consent form, and 7 loads the ads and ends at -1.
     */
    public static class ResumableSub_InitAD extends BA.ResumableSub {
        main parent;
        AdViewWrapper.MobileAdsWrapper _mobileads = null;
        boolean _success = false;

        public ResumableSub_InitAD(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("", "InitAD", 0);
                        // adshelper is initialized before any consent status is read from it.
                        _adshelper._initialize(processBA);
                        _mobileads = new AdViewWrapper.MobileAdsWrapper();
                        // Waits for the mobile ads ready event raised with the object returned by
                        // Initialize.
                        Common.WaitFor("mobileads_ready", processBA, this, _mobileads.Initialize(processBA));
                        this.state = 8;
                        return;
                    case 1:
                        this.state = 4;
                        // Consent info is refreshed only while the status is UNKNOWN or REQUIRED.
                        // Any other status goes straight to the form check in state 4.
                        if (_adshelper._getconsentstatus().equals("UNKNOWN")
                                || _adshelper._getconsentstatus().equals("REQUIRED")) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 4;
                        // The assignment of 4 just above is overwritten at once, because 9 is the
                        // state that reads the boolean result when complete fires.
                        Common.WaitFor("complete", processBA, this, _adshelper._requestconsentinfoupdate(false));
                        this.state = 9;
                        return;
                    case 4:
                        this.state = 7;
                        if (_adshelper._getconsentstatus().equals("REQUIRED")
                                && _adshelper._isconsentformavailable()) {
                            this.state = 6;
                        }
                        continue;
                    case 6:
                        this.state = 7;
                        Common.WaitFor("complete", processBA, this, _adshelper._showconsentform());
                        this.state = 10;
                        return;
                    case 7:
                        this.state = -1;
                        Common.LogImpl("", "Consent: " + _adshelper._getconsentstatus(), 0);
                        // Ads are loaded only after the consent steps have finished or been
                        // skipped.
                        _adshelper._loadopenad("", main.getObject(), "OpenAd");
                        // Until this line runs, _loadinterstitialad finds the interstitial
                        // uninitialized and does nothing, so Menu presses before this point only
                        // log.
                        mostCurrent._interstitialad.Initialize(mostCurrent.activityBA, "", "");
                        _loadinterstitialad();
                        _loadnativead();
                        continue;
                    case 8:
                        this.state = 1;
                        continue;
                    case 9:
                        this.state = 4;
                        // result[0] is the boolean passed with the complete event.
                        _success = (Boolean) result[0];
                        continue;
                    case 10:
                        this.state = 7;
                        _success = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Sets every visible text through the starter's translator: the three tab titles as icon plus
     * label, the Setting menu entry, the three labels, both buttons and the notification checkbox.
     * It also moves the checkbox into the settings panel that _mnu_click shows in a dialog.
     */
    public static String _load_res(boolean _isfirst) throws Exception {
        Common.LogImpl("", "" + mostCurrent._starter._translator._getlanguage(), 0);
        // Get(0) to Get(2) require at least three TextView tab titles, one for each page added in
        // activity_create.
        LabelWrapper _tab1title = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _gettabtextviews(mostCurrent._tabstrip1).Get(0));
        // The character code is drawn in the Material Icons typeface by _buildiconlabel, ahead of
        // the translated tab name.
        _tab1title.setText(BA.ObjectToCharSequence(_buildiconlabel(BA.ObjectToString(Common.Chr(58163)),
                mostCurrent._starter._translator._translate("TV Setup")).getObject()));
        LabelWrapper _tab2title = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _gettabtextviews(mostCurrent._tabstrip1).Get(1));
        _tab2title.setText(BA.ObjectToCharSequence(_buildiconlabel(BA.ObjectToString(Common.Chr(59586)),
                mostCurrent._starter._translator._translate("Dongle Setup")).getObject()));
        LabelWrapper _tab3title = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _gettabtextviews(mostCurrent._tabstrip1).Get(2));
        _tab3title.setText(BA.ObjectToCharSequence(_buildiconlabel(BA.ObjectToString(Common.Chr(58119)),
                mostCurrent._starter._translator._translate("Start to Cast")).getObject()));
        // The menu entry is added again on every create, since each new instance starts with no
        // stored menu items.
        mostCurrent._activity.AddMenuItem(
                BA.ObjectToCharSequence(mostCurrent._starter._translator._translate("Setting")), "");
        mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent._starter._translator._translate("panel1")));
        mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent._starter._translator._translate("panel2")));
        mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent._starter._translator._translate("panel3")));
        mostCurrent._button1.setText(
                BA.ObjectToCharSequence(mostCurrent._starter._translator._translate("Wireless Display")));
        mostCurrent._button2.setText(
                BA.ObjectToCharSequence(mostCurrent._starter._translator._translate("More Apps")));
        // When the wrapper is not already initialized, the checkbox is created here and checked by
        // default.
        if (Common.Not(mostCurrent._notificationcheckbox.IsInitialized())) {
            mostCurrent._notificationcheckbox.Initialize(mostCurrent.activityBA, "");
            mostCurrent._notificationcheckbox.setChecked(true);
        }
        mostCurrent._notificationcheckbox.setText(
                BA.ObjectToCharSequence(mostCurrent._starter._translator._translate("Show Notification")));
        if (Common.Not(mostCurrent._settingspanel.IsInitialized())) {
            mostCurrent._settingspanel.Initialize(mostCurrent.activityBA, "");
        }
        // A view can have only one parent, so the checkbox is detached from any earlier parent
        // before it is added to the settings panel.
        mostCurrent._notificationcheckbox.RemoveView();
        // Sized 80%x by 10%y, the same size _mnu_click gives the settings panel inside the dialog.
        mostCurrent._settingspanel.AddView(mostCurrent._notificationcheckbox.getObject(), 0, 0,
                Common.PerXToCurrent(80.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        return "";
    }

    /**
     * Does nothing until ResumableSub_InitAD has reached state 7 and initialized the interstitial.
     */
    public static String _loadinterstitialad() throws Exception {
        if (mostCurrent._interstitialad.IsInitialized()) {
            mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Started from state 7 of ResumableSub_InitAD, after consent has been handled.
     */
    public static void _loadnativead() throws Exception {
        ResumableSub_LoadNativeAd rsub = new ResumableSub_LoadNativeAd(null);
        rsub.resume(processBA, null);
    }

    /**
     * Builds the exit panel with Rate me and Exit buttons, requests one native ad through the ad
     * loader, and lays out a NativeAdView for it when it arrives. Both panels are added hidden,
     * and _showexit toggles them together.
     */
    public static class ResumableSub_LoadNativeAd extends BA.ResumableSub {
        main parent;
        ColorDrawable _cdw = null;
        ButtonWrapper _btn3 = null;
        ButtonWrapper _btn4 = null;
        String _adunitid = "";
        JavaObject _ctxt = null;
        JavaObject _builder = null;
        Object _onunifiedadloadedlistener = null;
        JavaObject _listener = null;
        JavaObject _nativeadoptions = null;
        JavaObject _adloader = null;
        JavaObject _adrequestbuilder = null;
        String _methodname = "";
        Object[] _args = null;
        JavaObject _nativeunifiedad = null;
        JavaObject _nativeunifiedadview = null;
        PanelWrapper _content = null;
        LabelWrapper _headline = null;
        LabelWrapper _body = null;
        LabelWrapper _calltoaction = null;
        JavaObject _logo = null;
        PanelWrapper _logoview = null;
        LabelWrapper _lblad = null;
        PanelWrapper _mediapanel = null;
        JavaObject _vid = null;
        JavaObject _mediaview = null;
        List _images = null;

        public ResumableSub_LoadNativeAd(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        _cdw = new ColorDrawable();
                        // Black background with 10dip rounded corners.
                        _cdw.Initialize(Colors.Black, Common.DipToCurrent(10));
                        mostCurrent._adpanel.Initialize(mostCurrent.activityBA, "panelAd");
                        mostCurrent._adpanel.setBackground(_cdw.getObject());
                        mostCurrent._adpanel.setVisible(false);
                        _btn3 = new ButtonWrapper();
                        _btn3.Initialize(mostCurrent.activityBA, "btn3");
                        _btn3.setText(BA.ObjectToCharSequence(mostCurrent._starter._translator._translate("Rate me!")));
                        // The buttons sit at 8%x and 58%x, each 30%x wide, inside a panel 96%x
                        // wide. On a screen 1080 pixels wide they start at about 86 and 626 pixels
                        // from the panel's left edge.
                        mostCurrent._adpanel.AddView(_btn3.getObject(),
                                Common.PerXToCurrent(8.0F, mostCurrent.activityBA), 0,
                                Common.PerXToCurrent(30.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
                        _btn4 = new ButtonWrapper();
                        _btn4.Initialize(mostCurrent.activityBA, "btn4");
                        _btn4.setText(BA.ObjectToCharSequence(mostCurrent._starter._translator._translate("Exit")));
                        mostCurrent._adpanel.AddView(_btn4.getObject(),
                                Common.PerXToCurrent(58.0F, mostCurrent.activityBA), 0,
                                Common.PerXToCurrent(30.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
                        // The exit panel sits at 68%y, just below the native ad area, which spans
                        // 25%y to 67%y.
                        mostCurrent._activity.AddView(mostCurrent._adpanel.getObject(),
                                Common.PerXToCurrent(2.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(68.0F, mostCurrent.activityBA),
                                Common.PerXToCurrent(96.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
                        _adunitid = "";
                        _ctxt = new JavaObject();
                        _ctxt.InitializeContext(processBA);
                        _builder = new JavaObject();
                        // The loader builder receives the process context and the ad unit id.
                        _builder.InitializeNewInstance("com.google.android.gms.ads.AdLoader.Builder",
                                new Object[]{_ctxt.getObject(), _adunitid});
                        // CreateEventFromUI makes a proxy for the loaded-ad listener, whose calls
                        // arrive on the UI thread as the UnifiedAdLoaded event. The slash path is
                        // turned into a dotted class name before lookup.
                        _onunifiedadloadedlistener = _builder.CreateEventFromUI(processBA,
                                "com/google/android/gms/ads/nativead/NativeAd.OnNativeAdLoadedListener".replace("/", "."),
                                "UnifiedAdLoaded", Common.Null);
                        _builder.RunMethod("forNativeAd", new Object[]{_onunifiedadloadedlistener});
                        _listener = new JavaObject();
                        // MyAdListener is created by reflection with the prefix UnifiedNativeAd,
                        // which it lowercases, so a failed load reaches
                        // _unifiednativead_failedtoreceivead.
                        _listener.InitializeNewInstance(B4AApplication.getPackageName() + ".main$MyAdListener",
                                new Object[]{"UnifiedNativeAd"});
                        _builder.RunMethod("withAdListener", new Object[]{_listener.getObject()});
                        _nativeadoptions = new JavaObject();
                        _nativeadoptions.InitializeNewInstance(
                                "com.google.android.gms.ads.nativead.NativeAdOptions.Builder", (Object[]) Common.Null);
                        // The options builder is configured and built inline, and only the built
                        // options object is passed to the loader builder.
                        _builder.RunMethod("withNativeAdOptions",
                                new Object[]{_nativeadoptions.RunMethodJO("setAdChoicesPlacement", new Object[]{2})
                                        .RunMethodJO("build", (Object[]) Common.Null).getObject()});
                        _adloader = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                _builder.RunMethod("build", (Object[]) Common.Null));
                        _adrequestbuilder = new JavaObject();
                        _adrequestbuilder.InitializeNewInstance(
                                "com/google/android/gms/ads/AdRequest.Builder".replace("/", "."),
                                (Object[]) Common.Null);
                        _adloader.RunMethod("loadAd",
                                new Object[]{_adrequestbuilder.RunMethod("build", (Object[]) Common.Null)});
                        // Resumes in state 27 with the event's method name and argument array when
                        // the loaded-ad proxy fires.
                        Common.WaitFor("unifiedadloaded_event", processBA, this, _builder.getObject());
                        this.state = 27;
                        return;
                    case 1:
                        this.state = 6;
                        // A null argument array ends this pass with no native view built. The
                        // state machine returns without reaching state 26.
                        if (_args == null) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 6;
                        return;
                    case 6:
                        this.state = 7;
                        // _args[0] is the loaded native ad.
                        _nativeunifiedad = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[0]);
                        _nativeunifiedadview = new JavaObject();
                        _nativeunifiedadview.InitializeNewInstance(
                                "com/google/android/gms/ads/nativead/NativeAdView".replace("/", "."),
                                new Object[]{_ctxt.getObject()});
                        // The NativeAdView itself becomes _nativeadpanel, replacing the wrapper
                        // made by _globals, so _hidepanels and _showexit act on the ad view.
                        mostCurrent._nativeadpanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                                (ViewGroup) _nativeunifiedadview.getObject());
                        _content = new PanelWrapper();
                        _content.Initialize(mostCurrent.activityBA, "");
                        // The content panel fills the ad view, 100%x by 42%y, and every asset view
                        // below is laid out inside it.
                        mostCurrent._nativeadpanel.AddView(_content.getObject(), 0, 0,
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(42.0F, mostCurrent.activityBA));
                        _headline = new LabelWrapper();
                        _headline.Initialize(mostCurrent.activityBA, "");
                        _headline.setText(BA.ObjectToCharSequence(
                                _nativeunifiedad.RunMethod("getHeadline", (Object[]) Common.Null)));
                        _headline.setPadding(new int[]{0, 0, 0, 0});
                        _headline.setColor(Colors.White);
                        _headline.setTextColor(Colors.Black);
                        _headline.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
                        _headline.setTextSize(13.0F);
                        // On a 1080 by 1920 activity the headline starts at 10%y, which is 192
                        // pixels, just past the 192-pixel logo square. It is 1080 - 384 = 696
                        // pixels wide, so it ends at 888, where the call-to-action button begins.
                        _content.AddView(_headline.getObject(),
                                Common.PerYToCurrent(10.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(1.0F, mostCurrent.activityBA),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                                        - Common.PerYToCurrent(20.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(5.0F, mostCurrent.activityBA));
                        _nativeunifiedadview.RunMethod("setHeadlineView", new Object[]{_headline.getObject()});
                        _body = new LabelWrapper();
                        _body.Initialize(mostCurrent.activityBA, "");
                        _body.setText(BA.ObjectToCharSequence(
                                _nativeunifiedad.RunMethod("getBody", (Object[]) Common.Null)));
                        _body.setPadding(new int[]{0, 0, 0, 0});
                        _body.setColor(Colors.White);
                        _body.setTextColor(Colors.Black);
                        _body.setTypeface(TypefaceWrapper.DEFAULT);
                        _body.setTextSize(11.0F);
                        // Same left edge and width as the headline, one line lower at 6%y, so the
                        // two text rows fill the space between the logo and the button.
                        _content.AddView(_body.getObject(),
                                Common.PerYToCurrent(10.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(6.0F, mostCurrent.activityBA),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                                        - Common.PerYToCurrent(20.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(5.0F, mostCurrent.activityBA));
                        _nativeunifiedadview.RunMethod("setBodyView", new Object[]{_body.getObject()});
                        _calltoaction = new LabelWrapper();
                        _calltoaction.Initialize(mostCurrent.activityBA, "");
                        _calltoaction.setText(BA.ObjectToCharSequence(
                                _nativeunifiedad.RunMethod("getCallToAction", (Object[]) Common.Null)));
                        _calltoaction.setPadding(new int[]{0, 0, 0, 0});
                        _calltoaction.setColor(Colors.Blue);
                        _calltoaction.setTextColor(Colors.White);
                        _calltoaction.setTypeface(TypefaceWrapper.DEFAULT);
                        _calltoaction.setTextSize(12.0F);
                        _calltoaction.setGravity(Gravity.CENTER);
                        // A square on the right: it starts at 100%x minus 10%y and is 10%y wide,
                        // so its right edge meets the content edge, spanning 888 to 1080 on a 1080
                        // by 1920 activity.
                        _content.AddView(_calltoaction.getObject(),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                                        - Common.PerYToCurrent(10.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(1.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(10.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
                        _nativeunifiedadview.RunMethod("setCallToActionView", new Object[]{_calltoaction.getObject()});
                        // When the ad has no icon, the wrapped object is null and IsInitialized is
                        // false, which selects the placeholder branch in state 7.
                        _logo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                _nativeunifiedad.RunMethod("getIcon", (Object[]) Common.Null));
                        continue;
                    case 7:
                        this.state = 12;
                        if (_logo.IsInitialized()) {
                            this.state = 9;
                        } else {
                            this.state = 11;
                        }
                        continue;
                    case 9:
                        this.state = 12;
                        _logoview = new PanelWrapper();
                        _logoview.Initialize(mostCurrent.activityBA, "");
                        // The icon's drawable becomes the panel background, and the panel is
                        // registered as the ad's icon view.
                        _logoview.setBackground((Drawable) _logo.RunMethod("getDrawable", (Object[]) Common.Null));
                        _content.AddView(_logoview.getObject(), 0,
                                Common.PerYToCurrent(1.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(10.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
                        _nativeunifiedadview.RunMethod("setIconView", new Object[]{_logoview.getObject()});
                        continue;
                    case 11:
                        this.state = 12;
                        // The placeholder keeps the logo square white and is not registered as an
                        // asset view.
                        _logoview = new PanelWrapper();
                        _logoview.Initialize(mostCurrent.activityBA, "");
                        _logoview.setColor(Colors.White);
                        _content.AddView(_logoview.getObject(), 0,
                                Common.PerYToCurrent(1.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(10.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
                        continue;
                    case 12:
                        this.state = 13;
                        _lblad = new LabelWrapper();
                        _lblad.Initialize(mostCurrent.activityBA, "");
                        _lblad.setTextSize(14.0F);
                        _lblad.setTextColor(Colors.Black);
                        _lblad.setColor(Colors.White);
                        _lblad.setText(BA.ObjectToCharSequence(""));
                        _lblad.setPadding(new int[]{0, 0, 0, 0});
                        _lblad.setGravity(Gravity.CENTER);
                        // A small 25 by 16 dip label in the top-left corner, drawn over the logo
                        // area.
                        _content.AddView(_lblad.getObject(), 0, 0, Common.DipToCurrent(25), Common.DipToCurrent(16));
                        _mediapanel = new PanelWrapper();
                        _mediapanel.Initialize(mostCurrent.activityBA, "");
                        // The media area lies below the text rows, from 11%y to 41%y, inside the
                        // 42%y content panel.
                        _content.AddView(_mediapanel.getObject(), 0,
                                Common.PerYToCurrent(11.0F, mostCurrent.activityBA),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(30.0F, mostCurrent.activityBA));
                        // The video controller is read from the ad's media content. Whether it is
                        // initialized decides between the video and image branches.
                        _vid = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                _nativeunifiedad.RunMethodJO("getMediaContent", (Object[]) Common.Null)
                                        .RunMethod("getVideoController", (Object[]) Common.Null));
                        continue;
                    case 13:
                        this.state = 26;
                        // With a video controller, a MediaView is registered as the media view.
                        // Otherwise the ad's image list is checked.
                        if (_vid.IsInitialized()) {
                            this.state = 15;
                        } else {
                            this.state = 17;
                        }
                        continue;
                    case 15:
                        this.state = 26;
                        Common.LogImpl("", "Video AD", 0);
                        _mediaview = new JavaObject();
                        _mediaview.InitializeNewInstance(
                                "com/google/android/gms/ads/nativead/MediaView".replace("/", "."),
                                new Object[]{_ctxt.getObject()});
                        _mediapanel.setColor(Colors.White);
                        _mediapanel.AddView((View) _mediaview.getObject(), 0, 0,
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(30.0F, mostCurrent.activityBA));
                        _nativeunifiedadview.RunMethod("setMediaView", new Object[]{_mediaview.getObject()});
                        continue;
                    case 17:
                        this.state = 18;
                        Common.LogImpl("", "Image AD", 0);
                        _images = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _nativeunifiedad.RunMethod("getImages", (Object[]) Common.Null));
                        continue;
                    case 18:
                        this.state = 25;
                        // A MediaView is added only when the image list exists and is not empty.
                        // Otherwise the media panel stays empty and white is never set on it.
                        if (_images.IsInitialized()) {
                            this.state = 20;
                        }
                        continue;
                    case 20:
                        this.state = 21;
                        continue;
                    case 21:
                        this.state = 24;
                        if (_images.getSize() > 0) {
                            this.state = 23;
                        }
                        continue;
                    case 23:
                        this.state = 24;
                        _mediaview = new JavaObject();
                        _mediaview.InitializeNewInstance(
                                "com/google/android/gms/ads/nativead/MediaView".replace("/", "."),
                                new Object[]{_ctxt.getObject()});
                        _mediapanel.setColor(Colors.White);
                        _mediapanel.AddView((View) _mediaview.getObject(), 0, 0,
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(30.0F, mostCurrent.activityBA));
                        _nativeunifiedadview.RunMethod("setImageView", new Object[]{_mediaview.getObject()});
                        continue;
                    case 24:
                        this.state = 25;
                        continue;
                    case 25:
                        this.state = 26;
                        continue;
                    case 26:
                        this.state = -1;
                        // setNativeAd is called after all asset views have been registered,
                        // binding the ad to them.
                        _nativeunifiedadview.RunMethod("setNativeAd", new Object[]{_nativeunifiedad.getObject()});
                        mostCurrent._nativeadpanel.setColor(Colors.Black);
                        mostCurrent._nativeadpanel.setVisible(false);
                        // Added hidden at 25%y with the same 100%x by 42%y size as its content
                        // panel. _showexit makes it visible together with the exit panel.
                        mostCurrent._activity.AddView(mostCurrent._nativeadpanel.getObject(), 0,
                                Common.PerYToCurrent(25.0F, mostCurrent.activityBA),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(42.0F, mostCurrent.activityBA));
                        continue;
                    case 27:
                        this.state = 1;
                        _methodname = (String) result[0];
                        // result[1] is the argument array passed to the listener method. State 1
                        // tests it for null.
                        _args = (Object[]) result[1];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static String _nativead_adopened() throws Exception {
        Common.LogImpl("", "NativeAd_AdOpened", 0);
        return "";
    }

    public static String _nativead_failedtoreceivead(String _errorcode) throws Exception {
        Common.LogImpl("", "NativeAd_FailedToReceiveAd: " + _errorcode, 0);
        return "";
    }

    public static String _nativead_receivead() throws Exception {
        Common.LogImpl("", "NativeAd_ReceiveAd", 0);
        return "";
    }

    /**
     * Shows the settings panel in a custom dialog. RemoveView first detaches the panel from any
     * dialog that showed it before, since a view can belong to only one parent.
     */
    public static String _mnu_click() throws Exception {
        InputDialog.CustomDialog2 _d = new InputDialog.CustomDialog2();
        mostCurrent._settingspanel.RemoveView();
        _d.AddView(mostCurrent._settingspanel.getObject(),
                Common.PerXToCurrent(80.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        _d.Show(mostCurrent._starter._translator._translate("Setting"),
                mostCurrent._starter._translator._translate(""), "", "", mostCurrent.activityBA,
                (Bitmap) Common.Null);
        return "";
    }

    /**
     * Logged in green so that open-ad results stand out from the other ad logs.
     */
    public static String _openad_failedtoreceivead(String _errorcode) throws Exception {
        Common.LogImpl("", "OpenAd_FailedToReceiveAd ErrorCode=" + Common.SmartStringFormatter("", _errorcode),
                Colors.Green);
        return "";
    }

    public static String _openad_receivead() throws Exception {
        Common.LogImpl("", "OpenAd_ReceiveAd", Colors.Green);
        return "";
    }

    /**
     * Runs the process subs of this module, the starter module and the firebasemessaging module
     * once per process. A checked exception is rethrown unchecked because the callers do not
     * declare throws.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                starter._process_globals();
                firebasemessaging._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // XORs the data in place with keys built from the package name, version name,
    // version code and the given seed, then returns it as text.
    public static String decodeString(byte[] data, int seed) throws Exception {
        // The work runs in the instance initializer of an anonymous Runnable that is built and
        // thrown away; its run method is never called. The captured seed must therefore stay
        // effectively final.
        new Runnable() {
            {
                // Integer division: seed 30 gives 30 / 3 + 16023 = 16033, whose big-endian bytes
                // are 0x00, 0x00, 0x3E and 0xA1. Seed 31 gives the same value.
                int mixedSeed = seed / 3 + 16023;
                // Built on the first call only and shared by every later call in the process.
                if (keyParts == null) {
                    keyParts = new byte[4][];
                    keyParts[0] = BA.packageName.getBytes("UTF8");
                    keyParts[1] = BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
                    if (keyParts[1].length == 0) {
                        keyParts[1] = "".getBytes("UTF8");
                    }
                    // Only the low byte of versionCode is kept, so a version code of 300 becomes
                    // 44.
                    keyParts[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionCode};
                }
                // The seed bytes are written in big-endian order, most significant byte first.
                keyParts[3] = new byte[]{(byte) (mixedSeed >>> 24), (byte) (mixedSeed >>> 16),
                        (byte) (mixedSeed >>> 8), (byte) mixedSeed};
                // Each part is XORed over the whole array in turn, repeating its key through index
                // % length. Because XOR undoes itself, applying the same four keys again restores
                // the input.
                for (int part = 0; part < 4; part++) {
                    int index = 0;
                    try {
                        while (index < data.length) {
                            data[index] ^= keyParts[part][index % keyParts[part].length];
                            index++;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void run() {
            }
        };
        // data has been changed in place, so the caller's array also holds the result bytes
        // afterwards.
        return new String(data, "UTF8");
    }

    /**
     * Creates the wrappers for the whole process once. _resumecounted starts true, so the first
     * plain resume calls adshelper's _showad.
     */
    public static String _process_globals() throws Exception {
        _analyticsobject = new JavaObject();
        _allshareready = false;
        _serviceprovider = new JavaObject();
        _screencastmanager = new JavaObject();
        _shortcuthelper = new JavaObject();
        _showadonresume = false;
        _resumecounted = true;
        _laststartintent = new IntentWrapper();
        _statusnotification = new NotificationWrapper();
        _adshelper = new adshelper();
        return "";
    }

    /**
     * Builds a notification through nb6 with the app label, a translated prompt, the tag tag1 and
     * this class as target, using a 24dp icon loaded from the assets. Notify(4) replaces any
     * earlier notification with the same id.
     */
    public static String _show_notification() throws Exception {
        nb6 _nb = new nb6();
        _nb._initialize(processBA, "default", B4AApplication.getLabelName(), "")
                ._smallicon(Common.LoadBitmapResize(File.getDirAssets(), "icons.png",
                        Common.DipToCurrent(24), Common.DipToCurrent(24), false));
        _statusnotification = _nb._build(B4AApplication.getLabelName(),
                mostCurrent._starter._translator._translate("Tap here to set"), "tag1", main.getObject());
        _statusnotification.Notify(4);
        return "";
    }

    /**
     * Toggles the exit panel and gives the native ad panel the same visibility, so two Back
     * presses first show and then hide both panels. Nothing happens until
     * ResumableSub_LoadNativeAd has initialized the exit panel.
     */
    public static String _showexit() throws Exception {
        if (mostCurrent._adpanel.IsInitialized()) {
            mostCurrent._adpanel.setVisible(Common.Not(mostCurrent._adpanel.getVisible()));
            if (mostCurrent._nativeadpanel.IsInitialized()) {
                mostCurrent._nativeadpanel.setVisible(mostCurrent._adpanel.getVisible());
            }
        }
        return "";
    }

    /**
     * Keeps the page indicator on the page the tab strip has moved to.
     */
    public static String _tabstrip1_pageselected(int _position) throws Exception {
        mostCurrent._b4xpageindicator1._setcurrentpage(_position);
        return "";
    }

    /**
     * Raised by MyAdListener for the native ad, using the lowercased UnifiedNativeAd prefix.
     */
    public static String _unifiednativead_adopened() throws Exception {
        Common.LogImpl("", "UnifiedNativeAd_AdOpened", 0);
        return "";
    }

    public static String _unifiednativead_failedtoreceivead(String _errorcode) throws Exception {
        Common.LogImpl("", "UnifiedNativeAd_FailedToReceiveAd: " + _errorcode, 0);
        return "";
    }

    public static String _unifiednativead_receivead() throws Exception {
        Common.LogImpl("", "UnifiedNativeAd_ReceiveAd", 0);
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is built once per process. A later instance instead finishes the previous one
        // that onPause saved, if it is still alive.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "", "");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        // The runtime stays paused until afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the old activity BA. afterFirstLayout later stores the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // startFromActivity receives the WaitForLayout runnable. Only when it returns true is the
        // first poll posted here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5L);
        }
    }

    /**
     * Order matters: process globals, then activity globals, then activity_create with isFirst,
     * then activity_resume. The second mostCurrent check skips the resume if another instance
     * became current while create ran.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent) {
            return;
        }
        // This BA is tied to this activity and its layout. Subs that use mostCurrent.activityBA
        // depend on it being set here.
        activityBA = new BA(this, layout, processBA, "", "");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode sends the extra SHELL and CREATE events to the runtime before the normal
        // create.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "", processBA, activityBA, _activity,
                    Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks the system to rebuild the options menu now that activity_create has added items.
        // The call goes through reflection, and only on API level 11 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A hook that returns true takes over the whole menu. Otherwise each stored item becomes a
     * MenuItem with its optional icon, shown in the action bar if there is room when addToBar is
     * set, and given a listener that raises the item's click event.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class)
                                .invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased, so an item with event name Mnu raises mnu_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button raises activity_actionbarhomeclick, which onCreateOptionsMenu
        // enables only when that sub exists.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Raised only when the sub exists, so focus changes cost nothing otherwise.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * Cached results of whether the key subs exist, looked up on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API level 18 and higher, Back is posted and reported as handled at once, so
            // activity_keypress runs after onKeyDown returns. Other keys are handled synchronously
            // and fall back to default handling when the sub returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            } else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // A null result counts as handled, the same as true.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes GetStartingIntent return the new one, so _handlestartintent
        // sees it as new on the next resume.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // There is nothing to pause before afterFirstLayout has created _activity.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // With dontPause set, the instance stays current and the runtime is not marked paused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Kept so the next onCreate can finish this instance if it is still alive.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // Posted so that activity_resume runs after onResume has returned.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Raises activity_resume later, but only if the same instance is still current when it runs.
     * The weak reference keeps a finished activity from being held in memory.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            main mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to processBA before the hook runs, so subs waiting on a started
        // activity receive it. The hook gets only the request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event, which reaches _globals and creates the wrappers for this
        // instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult event per permission, carrying the permission name
        // and whether it was granted, with the two arrays read at the same index.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o;
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                o = new Object[]{permissions[i], true};
            else
                o = new Object[]{permissions[i], false};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Called by the runtime when a sub adds a menu item. The items stay with this instance and are
     * turned into menu entries by onCreateOptionsMenu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item's title is passed as the event sender.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the layout has a nonzero width, then fixes the layout params to the
     * measured size and runs afterFirstLayout once. Polling stops if no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the measured size into the layout params before create, so the percentage sizes
            // used by the subs stay fixed.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Runs activity_keypress either from the message queue or directly. A null or true result
     * means handled; false on Back finishes the activity, and any other key returns false so
     * default handling runs.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Forwards ad callbacks as events named by a lowercased prefix plus a suffix. With the prefix
     * UnifiedNativeAd, a failed load raises unifiednativead_failedtoreceivead, with the error
     * turned into text by String.valueOf.
     */
    public static class MyAdListener extends AdListener {
        String eventName;

        public MyAdListener(String eventName) {
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        @Override
        public void onAdClosed() {
            processBA.raiseEventFromDifferentThread(null, null, 0, eventName + "_adclosed", false, null);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            processBA.raiseEventFromDifferentThread(null, null, 0, eventName + "_failedtoreceivead", false,
                    new Object[]{String.valueOf(error)});
        }

        @Override
        public void onAdOpened() {
            processBA.raiseEventFromDifferentThread(null, null, 0, eventName + "_adopened", false, null);
        }

        @Override
        public void onAdLoaded() {
            processBA.raiseEventFromDifferentThread(null, null, 0, eventName + "_receivead", false, null);
        }
    }

    /**
     * True while an instance is current, that is, from onCreate or onResume until onPause clears
     * mostCurrent.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

    /**
     * Has the same name as the event that ResumableSub_InitAD waits for in state 0. Its body does
     * nothing.
     */
    public static void _mobileads_ready() throws Exception {
    }

    /**
     * Has the same name as the event that ResumableSub_LoadNativeAd waits for before state 27. Its
     * body does nothing.
     */
    public static void _unifiedadloaded_event(String _methodname, Object[] _args) throws Exception {
    }
}
