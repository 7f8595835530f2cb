/*
 * Draws the edit-address form as a Compose content lambda. It builds a grey full-size box holding
 * a scrolling column, which contains a column of address fields and a box with the save button; an
 * error alert and a loading spinner can appear on top of that column inside the same box. All
 * displayed values come in as constructor fields, and user edits leave only through callbacks
 * built around onAddressChanged and the sheet show/hide callbacks. Each callback is cached in the
 * composer's remembered slots and is rebuilt only when the inputs it captures change, so
 * recomposing with equal inputs reuses the same function objects.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode

import coil.size.Dimension
import coil.util._SvgUtils

import com.braze.storage.`f0$$ExternalSyntheticOutline0`
import com.syvevex.games.android.ui.progress.`BenchmarksScreenKt$$ExternalSyntheticLambda6`
import com.syvevex.games.android.ui.settings.components.`EditWeightKt$$ExternalSyntheticLambda2`
import com.syvevex.games.android.ui.settings.components.EditableTextFieldKt
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonViewKt
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.CountryAndState.Country
import com.syvevex.mobile.consumer.common.data.models.CountryAndState.State
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

import korlibs.memory.BitsKt

/**
 * Holds every value the form needs as fields fixed at construction, so one instance renders one
 * set of screen state; changing any value means building a new instance and recomposing.
 */
