/*
 * Static helpers shared by the payment screens. They turn the order held in AccountSession (save
 * type, count text, price and unit fields) into prices in cents and display strings, show toasts
 * and dialogs, and track open activities and loading dialogs. Most price getters read the save
 * type and count from AccountSession and pass them to computePrice. computePrice dispatches by
 * save type to parseScaledPrice, computeUnitPrice, computeAmountByCount or computeDiscountedPrice,
 * and formatAmount then renders the cents. Two static collections hold shared state: an activity
 * stack, filled by pushActivity and finished by finishAllActivities, and a map of loading dialogs.
 * A new loading dialog is shown only when none in that map is showing.
 */
package com.pay.ui.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatec.android.qqplugin.util.TenpayInterface;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import core.AccountSession;
import core.AlertDialog2;
import core.AppLogger;
import core.ConfigStore;
import core.CouponManager;
import core.DialogCallback;
import core.LoadingDialog;
import core.ModeManager;
import core.OrderInfoHolder;
import core.PayInfoHolder;
import core.ResUtil;
import core.SimpleLoadingDialog;
import core.ReturnClickListener;
import core.QueryBalanceClickListener;
import core.BackKeyListener;
import core.ProgressCancelListener;
import core.LoadingCancelListener;
import core.CancelClickListener;
import core.SureClickListener;
import core.DialogBackKeyListener;

public class APUICommonMethod {
    /**
     * Activities registered by pushActivity, in push order. The stack is created on the first push
     * and set back to null by clearActivityStack, so every reader checks for null first.
     */
    private static Stack<Activity> activityStack;
    /**
     * Loading dialogs created by the three show methods, each mapped to the context it was created
     * with. dismissProgressDialogs casts that context to Activity so it can skip finishing
     * screens. Entries leave only through dismissProgressDialogs or clearDialogContexts.
     */
    private static HashMap<ProgressDialog, Context> dialogContexts = null;

    /**
     * 获取账户余额
     * 
     * @return 元字符串(%0.2)
     */
    public static String getAccountBalance() {
        // Returns AccountSession's raw price string unchanged; getAccountBalanceText reads the
        // same value.
        return AccountSession.getInstance().getRawPrice();
    }

    /**
     * 获取货币单位（例如：元）
     * 
     * @return 货币单位字符串
     */
    public static String getCurrencyUnit() {
        String currencyUnit = "";
        // A non-empty display unit code selects the display unit name, otherwise the default unit
        // name is used; computeAmountByCount makes the same choice.
        if (AccountSession.getInstance().getDisplayUnitCode().length() != 0) {
            currencyUnit = AccountSession.getInstance().getDisplayUnitName();
        } else {
            currencyUnit = AccountSession.getInstance().getDefaultUnitName();
        }
        return currencyUnit;
    }

    /**
     * 获取账户余额
     * 
     * @return 元字符串(%0.2)
     */
    public static String getAccountBalanceText() {
        return AccountSession.getInstance().getRawPrice();
    }

    /**
     * 获取账户余额不足相差金额
     */
    public static String getShortfallAmount(int payType) {
        String shortfallAmountms = "";
        try {
            int Accountbalancems = AccountSession.getInstance().getBalance();// 账户余额
            // Comes from computePrice through getPriceInCents, so for save types 4 and 5 coupon
            // deductions are already subtracted.
            int PriceInCents = getPriceInCents(payType);
            // Trace: a price of 600 cents and a balance of 450 give 600.5, truncated to 600, minus
            // 450, so "150". A balance of 700 gives -100, which is clamped to "0" below. Any
            // exception leaves the empty string.
            int shortfallAmount = (int) (PriceInCents + 0.5f) - Accountbalancems;
            if (shortfallAmount < 0) {
                shortfallAmount = 0;
            }
            shortfallAmountms = String.valueOf(shortfallAmount);
        } catch (Exception e) {
            AppLogger.error("reUnenoughAccount", e.toString());
        }
        return shortfallAmountms;
    }

    /**
     * 按计费类型计算总价（不计算优惠）
     * 
     * @param payType 支付方式ID
     * @return 总价格，单位：分
     */
    public static int getPrice2(int payType) {
        int price = -1;
        int type = AccountSession.getInstance().getSaveType();
        String count = AccountSession.getInstance().getPriceText();
        // Same dispatch as computePrice, but cases 4 and 5 pass false, so coupon deductions are
        // skipped. The discount rate in computeDiscountedPrice still applies. An unknown save type
        // leaves -1.
        switch (type) {
        case 0:
            price = computeUnitPrice(count, payType);
            break;
        case 1:
            price = computeAmountByCount(count);
            break;
        case 2:
            price = parseScaledPrice(count, 2, payType);
            break;
        case 3:
            price = parseScaledPrice(count, 3, payType);
            break;
        case 4:
        case 5:
            price = computeDiscountedPrice(count, payType, false);
            break;
        default:
            AppLogger.warn("APUICommonMethod", "getPrice() saveType Error");
            break;
        }
        return price;
    }

