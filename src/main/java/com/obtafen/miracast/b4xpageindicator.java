/*
 * Draws one round dot per page inside the panel that the layout supplies, blue for the current
 * page and light gray for the rest. _designercreateview builds the dots once from the page count
 * and then calls _setcurrentpage. _setcurrentpage only recolors the panel's existing children, so
 * it needs _base, which _designercreateview sets.
 */
package com.obtafen.miracast;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

// A custom view: a dot for each page, the current page's dot in blue.
public class b4xpageindicator {
    public BA ba;
    public PanelWrapper _base = null;
    public int _currentpage = 0;

    public String _initialize(BA _ba, String _eventname) throws Exception {
        ba = _ba;
        return "";
    }

    // The page count is the view's property in the layout.
    public String _designercreateview(Object _view, Object _props) throws Exception {
        _base = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _view);
        // The properties object is turned into text and parsed as an int, so a value that is not a
        // whole number throws NumberFormatException, and 0 builds no dots.
        int _count = Integer.parseInt(BA.ObjectToString(_props));
        for (int _i = 0; _i < _count; _i++) {
            PanelWrapper _dot = new PanelWrapper();
            _dot.Initialize(ba, "");
            _base.AddView(_dot.getObject(), Common.DipToCurrent(6), 0, Common.DipToCurrent(10),
                    Common.DipToCurrent(10));
        }
        // Paints with the page stored before the view existed, 0 unless _setcurrentpage ran
        // earlier.
        _setcurrentpage(_currentpage);
        return "";
    }

    public String _setcurrentpage(int _page) throws Exception {
        _currentpage = _page;
        // A page outside 0 to count-1 leaves every dot gray, but it is still stored as the current
        // page.
        for (int _i = 0; _i < _base.getSize(); _i++) {
            ColorDrawable _cd = new ColorDrawable();
            // A corner radius of 5 dip on a 10 by 10 dip view turns each dot into a circle.
            _cd.Initialize(_i == _page ? Colors.Blue : Colors.LightGray, Common.DipToCurrent(5));
            ((View) _base.Get(_i)).setBackground(_cd.getObject());
        }
        return "";
    }
}
