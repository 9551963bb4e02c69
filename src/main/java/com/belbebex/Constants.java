/*
 * Holds the integer and string constants shared by the favorites code, grouped into nested
 * interfaces by topic. Interface fields are implicitly public, static and final. Any class can
 * read them as Constants.X or Constants.Group.X, and a class that implements Constants can use the
 * top-level names unqualified. Nothing here holds state or runs code. A value matters only where
 * other code compares or stores it, so changing one changes every such use.
 */
package com.belbebex;

public interface Constants
{
    /**
     * FavoriteIpcDelegate uses this as the log tag in its QLog calls, so changing it changes how
     * those lines are filtered.
     */
    public static final String TAG = "belbebex";

    public static final int codeBase = 0x7640;
    /**
     * This is exactly one above codeBase (0x7640 + 1 = 0x7641), so the two must change together to
     * stay adjacent.
     */
    public static final int codeNext = 0x7641;
    public static final int modeZero = 0;
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int modeThree = 3;
    public static final int countTwenty = 20;
    public static final int countTen = 10;
    public static final int countFive = 5;
    public static final int countFour = 4;
    public static final int countHundred = 100;

    /**
     * An interface nested in an interface is implicitly public and static, so these groups need no
     * instance and are reached as Constants.SharePref and so on.
     */
    static interface SharePref {
        public static final String packageName = "com.belbebex";

        public static final String lastNewtextContent = "last_newtext_content";
        //是否显示编辑按钮红点
        public static final String showRedDotBatchEdit = "show_red_dot_batch_edit";
        //是否显示分组入口红点
        public static final String showRedDotGroupEntry = "show_red_dot_group_entry";
    }

    static interface Err {
        public static final int OK = 0;
        public static final int errorOne = 1;
        public static final int errorTwo = 2;
        public static final int errorThree = 3;
    }

    static interface Status {
        public static final int statusZero = 0;
        public static final int statusOne = 1;
        public static final int statusTwo = 2;
        /**
         * LOCAL is 3, one past statusTwo, and shares its numbering with the other Status values,
         * so a new status must not reuse 0 to 3.
         */
        public static final int LOCAL = 3;

    }

    static interface Category {
        public static final int All = 0;
        public static final int categoryValue1 = 1;
        public static final int File = 2;
        public static final int categoryValue3 = 3;
        public static final int categoryValue4 = 4;
        public static final int categoryValue5 = 5;
        public static final int categoryValue6 = 6;
        public static final int categoryValue7 = 7;
        public static final int categoryValue8 = 8;
        /**
         * Unknown is -1, outside the 0 to 8 range the other categories use, so a validity check
         * can test for a negative value.
         */
        public static final int Unknown = -1;

    }

    static interface BidType {
        public static final int bidOne = 1;
        public static final int bidTwo = 2;
    }
    static interface MoveToGroupEntrance
    {
        public static final int entranceOne  = 1 ;
        public static final int entranceTwo  = 2 ;
    }

    static interface ImageType {
        public static final int imageKindZero = 0x0;
        public static final int imageKindOne = 0x1;
    }

    static interface PictureFormat {
        public static final int thumbSize = 140;   // 小
        public static final int mediumSize = 280;  // 中
        public static final int largeSize = 640;   // 大

        public static final int originalSize = 0;  // 原始
    }

    static interface RichMediaFormat {
        /**
         * These strings match Bundle keys that FavoriteIpcDelegate reads as literals, such as
         * "sText" in its text and app-share branches, so renaming a value here does not change
         * what that class reads.
         */
        public static final String richMediaText = "sText";
        public static final String richMediaImg = "sImg";
        public static final String richMediaParagraph = "sParagraph";
    }

    static interface RichMediaSectionItemType {
        public static final int sectionOne = 1;
        public static final int sectionTwo = 2;
        public static final int sectionThree = 3;
        public static final int sectionFour = 4;
        public static final int Video = 5;
        public static final int sectionSix = 6;
        /**
         * This File is 7, while Category.File is 2. Both groups declare a constant named File, so
         * the qualifying interface decides which value is used.
         */
        public static final int File = 7;
    }

    static interface VelneliaStatus {
        public static final int INIT = 0;
        public static final int statusOne = 1;
        public static final int statusTwo = 2;
        public static final int statusThree = 3;
    }

    static interface DraftStatu {
        public static final int Default = 0;
        public static final int draftStatusOne = 1;
        public static final int draftStatusTwo = 2;

    }

    static interface FavLstCursor_Column {
        /**
         * "_id" is the row id column name that Android's CursorAdapter requires in a cursor.
         */
        public static final String ID = "_id";
        public static final String columnSummary = "summary";
    }

    static interface Favorite_List_Data {
        public static final String favoriteSummary = "favorite_summary";
    }

    static interface VelneliaShareConstant {
        public static final int shareTypeValue = 5;
        public static final String shareCollector = "velnelia_collector";
        public static final int shareSourceValue = 3;
    }

    static interface FavDBHandlerMessage {
        /**
         * These are thirteen distinct ids from 1 to 13, so a new message needs a value outside
         * this range to avoid clashing with an existing case.
         */
        public static final int dbMessage1 = 1;
        public static final int dbMessage2 = 2;
        public static final int dbMessage3 = 3;
        public static final int dbMessage4 = 4;
        public static final int dbMessage5 = 5;
        public static final int dbMessage6 = 6;
        public static final int dbMessage7 = 7;
        public static final int dbMessage8 = 8;
        public static final int dbMessage9 = 9;
        public static final int dbMessage10 = 10;
        public static final int dbMessage11 = 11;
        public static final int dbMessage12 = 12;
        public static final int dbMessage13 = 13;
    }

    static interface VelneliaNetType {
        public static final int None = 0;
        public static final int G2 = 1;
        public static final int G3 = 2;
        public static final int netTypeThree = 3;
        public static final int netTypeFour = 4;
        /**
         * G4 is 5 rather than 3, so these values do not rise with network generation; compare them
         * for equality, not by size.
         */
        public static final int G4 = 5;
    }

    static interface ActionStatus {
        public static final int INIT = 0;
        public static final int actionOne = 1;
        public static final int DOWNLOADING = 2;
        public static final int actionThree = 3;
    }

}
