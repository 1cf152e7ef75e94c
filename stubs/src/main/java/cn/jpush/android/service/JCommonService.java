/**
 * Stand-in for JPush's JCommonService (cn.jpush.android, not served by any registry): the service
 * an app extends and declares so the push SDK has a component in the app's process. No push
 * cloud is reached here and nothing starts it; it only answers a bind, which Service requires.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class JCommonService extends Service {
    private final IBinder mBinder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
