/*
 * Turns one event's iCalendar text into a CCalendar and back, including how it repeats. parseICS
 * unfolds the lines, reads the first VEVENT's properties, hands DTSTART, DTEND and UNTIL to
 * parseTime and hands RRULE to parseRule. parseCCalendar writes a VCALENDAR with CRLF line ends
 * and calls rule for the RRULE. The CCalendar side keeps times in seconds while parseTime and Date
 * work in milliseconds, so every crossing multiplies or divides by 1000. escape and unescape are
 * inverses for text fields.
 */
package com.tencent.qqmail.protocol.calendar;

import com.tencent.qqmail.calendar.model.CCalendar;
import com.tencent.qqmail.calendar.model.CRecurrence;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes the iCalendar (RFC 5545) text of one event: UID, SUMMARY, DESCRIPTION,
 * LOCATION, DTSTART and DTEND (UTC date-times, or dates for all-day events), and how it repeats
 * (RRULE: the ActiveSync recurrence types 0 daily, 1 weekly on BYDAY, 2 monthly on BYMONTHDAY,
 * 3 monthly on the nth BYDAY, 5 yearly on BYMONTH and BYMONTHDAY, 6 yearly on the nth BYDAY of
 * BYMONTH; INTERVAL and UNTIL).
 */
public final class ICalendarResolver {
    /**
     * Day codes in bit order: index i is bit 1 << i of a day_of_week mask, so SU is 1, MO is 2 and
     * SA is 64. Both days and parseRule rely on this order.
     */
    private static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    private ICalendarResolver() {
    }

    /**
     * Each call returns a fresh formatter set to UTC with US digits, so no formatter state is
     * shared between calls or threads.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** The event of the text, or null when it holds no VEVENT. */
    public static CCalendar parseICS(String ics) {
        if (ics == null) {
            return null;
        }
        // unfold: a line break followed by a space or tab continues the line
        String[] lines = ics.replace("\r\n", "\n").replaceAll("\n[ \t]", "").split("\n");
        // Stays null until BEGIN:VEVENT, so properties that come before it, such as those of the
        // VCALENDAR wrapper, are skipped.
        CCalendar event = null;
        for (String line : lines) {
            if (line.equals("BEGIN:VEVENT")) {
                event = new CCalendar();
                continue;
            }
            if (line.equals("END:VEVENT")) {
                // Only the first VEVENT is returned; any later ones are never read.
                return event;
            }
            int colon = line.indexOf(':');
            // A line without a colon, or one that starts with a colon, carries no property and is
            // skipped.
            if (event == null || colon <= 0) {
                continue;
            }
            // The name ends at the first colon and loses any parameters after a semicolon, so
            // DTSTART;VALUE=DATE:yyyyMMdd gives the name DTSTART and an 8-character value. The
            // value keeps any further colons.
            String name = line.substring(0, colon);
            int semicolon = name.indexOf(';');
            if (semicolon > 0) {
                name = name.substring(0, semicolon);
            }
            String value = line.substring(colon + 1);
            // Property names are matched case-insensitively; UID is kept raw while the text
            // properties are unescaped.
            switch (name.toUpperCase(Locale.US)) {
                case "UID":
                    event.uid = value;
                    break;
                case "SUMMARY":
                    event.subject = unescape(value);
                    break;
                case "DESCRIPTION":
                    event.body = unescape(value);
                    break;
                case "LOCATION":
                    event.location = unescape(value);
                    break;
                case "DTSTART":
                    // parseTime gives milliseconds, which are stored here as seconds; an
                    // unparseable value gives 0. An 8-character value is a bare date, and that
                    // marks the event all-day.
                    event.start_time = parseTime(value) / 1000;
                    event.allday_event = value.length() == 8;
                    break;
                case "DTEND":
                    event.end_time = parseTime(value) / 1000;
                    break;
                case "RRULE":
                    event.recurrence = parseRule(value);
                    break;
                default:
                    break;
            }
        }
        // Reached when the text held no VEVENT or never reached END:VEVENT.
        return null;
    }

