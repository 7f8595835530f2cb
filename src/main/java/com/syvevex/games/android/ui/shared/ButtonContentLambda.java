/*
 * Recomposition callback that serves two composables and chooses one with the variant set by its
 * constructor. Variant 0 calls button content again with an icon painter, a style, a size, a
 * label, a flag and a float. Variant 1 calls a score item again with a view model, a workout, a
 * progress value, a team flag and two lambdas. Both variants share Object-typed fields, and invoke
 * casts them back per variant, so a field must be read from the same slot its constructor filled.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.painter.Painter;

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutWithScore;
import com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage.ScoresSectionViewModel;

import io.ktor.util.ByteChannelsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.CertificatePinner$Companion;

import org.slf4j.MDC;

public final class ButtonContentLambda implements Function2 {
    // 0: button content; 1: score item.
    public final int variant;
    /**
     * Each variant gives these slots its own meaning: $background holds a Painter in variant 0 and
     * a ScoresSectionViewModel in variant 1.
     */
    public final Object $background;
    public final Object $content;
    public final Object $hintsContent;
    public final Object $footerContent;
    public final boolean $inTeam;
    /**
     * In variant 0 this holds the weight float, not a progress value.
     */
    public final float $restTimeProgress;
    public final int $updateFunctions;

    /**
     * Variant 0 constructor: the painter goes in $background, the style in $content, the size in
     * $hintsContent and the label in $footerContent. The last int becomes $updateFunctions.
     */
    public ButtonContentLambda(Painter iconPainter, ByteChannelsKt contentColor, ButtonSize size, String content, boolean isEnabled, float weight, int updateFunctions, int updateFunctions1) {
        this.variant = 0;
        this.$background = iconPainter;
        this.$content = contentColor;
        this.$hintsContent = size;
        this.$footerContent = content;
        this.$inTeam = isEnabled;
        this.$restTimeProgress = weight;
        this.$updateFunctions = updateFunctions1;
    }

    /**
     * Variant 1 constructor: $updateFunctions holds the caller's changed flags, which invoke ORs
     * with 1 before normalizing them.
     */
    public ButtonContentLambda(ScoresSectionViewModel model, CompetitionWorkoutWithScore workoutWithScore, float restTimeProgress, boolean inTeam, Function2 content, Function2 onClick, int updateFunctions) {
        this.variant = 1;
        this.$background = model;
        this.$content = workoutWithScore;
        this.$restTimeProgress = restTimeProgress;
        this.$inTeam = inTeam;
        this.$hintsContent = content;
        this.$footerContent = onClick;
        this.$updateFunctions = updateFunctions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Painter painter = (Painter) this.$background;
                ByteChannelsKt byteChannelsKt = (ByteChannelsKt) this.$content;
                ButtonSize buttonSize = (ButtonSize) this.$hintsContent;
                String str = (String) this.$footerContent;
                ComposerImpl composerImpl = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                // The changed flags are a fixed updateChangedFlags(9), whatever obj2 holds;
                // $updateFunctions is passed as the last argument.
                MDC.ButtonContent_HYR8e34(painter, byteChannelsKt, buttonSize, str, this.$inTeam, this.$restTimeProgress, composerImpl, Updater.updateChangedFlags(9), this.$updateFunctions);
                return Unit.INSTANCE;
            default:
                ComposerImpl composerImpl1 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                // Example: stored flags 6 become 6 | 1 = 7 before updateChangedFlags.
                CertificatePinner$Companion.ScoreItem_TN_CM5M((ScoresSectionViewModel) this.$background, (CompetitionWorkoutWithScore) this.$content, this.$restTimeProgress, this.$inTeam, (Function2) this.$hintsContent, (Function2) this.$footerContent, composerImpl1, Updater.updateChangedFlags(this.$updateFunctions | 1));
                return Unit.INSTANCE;
        }
    }
}
