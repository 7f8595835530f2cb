package com.syvevex.mobile.consumer.common.data.models

/**
 * Rows of the settings drawer. The order matters: the drawer picks row titles and icons by ordinal.
 */
enum class SettingSectionContentType {
    ACCOUNT_SETTING,
    APP_PREFERENCES,
    NOTIFICATIONS,
    ATHLETE_PROFILE,
    HELP,
    CONTACT_US,
    RULE_BOOK,
    DRUG_POLICY,
    LOGOUT
}
