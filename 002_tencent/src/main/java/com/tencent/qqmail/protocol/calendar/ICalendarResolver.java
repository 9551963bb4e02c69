package com.tencent.qqmail.protocol.calendar;

import com.tencent.qqmail.calendar.model.CCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes the iCalendar (RFC 5545) text of one event: UID, SUMMARY, DESCRIPTION,
 * LOCATION, DTSTART and DTEND (UTC date-times, or dates for all-day events).
 */
public final class ICalendarResolver {
    private ICalendarResolver() {
    }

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
        CCalendar event = null;
        for (String line : lines) {
            if (line.equals("BEGIN:VEVENT")) {
                event = new CCalendar();
                continue;
            }
            if (line.equals("END:VEVENT")) {
                return event;
            }
            int colon = line.indexOf(':');
            if (event == null || colon <= 0) {
                continue;
            }
            String name = line.substring(0, colon);
            int semicolon = name.indexOf(';');
            if (semicolon > 0) {
                name = name.substring(0, semicolon);
            }
            String value = line.substring(colon + 1);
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
                    event.start_time = parseTime(value) / 1000;
                    event.allday_event = value.length() == 8;
                    break;
                case "DTEND":
                    event.end_time = parseTime(value) / 1000;
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    /** The event as a VCALENDAR text. */
    public static String parseCCalendar(CCalendar event) {
        SimpleDateFormat time = format("yyyyMMdd'T'HHmmss'Z'");
        StringBuilder ics = new StringBuilder();
        ics.append("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//Tencent//QQMail Android//CN\r\nBEGIN:VEVENT\r\n");
        ics.append("UID:").append(event.uid == null ? "" : event.uid).append("\r\n");
        ics.append("DTSTAMP:").append(time.format(new Date())).append("\r\n");
        if (event.allday_event) {
            SimpleDateFormat day = format("yyyyMMdd");
            ics.append("DTSTART;VALUE=DATE:").append(day.format(new Date(event.start_time * 1000))).append("\r\n");
            ics.append("DTEND;VALUE=DATE:").append(day.format(new Date(event.end_time * 1000))).append("\r\n");
        } else {
            ics.append("DTSTART:").append(time.format(new Date(event.start_time * 1000))).append("\r\n");
            ics.append("DTEND:").append(time.format(new Date(event.end_time * 1000))).append("\r\n");
        }
        if (event.subject != null) {
            ics.append("SUMMARY:").append(escape(event.subject)).append("\r\n");
        }
        if (event.location != null) {
            ics.append("LOCATION:").append(escape(event.location)).append("\r\n");
        }
        if (event.body != null) {
            ics.append("DESCRIPTION:").append(escape(event.body)).append("\r\n");
        }
        ics.append("END:VEVENT\r\nEND:VCALENDAR\r\n");
        return ics.toString();
    }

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

    static String escape(String text) {
        return text.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n");
    }

    static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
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
