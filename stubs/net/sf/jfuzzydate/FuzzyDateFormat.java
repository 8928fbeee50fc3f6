// Stand-in for jfuzzydate's FuzzyDateFormat (net.sf.jfuzzydate, not on Maven Central): own small replacement that
// makes the English formatter.
package net.sf.jfuzzydate;

import java.util.Date;

public final class FuzzyDateFormat {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * DAY;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    //! Units from the largest; a distance is told in the largest unit it holds at least once.
    private static final long[] UNIT_MILLIS = { YEAR, MONTH, WEEK, DAY, HOUR, MINUTE };
    private static final String[] UNIT_NAMES = { "year", "month", "week", "day", "hour", "minute" };

    private static final FuzzyDateFormatter INSTANCE = new FuzzyDateFormatter() {
        @Override
        public String formatDistance(Date date) {
            return distanceInWords(date, System.currentTimeMillis());
        }
    };

    private FuzzyDateFormat() {
    }

    public static FuzzyDateFormatter getInstance() {
        return INSTANCE;
    }

    /**
     * Under a minute either way gives "just now"; then e.g. "1 minute ago", "3 hours ago",
     * "in 2 days" (whole units, rounded down).
     */
    static String distanceInWords(Date aDate, long aNowMillis) {
        long aDistance = aNowMillis - aDate.getTime();
        boolean isPast = aDistance >= 0;
        aDistance = Math.abs(aDistance);
        for (int i = 0; i < UNIT_MILLIS.length; i++) {
            long aCount = aDistance / UNIT_MILLIS[i];
            if (aCount >= 1) {
                String aText = aCount + " " + UNIT_NAMES[i] + (aCount == 1 ? "" : "s");
                return isPast ? aText + " ago" : "in " + aText;
            }
        }
        return "just now";
    }
}
