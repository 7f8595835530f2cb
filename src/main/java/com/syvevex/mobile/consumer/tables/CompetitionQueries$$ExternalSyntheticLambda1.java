/*
 * Declares no members of its own. Any concrete subclass must supply Function22's
 * twenty-two-argument invoke.
 */
package com.syvevex.mobile.consumer.tables;

import kotlin.jvm.functions.Function22;

public abstract class CompetitionQueries$$ExternalSyntheticLambda1 implements Function22 {
}
