/*
 * Swaps the UPnP stream transport: the service builds its configuration from the stock Android one
 * but overrides the stream client factory, so outgoing stream requests use DLNAStreamClient.
 */
package com.lornerel.lib.screening;

import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.transport.spi.StreamClient;

import dlna.DLNAStreamClient;

public class DLNABrowserService extends AndroidUpnpServiceImpl {
    @Override
    public UpnpServiceConfiguration createConfiguration() {

        // createStreamClient() returns a new DLNAStreamClient on every call; no instance is shared.
        return new AndroidUpnpServiceConfiguration() {
            @Override
            public StreamClient createStreamClient() {
                // Only the stream client differs; all other factories keep the Android
                // configuration's defaults.
                return new DLNAStreamClient();
            }
        };
    }

}
