/*
 * Wraps the companion's Competitions.Detail rewrite as the default modifier for
 * navigateThenReplaceTop.
 */
package com.syvevex.mobile.consumer.common.ui.routing

class RouterManagerDefaultModifier(
    private val manager: RouterManager,
) : (Int, MutableList<Route>) -> Unit {

    /**
     * Replaces the entry only if it is a Competitions.Detail with a loaded stage.
     */
    override fun invoke(
        index: Int,
        mutableList: MutableList<Route>,
    ) = RouterManager.defaultCompetitionsDetailRouteModification(index, mutableList)

}
