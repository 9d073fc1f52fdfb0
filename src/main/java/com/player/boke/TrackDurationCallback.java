/*
 * Handles a position-info result by reading both the TrackDuration and RelTime outputs. It seeks
 * the controller to the time TimeFormatter.clampForwardTime derives from them, current time first
 * and duration second. The seek result is ignored.
 */
package com.player.boke;

import org.jupnp.model.action.ActionInvocation;

import controller.ProjectionController;

import org.jupnp.model.meta.Service;

import app.player.ui.TimeFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class TrackDurationCallback extends ProjectionScreenActivity.ProjectionCallback {

    /**
     * This is the controller that issued the position query, and the forward seek goes through the
     * same one.
     */
    public final ProjectionController session;

    public TrackDurationCallback(ProjectionController controller) {
        this.session = controller;
    }

    @Override
    public void onSuccess(ActionInvocation<? extends Service<?, ?>> result) {
        // A null result gives no position to start from, so no seek is sent.
        if (result != null) {
            ProjectionController session = this.session;
            String trackDuration = result.getOutput("TrackDuration").toString();
            Intrinsics.checkNotNullExpressionValue(trackDuration, "getOutput(\"TrackDuration\").toString()");
            TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
            String relTime = result.getOutput("RelTime").toString();
            Intrinsics.checkNotNullExpressionValue(relTime, "getOutput(\"RelTime\").toString()");
            session.seek(timeFormatter.clampForwardTime(relTime, trackDuration), new TrackDurationEmptyCallback());
        }
    }
}
