/*
 * One shared instance; both values start as empty strings. set replaces them together and turns
 * null into an empty string, so the getters never return null.
 */
package core;

/**
 * What the pay server said about the launch's product: its discount rate and its marketing line.
 */
public class PayInfoHolder {
    private static final PayInfoHolder INSTANCE = new PayInfoHolder();
    private String discountRate = "";
    private String mpInfo = "";

    public static PayInfoHolder getInstance() {
        return INSTANCE;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public String getMpInfo() {
        return mpInfo;
    }

    public void set(String discountRate, String mpInfo) {
        this.discountRate = discountRate == null ? "" : discountRate;
        this.mpInfo = mpInfo == null ? "" : mpInfo;
    }
}
