package astro

import moon.MoonPhase
import java.util.Date
import kotlin.math.floor
import kotlin.math.sin

/**
 * The Sun's sign and the Moon's phase, age in days and sign at [date]. The signs come from the
 * ecliptic longitudes of short solar and lunar series (within about a degree); the phase comes
 * from [MoonPhase]. The image names are files under assets/astrology/.
 */
class AstroData(date: Date) {
    val sunSign: String
    val sunImage: String
    val moonPhase: String
    val moonAge: Int
    val moonImage: String
    val moonSign: String
    val moonAstroImage: String

    init {
        // Days since 1 January 2000, 12:00 UTC.
        val d = date.time / 86400000.0 - 10957.5
        val sunAnomaly = Math.toRadians(357.529 + 0.98560028 * d)
        sunSign = sign(280.46 + 0.9856474 * d + 1.915 * sin(sunAnomaly) + 0.02 * sin(2 * sunAnomaly))
        sunImage = sunSign.lowercase() + ".png"

        val moonAnomaly = Math.toRadians(134.963 + 13.064993 * d)
        val elongation = Math.toRadians(297.85 + 12.190749 * d)
        val latitudeArgument = Math.toRadians(93.272 + 13.22935 * d)
        moonSign = sign(218.316 + 13.176396 * d + 6.289 * sin(moonAnomaly) + 1.274 * sin(2 * elongation - moonAnomaly) +
            0.658 * sin(2 * elongation) + 0.214 * sin(2 * moonAnomaly) - 0.186 * sin(sunAnomaly) - 0.114 * sin(2 * latitudeArgument))
        moonAstroImage = moonSign.lowercase() + ".png"

        // Eight phases, each centred on its point of the lunation: new moon at 0, full at 4.
        val now = date.time / 1000
        val lunation = MoonPhase(now)
        val phase = ((now - lunation.startTime) * 8.0 / (lunation.endTime - lunation.startTime) + 0.5).toInt() % 8
        moonPhase = PHASES[phase]
        moonImage = moonPhase.lowercase().replace(' ', '_') + ".png"
        moonAge = ((now - lunation.startTime) / 86400).toInt()
    }

    private fun sign(longitude: Double): String = SIGNS[(floor(longitude / 30).toInt() % 12 + 12) % 12]

    companion object {
        private val SIGNS = listOf("Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio",
            "Sagittarius", "Capricorn", "Aquarius", "Pisces")
        private val PHASES = listOf("New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous", "Full Moon",
            "Waning Gibbous", "Third Quarter", "Waning Crescent")
    }
}
