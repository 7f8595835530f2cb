/*
 * Immutable holder for a quick link's label, position, nullable type and nullable competition,
 * exposed to Java as plain fields.
 */
package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.tables.Competition

class QuickLink(

    @JvmField val type: QuickLinkType?,
    @JvmField val label: String,
    @JvmField val position: Int,
    @JvmField val competition: Competition?

)
