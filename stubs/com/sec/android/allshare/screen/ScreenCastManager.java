// Stand-in for Samsung's AllShare framework (ScreenCastManager): no Samsung screen-mirroring picker is
// here; opening it is logged.
package com.sec.android.allshare.screen;

import android.util.Log;

public class ScreenCastManager {
    public interface IScreenCastEventListener {
        void onStarted(ScreenCastManager manager);

        void onStopped(ScreenCastManager manager);
    }

    // No screen cast starts or stops here, so the listener is never called.
    public void setScreenCastEventListener(IScreenCastEventListener listener) {
    }

    public void activateManagerUI() {
        Log.i("AllShare", "screen-mirroring picker opened");
    }
}
