/*
 * Wraps one Notification.Builder. _initialize must run first, because it creates the builder that
 * _smallicon and _build then fill, and it returns this so that calls can be chained. On Android 8
 * (API 26) and later it also registers the channel and ties the builder to it. _build sets the
 * title and text and a tap intent that opens the given activity class with the tag as an extra,
 * then wraps the built notification.
 */
package com.obtafen.miracast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

// Builds a notification, in a channel where Android has them; its tap opens the given activity.
public class nb6 {
    public BA ba;
    public Notification.Builder _nb = null;

    @SuppressWarnings("deprecation")
    public nb6 _initialize(BA _ba, String _channelid, String _channelname, String _importance) throws Exception {
        ba = _ba;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Any importance other than exactly "HIGH", "LOW" or "MIN", including lower case,
            // gives IMPORTANCE_DEFAULT, and a null importance throws.
            int _level = _importance.equals("HIGH") ? NotificationManager.IMPORTANCE_HIGH
                    : _importance.equals("LOW") ? NotificationManager.IMPORTANCE_LOW
                    : _importance.equals("MIN") ? NotificationManager.IMPORTANCE_MIN
                    : NotificationManager.IMPORTANCE_DEFAULT;
            ((NotificationManager) ba.context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(new NotificationChannel(_channelid, _channelname, _level));
            _nb = new Notification.Builder(ba.context, _channelid);
        } else {
            // Before Android 8 the channel id, name and importance are not used at all.
            _nb = new Notification.Builder(ba.context);
        }
        return this;
    }

    public String _smallicon(CanvasWrapper.BitmapWrapper _icon) throws Exception {
        _nb.setSmallIcon(Icon.createWithBitmap(_icon.getObject()));
        return "";
    }

    public NotificationWrapper _build(String _title, String _content, String _tag, Object _activity)
            throws Exception {
        Intent _intent = new Intent(ba.context, (Class<?>) _activity);
        _intent.putExtra("Notification_Tag", _tag);
        // Request code 0 with FLAG_UPDATE_CURRENT means that notifications built here for the same
        // activity share one PendingIntent, and the latest _build replaces its tag extra.
        // FLAG_IMMUTABLE stops other apps from changing the intent.
        _nb.setContentTitle(_title).setContentText(_content).setContentIntent(PendingIntent.getActivity(ba.context,
                0, _intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The builder is reused, so the title, text and icon set for one notification carry over
        // into the next one.
        return (NotificationWrapper) AbsObjectWrapper.ConvertToWrapper(new NotificationWrapper(), _nb.build());
    }
}
