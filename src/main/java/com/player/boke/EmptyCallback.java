package com.player.boke;

import action.ActionResult;

import callback.ActionCallback;

import service.DeviceService;

import app.util.NullChecks;

/**
 * Used for fire-and-forget commands: success, error and extra results are all ignored, so failures
 * stay silent.
 */
public final class EmptyCallback implements ActionCallback {

    @Override
    public void onSuccess(ActionResult<? extends DeviceService<?, ?>> result) {
    }

    @Override
    public void onError(ActionResult<? extends DeviceService<?, ?>> result, int code, String message) {
    }

    @Override
    public void onExtra(ActionResult<? extends DeviceService<?, ?>> result, Object... extra) {
        NullChecks.checkParameterNotNull(extra, "extra");
    }
}
