/*
 * One shared instance whose public count starts empty; callers set and read it directly.
 */
package core;

/**
 * The order of the launch as the pay server placed it: how many were bought.
 */
public class OrderInfoHolder {
    private static final OrderInfoHolder INSTANCE = new OrderInfoHolder();
    public String count = "";

    public static OrderInfoHolder getInstance() {
        return INSTANCE;
    }
}
