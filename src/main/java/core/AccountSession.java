/*
 * Holds the pay flow's state in static fields. Screens and helpers read and write them through
 * plain getters and setters, and some public fields are written directly. Login state is derived,
 * not stored: isLoggedIn needs a non-empty open id and key, isReady also needs a session id, and
 * hasData needs an offer id from ConfigStore. resetSession clears what one launch chose, and reset
 * also clears the account. Every other field keeps its value until it is set again, so values such
 * as product name and price carry over.
 */
package core;

import android.app.Activity;

import com.tencent.mobileqq.pluginsdk.PluginInterface;

/**
 * The pay SDK's session: the account and its keys, what is bought (name, unit, price, amount),
 * the chosen channel and the order of the current launch. One per process.
 */
public class AccountSession {
    /**
     * Created before the static fields below get their values; the implicit constructor reads none
     * of them, but a constructor that did would see null and zero.
     */
    private static final AccountSession INSTANCE = new AccountSession();

    /**
     * Returns the one instance, though every member is static, so callers holding it reach the
     * same state as those calling the class directly.
     */
    public static AccountSession getInstance() {
        return INSTANCE;
    }

    /**
     * String fields start as empty strings, not null, so getters return "" before anything is set.
     */
    private static String openId = "";
    /**
     * Public fields like this one bypass the setters, and direct writes are seen by the getters
     * and by isLoggedIn just the same.
     */
    public static String openKey = "";
    public static String sessionId = "";
    public static String sessionType = "";
    private static String pf = "";
    private static String pfKey = "";
    private static String extendInfo = "";
    private static String extraData = "";
    private static String payChannel = "";
    private static String discount = "";
    private static String saveValue = "";
    private static String serviceName = "";
    private static String serviceCode = "";
    private static String fromActivity = "";
    private static String preActivity = "";
    private static String currentActivity = "";
    private static String payInfo = "";
    private static String notifyData = "";
    private static String orderNo = "";
    private static String orderInfo = "";
    private static String productName = "";
    private static String buyName = "";
    private static String buyNum = "";
    private static String goodsName = "";
    private static String itemName = "";
    private static String coinName = "";
    private static String pointName = "";
    private static String statName = "";
    private static String title = "";
    private static String saveNum = "";
    private static String saveNumber = "";
    private static String saveUnit = "";
    private static String unitLabel = "";
    private static String unitSuffix = "";
    private static String displayUnitCode = "";
    private static String displayUnitName = "";
    private static String defaultUnitName = "";
    private static String rawPrice = "";
    private static String specialPrice = "";
    private static String price = "";
    private static String priceText = "";
    private static String amountText = "";
    private static String accountChannel = "";
    private static String maxBuyNum = "";
    private static String openNum = "";
    private static String smsPayFlag = "";
    private static String uin = "";
    private static String skey = "";
    private static String nickname = "";
    private static String savedChannelKey = "";
    /**
     * These public fields have no accessors here; resetSession clears channelInfo and
     * expressChannel, reset clears accountKey, and neither clears unitText, accountId or
     * platformInfo.
     */
    public static String channelInfo = "";
    public static String expressChannel = "";
    public static String unitText = "";
    public static String accountId = "";
    public static String accountKey = "";
    public static String platformInfo = "";
    /**
     * Prices and amounts are kept as text; nothing in this class parses or checks them.
     */
    private static String needAmount = "";
    private static String monthPriceStr = "";
    private static String priceYuanStr = "";
    private static String totalPriceStr = "";
    /**
     * Integer settings start at 0. resetSession sets saveType back to 0 and reset does the same
     * for balance, while launchFrom, loginType, channel, channelType and savedMode keep their
     * values.
     */
    private static int launchFrom = 0;
    private static int saveType = 0;
    private static int loginType = 0;
    private static int channel = 0;
    private static int channelType = 0;
    private static int balance = 0;
    private static int savedMode = 0;
    public static int minPrice = 0;
    /**
     * Starts at 1, unlike the other integers.
     */
    public static int unit = 1;
    /**
     * Starts true; both resets leave it and coinMode as they were.
     */
    private static boolean canChange = true;
    private static boolean coinMode = false;
    /**
     * The static Activity and plugin references stay held until reset sets them to null, the only
     * place in this class that clears them.
     */
    private static Activity outActivity = null;
    private static PluginInterface pluginInterface = null;

    public static String getOpenId() {
        return openId;
    }

    /**
     * A null here, or in setOpenKey or setSessionId, makes isLoggedIn and isReady throw, since
     * they call isEmpty on the value.
     */
    public static void setOpenId(String openId) {
        AccountSession.openId = openId;
    }

