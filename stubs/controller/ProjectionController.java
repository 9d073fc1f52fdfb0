package controller;

import android.content.Context;

import org.jupnp.UpnpService;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.support.avtransport.callback.GetPositionInfo;
import org.jupnp.support.avtransport.callback.Pause;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.Seek;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.renderingcontrol.callback.GetVolume;
import org.jupnp.support.renderingcontrol.callback.SetVolume;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.ActionCallback;
import callback.ConnectListener;
import dlna.DLNAManager;
import listener.DLNARegistryListener;
import model.MediaInfo;
import model.ProjectionDevice;

/**
 * Stand-in for the casting library's player controller: sends AVTransport and RenderingControl
 * actions to the connected renderer through jUPnP, one at a time and in the order they were asked.
 */
public class ProjectionController {
    private static final UDAServiceType RENDERING_CONTROL = new UDAServiceType("RenderingControl");

    private final ExecutorService commands = Executors.newSingleThreadExecutor();
    private ConnectListener connectListener;
    private Service<?, ?> avTransport;
    private Service<?, ?> renderingControl;

    public ProjectionController(Context context) {
    }

    public void setConnectListener(ConnectListener listener) {
        this.connectListener = listener;
    }

    /** Connects when the device offers AVTransport and RenderingControl. */
    public void connect(ProjectionDevice device) {
        Service<?, ?> transport = device.getDevice().findService(DLNARegistryListener.AV_TRANSPORT);
        Service<?, ?> rendering = device.getDevice().findService(RENDERING_CONTROL);
        if (transport == null || rendering == null || DLNAManager.getInstance().getUpnpService() == null) {
            if (connectListener != null) {
                connectListener.onConnectFailed(device, ConnectListener.CONNECT_FAILURE, ConnectListener.NO_AV_TRANSPORT);
            }
            return;
        }
        avTransport = transport;
        renderingControl = rendering;
        if (connectListener != null) {
            connectListener.onConnected(device, ConnectListener.CONNECT_SUCCESS);
        }
    }

    public void disconnect() {
        avTransport = null;
        renderingControl = null;
    }

    public void release() {
        disconnect();
        commands.shutdown();
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        if (avTransport != null) {
            send(new SetAVTransportURI(avTransport, mediaInfo.getUrl() == null ? "" : mediaInfo.getUrl()) {
                @Override
                public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                }
            });
        }
    }

    public void play(ActionCallback callback) {
        if (avTransport != null) {
            send(reporting(new Play(avTransport) {
                @Override
                public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                    callback.onError(invocation, code(response), message);
                }
            }, callback));
        }
    }

    /** Resumes a paused renderer, which is UPnP's Play. */
    public void resume(ActionCallback callback) {
        play(callback);
    }

    public void pause(ActionCallback callback) {
        if (avTransport != null) {
            send(reporting(new Pause(avTransport) {
                @Override
                public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                    callback.onError(invocation, code(response), message);
                }
            }, callback));
        }
    }

    public void stop(ActionCallback callback) {
        if (avTransport != null) {
            send(reporting(new Stop(avTransport) {
                @Override
                public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                    callback.onError(invocation, code(response), message);
                }
            }, callback));
        }
    }

    /** Seeks to a position given as "HH:mm:ss". */
    public void seek(String target, ActionCallback callback) {
        if (avTransport != null) {
            send(reporting(new Seek(avTransport, target) {
                @Override
                public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                    callback.onError(invocation, code(response), message);
                }
            }, callback));
        }
    }

    public void getPositionInfo(ActionCallback callback) {
        if (avTransport != null) {
            send(reporting(new GetPositionInfo(avTransport) {
                @Override
                public void received(ActionInvocation<?> invocation, PositionInfo positionInfo) {
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                    callback.onError(invocation, code(response), message);
                }
            }, callback));
        }
    }

    public void setVolume(int volume, ActionCallback callback) {
        if (renderingControl != null) {
            send(reporting(new SetVolume(renderingControl, volume) {
                @Override
                public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                    callback.onError(invocation, code(response), message);
                }
            }, callback));
        }
    }

    public void getVolume(ActionCallback callback) {
        if (renderingControl != null) {
            send(reporting(new GetVolume(renderingControl) {
                @Override
                public void received(ActionInvocation<?> invocation, int currentVolume) {
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                    callback.onError(invocation, code(response), message);
                }
            }, callback));
        }
    }

    private static int code(UpnpResponse response) {
        return response == null ? -1 : response.getStatusCode();
    }

    /** Runs the action and reports its outcome to the app's callback. */
    private org.jupnp.controlpoint.ActionCallback reporting(org.jupnp.controlpoint.ActionCallback action, ActionCallback callback) {
        return new org.jupnp.controlpoint.ActionCallback(action.getActionInvocation()) {
            @Override
            public void success(ActionInvocation invocation) {
                action.success(invocation);
                callback.onSuccess(invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                action.failure(invocation, response, message);
            }
        };
    }

    private void send(org.jupnp.controlpoint.ActionCallback action) {
        UpnpService service = DLNAManager.getInstance().getUpnpService();
        if (service == null || commands.isShutdown()) {
            return;
        }
        action.setControlPoint(service.getControlPoint());
        commands.execute(action);
    }
}
