package listener;

/**
 * Stand-in for the casting library's start callback: whether the UPnP service could be bound.
 */
public interface DeviceCallback {
    void onSuccess();

    void onFailure();
}
