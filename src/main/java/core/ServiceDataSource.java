/*
 * Builds four parallel arrays once, when prepare is called, with one entry for each choice of 1,
 * 3, 6 or 12 months; index i of every array belongs to the same choice.
 */
package core;

/**
 * The monthly service choices of the month list: months to buy, with their codes, types, names
 * and prices, from the service the launch named.
 */
public class ServiceDataSource {
    private static final String[] MONTHS = { "1", "3", "6", "12" };
    private final String[] codes;
    private final String[] types;
    private final String[] names;
    private final String[] prices;

    private ServiceDataSource() {
        // Every choice shares the service code and open type read from ModeManager; only the name
        // and the price differ.
        ModeManager mode = ModeManager.getInstance();
        codes = new String[MONTHS.length];
        types = new String[MONTHS.length];
        names = new String[MONTHS.length];
        prices = new String[MONTHS.length];
        for (int i = 0; i < MONTHS.length; i++) {
            codes[i] = mode.getServiceCode();
            types[i] = String.valueOf(mode.openType);
            // With service name X, the third name is "6个月X".
            names[i] = MONTHS[i] + "个月" + mode.serviceName;
            // The price slot holds the month count itself, "6" for the third choice.
            prices[i] = MONTHS[i];
        }
    }

    public static ServiceDataSource prepare() {
        return new ServiceDataSource();
    }

    /**
     * The getters return the arrays themselves, so a caller's changes show in every later call.
     */
    public String[] getCodes() {
        return codes;
    }

    public String[] getTypes() {
        return types;
    }

    public String[] getNames() {
        return names;
    }

    /** The months of each choice. */
    public String[] getPrices() {
        return prices;
    }
}
