/*
 * Keeps only what a control point sets and fetches or plays nothing, unlike a real TV: play, pause
 * and stop change the state at once, and the position never advances while PLAYING but moves only
 * on seek, stop or a new address.
 */
package tv;

import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.model.Channel;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;

import java.util.UUID;

/**
 * Stand-in for a TV (a device that can't be had here): a jUPnP-hosted MediaRenderer on the loopback
 * interface whose AVTransport and RenderingControl keep the address, play state, position and volume
 * they are told. It shows and decodes nothing. Run it beside the app with
 * {@code mvn -q compile exec:java -Dexec.mainClass=tv.TvStandIn}.
 */
public final class TvStandIn {
    public static final String NAME = "客厅电视";
    /** The length every address is taken to have. */
    public static final String TRACK_DURATION = "00:10:00";

    private volatile String uri = "";
    private volatile TransportState state = TransportState.NO_MEDIA_PRESENT;
    private volatile long positionSeconds;
    private volatile int volume = 50;
    private UpnpService upnpService;

    public String getUri() {
        return uri;
    }

    public TransportState getState() {
        return state;
    }

    public long getPositionSeconds() {
        return positionSeconds;
    }

    public int getVolume() {
        return volume;
    }

    public TvStandIn start() throws ValidationException {
        upnpService = new UpnpServiceImpl(new AndroidUpnpServiceConfiguration());
        upnpService.startup();
        upnpService.getRegistry().addDevice(device());
        return this;
    }

    public void shutdown() {
        upnpService.shutdown();
    }

    @SuppressWarnings("unchecked")
    private LocalDevice device() throws ValidationException {
        AnnotationLocalServiceBinder binder = new AnnotationLocalServiceBinder();
        LocalService<Transport> transport = binder.read(AbstractAVTransportService.class);
        transport.setManager(new DefaultServiceManager<Transport>(transport, null) {
            @Override
            protected Transport createServiceInstance() {
                return new Transport();
            }
        });
        LocalService<Rendering> rendering = binder.read(AbstractAudioRenderingControl.class);
        rendering.setManager(new DefaultServiceManager<Rendering>(rendering, null) {
            @Override
            protected Rendering createServiceInstance() {
                return new Rendering();
            }
        });
        return new LocalDevice(new DeviceIdentity(new UDN(UUID.randomUUID())), new UDADeviceType("MediaRenderer", 1),
                new DeviceDetails(NAME, new ManufacturerDetails("stand-in"), new ModelDetails("TV stand-in")),
                new LocalService[]{transport, rendering});
    }

    private static String clock(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private final class Transport extends AbstractAVTransportService {
        private final UnsignedIntegerFourBytes[] ids = {new UnsignedIntegerFourBytes(0)};

        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return ids;
        }

        @Override
        public void setAVTransportURI(UnsignedIntegerFourBytes id, String currentURI, String metaData) {
            uri = currentURI;
            positionSeconds = 0;
            state = TransportState.STOPPED;
        }

        /**
         * The next address is dropped, so nothing follows the current one, where a renderer that
         * takes a next address plays it when the current one ends.
         */
        @Override
        public void setNextAVTransportURI(UnsignedIntegerFourBytes id, String nextURI, String metaData) {
        }

        @Override
        public MediaInfo getMediaInfo(UnsignedIntegerFourBytes id) {
            return new MediaInfo(uri, "");
        }

        @Override
        public TransportInfo getTransportInfo(UnsignedIntegerFourBytes id) {
            return new TransportInfo(state);
        }

        @Override
        public PositionInfo getPositionInfo(UnsignedIntegerFourBytes id) {
            return new PositionInfo(1, TRACK_DURATION, uri, clock(positionSeconds), clock(positionSeconds));
        }

        @Override
        public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes id) {
            return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
        }

        @Override
        public TransportSettings getTransportSettings(UnsignedIntegerFourBytes id) {
            return new TransportSettings();
        }

        @Override
        public void stop(UnsignedIntegerFourBytes id) {
            state = TransportState.STOPPED;
            positionSeconds = 0;
        }

        @Override
        public void play(UnsignedIntegerFourBytes id, String speed) {
            // The speed is ignored and the state becomes PLAYING even when no address has been
            // set, where a real renderer plays at the given speed.
            state = TransportState.PLAYING;
        }

        @Override
        public void pause(UnsignedIntegerFourBytes id) {
            state = TransportState.PAUSED_PLAYBACK;
        }

        @Override
        public void record(UnsignedIntegerFourBytes id) {
        }

        @Override
        public void seek(UnsignedIntegerFourBytes id, String unit, String target) {
            // The unit is ignored and the target is always read as hours:minutes:seconds in whole
            // numbers, so a target such as "00:01:30" gives 90; a real renderer also takes other
            // units such as track numbers.
            String[] parts = target.split(":");
            positionSeconds = Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
        }

        @Override
        public void next(UnsignedIntegerFourBytes id) {
        }

        @Override
        public void previous(UnsignedIntegerFourBytes id) {
        }

        @Override
        public void setPlayMode(UnsignedIntegerFourBytes id, String mode) {
        }

        @Override
        public void setRecordQualityMode(UnsignedIntegerFourBytes id, String mode) {
        }

        @Override
        protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes id) {
            // The same four actions are offered in every state, where a real renderer offers only
            // those its current state allows.
            return new TransportAction[]{TransportAction.Play, TransportAction.Pause, TransportAction.Stop, TransportAction.Seek};
        }
    }

    private final class Rendering extends AbstractAudioRenderingControl {
        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{new UnsignedIntegerFourBytes(0)};
        }

        @Override
        public boolean getMute(UnsignedIntegerFourBytes id, String channel) {
            return false;
        }

        @Override
        public void setMute(UnsignedIntegerFourBytes id, String channel, boolean mute) {
        }

        @Override
        public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes id, String channel) {
            return new UnsignedIntegerTwoBytes(volume);
        }

        @Override
        public void setVolume(UnsignedIntegerFourBytes id, String channel, UnsignedIntegerTwoBytes desired) {
            volume = desired.getValue().intValue();
        }

        @Override
        protected Channel[] getCurrentChannels() {
            return new Channel[]{Channel.Master};
        }
    }

    public static void main(String[] args) throws Exception {
        new TvStandIn().start();
        System.out.println("TV stand-in \"" + NAME + "\" on the loopback interface");
        Thread.currentThread().join();
    }
}
