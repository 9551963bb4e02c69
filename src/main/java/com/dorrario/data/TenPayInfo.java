/*
 * Turns the wallet-info JSON answer into a TenPayInfo with its nested card records. parse copies
 * each top-level field with optString, then walks bank_cards and hands every object entry to
 * BankCardInfo.parse, which fills the card and its optional credit and card-look parts. The is/can
 * methods read the stored text flags and treat only the exact text "1" as set. Nothing is checked
 * while parsing, so callers test isBalanceValid before using balance as a number.
 */
package com.dorrario.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet state that TenpayInterface.getTenpayInfo answers: balance in fen, frozen notice,
 * password state and bound cards. Amounts stay text, as the pay server sends them.
 */
public class TenPayInfo {
    /**
     * Kept as text. When the answer lacks it, optString leaves "", which isBalanceValid then
     * rejects.
     */
    public String balance;
    public String totalBalance;
    public String balanceState;
    public String frozenState;
    public String frozenTip;
    public String frozenUrl;
    public String pwdErrorCount;
    public String pswState;
    public String pswEnter;
    /**
     * Starts empty and only parse appends to it, so a wallet without cards yields an empty list,
     * never null.
     */
    public List<BankCardInfo> bankCards = new ArrayList<BankCardInfo>();

    /** Reads the answer; a missing field stays empty. */
    public static TenPayInfo parse(JSONObject json) {
        TenPayInfo info = new TenPayInfo();
        info.balance = json.optString("balance");
        // With no total_balance the balance text is reused: balance "1500" and no total gives
        // totalBalance "1500".
        info.totalBalance = json.optString("total_balance", info.balance);
        info.balanceState = json.optString("balance_state");
        info.frozenState = json.optString("frozen_state");
        info.frozenTip = json.optString("frozen_tip");
        info.frozenUrl = json.optString("frozen_url");
        info.pwdErrorCount = json.optString("pwd_error_count");
        info.pswState = json.optString("psw_state");
        info.pswEnter = json.optString("psw_enter");
        JSONArray cards = json.optJSONArray("bank_cards");
        // The null test sits in the loop condition, so a missing or non-array bank_cards just
        // skips the loop.
        for (int i = 0; cards != null && i < cards.length(); i++) {
            JSONObject card = cards.optJSONObject(i);
            // Entries that are not JSON objects are dropped rather than added as empty cards, so
            // list positions can differ from array positions.
            if (card != null) {
                info.bankCards.add(BankCardInfo.parse(card));
            }
        }
        return info;
    }

    /** A balance that is a whole number of fen. */
    public boolean isBalanceValid() {
        try {
            // Long.parseLong accepts an optional sign and decimal digits only. "1500" passes,
            // while "", "15.00" or a number beyond the long range throw and give false.
            Long.parseLong(balance);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Only the exact text "1" counts; "", "0" or "true" all give false, and the same holds for the
     * three flag methods below.
     */
    public boolean isBalanceOpened() {
        return "1".equals(balanceState);
    }

    public boolean isFrozen() {
        return "1".equals(frozenState);
    }

    /** A pay password is set, so the password management page has something to manage. */
    public boolean canManagePassword() {
        return "1".equals(pswState);
    }

    /** The user asked for the gesture lock on entering the wallet. */
    public boolean isPswEnter() {
        return "1".equals(pswEnter);
    }

    /** One bound card: cardType 1 is a credit card, cardStyle 1 a card with its own look (qqCardInfo). */
    public static class BankCardInfo {
        public int cardType;
        public int cardStyle;
        public boolean isCreditCard;
        /**
         * parse never sets showDivider, so it stays false until a caller sets it.
         */
        public boolean showDivider;
        public String bankName;
        public String cardName;
        public String cardTail;
        public String bindSerial;
        public String imageId;
        public JumpInfo jumpInfo;
        public CreditInfo creditInfo;
        public QQCardInfo qqCardInfo;

        static BankCardInfo parse(JSONObject json) {
            BankCardInfo card = new BankCardInfo();
            card.cardType = json.optInt("card_type");
            card.cardStyle = json.optInt("card_style");
            // Derived once here from cardType; changing cardType later does not update it.
            card.isCreditCard = card.cardType == 1;
            card.bankName = json.optString("bank_name");
            // A card without card_name shows its bank_name instead.
            card.cardName = json.optString("card_name", card.bankName);
            card.cardTail = json.optString("card_tail");
            card.bindSerial = json.optString("bind_serial");
            // imageId is taken from the bank_type field.
            card.imageId = json.optString("bank_type");
            // jumpInfo is always created and holds "" when jump_url is absent, so callers need no
            // null check on it.
            card.jumpInfo = new JumpInfo();
            card.jumpInfo.jump_url = json.optString("jump_url");
            // creditInfo and qqCardInfo stay null unless their nested objects are present in the
            // card.
            JSONObject credit = json.optJSONObject("credit_info");
            if (credit != null) {
                card.creditInfo = new CreditInfo();
                card.creditInfo.cardStatus = credit.optString("card_status");
                card.creditInfo.availableAmount = credit.optString("available_amount");
                card.creditInfo.overdueAmount = credit.optString("overdue_amount");
            }
            JSONObject qqCard = json.optJSONObject("qqcard_info");
            if (qqCard != null) {
                card.qqCardInfo = new QQCardInfo();
                card.qqCardInfo.cardType = qqCard.optInt("card_type");
                card.qqCardInfo.bankName = qqCard.optString("bank_name");
                card.qqCardInfo.sub_title = qqCard.optString("sub_title");
                card.qqCardInfo.roleFlag = qqCard.optInt("role_flag");
                card.qqCardInfo.roleImageUrl = qqCard.optString("role_image_url");
                card.qqCardInfo.labelImageUrl = qqCard.optString("label_image_url");
            }
            return card;
        }
    }

    public static class JumpInfo {
        public String jump_url;
    }

    public static class CreditInfo {
        public String cardStatus;
        public String availableAmount;
        public String overdueAmount;
    }

    public static class QQCardInfo {
        public int cardType;
        public int roleFlag;
        public String bankName;
        public String sub_title;
        public String roleImageUrl;
        public String labelImageUrl;
    }
}