    public static String getOpenKey() {
        return openKey;
    }

    /**
     * The public field can also be written directly, which skips this setter.
     */
    public static void setOpenKey(String openKey) {
        AccountSession.openKey = openKey;
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * Only isReady looks at the session id; isLoggedIn ignores it.
     */
    public static void setSessionId(String sessionId) {
        AccountSession.sessionId = sessionId;
    }

    public static String getSessionType() {
        return sessionType;
    }

    /**
     * sessionType survives resetSession and is cleared by reset.
     */
    public static void setSessionType(String sessionType) {
        AccountSession.sessionType = sessionType;
    }

    public static String getPf() {
        return pf;
    }

    public static void setPf(String pf) {
        AccountSession.pf = pf;
    }

    public static String getPfKey() {
        return pfKey;
    }

    public static void setPfKey(String pfKey) {
        AccountSession.pfKey = pfKey;
    }

    public static void setExtendInfo(String extendInfo) {
        AccountSession.extendInfo = extendInfo;
    }

    public static void setExtraData(String extraData) {
        AccountSession.extraData = extraData;
    }

    public static String getPayChannel() {
        return payChannel;
    }

    /**
     * resetSession clears this together with the order and screen fields.
     */
    public static void setPayChannel(String payChannel) {
        AccountSession.payChannel = payChannel;
    }

    public static void setDiscount(String discount) {
        AccountSession.discount = discount;
    }

    public static String getSaveValue() {
        return saveValue;
    }

    public static void setSaveValue(String saveValue) {
        AccountSession.saveValue = saveValue;
    }

    public static String getServiceName() {
        return serviceName;
    }

    public static void setServiceName(String serviceName) {
        AccountSession.serviceName = serviceName;
    }

    public static void setServiceCode(String serviceCode) {
        AccountSession.serviceCode = serviceCode;
    }

    public static String getFromActivity() {
        return fromActivity;
    }

    public static void setFromActivity(String fromActivity) {
        AccountSession.fromActivity = fromActivity;
    }

    public static String getPreActivity() {
        return preActivity;
    }

    public static void setPreActivity(String preActivity) {
        AccountSession.preActivity = preActivity;
    }

    /**
     * resetSession clears fromActivity, preActivity and currentActivity alike.
     */
    public static void setCurrentActivity(String currentActivity) {
        AccountSession.currentActivity = currentActivity;
    }

    public static void setPayInfo(String payInfo) {
        AccountSession.payInfo = payInfo;
    }

    public static String getNotifyData() {
        return notifyData;
    }

    public static void setNotifyData(String notifyData) {
        AccountSession.notifyData = notifyData;
    }

    public static String getOrderNo() {
        return orderNo;
    }

    /**
     * The order number lasts one launch: resetSession sets it back to "".
     */
    public static void setOrderNo(String orderNo) {
        AccountSession.orderNo = orderNo;
    }

    public static String getOrderInfo() {
        return orderInfo;
    }

    public static void setOrderInfo(String orderInfo) {
        AccountSession.orderInfo = orderInfo;
    }

    public static String getProductName() {
        return productName;
    }

    /**
     * Neither reset touches this, so the previous name stays until set again.
     */
    public static void setProductName(String productName) {
        AccountSession.productName = productName;
    }

    public static String getBuyName() {
        return buyName;
    }

    public static void setBuyName(String buyName) {
        AccountSession.buyName = buyName;
    }

    public static String getBuyNum() {
        return buyNum;
    }

    public static void setBuyNum(String buyNum) {
        AccountSession.buyNum = buyNum;
    }

    public static String getGoodsName() {
        return goodsName;
    }

    public static void setGoodsName(String goodsName) {
        AccountSession.goodsName = goodsName;
    }

    public static String getItemName() {
        return itemName;
    }

    public static void setItemName(String itemName) {
        AccountSession.itemName = itemName;
    }

    public static String getCoinName() {
        return coinName;
    }

    public static void setCoinName(String coinName) {
        AccountSession.coinName = coinName;
    }

    public static String getPointName() {
        return pointName;
    }

    public static void setPointName(String pointName) {
        AccountSession.pointName = pointName;
    }

    public static String getStatName() {
        return statName;
    }

    public static void setStatName(String statName) {
        AccountSession.statName = statName;
    }

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        AccountSession.title = title;
    }

    /**
     * saveNum and saveNumber are separate fields with their own accessors, and resetSession clears
     * both.
     */
    public static String getSaveNum() {
        return saveNum;
    }

