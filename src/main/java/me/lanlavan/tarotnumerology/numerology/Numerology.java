/*
 * Computes numerology numbers from a person's name and birth date, and looks up their text in
 * NumerologyDictionary. Name-based results map letters to values through getAlphabet and
 * getVowels, and date-based results read YEAR, MONTH and DAY_OF_MONTH from Calendar objects. Both
 * paths then fold sums down with reduceComplete, which goes to one digit, or reduceMasters, which
 * also keeps 11 and 22. Letter values, vowel rules and the essence age all read
 * AppPreferences.sharedPreferences on every call, so results follow the current settings. The
 * outer class only forwards static calls to the single Companion instance.
 */
package me.lanlavan.tarotnumerology.numerology;

import preferences.AppPreferences;

import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class Numerology {

    /**
     * Holds every calculation and lookup; its constructor is private, so the Companion field is
     * the only instance.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH: the age drops by one while
         * today's month and day are still before the birth month and day.
         */
        public final int ageFromBirthday(Calendar birthdate, Calendar today) {
            int age = today.get(1) - birthdate.get(1);
            // Example: born 15 June 1990 (MONTH 5), today 10 June 2024 (MONTH 5) gives 2024 - 1990
            // = 34; the months match and day 10 is before 15, so the result is 33.
            return (today.get(2) < birthdate.get(2) || (today.get(2) == birthdate.get(2) && today.get(5) < birthdate.get(5))) ? age - 1 : age;
        }

        /**
         * Returns an empty list for a null birthdate. MONTH is zero-based, hence the +1. Example
         * for 15 June 1990: day 15 becomes 6, month is 6, and year 1990 goes 19, 10, 1. The
         * challenges are |6-6| = 0, |6-1| = 5 and |0-5| = 5.
         */
        public final List<Challenge> challenges(Calendar birthdate) {
            if (birthdate == null) {
                return EmptyList.INSTANCE;
            }
            int day = reduceComplete(birthdate.get(5));
            int month = reduceComplete(birthdate.get(2) + 1);
            int year = reduceComplete(birthdate.get(1));
            int firstChallenge = Math.abs(day - month);
            int secondChallenge = Math.abs(day - year);
            // All three parts are fully reduced, so for positive dates every challenge lies
            // between 0 and 8.
            return ArraysKt.asList(new Challenge[]{new Challenge(firstChallenge, 1), new Challenge(secondChallenge, 2), new Challenge(Math.abs(firstChallenge - secondChallenge), 3)});
        }

        /**
         * Looks up the "summary" entry stored under "day" for this number.
         */
        public final String daySummary(int day) {
            return NumerologyDictionary.INSTANCE.getNumerologyData("day", String.valueOf(day), "summary");
        }

        /**
         * For each word of the name, finds the letter whose value makes a running, repeating sum
         * of the word's letters reach the age. It returns that word, letter and value. Only the
         * year difference counts toward the age; month and day are ignored. A word is left out
         * when the age is 0 or less, because the while loop never runs and ch stays null.
         */
        public final List<Essence> essence(Calendar today, String name, Calendar birthdate) {
            int age;
            if (today == null || birthdate == null) {
                return EmptyList.INSTANCE;
            }
            Map<Character, Integer> alphabet = getAlphabet();
            // Trims, uppercases and collapses runs of whitespace to one space, so the split below
            // yields no empty words. A blank name still yields one empty word, which produces no
            // Essence.
            String shortName = new Regex("\\s+").replace(StringsKt.trim(name).toString().toUpperCase(Locale.ROOT), " ");
            List<String> words = StringsKt.split(shortName, new String[]{" "}, false, 0);
            // A missing preference, or one that is not a whole number, falls back to start 0.
            String essenceStart = AppPreferences.sharedPreferences.getString("NumerologyEssenceStart", "0");
            Integer intOrNull;
            int start;
            if (essenceStart != null && (intOrNull = StringsKt.toIntOrNull(essenceStart)) != null) {
                start = intOrNull;
            } else {
                start = 0;
            }
            // Start 0 counts the current year of life, one more than the plain year difference.
            if (start == 0) {
                age = (today.get(1) - birthdate.get(1)) + 1;
            } else {
                age = today.get(1) - birthdate.get(1);
            }
            ArrayList<Essence> result = new ArrayList<>();
            for (String word : words) {
                Character ch = null;
                Integer num = null;
                int count = 0;
                // Walks the word's letters again and again until their sum reaches the age
                while (count < age) {
                    int length = word.length();
                    for (int i = 0; i < length; i++) {
                        char character = word.charAt(i);
                        if (alphabet.containsKey(character)) {
                            Integer letterValue = alphabet.get(character);
                            if (letterValue != null) {
                                count += letterValue.intValue();
                                ch = character;
                                num = letterValue;
                                // This leaves only the inner for loop; the while condition then
                                // ends the outer loop because count is no longer below age.
                                // Example with the plain alphabet and age 5: the word "ANA" adds A
                                // for 1, then N for 5, which gives 6. The result is the Essence
                                // ("ANA", 'N', 5).
                                if (count >= age) {
                                    break;
                                }
                            }
                        }
                    }
                    // A word without any letter can never reach the age
                    if (ch == null) {
                        break;
                    }
                }
                // ch and num are always set together, so either check alone would suffice.
                if (ch != null && num != null) {
                    result.add(new Essence(word, ch.charValue(), num.intValue()));
                }
            }
            return result;
        }

        /**
         * Lowercases the attribute so that any casing finds the same "explanations" entry.
         */
        public final String explanation(String attribute) {
            NumerologyDictionary numerologyDictionary = NumerologyDictionary.INSTANCE;
            String lowerCase = attribute.toLowerCase(Locale.ROOT);
            return numerologyDictionary.getNumerologyData("explanations", lowerCase);
        }

        /**
         * Sums the value of every character found in the alphabet map, skipping spaces, digits and
         * other characters. The sum is reduced with masters kept. Example with the plain alphabet:
         * "Ana" gives 1+5+1 = 7. With master letters on, K adds 11 and V adds 22.
         */
        public final int expression(String name) {
            Map<Character, Integer> alphabet = getAlphabet();
            String upperCase = name.toUpperCase(Locale.ROOT);
            int sum = 0;
            int i = 0;
            int length = upperCase.length();
            while (i < length) {
                char character = upperCase.charAt(i);
                Integer letterValue = alphabet.get(Character.valueOf(character));
                if (letterValue != null) {
                    sum += letterValue.intValue();
                }
                i++;
            }
            return reduceMasters(sum);
        }

        /**
         * Builds a new map on every call, with uppercase keys only, so callers uppercase first.
         * With "NumerologyMasterLetter" on (the default), K maps to 11 and V to 22. With it off,
         * they map to 2 and 4, and every letter then cycles through 1 to 9.
         */
        public final Map<Character, Integer> getAlphabet() {
            if (AppPreferences.sharedPreferences.getBoolean("NumerologyMasterLetter", true)) {
                return MapsKt.mapOf(new Pair[]{new Pair<>('A', 1), new Pair<>('B', 2), new Pair<>('C', 3), new Pair<>('D', 4), new Pair<>('E', 5), new Pair<>('F', 6), new Pair<>('G', 7), new Pair<>('H', 8), new Pair<>('I', 9), new Pair<>('J', 1), new Pair<>('K', 11), new Pair<>('L', 3), new Pair<>('M', 4), new Pair<>('N', 5), new Pair<>('O', 6), new Pair<>('P', 7), new Pair<>('Q', 8), new Pair<>('R', 9), new Pair<>('S', 1), new Pair<>('T', 2), new Pair<>('U', 3), new Pair<>('V', 22), new Pair<>('W', 5), new Pair<>('X', 6), new Pair<>('Y', 7), new Pair<>('Z', 8)});
            }
            return MapsKt.mapOf(new Pair[]{new Pair<>('A', 1), new Pair<>('B', 2), new Pair<>('C', 3), new Pair<>('D', 4), new Pair<>('E', 5), new Pair<>('F', 6), new Pair<>('G', 7), new Pair<>('H', 8), new Pair<>('I', 9), new Pair<>('J', 1), new Pair<>('K', 2), new Pair<>('L', 3), new Pair<>('M', 4), new Pair<>('N', 5), new Pair<>('O', 6), new Pair<>('P', 7), new Pair<>('Q', 8), new Pair<>('R', 9), new Pair<>('S', 1), new Pair<>('T', 2), new Pair<>('U', 3), new Pair<>('V', 4), new Pair<>('W', 5), new Pair<>('X', 6), new Pair<>('Y', 7), new Pair<>('Z', 8)});
        }

        /**
         * The values are markers, not letter values: 1 is a plain vowel and 2 marks W or Y, whose
         * role depends on the preceding letter. With "NumerologyTreatingYWasVowels" off, W and Y
         * are absent and count as consonants everywhere.
         */
        public final Map<Character, Integer> getVowels() {
            if (AppPreferences.sharedPreferences.getBoolean("NumerologyTreatingYWasVowels", true)) {
                return MapsKt.mapOf(new Pair[]{new Pair<>('A', 1), new Pair<>('E', 1), new Pair<>('I', 1), new Pair<>('O', 1), new Pair<>('U', 1), new Pair<>('W', 2), new Pair<>('Y', 2)});
            }
            return MapsKt.mapOf(new Pair[]{new Pair<>('A', 1), new Pair<>('E', 1), new Pair<>('I', 1), new Pair<>('O', 1), new Pair<>('U', 1)});
        }

        /**
         * Sums the letter values of consonants only; plain vowels add nothing. W or Y adds its
         * value unless it directly follows a vowel. Example with the plain alphabet: "WA" gives 5
         * from W, while in "AWE" the W follows A and is skipped, giving 0.
         */
        public final int innerDreams(String name) {
            Map<Character, Integer> alphabet = getAlphabet();
            Map<Character, Integer> vowels = getVowels();
            String upperCase = name.toUpperCase(Locale.ROOT);
            int sum = 0;
            boolean lastWasVowel = false;
            int i = 0;
            int length = upperCase.length();
            while (i < length) {
                char character = upperCase.charAt(i);
                Integer letterValue = alphabet.get(Character.valueOf(character));
                if (letterValue != null) {
                    int value = letterValue.intValue();
                    Integer vowelValue = vowels.get(Character.valueOf(character));
                    int vowelValue2 = vowelValue != null ? vowelValue.intValue() : 0;
                    if (vowelValue2 != 0) {
                        // lastWasVowel stays true here, so in "AYW" both Y and W are skipped.
                        if (vowelValue2 == 2 && lastWasVowel) {
                            // W or Y right after a vowel is treated as a vowel
                            i++;
                        } else if (vowelValue2 == 2) {
                            sum += value;
                            lastWasVowel = false;
                            i++;
                        } else {
                            lastWasVowel = true;
                            i++;
                        }
                    } else {
                        sum += value;
                        lastWasVowel = false;
                        i++;
                    }
                } else {
                    // A space or other unmapped character clears lastWasVowel, so a W or Y after
                    // it counts as a consonant.
                    lastWasVowel = false;
                    i++;
                }
            }
            return reduceMasters(sum);
        }

        /**
         * The "day" attribute reads the nested "description" entry; every other attribute uses a
         * two-level key of attribute and number.
         */
        public final String interpretation(String attribute, int result) {
            if (attribute.equalsIgnoreCase("day")) {
                return NumerologyDictionary.INSTANCE.getNumerologyData(attribute, String.valueOf(result), "description");
            }
            return NumerologyDictionary.INSTANCE.getNumerologyData(attribute, String.valueOf(result));
        }

        /**
         * Counts how many letters fall on each digit from 1 to 9 and returns, in ascending order,
         * the digits no letter reached. Master values are fully reduced first, so K (11) counts
         * for 2 and V (22) for 4. The index stays between 0 and 8 because every alphabet value is
         * positive. Example: "ANA" covers 1 and 5, giving [2, 3, 4, 6, 7, 8, 9].
         */
        public final List<Integer> karmicLessons(String name) {
            Map<Character, Integer> alphabet = getAlphabet();
            int[] counter = new int[9];
            for (int i = 0; i < 9; i++) {
                counter[i] = 0;
            }
            String upperCase = name.toUpperCase(Locale.ROOT);
            int i2 = 0;
            int length = upperCase.length();
            while (i2 < length) {
                char character = upperCase.charAt(i2);
                Integer letterValue = alphabet.get(Character.valueOf(character));
                if (letterValue != null) {
                    counter[reduceComplete(letterValue.intValue()) - 1]++;
                }
                i2++;
            }
            List<Integer> result = new ArrayList<>();
            for (int i3 = 0; i3 < 9; i3++) {
                if (counter[i3] == 0) {
                    result.add(Integer.valueOf(i3 + 1));
                }
            }
            return result;
        }

        /**
         * Builds three cycles, numbered 1 to 3, for month, day and year. The first runs from the
         * birth year to birthYear + 36 - lifePath, the second covers the next 27 years, and the
         * third ends at Integer.MAX_VALUE as an open end. Example for 15 June 1990, whose life
         * path is 4: (6, 1990-2022), (6, 2023-2049), (1, 2050 onward).
         */
        public final List<LifeCycle> lifeCycles(Calendar birthdate) {
            if (birthdate == null) {
                return EmptyList.INSTANCE;
            }
            int month = reduceMasters(birthdate.get(2) + 1);
            int day = reduceMasters(birthdate.get(5));
            int lifePath = lifePath(birthdate);
            int basicCycleEnd = birthdate.get(1) + 36 - lifePath;
            return ArraysKt.asList(new LifeCycle[]{new LifeCycle(month, birthdate.get(1), basicCycleEnd, 1), new LifeCycle(day, basicCycleEnd + 1, basicCycleEnd + 27, 2), new LifeCycle(reduceMasters(birthdate.get(1)), basicCycleEnd + 28, Integer.MAX_VALUE, 3)});
        }

        public final int lifePath(Calendar birthdate) {
            if (birthdate == null) {
                return 0;
            }
            // Each part is reduced with masters kept before summing. Example for 15 June 1990: 1 +
            // 6 + 6 = 13, which gives 4. A null birthdate returns 0, which no positive date
            // produces.
            return reduceMasters(reduceMasters(birthdate.get(1)) + reduceMasters(birthdate.get(2) + 1) + reduceMasters(birthdate.get(5)));
        }

        /**
         * Mixes reductions: today's month is fully reduced, while today's day keeps masters.
         * Example: with personal year 2 on 29 November, 29 stays 11, month 11 becomes 2, and
         * 2+2+11 = 15 gives 6.
         */
        public final int personalDay(Calendar birthdate, Calendar today) {
            if (birthdate == null || today == null) {
                return 0;
            }
            int day = reduceMasters(today.get(5));
            int month = reduceComplete(today.get(2) + 1);
            return reduceMasters(personalYear(birthdate, today) + month + day);
        }

        /**
         * The final sum is fully reduced, so unlike the year and day results this never returns 11
         * or 22. Example: personal year 2 in November gives 2 + 11 = 13, which becomes 4.
         */
        public final int personalMonth(Calendar birthdate, Calendar today) {
            if (birthdate == null || today == null) {
                return 0;
            }
            int month = reduceMasters(today.get(2) + 1);
            return reduceComplete(personalYear(birthdate, today) + month);
        }

        /**
         * Combines the birth day and month with the current calendar year. Example: born 15 June,
         * today in 2024: 6 + 8 + 6 = 20, which gives 2.
         */
        public final int personalYear(Calendar birthdate, Calendar today) {
            if (birthdate == null || today == null) {
                return 0;
            }
            int day = reduceMasters(birthdate.get(5));
            int month = reduceMasters(birthdate.get(2) + 1);
            return reduceMasters(day + reduceMasters(today.get(1)) + month);
        }

        /**
         * Returns four pinnacles. The one numbered 1 carries `third` (month+day), and the first
         * period ends at the same year as the first life cycle. The next two periods span 9 years
         * each, and the last is open-ended at Integer.MAX_VALUE. Example for 15 June 1990: third
         * 3, fourth 7, first 1, second 7, giving (3, 1990-2022), (7, 2023-2031), (1, 2032-2040),
         * (7, 2041 onward).
         */
        public final List<Pinnacle> pinnacles(Calendar birthdate) {
            if (birthdate == null) {
                return EmptyList.INSTANCE;
            }
            int month = reduceMasters(birthdate.get(2) + 1);
            int day = reduceMasters(birthdate.get(5));
            int lifePath = lifePath(birthdate);
            int third = reduceMasters(month + day);
            int fourth = reduceMasters(day + reduceMasters(birthdate.get(1)));
            int first = reduceMasters(third + fourth);
            int second = reduceMasters(month + reduceMasters(birthdate.get(1)));
            int period = 9;
            int basicCycleEnd = birthdate.get(1) + 36 - lifePath;
            return ArraysKt.asList(new Pinnacle[]{new Pinnacle(third, birthdate.get(1), basicCycleEnd, 1), new Pinnacle(fourth, basicCycleEnd + 1, basicCycleEnd + period, 2), new Pinnacle(first, basicCycleEnd + period + 1, basicCycleEnd + (period * 2), 3), new Pinnacle(second, basicCycleEnd + (period * 2) + 1, Integer.MAX_VALUE, 4)});
        }

        /**
         * Repeats digit-sum passes until one digit remains; values of 9 or less, including
         * negatives, come back unchanged.
         */
        public final int reduceComplete(int value) {
            int result = value;
            while (result > 9) {
                result = reducePassComplete(result);
            }
            return result;
        }

        /**
         * Like reduceComplete, but it stops on 11 or 22. Example: 38 becomes 11 and is kept, while
         * 49 becomes 13 and then 4.
         */
        public final int reduceMasters(int value) {
            int result = value;
            while (result > 9 && result != 11 && result != 22) {
                result = reducePassMasters(result);
            }
            return result;
        }

        /**
         * Performs a single digit-sum pass by recursing on value / 10. For example, 1990 gives 19,
         * so callers loop for a full reduction.
         */
        public final int reducePassComplete(int value) {
            if (value < 10) {
                return value;
            }
            int divided = value / 10;
            int digit = value % 10;
            return reducePassComplete(divided) + digit;
        }

        /**
         * An 11 or 22 among the leading digits is returned whole by the recursion instead of being
         * split. Example: 119 gives 11 + 9 = 20, and 2024 gives 8.
         */
        public final int reducePassMasters(int value) {
            if (value >= 10 && value != 11 && value != 22) {
                int divided = value / 10;
                int digit = value % 10;
                return reducePassMasters(divided) + digit;
            }
            return value;
        }

        /**
         * Sums the letter values of vowels only. Example with the plain alphabet: "AWE" counts A
         * as 1, W after a vowel as 5 and E as 5, so the sum is 11, which is kept as a master.
         */
        public final int soulsUrge(String name) {
            Map<Character, Integer> alphabet = getAlphabet();
            Map<Character, Integer> vowels = getVowels();
            String upperCase = name.toUpperCase(Locale.ROOT);
            int sum = 0;
            boolean lastWasVowel = false;
            int i = 0;
            int length = upperCase.length();
            while (i < length) {
                char character = upperCase.charAt(i);
                Integer vowelValue = vowels.get(Character.valueOf(character));
                if (vowelValue == null) {
                    // Consonants and unmapped characters both clear lastWasVowel.
                    lastWasVowel = false;
                    i++;
                } else if (vowelValue.intValue() == 2 && !lastWasVowel) {
                    // W or Y only counts as a vowel right after another vowel
                    i++;
                } else {
                    Integer letterValue = alphabet.get(Character.valueOf(character));
                    if (letterValue != null) {
                        int value = letterValue.intValue();
                        sum += value;
                        lastWasVowel = true;
                    }
                    i++;
                }
            }
            return reduceMasters(sum);
        }

        /**
         * Expects the list from karmicLessons, so the result is the number of distinct digits the
         * name covers, from 0 to 9. Example: "ANA" has 7 lessons, which gives 2.
         */
        public final int subConsciousSelf(List<Integer> karmicLessons) {
            return 9 - karmicLessons.size();
        }

        /**
         * Uppercases the letter so that lowercase input finds the same "letters" entry.
         */
        public final String transitLetter(String letter) {
            NumerologyDictionary numerologyDictionary = NumerologyDictionary.INSTANCE;
            String upperCase = letter.toUpperCase(Locale.ROOT);
            return numerologyDictionary.getNumerologyData("letters", upperCase);
        }
    }

    /**
     * The single shared Companion instance that every static method below forwards to.
     */
    public static final Companion Companion = new Companion();

    // Static entry points for the Kotlin callers, which call Numerology.x directly.
    public static List<Challenge> challenges(Calendar birthdate) {
        return Companion.challenges(birthdate);
    }

    public static String daySummary(int day) {
        return Companion.daySummary(day);
    }

    public static List<Essence> essence(Calendar today, String name, Calendar birthdate) {
        return Companion.essence(today, name, birthdate);
    }

    public static String explanation(String attribute) {
        return Companion.explanation(attribute);
    }

    public static int expression(String name) {
        return Companion.expression(name);
    }

    public static int innerDreams(String name) {
        return Companion.innerDreams(name);
    }

    public static String interpretation(String attribute, int result) {
        return Companion.interpretation(attribute, result);
    }

    public static List<Integer> karmicLessons(String name) {
        return Companion.karmicLessons(name);
    }

    public static List<LifeCycle> lifeCycles(Calendar birthdate) {
        return Companion.lifeCycles(birthdate);
    }

    public static int lifePath(Calendar birthdate) {
        return Companion.lifePath(birthdate);
    }

    public static int personalDay(Calendar birthdate, Calendar today) {
        return Companion.personalDay(birthdate, today);
    }

    public static int personalMonth(Calendar birthdate, Calendar today) {
        return Companion.personalMonth(birthdate, today);
    }

    public static int personalYear(Calendar birthdate, Calendar today) {
        return Companion.personalYear(birthdate, today);
    }

    public static List<Pinnacle> pinnacles(Calendar birthdate) {
        return Companion.pinnacles(birthdate);
    }

    /**
     * reduceMasters is the only reduction helper with a static forwarder; the other reduction
     * methods are reached through Companion.
     */
    public static int reduceMasters(int value) {
        return Companion.reduceMasters(value);
    }

    public static int soulsUrge(String name) {
        return Companion.soulsUrge(name);
    }

    public static int subConsciousSelf(List<Integer> karmicLessons) {
        return Companion.subConsciousSelf(karmicLessons);
    }

    public static String transitLetter(String letter) {
        return Companion.transitLetter(letter);
    }
}
