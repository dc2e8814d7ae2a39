/*
 * Checks MoonPhase's phase times against published January 2024 times, and the sun sign, moon
 * phase and moon sign that AstroData gives for the full moon of 25 January 2024.
 */
package astro

import moon.MoonPhase
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Instant
import java.util.Date

class AstroDataTest {
    /**
     * Instant.parse needs the ISO form with a trailing Z, which it reads as UTC.
     */
    private fun seconds(utc: String) = Instant.parse(utc).epochSecond

    @Test
    fun moonPhasesOfJanuary2024() {
        // Published times, to within ten minutes.
        val moon = MoonPhase(seconds("2024-01-20T00:00:00Z"))
        val published = listOf("2024-01-11T11:57:00Z", "2024-01-18T03:52:00Z", "2024-01-25T17:54:00Z", "2024-02-02T23:18:00Z", "2024-02-09T22:59:00Z")
        val computed = listOf(moon.startTime, moon.firstQuarterTime, moon.fullMoonTime, moon.thirdQuarterTime, moon.endTime)
        for ((time, expected) in computed.zip(published)) {
            // The delta is 600 seconds, the ten minutes of the comment above, and the expected
            // string doubles as the failure message.
            assertEquals(expected, seconds(expected).toDouble(), time.toDouble(), 600.0)
        }
        // The previous lunation ends where this one starts.
        assertEquals(moon.startTime, MoonPhase(moon.startTime - 604800).endTime)
    }

    @Test
    fun fullMoonInLeoWhileTheSunIsInAquarius() {
        val astro = AstroData(Date.from(Instant.parse("2024-01-25T18:00:00Z")))
        assertEquals(listOf("Aquarius", "aquarius.png"), listOf(astro.sunSign, astro.sunImage))
        assertEquals(listOf("Full Moon", "full_moon.png", "14"), listOf(astro.moonPhase, astro.moonImage, astro.moonAge.toString()))
        assertEquals(listOf("Leo", "leo.png"), listOf(astro.moonSign, astro.moonAstroImage))
    }
}
