package network.columba.app.service

import androidx.annotation.StringRes
import network.columba.app.R

/** How long a peer may show the location the user shares; [millis] null: until the user stops. */
enum class SharingDuration(
    val millis: Long?,
    @StringRes val label: Int,
) {
    FIFTEEN_MINUTES(900_000L, R.string.sharing_duration_15_minutes),
    ONE_HOUR(3_600_000L, R.string.sharing_duration_1_hour),
    FOUR_HOURS(14_400_000L, R.string.sharing_duration_4_hours),
    INDEFINITE(null, R.string.sharing_duration_indefinite),
    ;

    companion object {
        /** The duration stored under [name], else one hour. */
        fun fromName(name: String?): SharingDuration = entries.firstOrNull { it.name == name } ?: ONE_HOUR
    }
}
