/*
 * String constants that tag picture viewer report events: one action code, codes for user gestures
 * inside the viewer, and codes for the options of the more menu. Interface fields are implicitly
 * public static final, so callers read them directly with no instance.
 */
package com.syteria.preview.report;

public interface PictureViewerReportConst {

    interface ActionPicViewer {
        /**
         * Action code shared by every nested sub-action below.
         */
        String NAME = "301";

        interface SubActionOpen {
            String NAME = "1";// 进入图片查看器
        }

        interface SubActionPraise {
            String NAME = "2";// 点赞
        }

        interface SubActionCommentBar {
            String NAME = "3";// 评论条
        }

        interface SubActionClickDesc {
            String NAME = "4";// 点击描述
        }

        interface SubActionLongPress {
            String NAME = "6";// 长按
        }

        interface SubActionCancelPraise {
            String NAME = "10";// 取消点赞
        }

        interface SubActionOriginPic {
            String NAME = "12";// 查看原图
        }

        interface SubActionMore {
            String NAME = "14";// 更多
        }

        /**
         * These codes name more menu options, not gestures, so their numbers overlap with sibling
         * sub-actions: ORIGIN and SubActionOpen are both "1".
         */
        interface SubActionMoreMenu {//更多菜单选项
            String ORIGIN = "1";
            String SAVE_PICTURE = "2";
            String COLLECT = "3";
            String EXIF = "4";
            String DEL = "5";
            String NAME = "5";
            String SHARE2ME = "6";
            String SAVE_VIDEO = "24";
            String INFORM = "28";
            String SHARE2QQ = "29";
            String SHARE2WECHAT = "30";
            String QRCODE = "31";
            String OCR = "33";
        }

        interface SubActionPage {
            String NAME = "18";// 翻页
        }

        interface SubActionCommentCount {
            String NAME = "19";// 进入评论列表 
        }
    }

}
