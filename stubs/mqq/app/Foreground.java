// Stand-in for the host's foreground count (mqq.app.Foreground): how many of the app's screens are
// started; a plug-in process exits on request only when none is.
package mqq.app;

public class Foreground {
    public static int sCountActivity;
}
