package org.fourthline.cling.android;

import com.sun.net.httpserver.HttpServer;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.model.message.Connection;
import org.jupnp.transport.Router;
import org.jupnp.transport.impl.HttpExchangeUpnpStream;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamServer;
import org.jupnp.transport.spi.StreamServerConfiguration;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;

import dlna.DLNAStreamClient;

/**
 * Stand-in for Cling's Android service configuration, on jUPnP: UPnP runs on the loopback interface
 * only, with a stream server on the JDK's HTTP server and {@link DLNAStreamClient} as stream client
 * (jUPnP's own transports need a Jetty that is not on the class path).
 */
public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    public AndroidUpnpServiceConfiguration() {
        super(0, 0, false);
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
            @Override
            protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                // Only a running loopback interface is accepted here, unlike Cling, whose address
                // factory skips loopback interfaces and binds to the device's other network
                // interfaces.
                return iface.isUp() && iface.isLoopback();
            }

            @Override
            protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                return address instanceof Inet4Address;
            }
        };
    }

    @Override
    public org.jupnp.transport.spi.StreamClient createStreamClient() {
        return new DLNAStreamClient();
    }

    @Override
    public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
        return new LoopbackStreamServer(networkAddressFactory.getStreamListenPort());
    }

    /** UPnP's HTTP side (descriptors, control, events) on the JDK's HTTP server. */
    static final class LoopbackStreamServer implements StreamServer<StreamServerConfiguration> {
        private final int listenPort;
        private HttpServer server;

        LoopbackStreamServer(int listenPort) {
            this.listenPort = listenPort;
        }

        @Override
        public synchronized void init(InetAddress bindAddress, Router router) throws InitializationException {
            try {
                server = HttpServer.create(new InetSocketAddress(bindAddress, listenPort), 0);
                server.createContext("/", exchange -> new HttpExchangeUpnpStream(router.getProtocolFactory(), exchange) {
                    @Override
                    protected Connection createConnection() {
                        return new Connection() {
                            @Override
                            public boolean isOpen() {
                                return true;
                            }

                            @Override
                            public InetAddress getRemoteAddress() {
                                return exchange.getRemoteAddress().getAddress();
                            }

                            @Override
                            public InetAddress getLocalAddress() {
                                return exchange.getLocalAddress().getAddress();
                            }
                        };
                    }
                }.run());
            } catch (IOException e) {
                throw new InitializationException("cannot start the UPnP stream server", e);
            }
        }

        @Override
        public synchronized int getPort() {
            return server.getAddress().getPort();
        }

        @Override
        public StreamServerConfiguration getConfiguration() {
            return () -> listenPort;
        }

        @Override
        public synchronized void run() {
            server.start();
        }

        @Override
        public synchronized void stop() {
            if (server != null) {
                server.stop(0);
            }
        }
    }
}
