// Stand-in for the host's reflective parcelable (com.tencent.component.app.common.SmartParcelable): an
// object whose @NeedParcel fields ParcelableWrapper writes to and reads from a Parcel.
package com.tencent.component.app.common;

public interface SmartParcelable {
}
