/*
 * Holds one bank of the bank choice: its name and the two JSON offers, either of which may be
 * null.
 */
package com.gardatec.android.qqplugin.activity;

import org.json.JSONObject;

/**
 * One bank of the bank choice: its name and what the pay server offers with it (a card to bind,
 * quick pay).
 */
public class BankEntry {
    public String bankName;
    public JSONObject cardInfo;
    public JSONObject fastPayInfo;

    public BankEntry(TenpayPluginSelectBankActivity activity) {
    }

    /** What the choice hands back: quick pay when offered, else the card. */
    public JSONObject getInfo() {
        // When both offers are set, quick pay wins. When neither is set, the result is null.
        return fastPayInfo != null ? fastPayInfo : cardInfo;
    }
}
