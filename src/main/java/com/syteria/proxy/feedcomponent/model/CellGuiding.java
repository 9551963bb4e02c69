/*
 * Holds a guide prompt: a type int, lists of users and GuideButton entries, a string-to-string
 * extra-info map, and an action URL. All fields are public, @NeedParcel-marked, and null or 0
 * until set.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;
import java.util.ArrayList;
import java.util.Map;

public class CellGuiding implements SmartParcelable {
    @NeedParcel
    public int guiding_type;

    @NeedParcel
    public ArrayList<User> vecUsers;

    @NeedParcel
    public ArrayList<GuideButton> vecButton;

    @NeedParcel
    public Map<String, String> extendInfo;

    @NeedParcel
    public String action_url;
}
