/*
 * A singleton whose every query answers that no coupon is in play. Each check returns false
 * whatever channel, amount or pay type it is given. The list state and discount are 0, the type is
 * -1 and the threshold is the largest int. It holds no fields, so its answers never change during
 * a launch.
 */
package core;

/**
 * Coupons of the launch. The pay server here hands out none, so no coupon applies and every
 * price stays whole.
 */
public class CouponManager {
    private static final CouponManager INSTANCE = new CouponManager();

    public static CouponManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isValid() {
        return false;
    }

    public boolean hasCoupon() {
        return false;
    }

    public boolean isChosen() {
        return false;
    }

    public boolean isCouponSelected() {
        return false;
    }

    public boolean isApplicable(int payType) {
        return false;
    }

    public boolean isAmountSupported(int amount) {
        return false;
    }

    public boolean isWithhold(String channel) {
        return false;
    }

    public boolean isSupported(String channel) {
        return false;
    }

    public int getListState() {
        return 0;
    }

    public int getType() {
        return -1;
    }

    public int getThreshold() {
        // Integer.MAX_VALUE means any int amount compared against it is at most equal, so no real
        // price reaches it.
        return Integer.MAX_VALUE;
    }

    public int getDiscount() {
        return 0;
    }
}
