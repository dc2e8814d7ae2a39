/*
 * Checks the Numerology results for one fixed name and the birth date 29 November 1985, with the
 * master letter and Y/W vowel preferences switched between runs. It also checks that
 * NumerologyDictionary has text for every scope and number the calculations can give. setUp points
 * AppPreferences at the app's UserPreferences file, and settings writes the switches there, so
 * each calculation reads the switches set just before it.
 */
package me.lanlavan.tarotnumerology.numerology

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferences
import java.text.DateFormat
import java.util.Calendar

/** The numbers the profile and the menus show, for a made-up person born 29 November 1985. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NumerologyTest {
    private val name = "Victor Kay"
    private val birth = date(1985, Calendar.NOVEMBER, 29)

    @Before
    fun setUp() {
        AppPreferences.sharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    }

    /**
     * clear() drops the time of day and every other field first, so dates built for the same day
     * compare equal and no current time leaks in.
     */
    private fun date(year: Int, month: Int, day: Int) = Calendar.getInstance().apply { clear(); set(year, month, day) }

    /**
     * commit writes at once, so the next Numerology call already sees the new switches.
     */
    private fun settings(masterLetters: Boolean, ywVowels: Boolean) {
        AppPreferences.sharedPreferences.edit().putBoolean("NumerologyMasterLetter", masterLetters)
            .putBoolean("NumerologyTreatingYWasVowels", ywVowels).commit()
    }

    @Test
    fun nameNumbersFollowTheMasterLetterAndVowelSettings() {
        // Expression, inner dreams and soul's urge. K and V count 11 and 22 as master letters; Y
        // after A is a vowel when Y and W may be vowels.
        val expected = mapOf(
            Pair(true, true) to listOf(7, 11, 5),
            Pair(true, false) to listOf(7, 9, 7),
            Pair(false, true) to listOf(7, 2, 5),
            Pair(false, false) to listOf(7, 9, 7)
        )
        for ((setting, numbers) in expected) {
            settings(setting.first, setting.second)
            assertEquals("$setting", numbers, listOf(Numerology.expression(name), Numerology.innerDreams(name), Numerology.soulsUrge(name)))
            // Karmic lessons and the subconscious self are expected to be the same under all four
            // settings.
            val lessons = Numerology.karmicLessons(name)
            assertEquals(listOf(5, 8), lessons)
            assertEquals(7, Numerology.subConsciousSelf(lessons))
        }
    }

    @Test
    fun birthDateNumbers() {
        // The expected values add up this way: month 11 is kept as a master number, day 29 gives
        // 11, and 1985 gives 23 then 5. Life path is 11+11+5=27, which gives 9. The cycles are 11,
        // 11 and 5. The pinnacles are 11+11=22, 11+5=16 giving 7, 22+7=29 giving 11, and 11+5
        // again giving 7.
        assertEquals(9, Numerology.lifePath(birth))
        assertEquals(listOf(LifeCycle(11, 1985, 2012, 1), LifeCycle(11, 2013, 2039, 2), LifeCycle(5, 2040, Int.MAX_VALUE, 3)), Numerology.lifeCycles(birth))
        assertEquals(listOf(Pinnacle(22, 1985, 2012, 1), Pinnacle(7, 2013, 2021, 2), Pinnacle(11, 2022, 2030, 3), Pinnacle(7, 2031, Int.MAX_VALUE, 4)), Numerology.pinnacles(birth))
        assertEquals(listOf(Challenge(0, 1), Challenge(3, 2), Challenge(3, 3)), Numerology.challenges(birth))
        val today = date(2024, Calendar.MARCH, 17)
        // For 17 March 2024: the personal year is 11+11+8=30, giving 3. Adding March gives a
        // personal month of 6. Adding 17, which gives 8, makes 14, a personal day of 5.
        assertEquals(listOf(5, 6, 3), listOf(Numerology.personalDay(birth, today), Numerology.personalMonth(birth, today), Numerology.personalYear(birth, today)))
    }

    @Test
    fun essenceForAYearFollowsTheMasterLetterSetting() {
        // Age 40 in 2024, counting the current year.
        settings(true, true)
        assertEquals(listOf(Essence("VICTOR", 'O', 6), Essence("KAY", 'K', 11)), Numerology.essence(date(2024, Calendar.JUNE, 1), name, birth))
        settings(false, true)
        assertEquals(listOf(Essence("VICTOR", 'I', 9), Essence("KAY", 'Y', 7)), Numerology.essence(date(2024, Calendar.JUNE, 1), name, birth))
    }

    @Test
    fun periodOfTheYearRunsFromTheBirthday() {
        // From the birthday of 2023: age 38, then life path 9, then expression 7, each added to 2023.
        val first = PeriodsOfYear(date(2024, Calendar.MARCH, 17), name, birth)
        // 2023 gives 7, and 7 plus age 38 is 45, giving 9. Plus life path 9 is 16, giving 7, and
        // plus expression 7 is 14, giving 5: the three numbers checked below.
        assertEquals(listOf(1, 9), listOf(first.period, first.number))
        assertEquals("First", first.sPeriod)
        // The first period ends on 28 March, the day before the second one starts.
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(date(2024, Calendar.MARCH, 28).time), first.sEnds)
        val second = PeriodsOfYear(date(2024, Calendar.MARCH, 29), name, birth)
        assertEquals(listOf(2, 7), listOf(second.period, second.number))
        val third = PeriodsOfYear(date(2024, Calendar.NOVEMBER, 28), name, birth)
        assertEquals(listOf(3, 5), listOf(third.period, third.number))
        // The birthday of 2024 starts a new year: 2024 and age 39 give 11.
        val next = PeriodsOfYear(date(2024, Calendar.NOVEMBER, 29), name, birth)
        assertEquals(listOf(1, 11), listOf(next.period, next.number))
    }

    @Test
    fun dictionaryAnswersEveryKeyTheCodeAsks() {
        NumerologyDictionary.initialize(RuntimeEnvironment.getApplication())
        // The numbers 1 to 9 plus the master numbers 11 and 22.
        val full = (1..9).toList() + listOf(11, 22)
        val scopes = mapOf(
            "lifepath" to full, "expression" to listOf(0) + full, "innerdreams" to listOf(0) + full,
            "soulsurge" to listOf(0) + full, "essence" to listOf(0) + full, "lesson" to (1..9).toList(),
            "subself" to (0..9).toList(), "year" to full, "month" to (1..9).toList(), "day" to full,
            "challenge" to (0..8).toList(), "firstpinnacle" to full, "midpinnacles" to full, "endpinnacle" to full,
            "firstcycle" to full, "midcycle" to full, "endcycle" to full, "period1" to full, "period2" to full, "period3" to full
        )
        for ((scope, numbers) in scopes) {
            assertNotEquals(scope, "", Numerology.explanation(scope))
            for (n in numbers) {
                assertNotEquals("$scope/$n", "", Numerology.interpretation(scope, n))
            }
        }
        for (n in full) {
            assertNotEquals("day/$n/summary", "", Numerology.daySummary(n))
        }
        for (letter in 'A'..'Z') {
            assertNotEquals("letters/$letter", "", Numerology.transitLetter(letter.toString()))
        }
        // A key the code never asks for gives "", the same value the loops above treat as missing
        // text.
        assertEquals("", NumerologyDictionary.getNumerologyData("lifepath", "13"))
        assertEquals("", NumerologyDictionary.getNumerologyData("day", "5"))
    }
}
