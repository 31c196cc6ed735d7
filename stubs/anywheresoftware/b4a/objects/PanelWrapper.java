// Stand-in for B4A's PanelWrapper: a panel that places its views at left, top, width and height.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> implements BA.IterableList {
    @Override
    protected ViewGroup createView(Context context) {
        return new BALayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, BALayout.params(left, top, width, height));
    }

    @Override
    public int getSize() {
        return getObject().getChildCount();
    }

    @Override
    public Object Get(int index) {
        return getObject().getChildAt(index);
    }
}
