// Stand-in for the host's TicketManager (mqq.manager.TicketManager).
package mqq.manager;

public class TicketManager {
}
