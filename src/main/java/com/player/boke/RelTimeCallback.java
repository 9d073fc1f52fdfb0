package com.player.boke;

import action.ActionResult;

import controller.ProjectionController;

import service.DeviceService;

import app.player.ui.TimeFormatter;

import app.util.NullChecks;

/**
 * Reads the current position from RelTime and seeks to the time rewindTime derives from it.
 */
public final class RelTimeCallback extends ProjectionScreenActivity.ProjectionCallback {

    public final ProjectionController session;

    public RelTimeCallback(ProjectionController controller) {
        this.session = controller;
    }

    @Override
    public void onSuccess(ActionResult<? extends DeviceService<?, ?>> result) {
        if (result != null) {
            ProjectionController session = this.session;
            TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
            // A reply without RelTime throws here. A null result skips the seek entirely.
            String relTime = result.getOutput("RelTime").toString();
            NullChecks.checkExpressionNotNull(relTime, "getOutput(\"RelTime\").toString()");
            session.seek(timeFormatter.rewindTime(relTime), new RelTimeEmptyCallback());
        }
    }
}
