/*
 * Runs the action for one settings drawer row, chosen by the row's type. Four types push a dialog
 * route onto this DialogViewModel and return, and LOGOUT returns after calling closeDrawer. The
 * remaining four pick a path segment, which is joined to the current environment's main site
 * domain and opened as a custom tab. A device with no browser is logged rather than thrown.
 */
package com.syvevex.games.android.ui.settings

import android.content.ActivityNotFoundException
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.mobile.consumer.common.ErrorLogger
import com.syvevex.mobile.consumer.common.data.models.SettingSectionContentRow
import com.syvevex.mobile.consumer.common.data.models.SettingSectionContentType
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.common.ui.setting.SettingViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel

/**
 * The action of a settings drawer row: the profile rows open their dialog over the drawer, the
 * resource rows open their page of the main site in the browser, and the sign-out row signs out
 * through [closeDrawer].
 */
fun DialogViewModel.handleSettingRow(
    row: SettingSectionContentRow,
    user: User,
    model: UserViewModel,
    closeDrawer: () -> Unit,
    settingModel: SettingViewModel,
    activity: MainActivity,
    logger: ErrorLogger,
) {
    // The domain is looked up through Koin before the type is checked, so it is fetched on every
    // call, even for rows that only open a dialog.
    val mainSite = getKoin().get<CommonEnvironmentRepository>().getCurrentEnvironment().mainSiteDomain
    // Because the when is used as an expression over the enum, it must cover every entry, so a new
    // type will not compile without a branch. The returning branches leave the function, so page
    // is always one of the four segments.
    val page = when (row.type) {
        SettingSectionContentType.ACCOUNT_SETTING -> return addDialog(DialogRoute.AccountSettings(model))
        SettingSectionContentType.APP_PREFERENCES -> return addDialog(DialogRoute.AppPreferences)
        SettingSectionContentType.NOTIFICATIONS -> return addDialog(DialogRoute.Notifications)
        SettingSectionContentType.ATHLETE_PROFILE -> return addDialog(DialogRoute.EditAthleteProfile(model))
        SettingSectionContentType.LOGOUT -> return closeDrawer()
        SettingSectionContentType.HELP -> "help"
        SettingSectionContentType.CONTACT_US -> "contact"
        SettingSectionContentType.RULE_BOOK -> "rulebook"
        SettingSectionContentType.DRUG_POLICY -> "drug-policy"
    }
    try {
        // The URL is the domain, a slash and the segment; for example, the HELP row opens the
        // domain followed by "/help".
        activity.launchCustomTab("$mainSite/$page")
    } catch (e: ActivityNotFoundException) {
        // Only ActivityNotFoundException is caught here; any other failure from launchCustomTab
        // propagates to the caller.
        logger.recordError("No browser for the ${row.label} page", e)
    }
}
