/*
 * Adds a suspending helper that replaces a MutableStateFlow's value with the result of applying fn
 * to its current value.
 */
package com.pelnevan.customer.common.ext;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class FlowExtensionsKt {

    public static final <T> Object updateState(
            MutableStateFlow<T> $this$updateState,
            Function1<? super T, ? extends T> fn,
            Continuation<? super Unit> continuation
    ) {
        Object emit = $this$updateState.emit(
                fn.invoke(
                        $this$updateState.getValue()
                ),
                continuation
        );

        // Passes the coroutine suspension marker back so the caller suspends; any other result of
        // emit means it finished, reported as Unit.
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : Unit.INSTANCE
                ;
    }
}
