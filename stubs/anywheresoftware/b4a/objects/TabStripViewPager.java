// Stand-in for B4A's TabStripViewPager: a row of tabs over pages, one page shown at a time; a tab tap or
// ScrollTo shows its page and raises <event>_pageselected(position).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;

public class TabStripViewPager extends ViewWrapper<ViewGroup> {
    public TabStrip tabStrip;
    private FrameLayout pages;

    public static class TabStrip extends HorizontalScrollView {
        private final LinearLayout tabsContainer;

        TabStrip(Context context) {
            super(context);
            setFillViewport(true);
            addView(tabsContainer = new LinearLayout(context));
        }
    }

    @Override
    protected ViewGroup createView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        LinearLayout column = new LinearLayout(ba.context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(tabStrip = new TabStrip(ba.context), -1, Common.DipToCurrent(48));
        column.addView(pages = new FrameLayout(ba.context), new LinearLayout.LayoutParams(-1, 0, 1));
        getObject().addView(column, -1, -1);
    }

    public void LoadLayout(String layout, CharSequence title) throws Exception {
        FrameLayout page = new FrameLayout(ba.context);
        int position = pages.getChildCount();
        page.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        pages.addView(page);
        BALayout.loadLayout(layout, ba, page);
        TextView tab = new TextView(ba.context);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(v -> ScrollTo(position, true));
        tabStrip.tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, -1, 1));
    }

    /**
     * Here pages can't be swiped, smoothScroll is ignored, and _pageselected is raised even when
     * position is already shown. B4A's pager is a ViewPager, which raises it only when the page
     * changes.
     */
    public void ScrollTo(int position, boolean smoothScroll) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        ba.raiseEventFromUI(this, eventName + "_pageselected", position);
    }
}
