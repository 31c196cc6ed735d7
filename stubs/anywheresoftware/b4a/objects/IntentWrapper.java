// Stand-in for B4A's IntentWrapper.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(new Intent(action, uri.isEmpty() ? null : Uri.parse(uri)));
    }

    public void setAction(String action) {
        getObject().setAction(action);
    }

    // The component as "package/class".
    public void SetComponent(String component) {
        getObject().setComponent(ComponentName.unflattenFromString(component));
    }

    /**
     * Here any value but a Boolean or Parcelable is stored as text, so the int 5 becomes "5". B4A
     * keeps the value's type.
     */
    public void PutExtra(String name, Object value) {
        if (value instanceof Boolean) {
            getObject().putExtra(name, (boolean) (Boolean) value);
        } else if (value instanceof Parcelable) {
            getObject().putExtra(name, (Parcelable) value);
        } else {
            getObject().putExtra(name, String.valueOf(value));
        }
    }

    public boolean HasExtra(String name) {
        return getObject().hasExtra(name);
    }

    @SuppressWarnings("deprecation")
    public Object GetExtra(String name) {
        return getObject().getExtras().get(name);
    }

    public String ExtrasToString() {
        return getObject().getExtras() == null ? "no extras" : getObject().getExtras().toString();
    }
}
