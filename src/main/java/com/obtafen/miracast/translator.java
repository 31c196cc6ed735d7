/*
 * Reads every key=text line of the translations asset into a map once, in _initialize, and
 * _translate then looks keys up there, falling back to the key itself. _getlanguage gets the
 * default locale's language code through JavaObject reflection rather than a direct Locale call.
 */
package com.obtafen.miracast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

// The app's texts: assets/translations.txt holds a "key=text" line for each; a key without one is its own text.
public class translator {
    public BA ba;
    public HashMap<String, String> _texts = null;

    public String _initialize(BA _ba) throws Exception {
        ba = _ba;
        _texts = new HashMap<>();
        BufferedReader _reader = new BufferedReader(
                new InputStreamReader(ba.context.getAssets().open("translations.txt"), "UTF8"));
        for (String _line = _reader.readLine(); _line != null; _line = _reader.readLine()) {
            // The line is split at its first '=', so a text may contain '=': "a=b=c" maps a to
            // "b=c".
            int _i = _line.indexOf("=");
            // A line with no '=' or one starting with '=' is skipped, and a key that repeats keeps
            // its last text.
            if (_i > 0) {
                _texts.put(_line.substring(0, _i), _line.substring(_i + 1));
            }
        }
        _reader.close();
        return "";
    }

    public String _getlanguage() throws Exception {
        JavaObject _locale = new JavaObject();
        _locale.InitializeStatic("java.util.Locale");
        return BA.ObjectToString(_locale.RunMethodJO("getDefault", null).RunMethod("getLanguage", null));
    }

    public String _translate(String _key) throws Exception {
        return _texts.containsKey(_key) ? _texts.get(_key) : _key;
    }
}
