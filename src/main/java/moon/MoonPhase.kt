package moon

import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.roundToLong
import kotlin.math.sin

/**
 * The lunation, new moon to next new moon, that holds [epochSecond], with the times of its phases
 * in epoch seconds. Each time is the mean phase corrected by the main periodic terms (Meeus,
 * Astronomical Algorithms, ch. 49), which keeps it within a few minutes of the true phase.
 */
class MoonPhase(epochSecond: Long) {
    @JvmField val startTime: Long
    @JvmField val firstQuarterTime: Long
    @JvmField val fullMoonTime: Long
    @JvmField val thirdQuarterTime: Long
    @JvmField val endTime: Long

    init {
        // k counts lunations from the new moon of 6 January 2000; 2440587.5 is the Julian day of
        // the Unix epoch.
        var k = floor((epochSecond / 86400.0 + 2440587.5 - 2451550.09766) / 29.530588861)
        while (phaseTime(k) > epochSecond) k--
        while (phaseTime(k + 1) <= epochSecond) k++
        startTime = phaseTime(k)
        firstQuarterTime = phaseTime(k + 0.25)
        fullMoonTime = phaseTime(k + 0.5)
        thirdQuarterTime = phaseTime(k + 0.75)
        endTime = phaseTime(k + 1)
    }

    /** k is whole for a new moon, and .25, .5 or .75 more for the first quarter, full, third quarter. */
    private fun phaseTime(k: Double): Long {
        val t = k / 1236.85
        val e = 1 - 0.002516 * t - 0.0000074 * t * t
        val m = Math.toRadians(2.5534 + 29.1053567 * k)
        val mp = Math.toRadians(201.5643 + 385.81693528 * k + 0.0107582 * t * t)
        val f = Math.toRadians(160.7108 + 390.67050284 * k - 0.0016118 * t * t)
        val correction = when (k - floor(k)) {
            0.0 -> -0.4072 * sin(mp) + 0.17241 * e * sin(m) + 0.01608 * sin(2 * mp) + 0.01039 * sin(2 * f) +
                0.00739 * e * sin(mp - m) - 0.00514 * e * sin(mp + m) + 0.00208 * e * e * sin(2 * m)
            0.5 -> -0.40614 * sin(mp) + 0.17302 * e * sin(m) + 0.01614 * sin(2 * mp) + 0.01043 * sin(2 * f) +
                0.00734 * e * sin(mp - m) - 0.00515 * e * sin(mp + m) + 0.00209 * e * e * sin(2 * m)
            else -> {
                val w = 0.00306 - 0.00038 * e * cos(m) + 0.00026 * cos(mp)
                -0.62801 * sin(mp) + 0.17172 * e * sin(m) - 0.01183 * e * sin(mp + m) + 0.00862 * sin(2 * mp) +
                    0.00804 * sin(2 * f) + 0.00454 * e * sin(mp - m) + 0.00204 * e * e * sin(2 * m) +
                    if (k - floor(k) == 0.25) w else -w
            }
        }
        val julianDay = 2451550.09766 + 29.530588861 * k + 0.00015437 * t * t + correction
        return ((julianDay - 2440587.5) * 86400).roundToLong()
    }
}
