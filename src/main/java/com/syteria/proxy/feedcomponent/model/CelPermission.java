/*
 * Copies the permission cell of a JceCellData into a parcelable holder with its info text, mask
 * and status text.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CelPermission
  implements SmartParcelable
{

  @NeedParcel
  public String permission_info;

  @NeedParcel
  public int permission_mask;

  @NeedParcel
  public String status_info;

  public static CelPermission create(JceCellData data)
  {
    // Returns null when there is no cell data or no permission cell, so callers must check the
    // result.
    if ((data == null) || (data.permissionCell == null))
      return null;
    CelPermission permission = new CelPermission();
    permission.permission_info = data.permissionCell.permission_info;
    permission.permission_mask = data.permissionCell.permission_mask;
    permission.status_info = data.permissionCell.status_info;
    return permission;
  }
}
