// Stand-in for B4A's Application keyword: the app's package name and label.
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class B4AApplication {
    public static String getPackageName() {
        return BA.packageName;
    }

    public static String getLabelName() {
        PackageManager pm = BA.applicationContext.getPackageManager();
        return pm.getApplicationLabel(BA.applicationContext.getApplicationInfo()).toString();
    }
}
