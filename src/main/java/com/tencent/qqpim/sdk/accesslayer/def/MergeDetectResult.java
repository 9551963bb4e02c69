/*
 * Result of a duplicate-contact scan: contact and duplicate counts plus an untyped list of groups.
 */
package com.tencent.qqpim.sdk.accesslayer.def;

import java.util.List;

public class MergeDetectResult 
{
  public int contactCount;
  public int duplicateCount;
  public List duplicateGroups;
}
