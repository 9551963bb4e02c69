/*
 * Only user identity constants from 0 to 9 are declared here, with no callback method.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces;

public interface IGetUserIdentityObserver
{
  /**
   * Zero is unknown, and every other kind has its own value from 1 to 9.
   */
  public final static int IDENTITY_UNKNOWN = 0;
  public final static int IDENTITY_GUEST = 1;
  public final static int IDENTITY_MEMBER = 2;
  public final static int IDENTITY_VIP =  3;
  public final static int IDENTITY_ADMIN = 4;
  public final static int IDENTITY_OWNER = 5;
  public final static int IDENTITY_BANNED = 6;
  public final static int IDENTITY_TRIAL = 7;
  public final static int IDENTITY_STAFF = 8;
  public final static int IDENTITY_PARTNER = 9;
}
