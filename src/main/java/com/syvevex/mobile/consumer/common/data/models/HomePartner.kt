/*
 * Groups partners into four separate lists; equality compares all four lists.
 */
package com.syvevex.mobile.consumer.common.data.models

data class HomePartner(
    val mainPartners: List<Partner>,
    val premierPartners: List<Partner>,
    val globalPartners: List<Partner>,
    val eventPartners: List<Partner>
) {

}
