package com.player.boke;

import android.util.Log;

import action.ActionResult;

import service.DeviceService;

/**
 * Stores the new level in the activity only after the device confirms it. Logs the level on
 * success.
 */
public final class VolumeSetCallback extends ProjectionScreenActivity.ProjectionCallback {

    public final int level;
    public final ProjectionScreenActivity activity;

    public VolumeSetCallback(int level, ProjectionScreenActivity activity) {
        this.level = level;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ActionResult<? extends DeviceService<?, ?>> result) {
        Log.d("音量值",String.valueOf(this.level));
        ProjectionScreenActivity.access$setVolume(activity, this.level);
    }
}
