/*
 * Two composable callbacks share this class. With classId 0 it redraws HeaderBanner from a stored
 * text and Long. With classId 1 it draws DefaultCursorHandle; if a stored packed size is
 * specified, the handle is wrapped in a Box built directly through the ComposerImpl node API, and
 * otherwise the modifier is given straight to the handle.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.DefaultCursorHandle
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.DpSize

class HomeScreenLambda8 : Function2<Any?, Any?, Any> {
    val classId: Int
    /**
     * Holds the HeaderBanner value for classId 0 and a packed DpSize for classId 1.
     */
    val arg0: Long
    val arg1: Any

    /**
     * changed is not stored. invoke always passes updateChangedFlags(1) instead.
     */
    constructor(text: String, value: Long, changed: Int) {
        this.classId = 0
        this.arg0 = value
        this.arg1 = text
    }

    constructor(size: Long, modifier: Modifier) {
        this.classId = 1
        this.arg0 = size
        this.arg1 = modifier
    }

    override fun invoke(composer: Any?, changedArg: Any?): Any {
        val composerImpl: ComposerImpl
        when (this.classId) {
            0 -> {
                val text = this.arg1 as String
                composerImpl = composer as ComposerImpl
                changedArg as Int
                HomeScreenKt.HeaderBanner_Iv8Zu3U(Updater.updateChangedFlags(1), this.arg0, composerImpl, text)
                return Unit
            }
            else -> {
                val modifier = this.arg1 as Modifier
                composerImpl = composer as ComposerImpl
                val flags = changedArg as Int
                // The first argument is false only when the low two bits of the flags equal 2. For
                // example, flags 6 gives 6 and 3 = 2, which lets the composer skip, while flags 3
                // gives true.
                if (composerImpl.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val size = this.arg0
                    // 9205357640488583168L is the packed form of DpSize.Unspecified
                    if (size != 9205357640488583168L) {
                        // Each branch uses its own group key, so slots are not reused when the
                        // size switches between specified and unspecified.
                        composerImpl.startReplaceGroup(-1244013944)
                        // mask 12 leaves the maximum width and height at their defaults
                        val sizedModifier = SizeKt.`requiredSizeIn_qDBjuR0$default`(
                            modifier,
                            DpSize.getWidth_D9Ej5fM(size),
                            DpSize.getHeight_D9Ej5fM(size),
                            0.0f,
                            0.0f,
                            12
                        )
                        // The Box aligns its content TopCenter and does not pass minimum
                        // constraints down to it.
                        val maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopCenter, false)
                        // The key hash, local scope and materialized modifier are read before the
                        // node opens and are written onto it by the Updater calls below.
                        val hashCode = composerImpl.compositeKeyHashCode.hashCode()
                        val currentCompositionLocalScope = composerImpl.currentCompositionLocalScope()
                        val materializeModifier = AbsoluteAlignment.materializeModifier(composerImpl, sizedModifier)
                        val constructor = ComposeUiNode.Companion.Constructor
                        composerImpl.startReusableNode()
                        // The node is created while inserting on first composition. On
                        // recomposition, useNode moves onto the node that already exists.
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor)
                        } else {
                            composerImpl.useNode()
                        }
                        // set_impl writes a value only when it is new or differs from the last
                        // one. init_impl writes the key hash only for a freshly created node.
                        Updater.set_impl(composerImpl, maybeCachedBoxMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                        Updater.set_impl(composerImpl, currentCompositionLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                        Updater.init_impl(composerImpl, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                        Updater.reconcile_impl(composerImpl, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                        Updater.set_impl(composerImpl, materializeModifier, ComposeUiNode.Companion.SetModifier)
                        // The size already sits on the surrounding Box, so the handle itself gets
                        // no modifier.
                        DefaultCursorHandle(null, composerImpl, 0, 1)
                        // The node and then the group are closed in the reverse order they were
                        // opened, keeping the composer's groups balanced.
                        composerImpl.endNode()
                        composerImpl.endReplaceGroup()
                    } else {
                        composerImpl.startReplaceGroup(-1243644858)
                        // With no specified size there is no wrapping Box, and the handle takes
                        // the caller's modifier directly.
                        DefaultCursorHandle(modifier, composerImpl, 0, 0)
                        composerImpl.endReplaceGroup()
                    }
                } else {
                    // Skipping leaves the output of the previous composition in place.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
