/*
 * Implements ActionCallback with no reaction to success, error or extra data, for device actions
 * whose result the caller ignores; onExtra only checks that the extras array is not null.
 */
package com.player.boke;

import org.jupnp.model.action.ActionInvocation;

import callback.ActionCallback;

import org.jupnp.model.meta.Service;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyCallback implements ActionCallback {

    @Override
    public void onSuccess(ActionInvocation<? extends Service<?, ?>> result) {
    }

    @Override
    public void onError(ActionInvocation<? extends Service<?, ?>> result, int code, String message) {
    }

    @Override
    public void onExtra(ActionInvocation<? extends Service<?, ?>> result, Object... extra) {
        Intrinsics.checkNotNullParameter(extra, "extra");
    }
}
