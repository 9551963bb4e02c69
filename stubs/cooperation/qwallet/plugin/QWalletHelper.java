// Stand-in for the host's wallet helper (cooperation.qwallet.plugin.QWalletHelper): the per-account
// keys under which wallet answers are cached.
package cooperation.qwallet.plugin;

public class QWalletHelper {

    public static String getHomePageKey(String uin) {
        return "qwallet_home_" + uin;
    }

    public static String getAccountConfigKey(String uin) {
        return "qwallet_account_" + uin;
    }

    public static String getPersonalCenterKey(String uin) {
        return "qwallet_personal_" + uin;
    }

    public static String getAccountKey(String uin) {
        return "qwallet_score_" + uin;
    }
}
