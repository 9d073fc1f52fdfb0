package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.UpnpServiceImpl;

/**
 * Stand-in for Cling's Android UPnP service (not served; jUPnP has no Android part): an Android
 * service that runs a jUPnP UpnpService with the configuration a subclass creates, and hands it out
 * through its binder.
 */
public class AndroidUpnpServiceImpl extends Service {
    protected UpnpService upnpService;
    protected final LocalBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        upnpService = new UpnpServiceImpl(createConfiguration());
        upnpService.startup();
    }

    protected UpnpServiceConfiguration createConfiguration() {
        return new AndroidUpnpServiceConfiguration();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        public UpnpService get() {
            return upnpService;
        }
    }
}
