package com.player.boke;

import action.ActionResult;

import service.DeviceService;

/**
 * The result of the forward seek is ignored, including any failure.
 */
public final class TrackDurationEmptyCallback extends ProjectionScreenActivity.ProjectionCallback {

    @Override
    public void onSuccess(ActionResult<? extends DeviceService<?, ?>> result) {
    }
}
