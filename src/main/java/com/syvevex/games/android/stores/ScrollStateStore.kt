/*
 * Keeps Compose scroll states per view model so a screen gets back the same state object on later
 * lookups. Plain and lazy-list states live in separate maps keyed by a string built from the view
 * model's class name and hash code.
 */
package com.syvevex.games.android.stores

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel

class ScrollStateStore {
    private val map = mutableMapOf<String, Any>()
    private val lazyMap = mutableMapOf<String, Any>()

    companion object {
        fun key(viewModel: Any, subKey: String): String {
            val root = "${viewModel.javaClass.simpleName}_${viewModel.hashCode()}"
            // For example, a view model of class X with hash 42 yields "X_42" for an empty subKey
            // and "X_42_list" for subKey "list", so the bare root is a prefix of every key for
            // that instance.
            return root + if (subKey.isNotEmpty()) "_$subKey" else ""
        }
    }

    @Composable
    fun get(key: CommonViewStateViewModel<*>): ScrollState {
        val mapKey = key(key, "")
        // A state is remembered only on the first lookup for a key; later calls return the stored
        // object.
        return map.getOrPut(mapKey) { rememberScrollState() } as ScrollState
    }

    @Composable
    fun getLazy(key: CommonViewStateViewModel<*>, subKey: String): LazyListState {
        val mapKey = key(key, subKey)
        return lazyMap.getOrPut(mapKey) { rememberLazyListState() } as LazyListState
    }

    fun entriesWithPrefix(viewModel: Any): Map<String, Any> {
        val key = key(viewModel, "")
        return map.filterKeys { it.startsWith(key) }
    }

    fun lazyEntriesWithPrefix(viewModel: Any): Map<String, Any> {
        val key = key(viewModel, "")
        return lazyMap.filterKeys { it.startsWith(key) }
    }
}
