/*
 * Keeps per-card draw counts in an SQLite database, split into current and previous lunar-month
 * and calendar-year buckets plus an all-time total. A single lunar_markers row (id 1) holds the
 * start of the current lunar cycle and the current year. Before each draw is counted,
 * checkAndUpdateLunarCycleAndYearStats compares that row with the present time. It then shifts or
 * clears the month and year buckets. The read methods then list cards per bucket, either sorted by
 * count or, for previous periods, by most recent draw.
 */
package me.lanlavan.tarotnumerology.tarot;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import app.core.CompiledSteps;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.IntRange;

import moon.MoonPhase;

/**
 * SQLiteOpenHelper subclass used as a process-wide singleton through Companion.getInstance; the
 * private constructor means every caller shares one helper and one database connection.
 */
public final class TarotCardStatsDB extends SQLiteOpenHelper {
    private TarotCardStatsDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static final String DATABASE_NAME = "TarotCardStats.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for existing databases, so every schema
     * change needs a matching step there.
     */
    private static final int DATABASE_VERSION = 3;

    private static final String SQL_INIT_LUNAR_MARKERS =
            "INSERT INTO lunar_markers (" +
                    "id, " +
                    "start_new_moon, " +
                    "current_year" +
                    ") VALUES (1, 0, 0)"; // Initialize with 0 timestamp and 0 year so the first check starts a new lunar month and year

    //all card sql params listed
    private static final String SQL_CREATE_ENTRIES =
    "CREATE TABLE card_appearances (" +
            "card_id INTEGER PRIMARY KEY," +
            "month INTEGER DEFAULT 0," +
            "prev_month INTEGER DEFAULT 0," +
            "year INTEGER DEFAULT 0," +
            "prev_year INTEGER DEFAULT 0," +
            "all_time INTEGER DEFAULT 0," +
            "suit INTEGER DEFAULT 0," +
            "sorder INTEGER DEFAULT 0," +
            "last_update LONG)";

    /**
     * Holds one row, id 1, that every reader and writer addresses directly; start values are epoch
     * seconds, and the prev_ columns keep the values replaced at the last rollover.
     */
    private static final String SQL_CREATE_LUNAR_MARKERS_TABLE =
            "CREATE TABLE lunar_markers (" +
                    "id INTEGER PRIMARY KEY," +
                    "start_new_moon TIMESTAMP," +
                    "prev_start_new_moon TIMESTAMP DEFAULT 0," +
                    "current_year INTEGER," +
                    "prev_year INTEGER DEFAULT 0)";

    /**
     * Set lazily inside the synchronized Companion.getInstance, so concurrent first calls still
     * create only one helper.
     */
    private static TarotCardStatsDB instance;
    public static final Companion Companion = new Companion();

    private void clearYearlyStats(SQLiteDatabase db) {
        db.execSQL("UPDATE card_appearances SET prev_year = 0, year = 0");
    }

