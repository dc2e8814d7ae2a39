package me.lanlavan.tarotnumerology.numerology

import preferences.AppPreferences

import java.util.Calendar
import java.util.Locale

/**
 * Numerology calculations from a name and a birth date; all of the logic lives in the single
 * Companion instance.
 */
class Numerology {

    companion object {

        /**
         * Calendar field 1 is YEAR and 6 is DAY_OF_YEAR: the age drops by one while today's day of
         * the year is still before the birth day of the year.
         */
        fun ageFromBirthday(birthdate: Calendar, today: Calendar): Int {
            val age = today.get(1) - birthdate.get(1)
            return if (today.get(6) < birthdate.get(6)) age - 1 else age
        }

        /**
         * Three challenges from day, month and year, each reduced to one digit, so every result
         * lies in 0..8. Example: day 15 gives 6, month 7 stays 7, year 1990 gives 19, then 10,
         * then 1, so the challenges are 1, 5 and 4.
         */
        fun challenges(birthdate: Calendar?): List<Challenge> {
            if (birthdate == null) {
                return emptyList()
            }
            val day = reduceComplete(birthdate.get(5))
            // Field 2 is the zero-based MONTH, so one is added to get 1..12; field 5 is
            // DAY_OF_MONTH.
            val month = reduceComplete(birthdate.get(2) + 1)
            val year = reduceComplete(birthdate.get(1))
            val firstChallenge = Math.abs(day - month)
            val secondChallenge = Math.abs(day - year)
            return listOf(Challenge(firstChallenge, 1), Challenge(secondChallenge, 2), Challenge(Math.abs(firstChallenge - secondChallenge), 3))
        }

        fun daySummary(day: Int): String {
            return NumerologyDictionary.getNumerologyData("day", day.toString(), "summary")
        }

        fun essence(today: Calendar?, name: String, birthdate: Calendar?): List<Essence> {
            val age: Int
            if (today == null || birthdate == null) {
                return emptyList()
            }
            val alphabet = getAlphabet()
            // Uppercasing with Locale.ROOT keeps letters matching the A-Z keys in any device
            // locale. Collapsing whitespace means the split yields no empty words, except that an
            // empty name yields one empty word, which adds no entry.
            val shortName = Regex("\\s+").replace(name.trim().uppercase(Locale.ROOT), " ")
            val words = shortName.split(" ")
            val essenceStart = AppPreferences.sharedPreferences.getString("NumerologyEssenceStart", "0")
            // A missing or non-numeric preference falls back to 0.
            val start = essenceStart?.toIntOrNull() ?: 0
            // With start 0 the current year is counted too, so birth year 1990 and current year
            // 2024 give 35 instead of 34. Only calendar years are compared, not the birthday.
            if (start == 0) {
                age = (today.get(1) - birthdate.get(1)) + 1
            } else {
                age = today.get(1) - birthdate.get(1)
            }
            val result = ArrayList<Essence>()
            for (word in words) {
                var ch: Char? = null
                var num: Int? = null
                var count = 0
                // Walks the word's letters again and again until their sum reaches the age
                while (count < age) {
                    for (character in word) {
                        val letterValue = alphabet[character]
                        if (letterValue != null) {
                            count += letterValue
                            ch = character
                            num = letterValue
                            if (count >= age) {
                                break
                            }
                        }
                    }
                    // A word without any letter can never reach the age
                    if (ch == null) {
                        break
                    }
                }
                // With an age of 0 or less the loop never runs, so the word gets no entry.
                // Otherwise the entry keeps the letter on which the running sum reached the age,
                // together with that letter's value.
                if (ch != null && num != null) {
                    result.add(Essence(word, ch, num))
                }
            }
            return result
        }

        fun explanation(attribute: String): String {
            val lowerCase = attribute.lowercase()
            return NumerologyDictionary.getNumerologyData("explanations", lowerCase)
        }

        /**
         * Characters outside A-Z, such as spaces and digits, add nothing. Example: ANA gives 1+5+1
         * = 7.
         */
        fun expression(name: String): Int {
            val alphabet = getAlphabet()
            val upperCase = name.uppercase(Locale.ROOT)
            var sum = 0
            for (character in upperCase) {
                val letterValue = alphabet[character]
                if (letterValue != null) {
                    sum += letterValue
                }
            }
            return reduceMasters(sum)
        }

        /**
         * Letter values cycle 1..9 over A-Z. With NumerologyMasterLetter on, which is the default,
         * K is 11 and V is 22 instead of 2 and 4. The keys are uppercase only, so callers must
         * uppercase first.
         */
        fun getAlphabet(): Map<Char, Int> {
            if (AppPreferences.sharedPreferences.getBoolean("NumerologyMasterLetter", true)) {
                return mapOf('A' to 1, 'B' to 2, 'C' to 3, 'D' to 4, 'E' to 5, 'F' to 6, 'G' to 7, 'H' to 8, 'I' to 9, 'J' to 1, 'K' to 11, 'L' to 3, 'M' to 4, 'N' to 5, 'O' to 6, 'P' to 7, 'Q' to 8, 'R' to 9, 'S' to 1, 'T' to 2, 'U' to 3, 'V' to 22, 'W' to 5, 'X' to 6, 'Y' to 7, 'Z' to 8)
            }
            return mapOf('A' to 1, 'B' to 2, 'C' to 3, 'D' to 4, 'E' to 5, 'F' to 6, 'G' to 7, 'H' to 8, 'I' to 9, 'J' to 1, 'K' to 2, 'L' to 3, 'M' to 4, 'N' to 5, 'O' to 6, 'P' to 7, 'Q' to 8, 'R' to 9, 'S' to 1, 'T' to 2, 'U' to 3, 'V' to 4, 'W' to 5, 'X' to 6, 'Y' to 7, 'Z' to 8)
        }

        /**
         * Value 1 marks a plain vowel and 2 marks W or Y, whose role depends on the letter before.
         * With the preference off, W and Y are always consonants.
         */
        fun getVowels(): Map<Char, Int> {
            if (AppPreferences.sharedPreferences.getBoolean("NumerologyTreatingYWasVowels", true)) {
                return mapOf('A' to 1, 'E' to 1, 'I' to 1, 'O' to 1, 'U' to 1, 'W' to 2, 'Y' to 2)
            }
            return mapOf('A' to 1, 'E' to 1, 'I' to 1, 'O' to 1, 'U' to 1)
        }

        /**
         * Sums the consonants. Plain vowels are skipped, W or Y counts unless it follows a vowel,
         * and any non-letter ends a vowel run. Example: MARY gives 4+9+7 = 20, reduced to 2.
         */
        fun innerDreams(name: String): Int {
            val alphabet = getAlphabet()
            val vowels = getVowels()
            val upperCase = name.uppercase(Locale.ROOT)
            var sum = 0
            var lastWasVowel = false
            for (character in upperCase) {
                val letterValue = alphabet[character]
                if (letterValue != null) {
                    val value = letterValue
                    val vowelValue = vowels[character] ?: 0
                    if (vowelValue != 0) {
                        // lastWasVowel is left true here, so every W or Y in a run after one vowel
                        // is skipped.
                        if (vowelValue == 2 && lastWasVowel) {
                            // W or Y right after a vowel is treated as a vowel
                        } else if (vowelValue == 2) {
                            sum += value
                            lastWasVowel = false
                        } else {
                            lastWasVowel = true
                        }
                    } else {
                        sum += value
                        lastWasVowel = false
                    }
                } else {
                    lastWasVowel = false
                }
            }
            return reduceMasters(sum)
        }

        /**
         * Only the day attribute needs the extra description key, just as daySummary uses summary.
         */
        fun interpretation(attribute: String, result: Int): String {
            if (attribute.equals("day", ignoreCase = true)) {
                return NumerologyDictionary.getNumerologyData(attribute, result.toString(), "description")
            }
            return NumerologyDictionary.getNumerologyData(attribute, result.toString())
        }

        /**
         * Lists the digits 1..9 that no letter of the name reduces to; an empty name yields all
         * nine.
         */
        fun karmicLessons(name: String): List<Int> {
            val alphabet = getAlphabet()
            val counter = IntArray(9)
            val upperCase = name.uppercase(Locale.ROOT)
            for (character in upperCase) {
                val letterValue = alphabet[character]
                if (letterValue != null) {
                    // K=11 and V=22 are reduced to 2 and 4 here, which keeps the index within
                    // 0..8.
                    counter[reduceComplete(letterValue) - 1]++
                }
            }
            val result = ArrayList<Int>()
            for (i3 in 0 until 9) {
                if (counter[i3] == 0) {
                    result.add(i3 + 1)
                }
            }
            return result
        }

        fun lifeCycles(birthdate: Calendar?): List<LifeCycle> {
            if (birthdate == null) {
                return emptyList()
            }
            val month = reduceMasters(birthdate.get(2) + 1)
            val day = reduceMasters(birthdate.get(5))
            val lifePath = lifePath(birthdate)
            // The first cycle ends 36 minus the life path years after the birth year. With 1990
            // and life path 5 it ends in 2021, the second cycle runs 2022-2048, and the third
            // stays open through Integer.MAX_VALUE.
            val basicCycleEnd = birthdate.get(1) + 36 - lifePath
            return listOf(LifeCycle(month, birthdate.get(1), basicCycleEnd, 1), LifeCycle(day, basicCycleEnd + 1, basicCycleEnd + 27, 2), LifeCycle(reduceMasters(birthdate.get(1)), basicCycleEnd + 28, Int.MAX_VALUE, 3))
        }

        fun lifePath(birthdate: Calendar?): Int {
            if (birthdate == null) {
                return 0
            }
            // Year, month and day are reduced separately, keeping 11 and 22, before their sum is
            // reduced. Example: 1, 7 and 6 give 14, then 5.
            return reduceMasters(reduceMasters(birthdate.get(1)) + reduceMasters(birthdate.get(2) + 1) + reduceMasters(birthdate.get(5)))
        }

        fun personalDay(birthdate: Calendar?, today: Calendar?): Int {
            if (birthdate == null || today == null) {
                return 0
            }
            val day = reduceMasters(today.get(5))
            // The month is reduced completely, unlike the day, before the personal year is added.
            val month = reduceComplete(today.get(2) + 1)
            return reduceMasters(personalYear(birthdate, today) + month + day)
        }

        fun personalMonth(birthdate: Calendar?, today: Calendar?): Int {
            if (birthdate == null || today == null) {
                return 0
            }
            val month = reduceMasters(today.get(2) + 1)
            // The sum is reduced completely, so a personal month is never 11 or 22.
            return reduceComplete(personalYear(birthdate, today) + month)
        }

        fun personalYear(birthdate: Calendar?, today: Calendar?): Int {
            if (birthdate == null || today == null) {
                return 0
            }
            val day = reduceMasters(birthdate.get(5))
            val month = reduceMasters(birthdate.get(2) + 1)
            // Example: day 15 gives 6, month 7 stays 7, current year 2024 gives 8, and the sum 21
            // reduces to 3.
            return reduceMasters(day + reduceMasters(today.get(1)) + month)
        }

        fun pinnacles(birthdate: Calendar?): List<Pinnacle> {
            if (birthdate == null) {
                return emptyList()
            }
            val month = reduceMasters(birthdate.get(2) + 1)
            val day = reduceMasters(birthdate.get(5))
            val lifePath = lifePath(birthdate)
            val third = reduceMasters(month + day)
            val fourth = reduceMasters(day + reduceMasters(birthdate.get(1)))
            // Built from third and fourth, so it must come after them.
            val first = reduceMasters(third + fourth)
            val second = reduceMasters(month + reduceMasters(birthdate.get(1)))
            val period = 9
            val basicCycleEnd = birthdate.get(1) + 36 - lifePath
            // The pinnacles are labelled 1..4 in this order. The first ends with the first life
            // cycle, the next two last nine years each, and the last is open-ended. With an end of
            // 2021 they run 2022-2030, 2031-2039, then from 2040 on.
            return listOf(Pinnacle(third, birthdate.get(1), basicCycleEnd, 1), Pinnacle(fourth, basicCycleEnd + 1, basicCycleEnd + period, 2), Pinnacle(first, basicCycleEnd + period + 1, basicCycleEnd + (period * 2), 3), Pinnacle(second, basicCycleEnd + (period * 2) + 1, Int.MAX_VALUE, 4))
        }

        /**
         * Values of 9 or less, including zero and negatives, come back unchanged. Example: 1990
         * gives 19, then 10, then 1.
         */
        fun reduceComplete(value: Int): Int {
            var result = value
            while (result > 9) {
                result = reducePassComplete(result)
            }
            return result
        }

        /**
         * Stops at 11 or 22 as well, so 29 gives 11 and stays there.
         */
        fun reduceMasters(value: Int): Int {
            var result = value
            while (result > 9 && result != 11 && result != 22) {
                result = reducePassMasters(result)
            }
            return result
        }

        /**
         * One pass of digit summing, so 1990 gives 19; reduceComplete repeats the pass.
         */
        fun reducePassComplete(value: Int): Int {
            if (value < 10) {
                return value
            }
            val divided = value / 10
            val digit = value % 10
            return reducePassComplete(divided) + digit
        }

        /**
         * A leading 11 or 22 is added whole: 115 gives 11+5 = 16, not 7, and 119 gives 20 where a
         * plain digit sum would give 11.
         */
        fun reducePassMasters(value: Int): Int {
            if (value >= 10 && value != 11 && value != 22) {
                val divided = value / 10
                val digit = value % 10
                return reducePassMasters(divided) + digit
            }
            return value
        }

        /**
         * Sums the vowels. W or Y counts only right after a counted vowel, so MAY gives 1+7 = 8,
         * while MARY gives 1 because R resets the run.
         */
        fun soulsUrge(name: String): Int {
            val alphabet = getAlphabet()
            val vowels = getVowels()
            val upperCase = name.uppercase(Locale.ROOT)
            var sum = 0
            var lastWasVowel = false
            for (character in upperCase) {
                val vowelValue = vowels[character]
                if (vowelValue == null) {
                    lastWasVowel = false
                } else if (vowelValue == 2 && !lastWasVowel) {
                    // W or Y only counts as a vowel right after another vowel
                } else {
                    val letterValue = alphabet[character]
                    if (letterValue != null) {
                        sum += letterValue
                        lastWasVowel = true
                    }
                }
            }
            return reduceMasters(sum)
        }

        fun subConsciousSelf(karmicLessons: List<Int>): Int {
            // For a list from karmicLessons the result lies in 0..9, and an empty list gives 9.
            return 9 - karmicLessons.size
        }

        fun transitLetter(letter: String): String {
            val upperCase = letter.uppercase()
            return NumerologyDictionary.getNumerologyData("letters", upperCase)
        }
    }
}
