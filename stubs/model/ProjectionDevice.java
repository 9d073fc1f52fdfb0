package model;

import org.jupnp.model.meta.Device;

/**
 * Stand-in for the casting library's device model: a discovered UPnP device.
 */
public class ProjectionDevice {
    private final Device<?, ?, ?> device;

    public ProjectionDevice(Device<?, ?, ?> device) {
        this.device = device;
    }

    public Device<?, ?, ?> getDevice() {
        return device;
    }

    public String getName() {
        return device.getDetails().getFriendlyName();
    }
}