    /** The event as a VCALENDAR text. */
    public static String parseCCalendar(CCalendar event) {
        // UTC date-time formatter used for DTSTAMP and for timed DTSTART and DTEND; the event's
        // seconds are multiplied by 1000 for Date.
        SimpleDateFormat time = format("yyyyMMdd'T'HHmmss'Z'");
        StringBuilder ics = new StringBuilder();
        ics.append("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//Tencent//QQMail Android//CN\r\nBEGIN:VEVENT\r\n");
        // UID is written even when it is null, then with an empty value, so every VEVENT carries
        // the line.
        ics.append("UID:").append(event.uid == null ? "" : event.uid).append("\r\n");
        ics.append("DTSTAMP:").append(time.format(new Date())).append("\r\n");
        // All-day events write VALUE=DATE with yyyyMMdd taken in UTC, the form that parseICS
        // recognises by its length of 8.
        if (event.allday_event) {
            SimpleDateFormat day = format("yyyyMMdd");
            ics.append("DTSTART;VALUE=DATE:").append(day.format(new Date(event.start_time * 1000))).append("\r\n");
            ics.append("DTEND;VALUE=DATE:").append(day.format(new Date(event.end_time * 1000))).append("\r\n");
        } else {
            ics.append("DTSTART:").append(time.format(new Date(event.start_time * 1000))).append("\r\n");
            ics.append("DTEND:").append(time.format(new Date(event.end_time * 1000))).append("\r\n");
        }
        // Null text fields are left out rather than written empty. Escaping keeps commas,
        // semicolons, backslashes and newlines readable by unescape.
        if (event.subject != null) {
            ics.append("SUMMARY:").append(escape(event.subject)).append("\r\n");
        }
        if (event.location != null) {
            ics.append("LOCATION:").append(escape(event.location)).append("\r\n");
        }
        if (event.body != null) {
            ics.append("DESCRIPTION:").append(escape(event.body)).append("\r\n");
        }
        if (event.recurrence != null) {
            ics.append("RRULE:").append(rule(event.recurrence)).append("\r\n");
        }
        ics.append("END:VEVENT\r\nEND:VCALENDAR\r\n");
        return ics.toString();
    }