    public static void setSaveNum(String saveNum) {
        AccountSession.saveNum = saveNum;
    }

    public static String getSaveNumber() {
        return saveNumber;
    }

    public static void setSaveNumber(String saveNumber) {
        AccountSession.saveNumber = saveNumber;
    }

    public static String getSaveUnit() {
        return saveUnit;
    }

    public static void setSaveUnit(String saveUnit) {
        AccountSession.saveUnit = saveUnit;
    }

    public static String getUnitLabel() {
        return unitLabel;
    }

    public static void setUnitLabel(String unitLabel) {
        AccountSession.unitLabel = unitLabel;
    }

    public static String getUnitSuffix() {
        return unitSuffix;
    }

    public static void setUnitSuffix(String unitSuffix) {
        AccountSession.unitSuffix = unitSuffix;
    }

    public static String getDisplayUnitCode() {
        return displayUnitCode;
    }

    public static void setDisplayUnitCode(String displayUnitCode) {
        AccountSession.displayUnitCode = displayUnitCode;
    }

    public static String getDisplayUnitName() {
        return displayUnitName;
    }

    public static void setDisplayUnitName(String displayUnitName) {
        AccountSession.displayUnitName = displayUnitName;
    }

    public static String getDefaultUnitName() {
        return defaultUnitName;
    }

    public static void setDefaultUnitName(String defaultUnitName) {
        AccountSession.defaultUnitName = defaultUnitName;
    }

    public static String getRawPrice() {
        return rawPrice;
    }

    public static void setRawPrice(String rawPrice) {
        AccountSession.rawPrice = rawPrice;
    }

    public static String getSpecialPrice() {
        return specialPrice;
    }

    public static void setSpecialPrice(String specialPrice) {
        AccountSession.specialPrice = specialPrice;
    }

    /**
     * Neither reset clears price.
     */
    public static void setPrice(String price) {
        AccountSession.price = price;
    }

    public static String getPriceText() {
        return priceText;
    }

    public static void setPriceText(String priceText) {
        AccountSession.priceText = priceText;
    }

    public static String getAmountText() {
        return amountText;
    }

    public static void setAmountText(String amountText) {
        AccountSession.amountText = amountText;
    }

    public static String getAccountChannel() {
        return accountChannel;
    }

    public static void setAccountChannel(String accountChannel) {
        AccountSession.accountChannel = accountChannel;
    }

    public static String getMaxBuyNum() {
        return maxBuyNum;
    }

    /**
     * Kept as text and survives both resets.
     */
    public static void setMaxBuyNum(String maxBuyNum) {
        AccountSession.maxBuyNum = maxBuyNum;
    }

    public static void setOpenNum(String openNum) {
        AccountSession.openNum = openNum;
    }

    public static void setSmsPayFlag(String smsPayFlag) {
        AccountSession.smsPayFlag = smsPayFlag;
    }

    public static String getUin() {
        return uin;
    }

    /**
     * uin, skey and nickname survive resetSession, and only reset clears them.
     */
    public static void setUin(String uin) {
        AccountSession.uin = uin;
    }

    public static String getSkey() {
        return skey;
    }

    public static void setSkey(String skey) {
        AccountSession.skey = skey;
    }

    public static String getNickname() {
        return nickname;
    }

    public static void setNickname(String nickname) {
        AccountSession.nickname = nickname;
    }

    /**
     * Reads the field that both setSavedChannelKey and saveChannelKey write, so whichever call
     * came later wins.
     */
    public static String getSavedChannelKey() {
        return savedChannelKey;
    }

    public static void setSavedChannelKey(String savedChannelKey) {
        AccountSession.savedChannelKey = savedChannelKey;
    }

    public static String getNeedAmount() {
        return needAmount;
    }

    public static void setNeedAmount(String needAmount) {
        AccountSession.needAmount = needAmount;
    }

    /**
     * Like the other price strings, returned exactly as stored, with no formatting.
     */
    public static String getMonthPriceStr() {
        return monthPriceStr;
    }

    public static void setMonthPriceStr(String monthPriceStr) {
        AccountSession.monthPriceStr = monthPriceStr;
    }

    public static String getPriceYuanStr() {
        return priceYuanStr;
    }

    public static void setPriceYuanStr(String priceYuanStr) {
        AccountSession.priceYuanStr = priceYuanStr;
    }

    public static String getTotalPriceStr() {
        return totalPriceStr;
    }

    public static void setTotalPriceStr(String totalPriceStr) {
        AccountSession.totalPriceStr = totalPriceStr;
    }

