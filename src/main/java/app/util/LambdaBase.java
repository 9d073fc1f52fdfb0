package app.util;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the hand-written Kotlin lambdas: kotlin.jvm.internal.Lambda under the name its callers use.
 */
public abstract class LambdaBase<R> extends Lambda<R> {
    protected LambdaBase(int arity) {
        super(arity);
    }
}
