package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import korlibs.time.DateTime

/**
 * How long ago a card was published: in days from one day on, else in hours from one hour on, else
 * in minutes (at least one). Each unit uses its singular text for 1 and its plural text otherwise;
 * the count fills the text's placeholder.
 */
fun formatCreatedDate(strings: LocalizedString, date: DateTime): String {
    val elapsed = DateTime.now() - date
    // Each unit is the whole span truncated. For example, 90 minutes gives 0 days and 1 hour,
    // which is "1 hour" with the singular text.
    val days = elapsed.days.toInt()
    val hours = elapsed.hours.toInt()
    // Under a minute, or a date in the future, still reads as one minute.
    val minutes = maxOf(elapsed.minutes.toInt(), 1)
    val (count, singular, plural) = when {
        days >= 1 -> Triple(days, LocalizedStringKey.PUBLISHED_DAY_AGO, LocalizedStringKey.PUBLISHED_DAYS_AGO)
        hours >= 1 -> Triple(hours, LocalizedStringKey.PUBLISHED_HOUR_AGO, LocalizedStringKey.PUBLISHED_HOURS_AGO)
        else -> Triple(minutes, LocalizedStringKey.PUBLISHED_MINUTE_AGO, LocalizedStringKey.PUBLISHED_MINUTES_AGO)
    }
    return strings.get(if (count == 1) singular else plural).format(count)
}
