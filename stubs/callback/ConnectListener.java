package callback;

import model.ProjectionDevice;

/**
 * Stand-in for the casting library's connect callback.
 */
public interface ConnectListener {
    int CONNECT_SUCCESS = 100000;
    int CONNECT_FAILURE = 100001;
    int NO_AV_TRANSPORT = 100002;

    void onConnected(ProjectionDevice device, int code);

    void onConnectFailed(ProjectionDevice device, int sourceCode, int errorCode);
}
