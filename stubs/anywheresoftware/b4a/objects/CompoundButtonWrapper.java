// Stand-in for B4A's CompoundButtonWrapper (its CheckBoxWrapper).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CheckBox;

/**
 * Wraps a check box that, unlike B4A's CheckBox, raises no <event>_checkedchange when it is ticked
 * or cleared.
 */
public class CompoundButtonWrapper {
    public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
        @Override
        protected CheckBox createView(Context context) {
            return new CheckBox(context);
        }

        public boolean getChecked() {
            return getObject().isChecked();
        }

        public void setChecked(boolean checked) {
            getObject().setChecked(checked);
        }
    }
}
