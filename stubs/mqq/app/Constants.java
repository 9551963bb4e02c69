// Stand-in for the host's account constants (mqq.app.Constants): the keys of the account
// properties the application keeps, and why an account was signed out.
package mqq.app;

public class Constants {
    public enum PropertiesKey {
        nickName
    }

    public enum LogoutReason {
        user, kicked
    }
}