class `EditAddressScreenKt$Content$2$1`(
    @JvmField val colors: Colors,
    @JvmField val showErrorAlert: Boolean,
    @JvmField val onClickDismissErrorAlert: () -> Unit,
    @JvmField val isSaving: Boolean,
    @JvmField val strings: LocalizedString,
    @JvmField val selectedCountry: Country?,
    @JvmField val countryList: List<Country>,
    @JvmField val onAddressChanged: `EditAddressScreenKt$$ExternalSyntheticLambda7`,
    @JvmField val hideSheet: () -> Unit,
    @JvmField val showSheet: () -> Unit,
    @JvmField val address1: String,
    @JvmField val addressFocusRequester: FocusRequester,
    @JvmField val address2: String,
    @JvmField val address2FocusRequester: FocusRequester,
    @JvmField val city: String,
    @JvmField val cityFocusRequester: FocusRequester,
    @JvmField val stateList: List<State>,
    @JvmField val state: String,
    @JvmField val stateFocusRequester: FocusRequester,
    @JvmField val selectedState: State?,
    @JvmField val postalCode: String,
    @JvmField val postalCodeFocusRequester: FocusRequester,
    @JvmField val bottomSheetContentDelegate: MutableState<*>,
    @JvmField val onClickSave: () -> Unit,
    @JvmField val isValid: Boolean,
) : Function3<PaddingValues, Composer?, Int, Unit> {
    /**
     * Either emits the whole node tree or skips it. Nodes must open and close in nesting order:
     * each startReusableNode is paired with an end(true) and each startReplaceGroup with an
     * end(false), and a missing or reordered end corrupts the composer's slot table.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer?,
        flags: Int,
    ) {
        // The cast requires a ComposerImpl, so a null composer or another Composer implementation
        // throws here before anything is emitted.
        val composer1 = composer as ComposerImpl

        // Recomposition can only be skipped when the composer allows it and nothing changed.
        if ((flags and 0x11) != 16 || !composer1.skipping) {
            val fillMaxSize = SizeKt.FillWholeMaxSize
            val rectangle = ColorKt.RectangleShape
            // Fills the available size with colors.grey100 in a rectangle; the fields column
            // builds the same background again for itself.
            val background = ImageKt.background_bw27NRU(fillMaxSize, colors.grey100, rectangle)
            val topStart = Alignment.Companion.TopStart

            // Outer box
            val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
            val boxHash = composer1.compositeKeyHashCode.hashCode()
            val boxLocals = composer1.currentCompositionLocalScope()
            val boxModifier = AbsoluteAlignment.materializeModifier(composer1, background)
            val constructor = ComposeUiNode.Companion.Constructor
            // Creates the layout node on first composition (while inserting) and reuses the
            // existing one on later passes, then writes the measure policy, composition locals,
            // key hash and modifier into it; every layout node below repeats this sequence.
            composer1.startReusableNode()
            if (composer1.inserting) {
                composer1.createNode(constructor)
            } else {
                composer1.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set_impl(composer1, boxPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(composer1, boxLocals, setLocals)
            val setHash = ComposeUiNode.Companion.SetCompositeKeyHash
            // Unlike the set_impl calls, init_impl writes the key hash only when the node has just
            // been created.
            Updater.init_impl(composer1, boxHash, setHash)
            val applyOnDeactivated = ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
            Updater.reconcile_impl(composer1, applyOnDeactivated)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(composer1, boxModifier, setModifier)

            // Scrollable column holding the fields and the save button
            val scrollModifier =
                ImageKt.`scroll$default`(
                    SizeKt.FillWholeMaxHeight,
                    ImageKt.rememberScrollState(0, composer1, 1),
                    true,
                )
            val start = Alignment.Companion.Start
            // SpaceBetween places any leftover height between the fields column and the button
            // box, pushing the button box toward the bottom when the column is taller than its
            // content.
            val outerColumnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.SpaceBetween, start, composer1, 6)
            val outerColumnHash = composer1.compositeKeyHashCode.hashCode()
            val outerColumnLocals = composer1.currentCompositionLocalScope()
            val outerColumnModifier = AbsoluteAlignment.materializeModifier(composer1, scrollModifier)
            composer1.startReusableNode()
            if (composer1.inserting) {
                composer1.createNode(constructor)
            } else {
                composer1.useNode()
            }
            Updater.set_impl(composer1, outerColumnPolicy, setMeasurePolicy)
            Updater.set_impl(composer1, outerColumnLocals, setLocals)
            `f0$$ExternalSyntheticOutline0`.m(outerColumnHash, composer1, setHash, composer1, applyOnDeactivated)
            Updater.set_impl(composer1, outerColumnModifier, setModifier)

            // Column with the address fields
            val padding = 16f
            // Pads the fields 16 on the start, top and end sides and 40 at the bottom, leaving
            // room above the save button.
            val fieldsModifier =
                OffsetKt.padding_qDBjuR0(
                    ImageKt.background_bw27NRU(fillMaxSize, colors.grey100, rectangle),
                    padding,
                    padding,
                    padding,
                    40f,
                )
            val fieldsPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, start, composer1, 0)
            val fieldsHash = composer1.compositeKeyHashCode.hashCode()
            val fieldsLocals = composer1.currentCompositionLocalScope()
            val fieldsMaterialized = AbsoluteAlignment.materializeModifier(composer1, fieldsModifier)
            composer1.startReusableNode()
            if (composer1.inserting) {
                composer1.createNode(constructor)
            } else {
                composer1.useNode()
            }
            Updater.set_impl(composer1, fieldsPolicy, setMeasurePolicy)
            Updater.set_impl(composer1, fieldsLocals, setLocals)
            `f0$$ExternalSyntheticOutline0`.m(fieldsHash, composer1, setHash, composer1, applyOnDeactivated)
            Updater.set_impl(composer1, fieldsMaterialized, setModifier)

            val countryLabel = strings.get(LocalizedStringKey.ADDRESS_COUNTRY)
            val country = selectedCountry
            val countryName = country?.longName ?: ""
            // Replace-group keys tie each cached callback to its slot; the same key value is
            // reused for the state picker group further down.
            composer1.startReplaceGroup(-1224400529)
            // Any of these captured inputs changing forces a new click handler;
            // bottomSheetContentDelegate is captured but not compared, because it is a
            // MutableState object.
            val countryChanged =
                composer1.changedInstance(country) or composer1.changedInstance(strings) or
                    composer1.changedInstance(countryList) or composer1.changed(onAddressChanged) or
                    composer1.changed(hideSheet) or composer1.changed(showSheet)
            var onCountryClick = composer1.rememberedValue()
            val empty = Composer.Companion.Empty
            // On first composition the slot holds Composer.Empty, so the handler is always created
            // once even when nothing is reported changed.
            if (countryChanged || onCountryClick === empty) {
                onCountryClick =
                    `EditWeightKt$$ExternalSyntheticLambda2`(
                        country,
                        showSheet,
                        strings,
                        countryList,
                        onAddressChanged,
                        hideSheet,
                        bottomSheetContentDelegate,
                        2,
                    )
                composer1.updateRememberedValue(onCountryClick)
            }
            composer1.end(false)
            // The country row shows the selected country's longName, or an empty string when no
            // country is selected, and opens the country choice through the cached handler.
            EditAddressScreenKt.AddressSelectOptionLayout(
                countryLabel,
                countryName,
                onCountryClick as () -> Unit,
                composer1,
                0,
            )
            val spacing = 12f
            // Every pair of neighbouring rows in the fields column is separated by the same 12
            // spacer.
            _SvgUtils.VerticalSpacer__orJrPs(spacing, null, composer1, 6, 2)

            val addressLabel = strings.get(LocalizedStringKey.ADDRESS_ADDRESS)
            composer1.startReplaceGroup(5004770)
            // The text-change callbacks capture only onAddressChanged, so it is the one input that
            // decides whether the cached callback is rebuilt.
            val addressChanged = composer1.changed(onAddressChanged)
            var onAddress1Change = composer1.rememberedValue()
            if (addressChanged || onAddress1Change === empty) {
                // The trailing 0 is the only argument that differs from the apt/unit, city, state
                // and postal-code callbacks, which pass 1, 2, 3 and 4.
                onAddress1Change = `EditAddressScreenKt$Content$2$1$$ExternalSyntheticLambda1`(onAddressChanged, 0)
                composer1.updateRememberedValue(onAddress1Change)
            }
            composer1.end(false)
            // The label and current text come from the fields; the focus requester lets other code
            // move focus to this field.
            EditableTextFieldKt.EditableTextField_5Azxhi0(
                addressLabel,
                address1,
                0.0f,
                false,
                0,
                false,
                onAddress1Change as Function1<String, Unit>,
                addressFocusRequester,
                false,
                null,
                false,
                true,
                composer1,
                0xc00000,
                0x30,
                0x73c,
            )
            _SvgUtils.VerticalSpacer__orJrPs(spacing, null, composer1, 6, 2)

            val aptUnitLabel = strings.get(LocalizedStringKey.ADDRESS_APT_UNIT)
            composer1.startReplaceGroup(5004770)
            val aptUnitChanged = composer1.changed(onAddressChanged)
            var onAddress2Change = composer1.rememberedValue()
            if (aptUnitChanged || onAddress2Change === empty) {
                // Built the same way as the address callback, with trailing argument 1.
                onAddress2Change = `EditAddressScreenKt$Content$2$1$$ExternalSyntheticLambda1`(onAddressChanged, 1)
                composer1.updateRememberedValue(onAddress2Change)
            }
            composer1.end(false)
            EditableTextFieldKt.EditableTextField_5Azxhi0(
                aptUnitLabel,
                address2,
                0.0f,
                false,
                0,
                false,
                onAddress2Change as Function1<String, Unit>,
                address2FocusRequester,
                false,
                null,
                false,
                true,
                composer1,
                0xc00000,
                0x30,
                0x73c,
            )
            _SvgUtils.VerticalSpacer__orJrPs(spacing, null, composer1, 6, 2)

            val cityLabel = strings.get(LocalizedStringKey.ADDRESS_CITY)
            composer1.startReplaceGroup(5004770)
            val cityChanged = composer1.changed(onAddressChanged)
            var onCityChange = composer1.rememberedValue()
            if (cityChanged || onCityChange === empty) {
                // Built the same way as the address callback, with trailing argument 2.
                onCityChange = `EditAddressScreenKt$Content$2$1$$ExternalSyntheticLambda1`(onAddressChanged, 2)
                composer1.updateRememberedValue(onCityChange)
            }
            composer1.end(false)
            EditableTextFieldKt.EditableTextField_5Azxhi0(
                cityLabel,
                city,
                0.0f,
                false,
                0,
                false,
                onCityChange as Function1<String, Unit>,
                cityFocusRequester,
                false,
                null,
                false,
                true,
                composer1,
                0xc00000,
                0x30,
                0x73c,
            )
            _SvgUtils.VerticalSpacer__orJrPs(spacing, null, composer1, 6, 2)

            // Free text when the country has no states, a picker otherwise
            if (stateList.isEmpty()) {
                composer1.startReplaceGroup(-217476153)
                val stateLabel = strings.get(LocalizedStringKey.ADDRESS_STATE)
                composer1.startReplaceGroup(5004770)
                val stateChanged = composer1.changed(onAddressChanged)
                var onStateChange = composer1.rememberedValue()
                if (stateChanged || onStateChange === empty) {
                    // Free-text branch, with trailing argument 3; the typed text comes from the
                    // state field, not from selectedState.
                    onStateChange = `EditAddressScreenKt$Content$2$1$$ExternalSyntheticLambda1`(onAddressChanged, 3)
                    composer1.updateRememberedValue(onStateChange)
                }
                composer1.end(false)
                EditableTextFieldKt.EditableTextField_5Azxhi0(
                    stateLabel,
                    state,
                    0.0f,
                    false,
                    0,
                    false,
                    onStateChange as Function1<String, Unit>,
                    stateFocusRequester,
                    false,
                    null,
                    false,
                    true,
                    composer1,
                    0xc00000,
                    0x30,
                    0x73c,
                )
                // Closes the free-text branch group opened with key -217476153.
                composer1.end(false)
            } else {
                composer1.startReplaceGroup(-216923237)
                val stateLabel = strings.get(LocalizedStringKey.ADDRESS_STATE)
                val selected = selectedState
                // When no state is selected yet, the picker row shows an empty string, in the same
                // way as the country row.
                val stateName = selected?.longName ?: ""
                composer1.startReplaceGroup(-1224400529)
                // Same change check as the country handler, but over stateList and the selected
                // state instead of countryList and the selected country.
                val stateChanged =
                    composer1.changedInstance(strings) or composer1.changedInstance(stateList) or
                        composer1.changedInstance(selected) or composer1.changed(onAddressChanged) or
                        composer1.changed(hideSheet) or composer1.changed(showSheet)
                var onStateClick = composer1.rememberedValue()
                if (stateChanged || onStateClick === empty) {
                    // The picker handler gets 3 as its last argument, where the country handler
                    // gets 2, and captures the same sheet callbacks and delegate.
                    onStateClick =
                        `EditWeightKt$$ExternalSyntheticLambda2`(
                            showSheet,
                            strings,
                            stateList,
                            selected,
                            onAddressChanged,
                            hideSheet,
                            bottomSheetContentDelegate,
                            3,
                        )
                    composer1.updateRememberedValue(onStateClick)
                }
                composer1.end(false)
                EditAddressScreenKt.AddressSelectOptionLayout(
                    stateLabel,
                    stateName,
                    onStateClick as () -> Unit,
                    composer1,
                    0,
                )
                // Closes the picker branch group opened with key -216923237.
                composer1.end(false)
            }

            _SvgUtils.VerticalSpacer__orJrPs(spacing, null, composer1, 6, 2)

            val postalCodeLabel = strings.get(LocalizedStringKey.ADDRESS_POSTAL_CODE)
            composer1.startReplaceGroup(5004770)
            val postalCodeChanged = composer1.changed(onAddressChanged)
            var onPostalCodeChange = composer1.rememberedValue()
            if (postalCodeChanged || onPostalCodeChange === empty) {
                // Built the same way as the address callback, with trailing argument 4.
                onPostalCodeChange = `EditAddressScreenKt$Content$2$1$$ExternalSyntheticLambda1`(onAddressChanged, 4)
                composer1.updateRememberedValue(onPostalCodeChange)
            }
            composer1.end(false)
            EditableTextFieldKt.EditableTextField_5Azxhi0(
                postalCodeLabel,
                postalCode,
                0.0f,
                false,
                0,
                false,
                onPostalCodeChange as Function1<String, Unit>,
                postalCodeFocusRequester,
                false,
                null,
                false,
                true,
                composer1,
                0xc00000,
                0x30,
                0x73c,
            )
            // Closes the fields column node; the button box that follows becomes the second child
            // of the scrolling column.
            composer1.end(true)

            // Box with the save button
            val buttonBoxModifier =
                OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), 0.0f, 0.0f, 0.0f, 10f, 7)
            val buttonBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
            val buttonBoxHash = composer1.compositeKeyHashCode.hashCode()
            val buttonBoxLocals = composer1.currentCompositionLocalScope()
            val buttonBoxMaterialized = AbsoluteAlignment.materializeModifier(composer1, buttonBoxModifier)
            composer1.startReusableNode()
            if (composer1.inserting) {
                composer1.createNode(constructor)
            } else {
                composer1.useNode()
            }
            Updater.set_impl(composer1, buttonBoxPolicy, setMeasurePolicy)
            Updater.set_impl(composer1, buttonBoxLocals, setLocals)
            `f0$$ExternalSyntheticOutline0`.m(buttonBoxHash, composer1, setHash, composer1, applyOnDeactivated)
            Updater.set_impl(composer1, buttonBoxMaterialized, setModifier)
            // The button shows the localized GENERAL_SAVE text in the large primary blue style and
            // receives onClickSave and isValid directly, so their current field values reach it on
            // each recomposition.
            ButtonViewKt.ButtonView_yndP2WQ(
                null,
                strings.get(LocalizedStringKey.GENERAL_SAVE),
                ButtonStyle.Primary.Blue(),
                ButtonSize.Large,
                null,
                onClickSave,
                isValid,
                true,
                false,
                0f,
                0f,
                composer1,
                0xc00c00,
                0x711,
            )
            // Closes the button box node.
            composer1.end(true)
            // Closes the scrolling column node; the alert and spinner below are emitted into the
            // outer box instead.
            composer1.end(true)

            // The optional alert is wrapped in its own replace group, so the group is recorded
            // whether showErrorAlert is true or false and the slots that follow it keep their
            // position.
            composer1.startReplaceGroup(1496622700)
            if (showErrorAlert) {
                composer1.startReplaceGroup(5004770)
                val dismissChanged = composer1.changed(onClickDismissErrorAlert)
                var onDismiss = composer1.rememberedValue()
                if (dismissChanged || onDismiss === empty) {
                    // The dismiss wrapper captures onClickDismissErrorAlert and is rebuilt only
                    // when that callback changes.
                    onDismiss = `BenchmarksScreenKt$$ExternalSyntheticLambda6`(27, onClickDismissErrorAlert)
                    composer1.updateRememberedValue(onDismiss)
                }
                composer1.end(false)
                // The alert is emitted only while showErrorAlert is true; it disappears on the
                // first recomposition after the flag turns false.
                BitsKt.SaveErrorAlert(onDismiss as () -> Unit, composer1, 0)
            }
            composer1.end(false)

            // Like the alert, the spinner sits in its own replace group so that toggling isSaving
            // does not shift the slots around it.
            composer1.startReplaceGroup(1496628229)
            if (isSaving) {
                // BoxScopeInstance supplies align, which is valid because the spinner is a direct
                // child of the outer box; it spans the full width and is centred over the form.
                val spinnerModifier =
                    with(BoxScopeInstance) {
                        SizeKt.fillMaxWidth(Modifier, 1.0f).align(Alignment.Companion.Center)
                    }
                Dimension.LoadingSpinner(
                    false,
                    OffsetKt.`padding_VpY3zN4$default`(spinnerModifier, 0.0f, 20f, 1),
                    composer1,
                    6,
                    0,
                )
            }
            composer1.end(false)
            // Closes the outer box node, ending everything this pass emitted.
            composer1.end(true)
            return
        }

        // Reached when flags masked with 0x11 equal exactly 16 and the composer reports skipping.
        // For example, flags 0x10 or 0x12 give 16 after masking, so the previous output is kept,
        // while flags 0x11 give 17 and force the full body to run.
        composer1.skipToGroupEnd()
    }
}
