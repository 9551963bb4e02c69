// Stand-in for the host's editable message text (com.tencent.mobileqq.text.QQTextBuilder): the
// factory edit fields take their Editable from.
package com.tencent.mobileqq.text;

import android.text.Editable;

public class QQTextBuilder {
    public static final Editable.Factory EDITABLE_FACTORY = Editable.Factory.getInstance();
}
