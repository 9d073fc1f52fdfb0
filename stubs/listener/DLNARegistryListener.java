package listener;

import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

import java.util.ArrayList;
import java.util.List;

import model.ProjectionDevice;

/**
 * Stand-in for the casting library's registry listener: keeps the discovered media renderers (the
 * devices with an AVTransport service) and reports the whole list whenever it changes.
 */
public abstract class DLNARegistryListener extends DefaultRegistryListener {
    public static final UDAServiceType AV_TRANSPORT = new UDAServiceType("AVTransport");

    private final List<ProjectionDevice> devices = new ArrayList<>();

    public abstract void onDeviceChanged(List<ProjectionDevice> deviceList);

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        deviceAdded(registry, device);
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        deviceRemoved(registry, device);
    }

    /**
     * Empty, so local devices never reach deviceAdded or the device list; jUPnP's
     * DefaultRegistryListener, which this class extends, would pass them on to deviceAdded, as
     * remoteDeviceAdded still does here.
     */
    @Override
    public void localDeviceAdded(Registry registry, LocalDevice device) {
    }

    @Override
    public void localDeviceRemoved(Registry registry, LocalDevice device) {
    }

    @Override
    public void deviceAdded(Registry registry, Device device) {
        List<ProjectionDevice> snapshot;
        synchronized (devices) {
            if (device.findService(AV_TRANSPORT) == null || indexOf(device) >= 0) {
                return;
            }
            devices.add(new ProjectionDevice(device));
            snapshot = new ArrayList<>(devices);
        }
        onDeviceChanged(snapshot);
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        List<ProjectionDevice> snapshot;
        synchronized (devices) {
            int index = indexOf(device);
            if (index < 0) {
                return;
            }
            devices.remove(index);
            snapshot = new ArrayList<>(devices);
        }
        onDeviceChanged(snapshot);
    }

    private int indexOf(Device device) {
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getDevice().getIdentity().getUdn().equals(device.getIdentity().getUdn())) {
                return i;
            }
        }
        return -1;
    }
}
