package unnamed;

/**
 * Posted when a pay flow ended because the account must sign in again.
 */
public class LoginNeededEvent {
}
