// Stand-in for B4A's ServiceHelper. B4A starts the Starter service before the first activity and lets the
// activity go on once it has run; this app's starter does no work beyond its process globals, which main
// runs itself, and Robolectric creates no service that startService starts, so the activity goes on at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable onStarted, boolean unused) {
            return true;
        }
    }
}
