package com.syteria.util;

import android.content.Context;

import com.syteria.common.account.LoginData;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.QZoneUrlCommUtils;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;

/**
 * The account's low credit level: while a credit message is kept for the account (per-account
 * setting "creditmessage"), the friends' feed shows it in a banner whose button opens the appeal
 * page (setting H5Url/CreditAppeal).
 */
public class CreditLevelMonitor {
    static final String URL_APPEAL = "http://h5.qzone.qq.com/credit/appeal?uin={uin}&qua={qua}";
    private static final CreditLevelMonitor INSTANCE = new CreditLevelMonitor();

    public static CreditLevelMonitor getInstance() {
        return INSTANCE;
    }

    public static boolean showCreditBanner() {
        String message = LocalMultiProcConfig.getString4Uin("creditmessage", "", LoginData.getInstance().getUin());
        return message != null && message.length() > 0;
    }

    public void appealForLowCreditLevel(Context context, boolean fromSetting) {
        String url = QzoneConfig.getInstance().getConfig("H5Url", "CreditAppeal", URL_APPEAL);
        url = QZoneUrlCommUtils.replaceWithQua(QZoneUrlCommUtils.replaceWithUin(url, LoginData.getInstance().getUin()));
        QZoneSchemeManager.handleScheme(url, context, null);
    }
}
