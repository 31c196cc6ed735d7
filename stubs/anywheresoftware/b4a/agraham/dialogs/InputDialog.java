// Stand-in for the Dialogs library for B4A (its CustomDialog2): a dialog with a title and a view; a button
// whose text is "" is left out. Show returns at once: nothing here can block the UI thread until it closes.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    public static class CustomDialog2 {
        private View view;
        private int width;
        private int height;

        public void AddView(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }

        /**
         * Show returns nothing in this stub; the library's Show returns which button closed the
         * dialog.
         */
        public void Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            FrameLayout frame = new FrameLayout(ba.context);
            frame.addView(view, width, height);
            AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setTitle(title).setView(frame);
            if (!positive.isEmpty()) {
                builder.setPositiveButton(positive, null);
            }
            if (!cancel.isEmpty()) {
                builder.setNeutralButton(cancel, null);
            }
            if (!negative.isEmpty()) {
                builder.setNegativeButton(negative, null);
            }
            if (icon != null) {
                builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
            }
            Msgbox.dialog = builder.show();
        }
    }
}
