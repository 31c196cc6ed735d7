/*
 * Creates the process-wide translator and loads its texts through main's process BA.
 */
package com.obtafen.miracast;

public class starter {
    public static translator _translator = null;

    public static String _process_globals() throws Exception {
        _translator = new translator();
        _translator._initialize(main.processBA);
        return "";
    }
}
