package app.profile

import app.update.OrderUtils
import ru.allelin.core.Profile

/** One line about the driver: call sign, name and city, the blank ones left out. */
fun profileSummary(profile: Profile): String =
    listOf(profile.callSign, profile.fullName, profile.cityName.orEmpty())
        .filter { it.isNotBlank() }
        .joinToString(" · ")

/** The driver's bonus balance in whole roubles; 0 without a profile. */
fun profileBalance(profile: Profile?): Long = OrderUtils.creditAmount(profile)
