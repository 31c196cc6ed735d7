// Stand-in for B4A's BALayout: the panel that places each child at its left, top, width and height;
// it also loads a layout file (res/layout/<name in lower case>.xml) and binds each view that has an id
// to the activity's field _<id>.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ViewWrapper;

public class BALayout extends FrameLayout {
    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        Common.Density = scale;
    }

    public static LayoutParams params(int left, int top, int width, int height) {
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        return params;
    }

    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        Context c = ba.context;
        int id = c.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", c.getPackageName());
        View layout = LayoutInflater.from(c).inflate(id, parent, false);
        parent.addView(layout);
        bind(layout, ba);
    }

    @SuppressWarnings("unchecked")
    private static void bind(View view, BA ba) throws Exception {
        if (view.getId() != View.NO_ID) {
            String name = view.getResources().getResourceEntryName(view.getId());
            Object field = ba.activity.getClass().getField("_" + name).get(ba.activity);
            if (field instanceof ViewWrapper) {
                ((ViewWrapper<View>) field).setObject(view);
                ((ViewWrapper<View>) field).innerInitialize(ba, name, true);
            } else {
                // A custom view: its class gets the placeholder as its base and the view's tag as its properties.
                field.getClass().getMethod("_initialize", BA.class, String.class).invoke(field, ba, name);
                field.getClass().getMethod("_designercreateview", Object.class, Object.class)
                        .invoke(field, view, view.getTag());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bind(((ViewGroup) view).getChildAt(i), ba);
            }
        }
    }
}
