// Stand-in for the host's Constants (mqq.app.Constants).
package mqq.app;

public class Constants {
}
