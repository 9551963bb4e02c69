// Stand-in for the host's QfavHelper (cooperation.qqfav.QfavHelper).
package cooperation.qqfav;

public class QfavHelper {
}
