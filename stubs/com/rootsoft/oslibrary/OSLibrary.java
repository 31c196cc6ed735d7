// Stand-in for the OSLibrary for B4A: facts about the running Android.
package com.rootsoft.oslibrary;

import android.os.Build;

import anywheresoftware.b4a.BA;

public class OSLibrary {
    public void Initialize(BA ba, String eventName) {
    }

    public int getSDK() {
        return Build.VERSION.SDK_INT;
    }
}
