/*
 * Builds the participation text shown for an event tag and shortens strings to fit a pixel width.
 * Both getJoinListString overloads pick a name prefix and a count suffix. The choice depends on
 * whether the viewer joined, the total num and how many users are given. Each returns the combined
 * text and the suffix length, and the s_join_list overload first converts its input through
 * JoinList.create. getTruncatedStringWithMaxWidth keeps a fixed tail after an ellipsis and trims
 * the head until measureStringWidth says the text fits.
 */
package com.syteria.event.ui;

import NS_MOBILE_FEEDS.s_join_list;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.syteria.event.ui.model.JoinList;
import com.syteria.proxy.feedcomponent.model.User;

import java.util.ArrayList;

public class EventTagHelper {
    // 将参与信息拼装为参与文案
    public static Object[] getJoinListString(JoinList joinList) {
        if (joinList == null)
            return null;

        String joinText = null;
        String countText = joinList.desc;
        if (countText == null)
            return null;

        ArrayList users = joinList.users;
        // At most two names are ever used. If no branch sets joinText, for example when num is
        // zero or below, the text is countText alone.
        if (joinList.isjoined == 1) { // 参与过
            if (joinList.num == 1) { // 参与一人
                joinText = "我";
            } else if (joinList.num == 2) { // 参与两人
                if (users.size() > 0) { // 展示两人
                    joinText = "我、" + ((User) users.get(0)).nickName;
                } else { // 不展示两人
                    joinText = "我";
                }
            } else if (joinList.num > 2) { // 参与三人及以上
                if (users.size() > 0) { // 展示两人
                    joinText = "我、" + ((User) users.get(0)).nickName;
                } else { // 不展示两人
                    joinText = "我";
                }
                // Only num above 2 adds the 等N人 prefix for a joined viewer; with num 2 the desc
                // follows the names directly.
                countText = "等" + joinList.num + "人" + countText;
            }
        } else { // 没参与过的情况
            if (joinList.num == 1) { // 一个人参与
                if (users.size() > 0) { // 展示
                    joinText = ((User) users.get(0)).nickName;
                } else { // 不展示
                    // With no name shown, the bare count leads, so num 1 and desc d give "1人d".
                    countText = joinList.num + "人" + countText;
                }
            } else if (joinList.num == 2) { // 两个人参与
                if (users.size() == 1) { // 展示一个人
                    joinText = ((User) users.get(0)).nickName;
                } else if (users.size() > 1) { // 展示两个人
                    joinText = ((User) users.get(0)).nickName + "、" + ((User) users.get(1)).nickName;
                } else { // 不展示人
                    countText = joinList.num + "人" + countText;
                }
            } else if (joinList.num > 2) { // 参与人数三人以上
                if (users.size() == 1) { // 展示一个人
                    joinText = ((User) users.get(0)).nickName;
                    // 等 is added only when names are shown and num exceeds 2; with no names the
                    // count appears without 等.
                    countText = "等" + joinList.num + "人" + countText;
                } else if (users.size() > 1) { // 展示两个人
                    joinText = ((User) users.get(0)).nickName + "、" + ((User) users.get(1)).nickName;
                    countText = "等" + joinList.num + "人" + countText;
                } else { // 不展示人
                    countText = joinList.num + "人" + countText;
                }
            }
        }

        // 拼成参与"人数文案"
        if (joinText != null)
            joinText = joinText + countText;
        else
            joinText = countText;

        // The length is that of countText alone, never of the names, so it counts the characters at the
        // end of joinText.
        return new Object[] { joinText, countText.length() };
    }

    // 将参与信息拼装为参与文案
    public static Object[] getJoinListString(s_join_list joinList) {
        // Applies the same rules as the JoinList overload, and returns null if the conversion
        // gives null.
        JoinList tmpData = JoinList.create(joinList);
        if (tmpData == null)
            return null;

        String joinText = null;
        String countText = tmpData.desc;
        if (countText == null)
            return null;

        ArrayList users = tmpData.users;
        if (tmpData.isjoined == 1) { // 参与过
            if (tmpData.num == 1) { // 参与一人
                joinText = "我";
            } else if (tmpData.num == 2) { // 参与两人
                if (users.size() > 0) { // 展示两人
                    joinText = "我、" + ((User) users.get(0)).nickName;
                } else { // 不展示两人
                    joinText = "我";
                }
            } else if (tmpData.num > 2) { // 参与三人及以上
                if (users.size() > 0) { // 展示两人
                    joinText = "我、" + ((User) users.get(0)).nickName;
                } else { // 不展示两人
                    joinText = "我";
                }
                countText = "等" + tmpData.num + "人" + countText;
            }
        } else { // 没参与过的情况
            if (tmpData.num == 1) { // 一个人参与
                if (users.size() > 0) { // 展示
                    joinText = ((User) users.get(0)).nickName;
                } else { // 不展示
                    countText = tmpData.num + "人" + countText;
                }
            } else if (tmpData.num == 2) { // 两个人参与
                if (users.size() == 1) { // 展示一个人
                    joinText = ((User) users.get(0)).nickName;
                } else if (users.size() > 1) { // 展示两个人
                    joinText = ((User) users.get(0)).nickName + "、" + ((User) users.get(1)).nickName;
                } else { // 不展示人
                    countText = tmpData.num + "人" + countText;
                }
            } else if (tmpData.num > 2) { // 参与人数三人以上
                if (users.size() == 1) { // 展示一个人
                    joinText = ((User) users.get(0)).nickName;
                    countText = "等" + tmpData.num + "人" + countText;
                } else if (users.size() > 1) { // 展示两个人
                    joinText = ((User) users.get(0)).nickName + "、" + ((User) users.get(1)).nickName;
                    countText = "等" + tmpData.num + "人" + countText;
                } else { // 不展示人
                    countText = tmpData.num + "人" + countText;
                }
            }
        }

        // 拼成参与"人数文案"
        if (joinText != null)
            joinText = joinText + countText;
        else
            joinText = countText;

        return new Object[] { joinText, countText.length() };
    }

    /**
     * Returns str unchanged when paint is null, str is empty, str already fits, or str has at most
     * truncateNum+1 characters. Example: str "abcdefgh" with truncateNum 2 keeps the tail "...gh"
     * and tries "abcde...gh", then "abcd...gh", down to "a...gh". The first candidate that fits is
     * returned, and if none fits, str comes back whole.
     */
    public static String getTruncatedStringWithMaxWidth(Paint paint, String str, int truncateNum, int width) {
        if (paint == null || TextUtils.isEmpty(str) || measureStringWidth(paint, str) <= width)
            return str;

        if (str.length() <= truncateNum + 1)  //最多截断到只还剩一个字
            return str;

        String redundant = "..." + str.substring(str.length() - truncateNum, str.length());  //省略号和末尾保留的字符串
        String truncated = str.substring(0, str.length() - truncateNum);  //末尾保留部分以外的字符串
        //逐个减少前半部分保留的字符  直到小于等于指定width
        for (int i = 1; i < truncated.length(); i++) {
            // The head never drops below one character, because i stops before truncated.length().
            String shortenStr = str.substring(0, truncated.length() - i) + redundant;
            if (measureStringWidth(paint, shortenStr) <= width)
                return shortenStr;
        }
        return str;

    }

    /**
     * Uses the tight bounds from getTextBounds rather than the advance width; a null paint or
     * empty str measures as 0.
     */
    private static int measureStringWidth(Paint paint, String str) {
        if (paint == null || TextUtils.isEmpty(str))
            return 0;

        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

}
