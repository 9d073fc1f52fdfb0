/*
 * Serves the volume-up button: on success it logs the requested level and stores it as the
 * activity's volume, so the next step starts from it. On error the stored volume is unchanged.
 */
package com.player.boke;

import android.util.Log;

import org.jupnp.model.action.ActionInvocation;

import org.jupnp.model.meta.Service;

public final class VolumeSetCallback extends ProjectionScreenActivity.ProjectionCallback {

    /**
     * The caller has already capped this level at 100.
     */
    public final int level;
    public final ProjectionScreenActivity activity;

    public VolumeSetCallback(int level, ProjectionScreenActivity activity) {
        this.level = level;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ActionInvocation<? extends Service<?, ?>> result) {
        Log.d("音量值",String.valueOf(this.level));
        ProjectionScreenActivity.setVolume(activity, this.level);
    }
}
