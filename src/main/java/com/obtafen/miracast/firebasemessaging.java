package com.obtafen.miracast;

// The service that receives pushed messages; it keeps no process globals.
public class firebasemessaging {
    /**
     * Returns "" as a sub with no result does.
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
