package dlna;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lornerel.lib.screening.DLNABrowserService;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.jupnp.UpnpService;
import org.jupnp.model.message.header.STAllHeader;
import org.jupnp.model.meta.Device;

import listener.DLNARegistryListener;
import listener.DeviceCallback;

/**
 * Stand-in for the casting library's manager: binds {@link DLNABrowserService}, hands its jUPnP
 * service to the listeners and the controller, and searches for devices.
 */
public final class DLNAManager {
    private static final DLNAManager INSTANCE = new DLNAManager();

    private Context context;
    private UpnpService upnpService;
    private ServiceConnection connection;

    private DLNAManager() {
    }

    public static DLNAManager getInstance() {
        return INSTANCE;
    }

    public synchronized UpnpService getUpnpService() {
        return upnpService;
    }

    public void start(Context context, DeviceCallback callback) {
        if (getUpnpService() != null) {
            callback.onSuccess();
            return;
        }
        this.context = context.getApplicationContext();
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                synchronized (DLNAManager.this) {
                    upnpService = ((AndroidUpnpServiceImpl.LocalBinder) binder).get();
                }
                callback.onSuccess();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (DLNAManager.this) {
                    upnpService = null;
                }
                callback.onFailure();
            }
        };
        Intent intent = new Intent(this.context, DLNABrowserService.class);
        if (!this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            callback.onFailure();
        }
    }

    /**
     * Adds the listener and reports the devices already known to it.
     */
    public void addRegistryListener(DLNARegistryListener listener) {
        UpnpService service = getUpnpService();
        if (service == null) {
            return;
        }
        service.getRegistry().addListener(listener);
        for (Device<?, ?, ?> device : service.getRegistry().getDevices()) {
            listener.deviceAdded(service.getRegistry(), device);
        }
    }

    public void removeRegistryListener(DLNARegistryListener listener) {
        UpnpService service = getUpnpService();
        if (service != null) {
            service.getRegistry().removeListener(listener);
        }
    }

    /** Sends an SSDP search for all devices; answers may come for the given number of seconds. */
    public void search(int seconds) {
        UpnpService service = getUpnpService();
        if (service != null) {
            service.getControlPoint().search(new STAllHeader(), seconds);
        }
    }

    public void release() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        synchronized (this) {
            upnpService = null;
        }
    }
}
