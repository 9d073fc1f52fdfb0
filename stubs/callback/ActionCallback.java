package callback;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.meta.Service;

/**
 * Stand-in for the casting library's command callback.
 */
public interface ActionCallback {
    void onSuccess(ActionInvocation<? extends Service<?, ?>> result);

    void onError(ActionInvocation<? extends Service<?, ?>> result, int code, String message);

    void onExtra(ActionInvocation<? extends Service<?, ?>> result, Object... extra);
}
