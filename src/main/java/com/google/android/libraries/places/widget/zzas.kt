/*
 * Adapts a one-argument function into a lifecycle Observer that forwards each emitted value to the
 * function unchanged.
 */
package com.google.android.libraries.places.widget

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class zzas(function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    private val zza: (Any?) -> Unit = function

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same function
     * compare equal, whatever their adapter class.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return zza
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        zza.invoke(value)
    }
}