    /**
     * 将商品价格(Fee，单位：分)格式化成字符串，根据UnitType不同，单位可能不同
     * 
     * @param fee 商品价格，分为单位
     * @param unitType 单位类型
     * @return 返回商品价格字符串，单位如UnitType
     */
    public static String formatAmount(int fee, int unitType) {
        // 价格错误
        if (fee < 0) {
            // Negative fees, including the -1 the price helpers return for an unknown save type,
            // are shown as this fixed text.
            return "-1.00";
        }
        float priceInYuan = fee / 100.f;
        String price = "";

        // unitType 0, 7 and 9 print ten times the yuan value with at most one decimal: fee 150
        // gives 1.5, times 10, so "15". Other types print yuan with at most two decimals: fee 150
        // gives "1.5" and fee 100 gives "1".
        switch (unitType) {
        case 0:
        case 7:
        case 9:
            DecimalFormat df = new DecimalFormat();
            priceInYuan *= 10;
            df.applyPattern("0.#");
            price = df.format(priceInYuan);
            break;
        default:
            df = new DecimalFormat();
            df.applyPattern("0.##");
            price = df.format(priceInYuan);
            break;
        }
        return price;
    }
    
    public static String getPriceString(int payType) {
        AccountSession as = AccountSession.getInstance(); 
        int saveType = as.getSaveType();
        String count = as.getPriceText();
        // This computed price is kept only for payTypes other than 5, 6, 1, 2 and 14. Those five
        // replace it with a yuan string from AccountSession, scaled to cents.
        int price = computePrice(saveType, count, payType);
        String priceText = null;
        BigDecimal multiplier = new BigDecimal(100);

        switch (payType) {
        case 5:
            priceText = as.getTotalPriceStr();
            // Trace: "12.34" times 100 is 1234 cents, and formatAmount(1234, 5) gives "12.34".
            // intValue drops any fraction below a cent. A null or non-numeric string throws from
            // the BigDecimal constructor, and nothing here catches it.
            price = (new BigDecimal(priceText)).multiply(multiplier).intValue();
            break;
        case 6:
            priceText = as.getMonthPriceStr();
            price = (new BigDecimal(priceText)).multiply(multiplier).intValue();
            break;
        case 1:
        case 2:
        case 14:
            priceText = as.getPriceYuanStr();
            price = (new BigDecimal(priceText)).multiply(multiplier).intValue();
            break;                
        }
        // payType doubles as the unitType, so payType 0, 7 or 9 gets the times-ten format.
        return formatAmount(price, payType);
    }
    
    public static String getFormattedPrice(int payType) {
        AccountSession as = AccountSession.getInstance(); 

        int saveType = as.getSaveType();
        String count = as.getPriceText();
        // Like getPriceString, but without the per-payType overrides.
        int price = computePrice(saveType, count, payType);
        return formatAmount(price, payType);
    }

    public static String formatPrice(int saveType, String count, int payType) {
        // Lets callers price a save type and count other than the ones stored in AccountSession.
        int price = computePrice(saveType, count, payType);
        return formatAmount(price, payType);
    }
    
    /**
     * 获取实际支付的人民币金额
     * 
     * @return 金额，单位：元
     */
    public static float getPriceInYuan() {
        AccountSession as = AccountSession.getInstance(); 
        int saveType = as.getSaveType();
        String count = as.getPriceText();
        // Always prices with payType 5, so coupon applicability and the discount-rate exemption in
        // computeDiscountedPrice follow that payType.
        int price = computePrice(saveType, count, 5);

        BigDecimal priceBigDecimal = new BigDecimal(price);
        // Dividing by 100 always terminates, so the exact quotient is kept: 1234 cents gives 12.34
        // before the float conversion.
        priceBigDecimal = priceBigDecimal.divide(new BigDecimal(100));
        return priceBigDecimal.floatValue();
    }