    /**
     * Builds a BYDAY list from a day mask, giving every day the same position prefix: nth 0 adds
     * none, 5 becomes -1 (last) and any other value is written as is. Example: mask 10 (MO and WE)
     * with nth 2 gives 2MO,2WE.
     */
    private static String days(long mask, long nth) {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < DAYS.length; i++) {
            if ((mask & (1 << i)) != 0) {
                days.append(days.length() > 0 ? "," : "").append(nth == 0 ? "" : nth == 5 ? "-1" : String.valueOf(nth)).append(DAYS[i]);
            }
        }
        return days.toString();
    }

    /**
     * Maps the recurrence type to a FREQ with its BY parts. INTERVAL is written only above 1, and
     * UNTIL only when positive, as a UTC date-time made from seconds.
     */
    static String rule(CRecurrence recurrence) {
        StringBuilder rule = new StringBuilder();
        switch (recurrence.type) {
            case 1:
                rule.append("FREQ=WEEKLY;BYDAY=").append(days(recurrence.day_of_week, 0));
                break;
            case 2:
                rule.append("FREQ=MONTHLY;BYMONTHDAY=").append(recurrence.day_of_month);
                break;
            case 3:
                rule.append("FREQ=MONTHLY;BYDAY=").append(days(recurrence.day_of_week, recurrence.week_of_month));
                break;
            case 5:
                rule.append("FREQ=YEARLY;BYMONTH=").append(recurrence.month_of_year).append(";BYMONTHDAY=").append(recurrence.day_of_month);
                break;
            case 6:
                rule.append("FREQ=YEARLY;BYMONTH=").append(recurrence.month_of_year).append(";BYDAY=")
                        .append(days(recurrence.day_of_week, recurrence.week_of_month));
                break;
            // Type 0 and any type without a case fall to FREQ=DAILY.
            default:
                rule.append("FREQ=DAILY");
                break;
        }
        if (recurrence.interval > 1) {
            rule.append(";INTERVAL=").append(recurrence.interval);
        }
        if (recurrence.until > 0) {
            rule.append(";UNTIL=").append(format("yyyyMMdd'T'HHmmss'Z'").format(new Date(recurrence.until * 1000)));
        }
        return rule.toString();
    }

    /**
     * Reads the parts in any order and sets the type only after the loop, because MONTHLY and
     * YEARLY depend on whether a BYDAY carried a position. Example: FREQ=MONTHLY;BYDAY=-1FR sets
     * week_of_month to 5 and day_of_week to 32, so the type is 3. A non-numeric INTERVAL, BYMONTH
     * or BYMONTHDAY throws NumberFormatException out of this method.
     */
    static CRecurrence parseRule(String value) {
        CRecurrence recurrence = new CRecurrence();
        String freq = "";
        for (String part : value.split(";")) {
            int eq = part.indexOf('=');
            // Parts without '=' or with an empty name are ignored.
            if (eq <= 0) {
                continue;
            }
            String name = part.substring(0, eq).toUpperCase(Locale.US);
            String parameter = part.substring(eq + 1);
            if (name.equals("FREQ")) {
                freq = parameter.toUpperCase(Locale.US);
            } else if (name.equals("INTERVAL")) {
                recurrence.interval = Long.parseLong(parameter);
            } else if (name.equals("UNTIL")) {
                recurrence.until = parseTime(parameter) / 1000;
            } else if (name.equals("BYMONTHDAY")) {
                recurrence.day_of_month = Long.parseLong(parameter);
            } else if (name.equals("BYMONTH")) {
                recurrence.month_of_year = Long.parseLong(parameter);
            } else if (name.equals("BYDAY")) {
                for (String day : parameter.split(",")) {
                    // The last two characters are the day code and anything before them is the
                    // position: -1 maps to 5 and a leading + is dropped, so +2TU gives 2. With
                    // several positioned days the last one sets week_of_month, while every day ORs
                    // its bit into the mask.
                    String nth = day.substring(0, day.length() - 2);
                    if (nth.length() > 0) {
                        recurrence.week_of_month = nth.equals("-1") ? 5 : Long.parseLong(nth.replace("+", ""));
                    }
                    recurrence.day_of_week |= 1 << java.util.Arrays.asList(DAYS).indexOf(day.substring(day.length() - 2));
                }
            }
        }
        switch (freq) {
            case "WEEKLY":
                recurrence.type = 1;
                break;
            case "MONTHLY":
                recurrence.type = recurrence.week_of_month > 0 ? 3 : 2;
                break;
            case "YEARLY":
                recurrence.type = recurrence.week_of_month > 0 ? 6 : 5;
                break;
            // DAILY and an unknown or missing FREQ all become type 0.
            default:
                recurrence.type = 0;
                break;
        }
        return recurrence;
    }

    /**
     * Returns epoch milliseconds. An 8-character value is a date at UTC midnight, and a value
     * ending in Z is a UTC date-time. Any other value is read in the device's default time zone,
     * because its formatter is not set to UTC. A value that none of them can parse gives 0.
     */
    static long parseTime(String value) {
        try {
            if (value.length() == 8) {
                return format("yyyyMMdd").parse(value).getTime();
            }
            if (value.endsWith("Z")) {
                return format("yyyyMMdd'T'HHmmss'Z'").parse(value).getTime();
            }
            SimpleDateFormat local = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
            return local.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Backslashes are doubled first; doing it later would double the backslashes that the other
     * replacements add. Example: a;b becomes a\;b.
     */
    static String escape(String text) {
        return text.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n");
    }

    static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A backslash takes the next character literally, except n or N, which becomes a
            // newline. So \; gives ; and \\ gives one backslash, and a backslash at the very end
            // is kept as is.
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                out.append(next == 'n' || next == 'N' ? '\n' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
