/*
 * A singleton describing the purchase the pay screens show. mode, buyType and configMode start at
 * ACCOUNT, SINGLE and OPEN, and the service fields start empty, "0" or 0. upgradeFlag and
 * maxUpgradeNum are static and are reached through both static and instance methods, while the
 * rest live on the one instance. Screens and listeners write the public fields directly and use
 * the accessors for the private ones.
 */
package core;

/**
 * What kind of purchase the pay screens show: single buy or monthly service, a fixed or open
 * amount, and the monthly service chosen (code, name, open type, auto renewal).
 */
public class ModeManager {
    public enum Mode { ACCOUNT, FIXED, OPEN }

    public enum BuyType { SINGLE, MONTH }

    public enum PayConfigMode { FIXED, OPEN }

    private static final ModeManager INSTANCE = new ModeManager();
    private static String upgradeFlag = "0";
    /**
     * Stays "99" as far as this class goes, since it only reads the value.
     */
    private static String maxUpgradeNum = "99";

    /**
     * Public fields are written directly by listeners; for example, GameItemClickListener sets
     * selectedCode and selectedType.
     */
    public Mode mode = Mode.ACCOUNT;
    public BuyType buyType = BuyType.SINGLE;
    public PayConfigMode configMode = PayConfigMode.OPEN;
    public String buyInfo = "";
    public String priceYuan = "";
    public String serviceName = "";
    public String selectedCode = "";
    public String selectedType = "";
    /**
     * Public, and also reached through getOpenType and setOpenType; both paths change the same
     * field.
     */
    public int openType;
    private int serviceType;
    private int remainingCount;
    private String serviceCode = "";
    private String serviceUrl = "";
    private String remark = "";
    /**
     * Both flags are strings in which only exactly "1" counts as set, so "true" or " 1" leaves
     * isOpened false.
     */
    private String autoPay = "0";
    private String openFlag = "0";

    public static ModeManager getInstance() {
        return INSTANCE;
    }

    public static String getMaxUpgradeNum() {
        return maxUpgradeNum;
    }

    public static void setUpgradeFlag(String flag) {
        upgradeFlag = flag;
    }

    public String getUpgradeFlag() {
        return upgradeFlag;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    /** "1" when the service renews by itself. */
    public String getAutoPay() {
        return autoPay;
    }

    /**
     * Reads the same field as getAutoPay.
     */
    public String getAutoPayFlag() {
        return autoPay;
    }

    public void setAutoPay(String autoPay) {
        this.autoPay = autoPay;
    }

    public void setOpenFlag(String openFlag) {
        this.openFlag = openFlag;
    }

    /** The service is open already, so buying renews it. */
    public boolean isOpened() {
        // Calling equals on the literal keeps a null openFlag from throwing; setOpenFlag(null)
        // simply gives false.
        return "1".equals(openFlag);
    }

    /**
     * Gives the same answer as isOpened.
     */
    public boolean hasOpenedService() {
        return isOpened();
    }

    /** Days left of the open service. */
    public int getRemainingCount() {
        return remainingCount;
    }
}
