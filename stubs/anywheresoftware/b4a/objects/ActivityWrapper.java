// Stand-in for B4A's ActivityWrapper: the activity's root panel and what the activity's code does with it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends PanelWrapper {
    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
        innerInitialize(ba, eventName, true);
    }

    public void LoadLayout(String layout, BA ba) throws Exception {
        BALayout.loadLayout(layout, ba, getObject());
    }

    public void AddMenuItem(CharSequence title, String eventName) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
    }

    public void Finish() {
        ba.activity.finish();
    }

    public IntentWrapper GetStartingIntent() {
        IntentWrapper intent = new IntentWrapper();
        intent.setObject(ba.activity.getIntent());
        return intent;
    }

    // Only B4A's rapid debugger (the shell) asks for this, and it doesn't run here.
    public void reinitializeForShell(BA ba, String eventName) {
    }
}