    /**
     * Looks up the primary key only; moveToFirst is true exactly when a row for the card already
     * exists.
     */
    private boolean cardExists(SQLiteDatabase db, int cardId) {
        Cursor cursor = db.query(
            "card_appearances",
            new String[]{"card_id"},
            "card_id = ?",
            new String[]{String.valueOf(cardId)},
            null, null, null
        );
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    /**
     * Both timestamps are epoch seconds. The ratio is rounded to the nearest whole month: starts
     * 5,200,000 s apart give 2.04, so 2. A stored 0 yields a very large count.
     */
    private int calculateLunarMonthsPassed(long lastTimestamp, long currentTimestamp) {
        double lunarMonth = 2.5513920000000005E6; // seconds in a lunar month
        // Example: one cycle apart gives 2551392 / 2551392.0 = 1.0, so 1; a gap of 0.4 cycles
        // rounds to 0 and counts as the same month.
        return (int) Math.round((currentTimestamp - lastTimestamp) / lunarMonth);
    }

    private void clearMonthlyStats(SQLiteDatabase db) {
        db.execSQL("UPDATE card_appearances SET prev_month = 0, month = 0");
    }

    /**
     * Returns the stored cycle start as a Calendar; the stored epoch seconds are multiplied by
     * 1000 for milliseconds. When the row is missing, or holds 0 before the first check, the
     * result is the epoch itself.
     */
    public Calendar getCurrentLunarCycleStartDate() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(
                "lunar_markers",
                new String[]{"start_new_moon"},
                "id = ?",
                new String[]{"1"},
                null, null, null
        );
        long timestamp = 0L;
        if (cursor.moveToFirst()) {
            int timeIdx = cursor.getColumnIndexOrThrow("start_new_moon");
            timestamp = cursor.getLong(timeIdx);
        }
        cursor.close();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp * 1000L);
        return cal;
    }

    /**
     * Same as getCurrentLunarCycleStartDate but for the cycle start that was replaced at the last
     * rollover; 0 until one has happened.
     */
    public Calendar getPreviousLunarCycleStartDate() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(
                "lunar_markers",
                new String[]{"prev_start_new_moon"},
                "id = ?",
                new String[]{"1"},
                null, null, null
        );
        long timestamp = 0L;
        if (cursor.moveToFirst()) {
            timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("prev_start_new_moon"));
        }
        cursor.close();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp * 1000L);
        return cal;
    }

    /**
     * Returns the previous year's card counts, most recently drawn first,
     * or null when every count is zero.
     */
    public Map<String, String>[] getPreviousYearCardStats() {
        // Each Triple is card id, previous-year count and last_update, with null marking a card
        // that had no row with a count.
        final List<Triple<Integer, Integer, Long>> previousYearStats = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT card_id, prev_year, last_update FROM card_appearances WHERE prev_year > 0";
        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                int cardId = cursor.getInt(cursor.getColumnIndexOrThrow("card_id"));
                int appearances = cursor.getInt(cursor.getColumnIndexOrThrow("prev_year"));
                long lastUpdate = cursor.getLong(cursor.getColumnIndexOrThrow("last_update"));
                previousYearStats.add(new Triple<>(cardId, appearances, lastUpdate));
            }
        } finally {
            cursor.close();
        }
        // Pads the list with every valid id that had no count, giving one entry for each of the 78
        // ids in ALL_CARD_IDS.
        for (int id : ALL_CARD_IDS) {
            boolean found = false;
            for (Triple<Integer, Integer, Long> t : previousYearStats) {
                if (t.getFirst() == id) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                previousYearStats.add(new Triple<>(id, 0, null));
            }
        }
        if (previousYearStats.isEmpty()) return null;
        int sum = 0;
        for (Triple<Integer, Integer, Long> triple : previousYearStats) {
            sum += triple.getSecond();
        }
        if (sum == 0) return null;
        // Sorts by last_update, newest first; padded entries use Long.MIN_VALUE so they fall to
        // the end.
        CollectionsKt.sortWith(previousYearStats, (a, b) -> {
            Long lb = (b.getThird() == null) ? Long.MIN_VALUE : b.getThird();
            Long la = (a.getThird() == null) ? Long.MIN_VALUE : a.getThird();
            return Long.compare(lb, la);
        });
        // Each array element is a one-entry map from card id to count, both as strings.
        List<Map<String, String>> resultMaps = previousYearStats
                .stream()
                .map(triple -> MapsKt.mapOf(
                        new Pair<>(String.valueOf(triple.getFirst()), String.valueOf(triple.getSecond()))
                ))
                .collect(Collectors.toList());
        return resultMaps.toArray(new Map[0]);
    }

    /**
     * Returns the previous lunar month's card counts, most recently drawn first,
     * or null when every count is zero.
     */
    public Map<String, String>[] getPreviousLunarMonthCardStats() {
        // Same steps as getPreviousYearCardStats, reading prev_month instead of prev_year.
        final List<Triple<Integer, Integer, Long>> previousMonthStats = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT card_id, prev_month, last_update FROM card_appearances WHERE prev_month > 0";
        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                int cardId = cursor.getInt(cursor.getColumnIndexOrThrow("card_id"));
                int appearances = cursor.getInt(cursor.getColumnIndexOrThrow("prev_month"));
                long lastUpdate = cursor.getLong(cursor.getColumnIndexOrThrow("last_update"));
                previousMonthStats.add(new Triple<>(cardId, appearances, lastUpdate));
            }
        } finally {
            cursor.close();
        }
        for (int id : ALL_CARD_IDS) {
            boolean found = false;
            for (Triple<Integer, Integer, Long> t : previousMonthStats) {
                if (t.getFirst() == id) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                previousMonthStats.add(new Triple<>(id, 0, null));
            }
        }
        if (previousMonthStats.isEmpty()) return null;
        int sum = 0;
        for (Triple<Integer, Integer, Long> triple : previousMonthStats) {
            sum += triple.getSecond();
        }
        if (sum == 0) return null;
        CollectionsKt.sortWith(previousMonthStats, (a, b) -> {
            Long lb = (b.getThird() == null) ? Long.MIN_VALUE : b.getThird();
            Long la = (a.getThird() == null) ? Long.MIN_VALUE : a.getThird();
            return Long.compare(lb, la);
        });
        List<Map<String, String>> resultMaps = previousMonthStats
                .stream()
                .map(triple -> MapsKt.mapOf(
                        new Pair<>(String.valueOf(triple.getFirst()), String.valueOf(triple.getSecond()))
                ))
                .collect(Collectors.toList());
        return resultMaps.toArray(new Map[0]);
    }

    /**
     * The copy must run before the reset, or prev_month would receive the zeroed values.
     */
    private void moveCurrentStatsToPrevious(SQLiteDatabase db) {
        db.execSQL("UPDATE card_appearances SET prev_month = month");
        db.execSQL("UPDATE card_appearances SET month = 0");
    }

    /**
     * Same order rule as moveCurrentStatsToPrevious: copy year into prev_year first, then zero it.
     */
    private void moveCurrentYearStatsToPrevious(SQLiteDatabase db) {
        db.execSQL("UPDATE card_appearances SET prev_year = year");
        db.execSQL("UPDATE card_appearances SET year = 0");
    }

    /**
     * Ids 23 to 44 are excluded; onUpgrade deletes their old rows, and ALL_CARD_IDS uses the same
     * two ranges.
     */
    public boolean isValidCardId(int cardId) {
        return (cardId >= 1 && cardId <= 22) || (cardId >= 45 && cardId <= 100);
    }

    /**
     * Creates both tables and seeds the marker row, so the first check always finds row 1 with
     * zero values.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
        db.execSQL(SQL_CREATE_LUNAR_MARKERS_TABLE);
        db.execSQL(SQL_INIT_LUNAR_MARKERS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE card_appearances ADD COLUMN prev_month INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE card_appearances ADD COLUMN prev_year INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE lunar_markers ADD COLUMN prev_start_new_moon TIMESTAMP DEFAULT 0");
            db.execSQL("ALTER TABLE lunar_markers ADD COLUMN prev_year INTEGER DEFAULT 0");
        }
        // v2 -> v3: remove cards 23-44
        if (oldVersion < 3) {
            db.execSQL("DELETE FROM card_appearances WHERE card_id BETWEEN 23 AND 44");
        }
    }

    /**
     * Removes every row and re-seeds the marker row with zeros, so the next check treats the
     * moment as a fresh month and year and clears both buckets.
     */
    public void resetAllStats() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("card_appearances", null, null);
        db.delete("lunar_markers", null, null);
        db.execSQL(SQL_INIT_LUNAR_MARKERS);
    }

    public void updateCardAppearance(int cardId) {
        // Ids outside the valid ranges are ignored without error.
        if (!isValidCardId(cardId)) return;
        // Runs first so a draw made after a rollover is counted in the new month and year, not in
        // the one being moved to previous.
        checkAndUpdateLunarCycleAndYearStats();
        SQLiteDatabase db = getWritableDatabase();
        // Epoch seconds, the same unit stored in last_update by the insert branch and read by the
        // sorters.
        long currentTimestamp = System.currentTimeMillis() / 1000;
        if (cardExists(db, cardId)) {
            String updateQuery =
                    "\n            UPDATE card_appearances \n            SET all_time = all_time + 1, \n                month = month + 1, \n                year = year + 1, \n                last_update = ? \n            WHERE card_id = ?\n        ";
            SQLiteStatement statement = db.compileStatement(updateQuery);
            try {
                statement.bindLong(1, currentTimestamp);
                statement.bindLong(2, cardId);
                statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        } else {
            // First draw of this card: every live counter starts at 1. Suit and sequence order
            // come from TarotCardData so suit filtering in getCardsSortedByAppearances works.
            ContentValues values = new ContentValues();
            values.put("card_id", cardId);
            values.put("all_time", 1);
            values.put("month", 1);
            values.put("year", 1);
            values.put("prev_month", 0);
            values.put("prev_year", 0);
            TarotCardData data = TarotCardData.INSTANCE;
            values.put("suit", data.getIdToSuiteMap().get(cardId));
            values.put("sorder", data.getIdToSequenceMap().get(cardId));
            values.put("last_update", currentTimestamp);
            db.insert("card_appearances", null, values);
        }
    }

    /**
     * Checks and handles lunar month and year transitions.
     */
    public void checkAndUpdateLunarCycleAndYearStats() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Epoch seconds; MoonPhase gives the start of the lunar cycle containing this moment,
            // which is compared with the stored cycle start.
            long currentTime = Instant.now().getEpochSecond();
            MoonPhase moonPhase = new MoonPhase(currentTime);
            long currentLunarCycleStart = moonPhase.startTime;
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            Cursor cursor = db.rawQuery("SELECT start_new_moon, current_year FROM lunar_markers WHERE id = 1", null);
            int lunarMonthsPassed;
            int yearsPassed;
            try {
                if (cursor.moveToFirst()) {
                    long lastNewMoonStart = cursor.getLong(cursor.getColumnIndexOrThrow("start_new_moon"));
                    int lastRecordedYear = cursor.getInt(cursor.getColumnIndexOrThrow("current_year"));
                    lunarMonthsPassed = calculateLunarMonthsPassed(lastNewMoonStart, currentLunarCycleStart);
                    yearsPassed = currentYear - lastRecordedYear;
                } else {
                    lunarMonthsPassed = 1;
                    yearsPassed = 1;
                }
            } catch (Throwable error) {
                CloseableKt.closeFinally(cursor, error);
                throw error;
            }
            CloseableKt.closeFinally(cursor, null);
            // Exactly one month passed: current counts become previous ones. Two or more: the
            // previous month had no draws, so both columns are zeroed. Zero: nothing changes.
            if (lunarMonthsPassed >= 1) {
                if (lunarMonthsPassed == 1) {
                    moveCurrentStatsToPrevious(db);
                } else {
                    clearMonthlyStats(db);
                }
                // Keeps the replaced start in prev_start_new_moon so
                // getPreviousLunarCycleStartDate can report it.
                db.execSQL("UPDATE lunar_markers SET prev_start_new_moon = start_new_moon, start_new_moon = ?", new String[]{String.valueOf(currentLunarCycleStart)});
            }
            // Uses the same rule as months. A stored year of 0 makes yearsPassed equal to the
            // current year number, so both year columns are cleared on the first check.
            if (yearsPassed >= 1) {
                if (yearsPassed == 1) {
                    moveCurrentYearStatsToPrevious(db);
                } else {
                    clearYearlyStats(db);
                }
                db.execSQL("UPDATE lunar_markers SET prev_year = current_year, current_year = ?", new String[]{String.valueOf(currentYear)});
            }
        } catch (Exception error) {
        }
    }

    /**
     * Returns cards with a non-zero count in the chosen period, highest count first; a filterSuit
     * of 0 means every suit.
     */
    public List<CardStats> getCardsSortedByAppearances(CardStatsTimePeriod timePeriod, int filterSuit) {
        List<CardStats> statsList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        String column;
        switch (timePeriod) {
            case MONTH:
                column = "month";
                break;
            case PREV_MONTH:
                column = "prev_month";
                break;
            case YEAR:
                column = "year";
                break;
            case PREV_YEAR:
                column = "prev_year";
                break;
            case ALLTIME:
                column = "all_time";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The chosen column is aliased as appearances so the cursor reads the same name for every
        // period.
        String query = "SELECT card_id, " + column + " as appearances, last_update FROM card_appearances";
        List<String> whereClauses = new ArrayList<>();
        // Excluding zero counts keeps cards that were not drawn in the period out of the list.
        whereClauses.add(column + " != 0");

        if (filterSuit != 0) {
            // filterSuit is an int, so the value is concatenated straight into the SQL text.
            whereClauses.add("suit = " + filterSuit);
        }

        if (!whereClauses.isEmpty()) {
            query += " WHERE " + String.join(" AND ", whereClauses);
        }

        query = CompiledSteps.concat(query, " ORDER BY ", column, " DESC");

        Cursor cursor = db.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                int cardId = cursor.getInt(cursor.getColumnIndexOrThrow("card_id"));
                int appearances = cursor.getInt(cursor.getColumnIndexOrThrow("appearances"));
                long lastUpdate = cursor.getLong(cursor.getColumnIndexOrThrow("last_update"));
                statsList.add(new CardStats(cardId, appearances, lastUpdate));
            }
        } finally {
            CloseableKt.closeFinally(cursor, null);
        }

        return statsList;
    }

    public static TarotCardStatsDB getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Keeps the application context rather than the caller's, so the singleton does not hold a
         * shorter-lived context.
         */
        public final synchronized TarotCardStatsDB getInstance(Context context) {
            if (TarotCardStatsDB.instance == null) {
                Context appContext = context.getApplicationContext();
                TarotCardStatsDB.instance = new TarotCardStatsDB(appContext);
            }
            TarotCardStatsDB tarotCardStatsDB = TarotCardStatsDB.instance;
            return tarotCardStatsDB;
        }

        public final List<Integer> getALL_CARD_IDS() {
            return TarotCardStatsDB.ALL_CARD_IDS;
        }
    }
    // Valid card ids: 1-22 and 45-100
    private static final List<Integer> ALL_CARD_IDS = CollectionsKt.plus(
            CollectionsKt.toList(new IntRange(1, 22)),
            CollectionsKt.toList(new IntRange(45, 100))
    );
}
