/*
 * Ties the DLNAManager singleton to a lifecycle. On ON_RESUME it starts the manager with the
 * application context, and only after start reports success does it register the held listener and
 * begin a search. On ON_DESTROY it removes that same listener and releases the manager. Every
 * other event is ignored.
 */
package com.player.boke.home;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.player.bk_base.net.ApplicationProvider;

import dlna.DLNAManager;

import listener.DLNARegistryListener;
import listener.DeviceCallback;

/**
 * Starts DLNA discovery when the owner resumes and releases it when the owner is destroyed.
 */
public final class DLNABindEvent implements LifecycleEventObserver {
    /**
     * The one listener both paths use, so the instance added on success is the same one removed on
     * destroy.
     */
    public final DLNARegistryListener registryListener;

    public DLNABindEvent(DLNARegistryListener mDLNARegistryListener) {
        registryListener = mDLNARegistryListener;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME: {
                DLNAManager dLNAManager = DLNAManager.getInstance();
                Context context = ApplicationProvider.INSTANCE.getCONTEXT();
                // With no application context, the resume path throws NullPointerException instead
                // of starting the manager.
                if (context != null) {
                    dLNAManager.start(context, new DeviceCallback() {
                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onSuccess() {
                            DLNARegistryListener dLNARegistryListener;
                            DLNAManager dLNAManager2 = DLNAManager.getInstance();
                            dLNARegistryListener = DLNABindEvent.this.registryListener;
                            // Registering before search is called means the listener is already in
                            // place when the search begins.
                            dLNAManager2.addRegistryListener(dLNARegistryListener);
                            DLNAManager.getInstance().search(30);
                        }
                    });
                } else {
                    throw new NullPointerException();
                }
                break;
            }
            case ON_DESTROY: {
                DLNAManager dLNAManager2 = DLNAManager.getInstance();
                DLNARegistryListener dLNARegistryListener = this.registryListener;
                // The listener is removed before release, while the manager still holds it.
                dLNAManager2.removeRegistryListener(dLNARegistryListener);
                DLNAManager.getInstance().release();
                break;
            }
            default:
                break;
        }
    }
}