    /**
     * 获取商品总价，单位：分
     * 
     * @param payType 支付方式ID
     * @return 商品价格，单位：分
     */
    public static int getPriceInCents(int payType) {
        AccountSession as = AccountSession.getInstance(); 
        int saveType = as.getSaveType();
        String count = as.getPriceText();
        return computePrice(saveType, count, payType);
    }
    
    /**
     * 按计费类型计算总价（计算优惠）
     * 
     * @param saveType 计费类型
     * @param count 数量
     * @param payType 支付方式ID
     * @return 总价，单位：分
     */
    private static int computePrice(int saveType, String count, int payType) {
        int price;
        // Save types 2 and 3 scale a count by 10 and 100 cents, 0 divides the count by a unit
        // price, 1 multiplies it by a unit value, and 4 and 5 go through computeDiscountedPrice
        // with coupons applied.
        switch (saveType) {
        case 0:
            price = computeUnitPrice(count, payType);
            break;
        case 1:
            price = computeAmountByCount(count);
            break;
        case 2:
            price = parseScaledPrice(count, 2, payType);            
            break;
        case 3:
            price = parseScaledPrice(count, 3, payType);       
            break;
        case 4:
        case 5:
            price = computeDiscountedPrice(count, payType, true);
            break;
        default:
            AppLogger.warn("APUICommonMethod", "getPrice() saveType Error");
            // -1 marks an unknown save type; formatAmount shows it as "-1.00".
            price = -1;
        }
        return price;
    }

