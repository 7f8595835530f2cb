/*
 * Draws one lazy list row and picks its content from classId. For 0 it is a padded column with a
 * score status, its detail text and spacers; otherwise it is a search result row chosen by subtype
 * and wired to a shared click handler. Both items and argument are untyped and cast on each call,
 * so classId must match what the list holds or the casts throw. Change bits for the scope and the
 * index decide first whether the whole row can be skipped.
 */
package com.syvevex.games.android.ui.home.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.ui.shared.AffiliateItem
import com.syvevex.games.android.ui.shared.AthleteItem
import com.syvevex.games.android.ui.shared.HashtagItem
import com.syvevex.games.android.ui.shared.RegionItem
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.Score
import com.syvevex.mobile.consumer.common.data.models.SearchResult
import kotlin.jvm.internal.Lambda

/**
 * Lazy list item content. With [classId] 0 the items are [Score.Status] entries and [argument] is the
 * [Colors]; otherwise the items are [SearchResult] entries and [argument] is the click handler.
 */
internal class `HomeScoreInfoModelKt$Content$lambda$6$lambda$5$$inlined$items$default$4`(
    private val items: List<*>,
    private val argument: Any?,
    private val classId: Int,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
            var dirty = changed
            // When the caller left the scope bits empty, this asks the composer directly and
            // records 4 if the scope changed or 2 if it did not.
            if ((changed and 6) == 0) dirty = (if (composer.changed(scope)) 4 else 2) or changed
            // The index is handled the same way in the next bit field: 32 when it changed, 16 when
            // it did not.
            if ((changed and 0x30) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
            // Skip when neither the scope nor the index changed
            if ((dirty and 0x93) == 146 && composer.skipping) {
                // Example: an unchanged scope gives 2 and an unchanged index gives 16. With the
                // caller's 128 bit set and bit 0 clear, the masked value is 146, so the row is
                // skipped while the composer is skipping. A 4 or 32 from any change breaks the
                // match.
                composer.skipToGroupEnd()
                return
            }
            when (classId) {
                0 -> {
                    val status = items[index] as Score.Status
                    // Each branch opens its own replace group with a distinct key, so the composer
                    // can tell the two row shapes apart in the slot table.
                    composer.startReplaceGroup(1812517482)
                    val modifier = Modifier.padding(horizontal = 20.dp)
                    // Inlined Column: emits the layout node, then its children
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.currentCompositeKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    // On first composition a new layout node is created; on recomposition the
                    // existing node is reused in place.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is remembered in the slot table, so it is pushed to the node
                    // only on insert or when it differs from the stored value.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
                    // Children are emitted between the node start and endNode, so they become the
                    // column's children, stacked top to bottom and aligned to the start.
                    ScoreStatus(status, false, composer = composer)
                    VerticalSpacer(size = 8.dp, composer = composer)
                    // In this branch argument is cast to Colors, so it must hold a Colors
                    // instance.
                    CFText(
                        text = status.detail,
                        style = Typography.Body.M((argument as Colors).offBlack),
                        composer = composer,
                    )
                    VerticalSpacer(size = 32.dp, composer = composer)
                    composer.endNode()
                    composer.endReplaceGroup()
                }
                else -> {
                    val result = items[index] as SearchResult
                    composer.startReplaceGroup(609924244)
                    composer.startReplaceGroup(-534514775)
                    // A spacer goes above every row except the first. For example, index 0 gets
                    // none and index 1 starts 8dp below it. Its own group keeps this optional call
                    // isolated.
                    if (index != 0) {
                        VerticalSpacer(size = 8.dp, composer = composer)
                    }
                    composer.endReplaceGroup()
                    @Suppress("UNCHECKED_CAST")
                    val onClick = argument as (SearchResult) -> Unit
                    when (result) {
                        is SearchResult.Athlete -> {
                            composer.startReplaceGroup(-534509101)
                            AthleteItem(result, onClick, composer, 0)
                            composer.endReplaceGroup()
                        }
                        is SearchResult.Region -> {
                            composer.startReplaceGroup(-534506222)
                            RegionItem(result, onClick, composer, 0)
                            composer.endReplaceGroup()
                        }
                        is SearchResult.Hashtag -> {
                            composer.startReplaceGroup(-534503341)
                            HashtagItem(result, onClick, composer, 0)
                            composer.endReplaceGroup()
                        }
                        is SearchResult.Affiliate -> {
                            composer.startReplaceGroup(-534500363)
                            AffiliateItem(result, onClick, composer, 0)
                            composer.endReplaceGroup()
                        }
                        else -> {
                            // This branch is reached only for a SearchResult that is none of the
                            // four handled subtypes. The group is closed before throwing, so the
                            // group nesting stays balanced.
                            composer.startReplaceGroup(-534510819)
                            composer.endReplaceGroup()
                            throw NoWhenBranchMatchedException()
                        }
                    }
                    composer.endReplaceGroup()
                }
            }
        }
    }
