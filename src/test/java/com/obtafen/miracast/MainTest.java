/*
 * Robolectric tests of the main activity. Before each test a fresh process launches the launcher
 * intent. Each test then drives the UI with clicks, key presses and lifecycle calls and idles the
 * main looper. It then checks views, started intents, toasts, notifications, broadcasts and the
 * B4A log. Launcher.launch resets main's process globals, so every test starts as a first start.
 */
package com.obtafen.miracast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<main> controller;
    private main activity;

    @Before
    public void launch() throws Exception {
        // Each test gets a new controller and activity. Tests that relaunch also reassign
        // controller.
        controller = Launcher.launch(Launcher.launchIntent());
        activity = controller.get();
    }

    // Launch screen, tabs and page indicator

    @Test
    public void launchShowsTheCastPage() throws Exception {
        // The wrapper's getObject is the list of tab TextViews in tab order.
        List<Object> tabs = main._gettabtextviews(activity._tabstrip1).getObject();
        assertEquals(List.of("\ue333 TV Setup", "\ue8c2 Dongle Setup", "\ue307 Start to Cast"),
                tabs.stream().map(tab -> ((TextView) tab).getText().toString()).collect(Collectors.toList()));
        assertTrue(activity._button1.getObject().isShown());
        assertEquals("Wireless Display", activity._button1.getObject().getText().toString());
        assertEquals("More Apps", activity._button2.getObject().getText().toString());
        assertFalse(activity._label1.getObject().isShown());
        // Pages count from 0, so page 2 is the third tab, Start to Cast, which is where the app
        // opens.
        assertEquals(2, activity._b4xpageindicator1._currentpage);
        assertEquals("Setting", shadowOf(activity).getOptionsMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void tappingATabShowsItsPage() throws Exception {
        ((View) main._gettabtextviews(activity._tabstrip1).Get(0)).performClick();
        // The tab change is handled through the looper, so the test idles before it checks the
        // page.
        Launcher.idle();
        assertTrue(activity._label1.getObject().isShown());
        assertTrue(activity._label1.getObject().getText().toString().startsWith("Turn on the TV"));
        assertFalse(activity._button1.getObject().isShown());
        assertEquals(0, activity._b4xpageindicator1._currentpage);
    }

    // Start to Cast page

    @Test
    public void wirelessDisplayTurnsWifiOnThenOpensTheDisplaySettings() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off, the first tap only turns Wi-Fi on and shows a toast, starting nothing.
        // The second tap, with Wi-Fi on, opens the Wi-Fi display settings.
        wifi.setWifiEnabled(false);
        activity._button1.getObject().performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals("Turn on Wifi", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        activity._button1.getObject().performClick();
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void wirelessDisplayFallsBackToCastSettingsThenAllShareThenTheToast() throws Exception {
        // With checkActivities on, starting an intent that no activity resolves fails, so
        // WIFI_DISPLAY_SETTINGS fails and the button falls back. CAST_SETTINGS is then made
        // resolvable through the settings package.
        shadowOf(app).checkActivities(true);
        Intent cast = new Intent("android.settings.CAST_SETTINGS");
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "CastSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(cast, settings);
        activity._button1.getObject().performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(cast.getAction(), opened.getAction());
        // The default of true makes a missing extra fail the check, so the cast intent must carry
        // the extra set to false.
        assertFalse(opened.getBooleanExtra(":settings:show_fragment_as_subsetting", true));

        // With neither settings action resolvable, the click starts nothing and shows no toast
        // yet.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(cast, "com.android.settings");
        activity._button1.getObject().performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Only after main._callback_event gets onDeleted with a null argument does the next click
        // show the unsupported toast.
        main._callback_event("onDeleted", new Object[]{null});
        activity._button1.getObject().performClick();
        assertEquals("The mobile can't support Miracast!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsOpensTheDeveloperPageAndComingBackLoadsTheInterstitial() {
        activity._button2.getObject().performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ObtaFen", opened.getDataString());

        // Clearing the log first proves that the LoadAD line comes from pausing and resuming, that
        // is, from coming back to the app.
        ShadowLog.clear();
        controller.pause().resume();
        Launcher.idle();
        assertTrue(logged("LoadAD"));
    }

    // Ads, analytics, exit panel and the menu key

    @Test
    public void startUpRunsToItsEnd() throws Exception {
        // _getconsentstatus maps the numeric status to a name, so NOT_REQUIRED means the consent
        // SDK reported 1.
        assertEquals("NOT_REQUIRED", main._adshelper._getconsentstatus());
        // Both ad loads fail with code 3, No fill. Start-up still goes on to create the ad panel
        // and leaves it hidden.
        assertTrue(logged("OpenAd_FailedToReceiveAd ErrorCode=3: No fill."));
        assertTrue(logged("UnifiedNativeAd_FailedToReceiveAd: 3: No fill."));
        assertTrue(activity._adpanel.IsInitialized());
        assertFalse(activity._adpanel.getVisible());
    }

    @Test
    public void backTogglesTheExitPanel() {
        pressKey(KeyEvent.KEYCODE_BACK);
        assertTrue(activity._adpanel.getObject().isShown());
        // The panel's first child is the rate button and its second the exit button, and the next
        // test clicks them by index.
        assertEquals("Rate me!", ((Button) activity._adpanel.Get(0)).getText().toString());
        assertEquals("Exit", ((Button) activity._adpanel.Get(1)).getText().toString());
        pressKey(KeyEvent.KEYCODE_BACK);
        assertFalse(activity._adpanel.getObject().isShown());
    }

    @Test
    public void rateMeOpensTheStoreAndExitFinishes() {
        ((View) activity._adpanel.Get(0)).performClick();
        assertEquals("market://details?id=com.obtafen.miracast", shadowOf(app).getNextStartedActivity().getDataString());
        // Clears Activity's finished flag, so that isFinishing below can be true only because of
        // the Exit click.
        ReflectionHelpers.setField(activity, "mFinished", false);
        ((View) activity._adpanel.Get(1)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuKeyLoadsTheInterstitial() {
        ShadowLog.clear();
        pressKey(KeyEvent.KEYCODE_MENU);
        // A Menu key press, with no click in the menu, is enough to load the interstitial.
        assertTrue(logged("LoadAD"));
    }

    // Status notification and settings dialog

    @Test
    public void launchPostsTheNotificationThatOpensMain() {
        // The launch posts the status notification with id 4.
        Notification notification = shadowOf(notifications()).getNotification(4);
        assertEquals("Miracast", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap here to set", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap intent targets main itself.
        assertEquals(main.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theSettingsCheckBoxDecidesTheNotificationOnLeaving() {
        // Each round opens the dialog, clicks the box and pauses. From the starting state the
        // first click leaves no notification, and the second click, in a new dialog, brings it
        // back. The check on pause is whether notification 4 is there.
        for (boolean shown : new boolean[]{false, true}) {
            // Raises the menu item's click sub directly, without opening the options menu.
            main.processBA.raiseEvent(null, "mnu_click");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Setting", shadowOf(dialog).getTitle().toString());
            // The checkbox is bound to a view inside the dialog's window.
            assertEquals(dialog.getWindow().getDecorView(), activity._notificationcheckbox.getObject().getRootView());
            assertEquals("Show Notification", activity._notificationcheckbox.getObject().getText().toString());
            activity._notificationcheckbox.getObject().performClick();
            // Pausing also closes the dialog.
            controller.pause();
            assertFalse(dialog.isShowing());
            assertEquals(shown, shadowOf(notifications()).getNotification(4) != null);
            // Resumes and idles, so that the next round starts from a running activity.
            controller.resume();
            Launcher.idle();
        }
    }

    // A pushed message's link, and the home-screen shortcut

    @Test
    public void theLinkInAPushedMessageOpensOnce() throws Exception {
        // Each case is a message body and the link expected to open from it, or null when there is
        // none. Links starting with http and with https are both found inside text.
        String[][] cases = {{"New: https://example.org/cast", "https://example.org/cast"},
                {"see http://example.org/a", "http://example.org/a"}, {"no link here", null}};
        for (String[] body : cases) {
            // Each body starts a fresh process, with the body as the launch intent's body extra.
            controller = Launcher.launch(Launcher.launchIntent().putExtra("body", body[0]));
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(body[1], opened == null ? null : opened.getDataString());
            // After a pause and resume nothing starts again, so the link opens only on the launch
            // that carries it.
            controller.pause().resume();
            Launcher.idle();
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void theShortcutIsInstalledOnce() throws Exception {
        List<Intent> sent = shortcuts();
        assertEquals(1, sent.size());
        assertEquals("Miracast", sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Bitmap icon = sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        // The icon is 48 dp, rounded to pixels, for example 96 px at density 2.
        assertEquals(Math.round(48 * app.getResources().getDisplayMetrics().density), icon.getWidth());
        // The first launch, made before the test, stores the installed flag in the default
        // preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("miracastshortcutinstalled", false));

        // Starting the activity again without resetting the process sends no second install
        // broadcast.
        Launcher.start(Launcher.launchIntent());
        assertEquals(1, shortcuts().size());
    }

    /**
     * Filters every broadcast the app has sent during the test down to shortcut installs.
     */
    private List<Intent> shortcuts() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
                .collect(Collectors.toList());
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void pressKey(int keyCode) {
        // Calls onKeyDown directly, then idles so that whatever the key posted has run.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        Launcher.idle();
    }

    private static boolean logged(String message) {
        // Matches whole messages under the B4A tag, the one BA.LogInfo writes to, so a partial
        // message does not match.
        return ShadowLog.getLogsForTag("B4A").stream().anyMatch(log -> log.msg.equals(message));
    }
}
