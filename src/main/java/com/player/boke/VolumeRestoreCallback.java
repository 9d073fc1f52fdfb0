/*
 * Serves the volume-down button: when the device accepts the new level, stores it as the
 * activity's volume so the next click steps from it. On failure the old value stays.
 */
package com.player.boke;

import org.jupnp.model.action.ActionInvocation;

import org.jupnp.model.meta.Service;

public final class VolumeRestoreCallback extends ProjectionScreenActivity.ProjectionCallback {

    public final ProjectionScreenActivity activity;
    /**
     * The caller has already clamped this level to the range 0 to 100.
     */
    public final int level;

    public VolumeRestoreCallback(ProjectionScreenActivity activity,int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void onSuccess(ActionInvocation<? extends Service<?, ?>> result) {
        ProjectionScreenActivity.setVolume(activity, this.level);
    }
}
