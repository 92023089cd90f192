/*
 * Parses timestamps of the form year-month-dayTHH:mm:ss, read as UTC. Any exception, including one
 * from null or malformed input, is logged and yields null.
 */
package app.lock.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateParser {
    public static Date parse(String date) {
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date);
        } catch (Exception e) {
            Logger.log("Unable to create date from string: " + date);
        }
        return null;
    }
}
