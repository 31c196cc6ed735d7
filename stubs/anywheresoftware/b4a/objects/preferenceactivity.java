// Stand-in for B4A's PreferenceActivity library (its PreferenceManager): the app's default preferences.
package anywheresoftware.b4a.objects;

import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

public class preferenceactivity {
    public static class PreferenceManager {
        @SuppressWarnings("deprecation")
        private static SharedPreferences preferences() {
            return android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
        }

        public boolean GetBoolean(String key) {
            return preferences().getBoolean(key, false);
        }

        public void SetBoolean(String key, boolean value) {
            preferences().edit().putBoolean(key, value).apply();
        }
    }
}
