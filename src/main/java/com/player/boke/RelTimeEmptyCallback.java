/*
 * Receives the result of the rewind seek and ignores it; ProjectionCallback already ignores errors
 * and extras.
 */
package com.player.boke;

import org.jupnp.model.action.ActionInvocation;

import org.jupnp.model.meta.Service;

public final class RelTimeEmptyCallback extends ProjectionScreenActivity.ProjectionCallback {

    @Override
    public void onSuccess(ActionInvocation<? extends Service<?, ?>> result) {
    }
}
