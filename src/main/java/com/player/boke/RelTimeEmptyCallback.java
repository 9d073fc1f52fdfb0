package com.player.boke;

import action.ActionResult;

import service.DeviceService;

/**
 * The result of the rewind seek is ignored, including any failure.
 */
public final class RelTimeEmptyCallback extends ProjectionScreenActivity.ProjectionCallback {

    @Override
    public void onSuccess(ActionResult<? extends DeviceService<?, ?>> result) {
    }
}
