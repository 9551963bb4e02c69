/*
 * Turns bullet-curtain records received as single_bullet into BulletInfo objects for display, one
 * per record, and gives each a readable toString for logging. convertToInfos walks a list and
 * calls the converting constructor for each item.
 */
package com.syteria.proxy.feedcomponent.model;

import NS_MOBILE_BULLET_CURTAIN.single_bullet;

import java.util.ArrayList;
import java.util.Iterator;

public class BulletInfo
{
  public String backgroundUrl;
  public String content;
  public String jumpUrl;
  /**
   * Starts empty rather than null, though the converting constructor overwrites it with
   * jump_keyword.
   */
  public String keyWord = "";
  public int type;
  public long uin;

  public BulletInfo()
  {
  }

  public BulletInfo(single_bullet bullet)
  {
    this.uin = bullet.uin;
    // The shown text is the nickname and the message joined by a full-width colon, e.g. "nick" and
    // "hi" give "nick：hi".
    this.content = (bullet.nickname + "：" + bullet.content);
    this.backgroundUrl = (bullet.background.get(4));
    this.type = bullet.jump_type;
    this.jumpUrl = bullet.jump_schema;
    this.keyWord = bullet.jump_keyword;
  }

  public static ArrayList<BulletInfo> convertToInfos(ArrayList<single_bullet> bullets)
  {
    ArrayList<BulletInfo> infos = new ArrayList<BulletInfo>();
    // Null or empty input yields an empty list, never null.
    if ((bullets != null) && (!bullets.isEmpty()))
    {
      Iterator<single_bullet> iterator = bullets.iterator();
      while (iterator.hasNext())
      {
        single_bullet bullet = iterator.next();
        infos.add(new BulletInfo(bullet));
      }
    }
    return infos;
  }

  @Override
  public String toString()
  {
    return "uin=" + this.uin + ", content=" + this.content + ", background=" + this.backgroundUrl + ", type=" + this.type + ", jump=" + this.jumpUrl + ", word=" + this.keyWord;
  }
}
