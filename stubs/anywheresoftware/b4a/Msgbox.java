// Stand-in for B4A's Msgbox: keeps the dialog that is open, so that a pausing activity can close it.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    public static Dialog dialog;

    public static void dismiss(boolean all) {
        // Density stays 1 in this stub, so DipToCurrent returns the dip value unchanged, unlike
        // B4A, where Density is the device's display scale.
        if (dialog != null) {
            isDismissing = true;
            dialog.dismiss();
            dialog = null;
        }
    }
}
