/*
 * Mutable holder for the parameters of one sync request: account, account type, LC string, a data
 * array, session id, mobile numbers, verify code, size limits, retry count, product type and a
 * dynamic key flag. clear puts most fields back to their defaults. setRequestSettings overwrites
 * every field, forcing the size limits to their defaults and emptying the sid. setAllSettings sets
 * the same fields as clear, taking the sizes and the sid from the caller. The product type and the
 * dynamic key flag change only through their own setters or setRequestSettings.
 */
package com.tencent.qqpim.sdk.sync.datasync;

public class SyncSettings
{
  private String account = "";
  private int accountType = -1;
  private String bindMobile = "";
  private String verifyCode = "";
  private String backupMobile = "";
  private String lcString = "";
  /**
   * The defaults 500 and 32000 are reapplied by init and by setRequestSettings.
   */
  private int maxPacketSize = 500;
  private int maxBufferSize = 32000;
  private byte[] data;
  private String sid = "";
  private int retryCount = 3;
  private int productType = 0;
  /**
   * Written by setUseDynamicKey and read by isUseDynamicKey.
   */
  private boolean isEncrypt = false;
  
  /**
   * Leaves productType and the dynamic key flag untouched, so both survive clear.
   */
  private void init()
  {
    setMaxPacketSize(500);
    setMaxBufferSize(32000);
    setAccountType(-1);
    setAccount("");
    setLcString("");
    // Data becomes null while the string fields become empty strings, so getData callers must
    // handle null.
    setData(null);
    setSid("");
    setBackupMobile("");
    setBindMobile("");
    setVerifyCode("");
    setRetryCount(3);
  }
  
  public void clear()
  {
    init();
  }
  
  public String getAccount()
  {
    return this.account;
  }
  
  public int getAccountType()
  {
    return this.accountType;
  }
  
  public String getBackupMobile()
  {
    return this.backupMobile;
  }
  
  public String getBindMobile()
  {
    return this.bindMobile;
  }
  
  /**
   * Returns the stored array itself; setData keeps the caller's reference, so changes made through
   * either reference are shared.
   */
  public byte[] getData()
  {
    return this.data;
  }
  
  public String getLcString()
  {
    return this.lcString;
  }
  
  public int getMaxBufferSize()
  {
    return this.maxBufferSize;
  }
  
  public int getMaxPacketSize()
  {
    return this.maxPacketSize;
  }
  
  public int getProductType()
  {
    return this.productType;
  }
  
  public int getRetryCount()
  {
    return this.retryCount;
  }
  
  public String getSid()
  {
    return this.sid;
  }
  
  public String getVerifyCode()
  {
    return this.verifyCode;
  }
  
  public boolean isUseDynamicKey()
  {
    return this.isEncrypt;
  }
  
  public void setAccount(String account)
  {
    this.account = account;
  }
  
  public void setAccountType(int accountType)
  {
    this.accountType = accountType;
  }
  
  /**
   * Unlike setRequestSettings, the packet and buffer sizes and the sid come from the caller here.
   */
  public void setAllSettings(int maxPacketSize, int maxBufferSize, int accountType, String account, String lcString, byte[] data, String sid, String backupMobile, String bindMobile, String verifyCode, int retryCount)
  {
    setMaxPacketSize(maxPacketSize);
    setMaxBufferSize(maxBufferSize);
    setAccountType(accountType);
    setAccount(account);
    setLcString(lcString);
    setData(data);
    setSid(sid);
    setBackupMobile(backupMobile);
    setBindMobile(bindMobile);
    setVerifyCode(verifyCode);
    setRetryCount(retryCount);
  }
  
  public void setBackupMobile(String backupMobile)
  {
    this.backupMobile = backupMobile;
  }
  
  public void setBindMobile(String bindMobile)
  {
    this.bindMobile = bindMobile;
  }
  
  public void setData(byte[] paramArrayOfByte)
  {
    this.data = paramArrayOfByte;
  }
  
  public void setLcString(String lcString)
  {
    this.lcString = lcString;
  }
  
  public void setMaxBufferSize(int maxBufferSize)
  {
    this.maxBufferSize = maxBufferSize;
  }
  
  public void setMaxPacketSize(int maxPacketSize)
  {
    this.maxPacketSize = maxPacketSize;
  }
  
  public void setProductType(int productType)
  {
    this.productType = productType;
  }
  
  /**
   * Any earlier sid is dropped here.
   */
  public void setRequestSettings(int accountType, String account, String lcString, byte[] data, String backupMobile, String bindMobile, String verifyCode, int retryCount, boolean useDynamicKey, int productType)
  {
    setMaxPacketSize(500);
    setMaxBufferSize(32000);
    setSid("");
    setAccountType(accountType);
    setAccount(account);
    setLcString(lcString);
    setData(data);
    setBackupMobile(backupMobile);
    setBindMobile(bindMobile);
    setVerifyCode(verifyCode);
    setRetryCount(retryCount);
    setUseDynamicKey(useDynamicKey);
    setProductType(productType);
  }
  
  public void setRetryCount(int retryCount)
  {
    this.retryCount = retryCount;
  }
  
  public void setSid(String sid)
  {
    this.sid = sid;
  }
  
  public void setUseDynamicKey(boolean paramBoolean)
  {
    this.isEncrypt = paramBoolean;
  }
  
  public void setVerifyCode(String verifyCode)
  {
    this.verifyCode = verifyCode;
  }
}
