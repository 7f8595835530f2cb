/*
 * Groups a titled list of setting items under an optional section type, together with a flag
 * saying whether the section has info.
 */
package com.syvevex.mobile.consumer.common.ui.setting.base

class SettingSectionViewModel(val type: SettingSectionType?, val title: String,
                              val items: List<SettingItemViewModel>,
                              val hasInfo: Boolean) {

    enum class SettingSectionType {
        me, generalSettings, more,
        BASIC_INFO, COMPETITOR_INFO, ATHLETE_ATTRIBUTES, LEVEL
    }
}
