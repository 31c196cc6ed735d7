// Stand-in for Samsung's AllShare framework (ServiceConnector): no Samsung device service is here; a
// provider is created and handed to the listener, later, from the message queue.
package com.sec.android.allshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ServiceConnector {
    public interface IServiceConnectEventListener {
        void onCreated(ServiceProvider provider);

        void onDeleted(ServiceProvider provider);
    }

    public static void createServiceProvider(Context context, IServiceConnectEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onCreated(new ServiceProvider()));
    }
}
