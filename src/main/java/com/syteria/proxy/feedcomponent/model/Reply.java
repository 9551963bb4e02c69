/*
 * Parcelable reply under a comment, with a fake flag, an id, a key, and the reply's people, text
 * and time; all fields are public and start null, false or 0.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class Reply implements SmartParcelable {
    @NeedParcel
    public boolean isFake;

    @NeedParcel
    public String replyId;

    @NeedParcel
    public String uinKey;
    /** Who replied, to whom, what and when (seconds). */
    @NeedParcel
    public User user;
    @NeedParcel
    public User targetUser;
    @NeedParcel
    public String content;
    @NeedParcel
    public long date;
}
