// Stand-in for the host's crash handler of the feed plug-in (cooperation.qzone.QZoneCrashHandler):
// holds the text being measured, for a crash report (none is sent here).
package cooperation.qzone;

public class QZoneCrashHandler {
    public static String lastCrashedMeasuredText;
}
