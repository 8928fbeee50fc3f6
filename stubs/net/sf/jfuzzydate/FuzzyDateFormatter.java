// Stand-in for jfuzzydate's FuzzyDateFormatter (net.sf.jfuzzydate, not on Maven Central): own small replacement.
package net.sf.jfuzzydate;

import java.util.Date;

/**
 * Says how far a date is from now in words, e.g. "5 minutes ago", "2 days ago", "in 3 hours".
 */
public interface FuzzyDateFormatter {

    String formatDistance(Date date);
}
