/*
 * Label and target of one button, both public, tagged @NeedParcel and null until set.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/** A button of a guiding card (the friend anniversary's left and right buttons). */
public class GuideButton implements SmartParcelable {
    @NeedParcel
    public String text;

    @NeedParcel
    public String actionUrl;
}
