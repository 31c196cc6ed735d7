// Stand-in for B4A's core runtime class BA (anywheresoftware.b4a): links a module to Android and raises
// its events, each calling the module's sub of the same lower-cased name.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static String packageName;
    public static Context applicationContext;
    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final SharedProcessBA sharedProcessBA;

    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.vg = vg;
        activity = context instanceof Activity ? (Activity) context : null;
        if (processBA == null) {
            applicationContext = context;
            packageName = context.getPackageName();
            sharedProcessBA = new SharedProcessBA();
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
        }
    }

    // What a process's BA shares with the activity's BA: the subs, the waiting resumable subs, the state.
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public final HashMap<String, Method> subs = new HashMap<>();
        public final ArrayList<Object[]> waits = new ArrayList<>();
        public boolean activityPaused;
        public Exception lastException;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public void loadHtSubs(Class<?> module) {
        for (Method m : module.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                sharedProcessBA.subs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return sharedProcessBA.subs.containsKey(sub);
    }

    // A hook is a sub named after it; it handles the call when it returns True.
    public boolean runHook(String hook, Object target, Object[] args) {
        return subExists(hook) && Boolean.TRUE.equals(raiseEvent2(target, true, hook, false, args));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    // A resumable sub that waits for this event from this sender resumes; else the sub of that name runs,
    // unless the activity is paused.
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
                              Object... params) {
        try {
            for (Object[] wait : sharedProcessBA.waits) {
                if (wait[0].equals(event) && wait[1] == sender) {
                    sharedProcessBA.waits.remove(wait);
                    ((ResumableSub) wait[2]).resume(this, params);
                    return null;
                }
            }
            Method sub = sharedProcessBA.subs.get(event);
            if (sub == null && throwErrorIfMissingSub) {
                throw new RuntimeException("Sub " + event + " was not found.");
            }
            if (sub == null || sharedProcessBA.activityPaused && !allowDuringPause) {
                return null;
            }
            return sub.invoke(null, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
                                              boolean throwErrorIfMissingSub, Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.activityPaused = paused;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    // The activity shown now, else this BA's context.
    public Context currentContext() {
        BA activityBA = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return activityBA == null ? context : activityBA.activity;
    }

    // Nothing here starts an activity for a result, so no result has anybody waiting for it.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // The shell is B4A's rapid debugger; nothing runs in it here.
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }
}
