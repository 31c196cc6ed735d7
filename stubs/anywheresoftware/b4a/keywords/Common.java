// Stand-in for B4A's keywords (anywheresoftware.b4a.keywords.Common): the language's built-in subs.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final Object Null = null;
    /**
     * Density starts at 1, so DipToCurrent(10) gives 10 unless something sets it. In B4A, Density
     * is the screen's scale, 2 on a 320 dpi screen.
     */
    public static float Density = 1;

    public static void LogImpl(String logId, String message, int color) {
        Log.i("B4A", message);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return Math.round(ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return Math.round(ba.vg.getHeight() * percent / 100);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    // Starts the intent from the activity shown now, else as a new task.
    public static void StartActivity(BA ba, Object intent) {
        // Only an Intent is taken here. B4A's StartActivity also takes an activity module or its
        // name.
        Context context = ba.currentContext();
        if (!(context instanceof Activity)) {
            ((Intent) intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity((Intent) intent);
    }

    /**
     * The sub is raised through the caller's ba, and component is passed only as the sender. B4A
     * calls the sub in component's module and starts that module first if it isn't running.
     */
    public static void CallSubDelayed(BA ba, Object component, String sub) {
        BA.handler.post(() -> ba.raiseEvent(component, sub.toLowerCase(BA.cul)));
    }

    public static Exception LastException(BA ba) {
        return ba.sharedProcessBA.lastException;
    }

    // The resumable sub resumes when the event comes from the sender; the event's parameters are its result.
    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
        ba.sharedProcessBA.waits.add(new Object[]{event.toLowerCase(BA.cul), sender, sub});
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName));
        try {
            return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    BitmapFactory.decodeStream(in));
        } finally {
            in.close();
        }
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
                                                               boolean keepAspectRatio) throws Exception {
        Bitmap bitmap = LoadBitmap(dir, fileName).getObject();
        if (keepAspectRatio) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            width = Math.round(bitmap.getWidth() * scale);
            height = Math.round(bitmap.getHeight() * scale);
        }
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    // The format "" (or any other) leaves the value as its text.
    public static String SmartStringFormatter(String format, Object value) {
        return String.valueOf(value);
    }
}
