/*
 * Plain holder for one environment entry: a type code, a URL, a parse URL and a proxy id. toString
 * prints all four inside brackets.
 */
package com.tencent.mobileqq.debug;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

public class EnvSwitchConf
{
  public String parseUrl;
  public String proxyId;
  public int type;
  public String url;
  
  public EnvSwitchConf()
  {
    // Keeps a reference to NotVerifyClass for hotpatching.
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  /**
   * Stores the four values as given; a null string prints as "null" in toString.
   */
  public EnvSwitchConf(int type, String url, String parseUrl, String proxyId)
  {
    this.type = type;
    this.url = url;
    this.parseUrl = parseUrl;
    this.proxyId = proxyId;
  }
  
  @Override
  public String toString()
  {
    return "[type=" + this.type + ",url=" + this.url + ",parseUrl=" + this.parseUrl + ",proxyId=" + this.proxyId + "]";
  }
}
