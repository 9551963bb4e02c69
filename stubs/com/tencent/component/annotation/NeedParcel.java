// Stand-in for the host's parcel annotation (com.tencent.component.annotation.NeedParcel): marks the
// fields of a SmartParcelable that ParcelableWrapper carries.
package com.tencent.component.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NeedParcel {
}
