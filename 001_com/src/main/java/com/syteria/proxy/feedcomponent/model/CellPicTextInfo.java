package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.app.common.SmartParcelable;

public class CellPicTextInfo implements SmartParcelable {
}
