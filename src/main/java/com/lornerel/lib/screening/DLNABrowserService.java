package com.lornerel.lib.screening;

import dc.c_2;

import ec.d_2;

import gc.g_2;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

import dlna.DLNAStreamClient;

public class DLNABrowserService extends AndroidUpnpServiceImpl {
    @Override
    public c_2 a() {

        // G() returns a new DLNAStreamClient on every call; no instance is shared.
        return new d_2() {
            @Override
            public g_2 G() {
                return new DLNAStreamClient();
            }
        };
    }

}