    public static int getLaunchFrom() {
        return launchFrom;
    }

    /**
     * Survives both resets.
     */
    public static void setLaunchFrom(int launchFrom) {
        AccountSession.launchFrom = launchFrom;
    }

    public static int getSaveType() {
        return saveType;
    }

    public static void setSaveType(int saveType) {
        AccountSession.saveType = saveType;
    }

    public static int getLoginType() {
        return loginType;
    }

    public static void setLoginType(int loginType) {
        AccountSession.loginType = loginType;
    }

    public static int getChannel() {
        return channel;
    }

    /**
     * The int channel and the string payChannel are separate fields; resetSession clears
     * payChannel only.
     */
    public static void setChannel(int channel) {
        AccountSession.channel = channel;
    }

    public static int getChannelType() {
        return channelType;
    }

    public static void setChannelType(int channelType) {
        AccountSession.channelType = channelType;
    }

    public static int getBalance() {
        return balance;
    }

    /**
     * getBalanceRaw hands out this same value as a float.
     */
    public static void setBalance(int balance) {
        AccountSession.balance = balance;
    }

    /**
     * Both setSavedMode and setMode write savedMode.
     */
    public static int getSavedMode() {
        return savedMode;
    }

    public static void setSavedMode(int savedMode) {
        AccountSession.savedMode = savedMode;
    }

    public static void setCanChange(boolean canChange) {
        AccountSession.canChange = canChange;
    }

    /**
     * Starts false and survives both resets.
     */
    public static boolean isCoinMode() {
        return coinMode;
    }

    public static void setCoinMode(boolean coinMode) {
        AccountSession.coinMode = coinMode;
    }

    public static void setOutActivity(Activity outActivity) {
        AccountSession.outActivity = outActivity;
    }

    public static void setPluginInterface(PluginInterface pluginInterface) {
        AccountSession.pluginInterface = pluginInterface;
    }

    /** The balance as the pay server counts it; the balance page scales it by its unit. */
    public static float getBalanceRaw() {
        // The int widens to float, which is exact up to 16777216; an odd balance above that, such
        // as 16777217, comes back as 16777216.0.
        return balance;
    }

    /**
     * Same effect as setSavedChannelKey.
     */
    public static void saveChannelKey(String key) {
        savedChannelKey = key;
    }

    /**
     * Same effect as setSavedMode.
     */
    public static void setMode(int mode) {
        savedMode = mode;
    }

    public static boolean isLoggedIn() {
        // Both the open id and the open key must be non-empty; if either is "", as after reset,
        // the session counts as logged out.
        return !openId.isEmpty() && !openKey.isEmpty();
    }

    /** The session is set up for a launch: the account and its key are known. */
    public static boolean isReady() {
        return isLoggedIn() && !sessionId.isEmpty();
    }

    /**
     * Same answer as isReady in every case.
     */
    public static boolean isInitialized() {
        return isReady();
    }

    public static boolean hasData() {
        // True when ConfigStore reports a non-empty offer id; the account fields aren't consulted,
        // so this can be true while logged out.
        return !offerIdOf().isEmpty();
    }

    static String offerIdOf() {
        return ConfigStore.getOfferId();
    }

    /** Counts an account event for the statistics. */
    public static void reportEvent(String event) {
        // The event name gets a prefix, so "login" is reported as "sdk.account.login", together
        // with the current loginType.
        StatReporter.getInstance().report("sdk.account." + event, loginType);
    }

    /** Forgets what one launch chose: amount, channel, order and screens. */
    public static void resetSession() {
        // Account, product, price and unit fields stay, as do channel and channelType, so the next
        // launch keeps the same goods and login but has no chosen amount, channel or order.
        saveType = 0;
        saveNum = "";
        saveNumber = "";
        payChannel = "";
        orderNo = "";
        orderInfo = "";
        payInfo = "";
        fromActivity = "";
        preActivity = "";
        currentActivity = "";
        smsPayFlag = "";
        channelInfo = "";
        expressChannel = "";
    }

    /** Forgets the account too. */
    public static void reset() {
        // Runs resetSession first, so one call clears both the launch and the account.
        resetSession();
        openId = "";
        openKey = "";
        sessionId = "";
        sessionType = "";
        // pf stays while pfKey is cleared, and loginType, accountId and platformInfo stay as well.
        pfKey = "";
        uin = "";
        skey = "";
        nickname = "";
        accountKey = "";
        // Balance goes back to 0, so getBalance and getBalanceRaw no longer show the previous
        // account's amount.
        balance = 0;
        outActivity = null;
        pluginInterface = null;
    }
}
