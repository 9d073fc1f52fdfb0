/*
 * Handles a position-info result by reading its RelTime output and turning it into an earlier time
 * with TimeFormatter.rewindTime. It then seeks the same controller there and ignores the seek
 * result. A null result sends no seek.
 */
package com.player.boke;

import org.jupnp.model.action.ActionInvocation;

import controller.ProjectionController;

import org.jupnp.model.meta.Service;

import app.player.ui.TimeFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class RelTimeCallback extends ProjectionScreenActivity.ProjectionCallback {

    /**
     * This is the controller that issued the position query, and the seek is sent back through it.
     */
    public final ProjectionController session;

    public RelTimeCallback(ProjectionController controller) {
        this.session = controller;
    }

    @Override
    public void onSuccess(ActionInvocation<? extends Service<?, ?>> result) {
        if (result != null) {
            ProjectionController session = this.session;
            TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
            String relTime = result.getOutput("RelTime").toString();
            Intrinsics.checkNotNullExpressionValue(relTime, "getOutput(\"RelTime\").toString()");
            session.seek(timeFormatter.rewindTime(relTime), new RelTimeEmptyCallback());
        }
    }
}
