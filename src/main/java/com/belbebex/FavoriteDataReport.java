/*
 * Sends favorites usage and performance statistics. Each report method passes a fixed event name
 * and integer fields to QfavReport. getReportType and mapCategory turn a FavoriteData's type into
 * a report code. reportPerformance sends a five-entry string map through StatisticCollector under
 * the "Favorite" tag, and no state is kept between calls.
 */
package com.belbebex;

import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.Util;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.qphone.base.util.BaseApplication;

import cooperation.qqfav.QfavReport;

import java.util.HashMap;

import mqq.app.AppRuntime;

public class FavoriteDataReport {

    public static String buildKey(String keyBase, int actionFromType, int detailCode) {
         // Joins the parts with underscores: "Del", 1 and 3 give "Del_1_3", and a negative code
         // keeps its sign, as in "Del_1_-1".
         return keyBase + "_" + actionFromType + "_" + detailCode;
    }

    public static void reportAction(AppRuntime appRuntime, String keyBase, int actionFromType, int actionResult, int detailCode, String detailStr) {
        // The two trailing arguments are always 0 and an empty string.
        QfavReport.report(appRuntime, keyBase, actionFromType, actionResult, detailCode, 0, detailStr, "");
    }

    //----- for classify --------
    public static void reportClassify(AppRuntime appRuntime, int itemType, int operateFlag, boolean move) {
        QfavReport.report(appRuntime, "User_Classify", operateFlag, (move ? 1 : 0), itemType);
    }

    //----- for modify --------
    public static void reportModify(AppRuntime appRuntime, FavoriteData fav) {
        // Rich media items always report 2 whatever their mType, and mCategory is cast to int to
        // fit the report field.
        final int reportType = Util.isRichMediaItem(fav) ? 2 : fav.mType;
        QfavReport.report(appRuntime, "User_Modify", reportType, 0, (int) fav.mCategory);
    }

    public static void reportModifyBtnClick(AppRuntime appRuntime, int isButtonAvailable) {
        QfavReport.report(appRuntime, "User_ModifyBtnClick", isButtonAvailable, 0, 0);
    }

    //----- for delete --------
    public static void reportDelFavBtn(AppRuntime appRuntime, int detailCode) {
        QfavReport.report(appRuntime, "User_DelFavBtn", 0, 0, detailCode);
    }

    public static int getReportType(FavoriteData fav) {
        if (fav == null) {
            return -1;
        }
        int reportType = mapCategory(fav.mType, fav.isFromOtherBiz());
        if (2 == reportType) {
            VelneliaCommonMessage.CollectionSummary cs = fav.getCollectionSummary();
            // has() is checked before get(), so a summary with no link part keeps the mapped
            // value. For example, mType 6 maps to 2, and a link summary of type 2 then turns it
            // into 10.
            if (null != cs && cs.link_summary.has() && cs.link_summary.get().type.get() == 2) {
                reportType = 10;
            }
        }
        return reportType;
    }

    /**
     * 统计收藏的性能数据
     * 
     * @param appRuntime
     *            上下文参数
     * @param keyBase
     *            主key
     * @param actionFromType
     *            行为进入方式或类型
     * @param actionResult
     *            执行结果
     * @param detailCode
     *            跟基本Key组合使用，进一步区分逻辑
     * @param detailStr
     *            详细信息字符串
     */
    public static void reportPerformance(AppRuntime appRuntime, String keyBase, int actionFromType, int actionResult,
                                         int detailCode, String detailStr) {
        // A null runtime is reported with an empty account string instead of failing.
        final String uinString = (appRuntime != null) ? appRuntime.getAccount() : "";
        String action = keyBase;

        HashMap<String, String> valuesMap = new HashMap<String, String>(5);
        valuesMap.put("actionName", action);
        valuesMap.put("actionFromType", "" + actionFromType);
        valuesMap.put("actionResult", "" + actionResult);
        valuesMap.put("detailCode", "" + detailCode);
        valuesMap.put("detailStr", detailStr);

        StatisticCollector.getInstance(
                BaseApplication.getContext()).collectPerformance(uinString, "Favorite", false, 0, 0, valuesMap, "");
    }

    private static int mapCategory(int favorite_type, boolean isFromOtherBiz) {
        int report_type = -1;
        switch (favorite_type) {
            case 1: {
                report_type = 1;
                break;
            }
            case 2:
                report_type = 3;
                break;
            case 3:
                report_type = 6;
                break;
            case 4:
            // Types 4 and 9 share report code 4, and type 6 maps to 2, the code getReportType then
            // checks for links.
            case 9:
                report_type = 4;
                break;
            case 5:
                report_type = 5;
                break;
            case 6:
                report_type = 2;
                break;
            case 7:
                report_type = 7;
                break;
            case 8:
                report_type = 8;
                break;

            default:
                // 未知类型只有来自其他业务时才上报
                report_type = isFromOtherBiz ? 9 : -1;
        }
        return report_type;
    }

}