    /**
     * 解析数量为分的单位(Q币或者Q点)
     * 
     * @param count 数量
     * @param unit 2: 每个数量10分，3: 每个数量100分
     */
    private static int parseScaledPrice(String count, int unit, int payType) {
        int intCount = 0;
        float price = 0;
        try {
            // Trace: count "5" gives 50 for unit 2 and 500 for unit 3, and any other unit leaves
            // 0. A count that does not parse lands in the catch, and the method returns 0.
            intCount = Integer.parseInt(count);
            if (unit == 2) {
                price = intCount * 10;
            } else if (unit == 3) {
                price = intCount * 100;
            }
            // Only payType -1 uses AccountSession.minPrice, as a cap. With minPrice 300, count "5"
            // at unit 3 goes from 500 down to 300. A minPrice at or below zero, or one above the
            // scaled price, changes nothing.
            if (payType == -1
                    && AccountSession.getInstance().minPrice > 0) {
                float minPrice = AccountSession.getInstance().minPrice;
                if (minPrice > 0 && minPrice < price) {
                    price = minPrice;
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        return (int) price;
    }

    /**
     * 按单价计算总价
     * 
     * @param count 数量
     * @return 总价，单位：分
     */
    private static int computeUnitPrice(String count, int payType) {
        int intCount = 0;
        float priceInCents = 0;

        String unitPrice = null;
        // payType 6 uses the special price when one is set; every other case uses the raw price.
        if (!TextUtils.isEmpty(AccountSession.getInstance().getSpecialPrice())
                && payType == 6) {
            unitPrice = AccountSession.getInstance().getSpecialPrice();
        } else {
            unitPrice = AccountSession.getInstance().getRawPrice();
        }
        try {
            // Empty strings skip parsing and keep 0. A null string or a bad number throws into the
            // empty catch, which keeps whatever was parsed before it.
            if (count.length() != 0) {
                intCount = Integer.parseInt(count);
            }
            if (unitPrice.length() != 0) {
                priceInCents = Float.parseFloat(unitPrice);
            }
        } catch (Exception e) {
        }
        // Float division scaled to cents: count "10" over unit price "2" gives 5.0, so 500. With a
        // unit price of 0, count 0 gives NaN, which casts to 0, and a positive count gives
        // infinity, which casts to Integer.MAX_VALUE.
        return (int) ((intCount / priceInCents) * 100);
    }

    /**
     * 按显示单位计算总价
     * 
     * @param count 数量
     * @return 总价，单位：分
     */
    private static int computeAmountByCount(String count) {
        String displayUnitPrice = null;
        if (AccountSession.getInstance().getDisplayUnitCode().length() != 0) {
            displayUnitPrice = AccountSession.getInstance().getDisplayUnitName();
        } else {
            displayUnitPrice = AccountSession.getInstance().getDefaultUnitName();
        }
        int amountInCents = 0;

        try {
            amountInCents = Integer.parseInt(count);
            // The name string picked above is parsed as an integer. Trace: count "3" and a parsed
            // value of 100 give 300. If either string does not parse, the result is 0.
            int priceInCents = Integer.parseInt(displayUnitPrice);
            return (int) (priceInCents * amountInCents);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 计算折扣总价或优惠后总价
     * 
     * @param unitPrice 数量字符串
     * @param payType 支付方式ID
     * @param isComputDiscount 是否考虑优惠
     * @return 总价，单位：分
     */
    private static int computeDiscountedPrice(String unitPrice, int payType, boolean isComputDiscount) {
       
        int totalPrice = 0;
        // ACCOUNT mode prices from ModeManager.priceYuan in yuan. Any other mode multiplies the
        // count by AccountSession's raw price and may then apply a percentage discount rate.
        if (ModeManager.getInstance().mode == ModeManager.Mode.ACCOUNT) {
            String customPrice = ModeManager.getInstance().priceYuan;
            // 金额不传递则退出
            if (TextUtils.isEmpty(customPrice)) {
                // A missing yuan amount yields 0 cents, and coupons are not consulted.
                return totalPrice;
            }
            // 价格单位转换为分
            totalPrice = (int) (Float.valueOf(customPrice) * 100f);

            // 优惠券逻辑
            if (isComputDiscount) {
                //优惠信息有效 金额门槛判断
                if (CouponManager.getInstance().isEnabled()
                        && CouponManager.getInstance().isValid()
                        && CouponManager.getInstance().isApplicable(payType)
                        && totalPrice >= CouponManager.getInstance()
                                .getThreshold()) {
                    //优惠额度判断
                    int discount = CouponManager.getInstance().getDiscount();

                    // The coupon applies only if it is enabled, valid and applicable to this
                    // payType, and the price is at or above its threshold. Trace: 1250 with a 200
                    // discount gives 1050. A discount of 1250 or more leaves 1250 unchanged,
                    // because the price is never taken to zero or below.
                    if (discount > 0) {
                        int tempPrice = totalPrice - discount;
                        totalPrice = tempPrice > 0 ? tempPrice : totalPrice;
                    }
                }
            }
            return totalPrice;
        } else {
            int intUnitPrice = 0;
            int intCount = 0;
            String IDCPrice =  AccountSession.getInstance()
                    .getRawPrice();
            String discount = PayInfoHolder.getInstance().getDiscountRate(); // 折扣
            try {
                // The unitPrice parameter carries the count and IDCPrice the per-unit raw price,
                // so "3" and "200" give 600. If either parse fails, its side stays 0 and the total
                // is 0.
                intUnitPrice = Integer.parseInt(unitPrice);
                intCount = Integer.parseInt(IDCPrice);
            } catch (Exception e) {
            }
            totalPrice = intUnitPrice * intCount;

            if (isComputDiscount) {
                // Unlike ACCOUNT mode, this path also requires coupon type 0.
                if (CouponManager.getInstance().isEnabled()
                        && CouponManager.getInstance().isValid()
                        && CouponManager.getInstance().getType() == 0
                        && CouponManager.getInstance().isApplicable(payType)
                        && totalPrice >= CouponManager.getInstance()
                                .getThreshold()) {

                    int discountAmount = CouponManager.getInstance()
                            .getDiscount();

                    if (discountAmount > 0) {
                        int tempPrice = totalPrice - discountAmount;
                        // As in ACCOUNT mode, a discount that would leave zero or less is ignored.
                        if (tempPrice > 0) {
                            totalPrice = tempPrice;
                        }
                    }
                }
            }

            try {
                // The rate is applied after any coupon, as a percentage, for every payType except
                // 5 and 6. isComputDiscount does not gate it. 600 at rate "80" becomes 480 by
                // integer division. An empty rate, a "0" rate or one that does not parse leaves
                // the total unchanged.
                if (payType != 5
                        && payType != 6
                        && !TextUtils.isEmpty(discount)
                        && !discount.equals("0")) {
                    totalPrice = (Integer.parseInt(discount) * totalPrice) / 100;
                }
            } catch (Exception ex) {
            }
            return totalPrice;
        }
    }

    /**
     * 拼接商品数量及单位描述
     * 
     * @param count String
     * @param unitType int
     * @return String
     */
    public static String buildPriceDescription(String count, int unitType) {
        StringBuffer countBuffer = new StringBuffer();

        // Types 2 and 3 append the count and a fixed currency suffix. Type 4 appends the count, a
        // months label and the product name. Type 0 uses AccountSession's unit fields, and unknown
        // types give the empty string.
        switch (unitType) {
        case 0:
            countBuffer.append(count);
            countBuffer.append(AccountSession.getInstance().unit);
            countBuffer.append(AccountSession.getInstance().getUnitSuffix());
            break;
        case 1:
            ConfigStore.getInstance();
            // In QB mode the count and unit come before the unit label; otherwise only the label
            // is shown.
            if (ConfigStore.isQbMode()) {
                countBuffer.append(count);
                countBuffer.append(AccountSession.getInstance().unit);
            }
            countBuffer.append(AccountSession.getInstance().getUnitLabel());
            break;
        case 2:
            countBuffer.append(count);
            countBuffer.append(" Q点");
            break;
        case 3:
            countBuffer.append(count);
            countBuffer.append(" Q币");
            break;
        case 4:
            countBuffer.append(count);
            countBuffer.append("个月");
            countBuffer.append(AccountSession.getInstance().getProductName());
            break;
        case 5:
            // ACCOUNT mode shows only the product name. Other modes append "x" and the count with
            // no spaces, giving the name followed by "x3".
            if (ModeManager.getInstance().mode == ModeManager.Mode.ACCOUNT) {
                countBuffer.append(AccountSession.getInstance()
                        .getProductName());
            } else {
                countBuffer.append(AccountSession.getInstance()
                        .getProductName()
                        + "x"
                        + count);
            }
            break;
        default:
            break;
        }

        return countBuffer.toString();
    }

    /**
     * @param unitType String
     * @return String
     */
    /** What the pay screens name the purchase: the product's name. */
    public static String getShowName(String buyName, int saveType) {
        // saveType is not read; a null name becomes the empty string.
        return buyName == null ? "" : buyName;
    }

    public static String getUnitByType(String unitType) {
        String unit = "";
        if (unitType == null || unitType.equals("")) {
            return unit;
        }

        // Only these exact codes map to a suffix: "qbqd" to the one used for unit type 3 and
        // "qdqb" to the one for type 2. Anything else gives the empty string.
        if (unitType.equals("qbqd")) {
            unit = " Q币";
        } else if (unitType.equals("qdqb")) {
            unit = " Q点";
        }
        return unit;
    }
    
    /**
     * 关闭所有打开的Activity
     */
    public static void finishAllActivities() {
        // With no stack the method returns before the reset below, so AccountSession keeps its
        // data.
        if (activityStack == null) {
            return;
        }

        // Walks in push order. Each non-null entry is finished and then passed to closeTenpay,
        // whose failures are only printed. The stack itself still holds the finished activities
        // afterwards.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
                try {
                    TenpayInterface.closeTenpay(activityStack.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 退出所有页面时，清空账户信息
        AccountSession.getInstance().reset();
    }

    /**
     * 显示 toast.
     * 
     * @param ctx
     *            context
     * @param text
     *            text
     */
    public static void showToast(Context ctx, String text) {
        // Null or empty text shows nothing.
        if (text == null || text.equals("")) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(ctx);
        View layout = inflater.inflate(ResUtil.getLayoutId(ctx, "boss_unipay_toast_custom"), null);
        TextView textView = (TextView) layout.findViewById(ResUtil.getId(ctx, "boss_unipay_id_apToastText"));
        textView.setText(text);

        // The custom view set below replaces the default view of this toast, and the LENGTH_LONG
        // passed here is overridden by LENGTH_SHORT.
        Toast toast = android.widget.Toast.makeText(ctx.getApplicationContext(),
                text, Toast.LENGTH_LONG);

        toast.setGravity( Gravity.TOP | Gravity.CENTER_HORIZONTAL, 
                0, 0); // 顶部居中提示
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
    
    /**
     * 显示带图标的 toast.
     * 
     * @param ctx
     *            context
     * @param message,
     *            Toast的文字
     * @param drawableName
     *            图标资源名，为空时不显示图标
     */
    public static void showToastWithIcon(Context ctx, String message, String drawableName) {
        if (message == null || message.equals("")) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(ctx);
        View layout = inflater.inflate(ResUtil.getLayoutId(ctx, "boss_unipay_toast_custom"), null);

        TextView textView = (TextView) layout.findViewById(ResUtil.getId(ctx, "boss_unipay_id_apToastText"));
        textView.setText(message);

        View imageView = layout.findViewById(ResUtil.getId(ctx, "boss_unipay_id_apToastImg"));
        // Without a drawable name the icon view is hidden, so only the text shows.
        if (!TextUtils.isEmpty(drawableName)) {
            imageView.setBackgroundDrawable(ResUtil.getDrawable(ctx, drawableName));
        } else {
            imageView.setVisibility(View.GONE);
        }

        Toast toast = Toast.makeText(ctx.getApplicationContext(), message,
                Toast.LENGTH_LONG);

        ConfigStore.getInstance();
        int titleHeight = ConfigStore.getTitleBarHeight();
        ConfigStore.getInstance();
        int screenHeight = (int)ConfigStore.getScreenHeight();
        // Trace with screen height 1920, density 3 and a title bar of 150: 960 - 150 - 150 - 36 =
        // 624, so the y offset below is -624.
        int topHeight = (int)(screenHeight / 2
                - dp2px(ctx, 50) - titleHeight - dp2px(ctx, 12));
        
        toast.setGravity( Gravity.FILL_HORIZONTAL,
                0, -topHeight); 
        //居中后再向上移动
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
    
    /**
     * 显示警告用的 toast.
     * 
     * @param ctx
     */
    public static void showAlertToast(Context ctx, String text, String unit, boolean isQuit) {
        // unit and isQuit are not read; this is showToastWithIcon with the alert icon.
        showToastWithIcon(ctx, text, "common_alert_icon");
    }

    /**
     * 显示支付成功提示 (根据支付类型提供详细信息)
     * 
     * @param payType，支付类别
     * @param ctx, context
     * @param amount，支付金额
     */
    public static void showResultToast(Context ctx, int payType, String amount) {
        // A null context or an empty amount shows nothing. Past this check, payType 0, and payType
        // 1 outside QB mode, still leave the amount out of the message.
        if (ctx == null || amount == null || amount.equals("")) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(ctx);
        
        View layout = inflater.inflate(ResUtil.getLayoutId(ctx, "boss_unipay_toast_result"), null);
        TextView txt_title = (TextView)layout.findViewById(ResUtil.getId(ctx, "boss_unipay_id_title"));
        TextView txt_succinfo = (TextView)layout.findViewById(ResUtil.getId(ctx, "boss_unipay_id_succinfo"));
        String unit = "";
        StringBuffer amt = new StringBuffer();
 
        // An unknown payType leaves the title as it is in the layout and the info text empty.
        switch (payType) {
        case 5:
            txt_title.setText("成功购买");
            if (ModeManager.getInstance().mode == ModeManager.Mode.ACCOUNT ) {
                amt.append(AccountSession.getInstance()
                        .getProductName());
            } else {
                amt.append(AccountSession.getInstance()
                        .getProductName()
                        + " x " + amount);
            }
            break;
        case 4:
            txt_title.setText("成功开通");
            amt.append(amount);
            amt.append("个月");
            amt.append(AccountSession.getInstance()
                    .getProductName());
            break;
        case 3:
            txt_title.setText("成功充值");
            amt.append(amount);
            amt.append(" Q币");
            break;
        case 2:
            txt_title.setText("成功充值");
            amt.append(amount);
            amt.append(" Q点");
            break;
        case 1:
            txt_title.setText("成功购买");
            ConfigStore.getInstance();
            if (ConfigStore.isQbMode()) {
            	amt.append(amount);
            	amt.append(AccountSession.getInstance().unit);
            }
            amt.append(AccountSession.getInstance().getUnitLabel());
            break;
        case 0:
            txt_title.setText("成功充值");
            amt.append(AccountSession.getInstance()
                    .getPriceText());
            unit = AccountSession.getInstance().unitText;
            amt.append(unit);
            amt.append(AccountSession.getInstance().getUnitSuffix());
            // The bracketed extra part is added only when the order count is neither empty nor
            // "0". It is built from the boss_unipay_mpsend string, the count, the unit text and
            // the suffix.
            if (OrderInfoHolder.getInstance().count.equals("") || OrderInfoHolder.getInstance().count.equals("0")) {
            } else {
            	amt.append("(" + ResUtil.getString(ctx, "boss_unipay_mpsend"));
                amt.append(OrderInfoHolder.getInstance().count);
                unit = AccountSession.getInstance().unitText;
                amt.append(unit);
                amt.append(AccountSession.getInstance().getUnitSuffix() + ")");
            }
            break;
        default:
            break;
        }
        
        txt_succinfo.setText(amt.toString());
        
        // The text is empty because the result layout set below replaces the default view.
        Toast toast = Toast.makeText(ctx.getApplicationContext(), "", 
                Toast.LENGTH_LONG);
        
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL,
                0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
    
    /**
     * 显示充值成功弹窗
     * 
     * @param payType，支付类别
     * @param ctx, context
     * @param amount，支付金额
     * @param resultCode，支付结果
     */
    public static void showPaySuccessDialog(Context ctx, int payType, String amount, final int resultCode){
        // An empty amount returns without any callback. The null-context case below instead
        // finishes all activities and reports resultCode.
        if (amount == null || amount.equals("")) {
            return;
        }
        if (ctx == null) {
            AppLogger.error("APUICommonMethod", "showSaveAcctSuccessDialog context is null");
            finishAllActivities();
            ResUtil.callBackError(resultCode, 0);
            return;
        }
        StringBuffer message = new StringBuffer();
        // payType 3 selects one suffix; every other payType, not only 2, gets the other one.
        String unit = payType == 3 ? " Q币" : " Q点";
        
        message.append("成功充值");
        message.append(amount);
        message.append(unit);
        message.append("。");

        // Dialog creation and display may throw, for example on a finishing window. In that case
        // the flow finishes all activities and reports resultCode, as when there is no context.
        try {
            AlertDialog2.Builder builder = new AlertDialog2.Builder(ctx);
            builder.message = message.toString();
            builder.title = "支付成功";
            // The return button and the back-key listener both receive resultCode; the balance
            // button receives the context.
            builder.setPositiveButton("返回", new ReturnClickListener(resultCode));
            builder.setNegativeButton("查询余额", new QueryBalanceClickListener(ctx));
            AlertDialog2 dialog = builder.create();
            // A null dialog is handled the same way as a missing context.
            if (dialog == null) {
                finishAllActivities();
                ResUtil.callBackError(resultCode, 0);
                return;
            }
            dialog.setOnKeyListener(new BackKeyListener(resultCode));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            finishAllActivities();
            ResUtil.callBackError(resultCode, 0);
        }
    }

    /**
     * 将activity放入堆栈方便关闭统一处理
     * 
     * @param activity Activity
     */
    public static void pushActivity(Activity activity) {
        // The stack is created here because clearActivityStack sets the field back to null. An
        // activity pushed twice is stored twice.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.push(activity);

    }

    /**
     * Clear, don't release.
     */
    public static void clearActivityStack() {
        if (activityStack != null) {
            activityStack.clear();
        }
        // Activities are not finished and AccountSession is not reset. After this,
        // finishAllActivities returns at once until pushActivity creates a new stack.
        activityStack = null;
    }

    /**
     * Clear, don't release.
     */
    public static void clearDialogContexts() {
        if (dialogContexts != null) {
            dialogContexts.clear();
        }
        // Dialogs are not dismissed. With the map gone, a dialog still on screen no longer stops
        // the show methods from opening another.
        dialogContexts = null;
    }

    private static int dp2px(Context context, float param) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest for positive values: 12 dp at density 2.625 is 31.5, plus 0.5 gives
        // 32.
        return (int) (param * density + 0.5f);
    }
    
    /**
     * 显示不可取消的圆形加载Dialog.
     * 
     * @param context
     *            调用页面
     * @param msg
     *            显示的内容
     */
    public static void showProgressDialog(Context context, String msg) {
        try {
            if (dialogContexts == null) {
                dialogContexts = new HashMap<ProgressDialog, Context>();
            }
            //若有未dismiss的dialog，则不显示
            boolean hasShowing = false;
            // A showing dialog in the map, from any of the three show methods, suppresses this
            // one; the call then does nothing and msg is dropped.
            for(Map.Entry<ProgressDialog, Context> entry : dialogContexts.entrySet()) {
                ProgressDialog dialog = entry.getKey();
                if (dialog.isShowing()) {
                    hasShowing = true;
                    break;
                }
            }
            if (!hasShowing) {
                ProgressDialog dialog = new LoadingDialog(context);
                if(msg != null && msg.length() != 0) {
                    dialog.setMessage(msg);
                }
                dialogContexts.put(dialog, context);
                ((LoadingDialog) dialog).cancelable = false;
                // The dialog is registered in the map before show, so dismissProgressDialogs can
                // find it; any exception in this method is swallowed.
                dialog.show(); 
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * 显示可取消的圆形加载Dialog
     * 
     * @param context
     *            调用页面
     */
    public static void showCancelableProgressDialog(Context context, String msg) {
        try {
            if (dialogContexts == null) {
                dialogContexts = new HashMap<ProgressDialog, Context>();
            }
            //若有未dismiss的dialog，则不显示
            boolean hasShowing = false;
            for(Map.Entry<ProgressDialog, Context> entry : dialogContexts.entrySet()) {
                ProgressDialog dialog = entry.getKey();
                if (dialog.isShowing()) {
                    hasShowing = true;
                    break;
                }
            }
            if (!hasShowing) {
                ProgressDialog dialog = new LoadingDialog(context);
                if(msg != null && msg.length() != 0) {
                    dialog.setMessage(msg);
                }
                dialogContexts.put(dialog, context);
                // This variant leaves the dialog cancelable and sends cancel to
                // ProgressCancelListener.
                dialog.setOnCancelListener(new ProgressCancelListener());
                dialog.show(); 
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示Loading加载Dialog
     * 
     * @param context 调用页面
     */
    public static void showLoadingDialog(Context context) {
        try {
            if (dialogContexts == null) {
                dialogContexts = new HashMap<ProgressDialog, Context>();
            }
            boolean hasShowing = false;
            for(Map.Entry<ProgressDialog, Context> entry : dialogContexts.entrySet()) {
                ProgressDialog dialog = entry.getKey();
                if (dialog.isShowing()) {
                    hasShowing = true;
                    break;
                }
            }
            if (!hasShowing) {
                // No message is set, and cancel goes to LoadingCancelListener.
                ProgressDialog dialog = new SimpleLoadingDialog(context);
                dialogContexts.put(dialog, context);
                dialog.setOnCancelListener(new LoadingCancelListener());
                dialog.show(); 
            }
        } catch (Exception e) {
        }
    }

    /**
     * 关闭正在显示的加载Dialog
     */
    public static void dismissProgressDialogs() {
        if (dialogContexts == null) {
            return;
        }

        try {
            for(Map.Entry<ProgressDialog, Context> entry : dialogContexts.entrySet()) {
                ProgressDialog dialog = entry.getKey();
                // The stored context is cast to Activity. A non-Activity context throws, the empty
                // catch swallows it, and the remaining entries are skipped.
                Activity activity = (Activity) entry.getValue();
                // Dialogs whose activity is finishing, and dialogs that are not showing, stay in
                // the map.
                if (!activity.isFinishing() && dialog.isShowing()) {
                    dialog.dismiss();
                    dialogContexts.remove(dialog);
                }
            }
        } catch(Exception e) {}
    }
    
    /**
     * 显示无标题的对话框
     * 
     * @param context
     *            调用页面
     * @param text
     *            对话框内容
     * @param negativeText
     *            取消按钮字符串
     * @param positiveText
     *            确定按钮字符串
     * @param callback
     *            点击事件回调
     */
    public static void showDialog2(Context context, String text, String negativeText,
            String positiveText, final DialogCallback callback) {
        AppLogger.debug("APUICommonMethod", "showDialog() context = " + context);
        AppLogger.debug("APUICommonMethod", "showDialog() message = " + text);
        AppLogger.debug("APUICommonMethod", "showDialog() cancelButton = " + negativeText);
        AppLogger.debug("APUICommonMethod", "showDialog() sureButton = " + positiveText);
        AppLogger.debug("APUICommonMethod", "showDialog() dialogCallBack = " + callback);
        AlertDialog2.Builder builder = new AlertDialog2.Builder(context);
        builder.message = text;
        // The negative button is always added, even with empty text; the positive one only when
        // positiveText is non-empty.
        builder.setNegativeButton(negativeText, new CancelClickListener(callback));

        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new SureClickListener(callback));
        }
        
        AlertDialog2 dialog = builder.create();
        // A null dialog, or a show call that throws, is reported to callback.onError. Exceptions
        // thrown while building are not caught here.
        if (dialog == null) {
            AppLogger.debug("APUICommonMethod", "showDialog() dialog == null");
            callback.onError();
            return;
        }
        // Touching outside does not dismiss the dialog, and the back key goes to
        // DialogBackKeyListener with the same callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogBackKeyListener(callback));
        try {
            dialog.show();
        } catch (Exception e) {
            callback.onError();
            e.printStackTrace();
        }
    }

    /**
     * 获取contentView
     */
    public static View getContentView(Activity activity) {
        View result = null;
        try {
            // Child 0 of android.R.id.content is the root view given to setContentView. A missing
            // child or any exception gives null.
            result = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        } catch (Exception e) {
        }
        return result;
    }
    
    /**
     * 根据支付道具类型获取支付单位后缀
     */
    public static String getCurrencySuffix(int type) {
        String suffix = "";
        // Same suffixes as showPaySuccessDialog, except that types other than 2 and 3 get the
        // empty string.
        if (type == 3) {
            suffix = " Q币";
        } else if (type == 2) {
            suffix = " Q点";
        }
        return suffix;
    }
}
