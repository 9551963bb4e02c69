/*
 * Holds the report-level codes and default data for the shortcut items. The default arrays line up
 * by position: the entry at a given position in each array belongs to the same item.
 */
package com.syteria.plusoperation;

import com.syteria.R;

public class PlusOperationConstants {
    /**
     * `REPORT_UNKNOWN` is 0, and `reportClick` treats a table type of 0 as the pf00064 report; as
     * a level, 0 makes it skip the report.
     */
    public static final int REPORT_UNKNOWN = 0;
    /**
     * Levels 1 to 3 match the three branches in `reportClick`, in this order.
     */
    public static final int REPORT_SAMPLE = 1;   //采样上报
    public static final int REPORT_ALL = 2;      //全量上报
    public static final int REPORT_NOW = 3;      //全量实时上报


    //点击入口默认数据
    public static String[] defaultTitle = new String[]{"说说", "相册", "拍摄", "签到"};
    public static String[] defaultScheme = new String[]{
            "mqzone://arouse/writemood",
            "mqzone://arouse/uploadphoto",
            "mqzone://arouse/takevideo",
            "mqzone://arouse/newmoodsignin"
    };
    public static int[] defaultIcon = new int[]{
            R.drawable.head_menu_write_mood,
            R.drawable.head_menu_upload_photo,
            R.drawable.head_menu_take_video,
            R.drawable.head_menu_sign_in
    };
    public static int[] defaultShowNew = new int[]{
            0,
            0,
            0,
            0,
            0,
            1
    };
    /**
     * Every default uses `REPORT_UNKNOWN`, which is 0, so default items report to the pf00064
     * table.
     */
    public static int[] defaultReportTableType = new int[]{
            PlusOperationConstants.REPORT_UNKNOWN,
            PlusOperationConstants.REPORT_UNKNOWN,
            PlusOperationConstants.REPORT_UNKNOWN,
            PlusOperationConstants.REPORT_UNKNOWN,
            PlusOperationConstants.REPORT_UNKNOWN,
            PlusOperationConstants.REPORT_UNKNOWN
    };
    /**
     * `REPORT_ALL` (2) selects the middle branch of `reportClick`.
     */
    public static int[] defaultReportLevel = new int[]{
            PlusOperationConstants.REPORT_ALL,
            PlusOperationConstants.REPORT_ALL,
            PlusOperationConstants.REPORT_ALL,
            PlusOperationConstants.REPORT_ALL,
            PlusOperationConstants.REPORT_ALL,
            PlusOperationConstants.REPORT_ALL
    };

    /**
     * The first, second and third keys fill the action, sub-action and reserves fields of a
     * report.
     */
    public static int[] defaultReportFirstKey = new int[]{
            309,
            309,
            309,
            309,
            309,
            8
    };

    public static int[] defaultReportSecondKey = new int[]{
            104,
            105,
            106,
            108,
            35,
            107
    };

    public static int[] defaultReportThirdKey = new int[]{
            2,
            2,
            2,
            2,
            1,
            2
    };

    public static int[] defaultReportThirdKeyNew = new int[]{
            1,
            1,
            1,
            1,
            2,
            1
    };

}
