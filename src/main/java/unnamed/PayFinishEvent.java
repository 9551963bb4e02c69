package unnamed;

/**
 * Posted when a pay flow ended with a result.
 */
public class PayFinishEvent {
}
