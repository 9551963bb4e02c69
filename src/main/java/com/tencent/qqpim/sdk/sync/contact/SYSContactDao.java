/*
 * Abstract base for contact data access on the device, implementing both IDao and IPhoneLookup.
 * Its static helpers choose SYSContactDaoV1 in legacy mode and SYSContactDaoV2 otherwise, either
 * to fill a name map or to build the contact dao cached in AdaptiveDaoHolder. Subclasses supply
 * entity query, insert, update and delete, photo handling and data encoding. This base provides a
 * SQL id selection builder and a comma-list splitter. Every constructor call replaces the static
 * ContentResolver that all instances share.
 */
package com.tencent.qqpim.sdk.sync.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;

import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.adaptive.dao.AdaptiveDaoHolder;
import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.interfaces.IPhoneLookup;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SYSContactDao
  implements IDao, IPhoneLookup
{
  private static final String TAG = "SYSContactDao";
  /**
   * Static, so it holds the resolver of whichever instance was constructed most recently.
   */
  protected static ContentResolver contentResolver = null;
  
  protected SYSContactDao(Context paramContext)
  {
    contentResolver = paramContext.getContentResolver();
  }
  
  /**
   * Any exception from the chosen version is caught and only logged, so the caller gets no failure
   * signal and must not assume the map was filled.
   */
  public static void queryPeopleNames(Context paramContext, String[] paramArrayOfString, HashMap paramHashMap)
  {
    try
    {
      if (BelnoNorUtils.isLegacyMode())
      {
        SYSContactDaoV1.getInstance(paramContext).fillPeopleNames(paramArrayOfString, paramHashMap);
        return;
      }
      SYSContactDaoV2.getInstance(paramContext).fillPeopleNames(paramArrayOfString, paramHashMap);
      return;
    }
    catch (Exception localException)
    {
      Plog.e("SYSContactDao", "getPeopleNames e=" + localException.toString());
    }
  }
  
  // Returns the cached contact dao, creating and caching one for this system if none is set
  public static IDao getDao(Context paramContext)
  {
    IDao localIDao = AdaptiveDaoHolder.getInstance(paramContext).getContactDao();
    if (localIDao == null)
    {
      // Logs the device model when no dao is cached yet, before one is built for the current mode.
      Plog.w("IDao", " IDao contact is null model is" + Build.MODEL);
      if (BelnoNorUtils.isLegacyMode()) {
        localIDao = new SYSContactDaoV1(paramContext);
      } else {
        localIDao = new SYSContactDaoV2(paramContext);
      }
      AdaptiveDaoHolder.getInstance(paramContext).setContactDao(localIDao);
    }
    return localIDao;
  }
  
  public abstract boolean checkData(String paramString, byte[] paramArrayOfByte);
  
  public abstract boolean deleteEntities(List paramList);
  
  /**
   * The photo of a contact, or null when it has none.
   */
  public abstract byte[] readPhoto(String id);
  
  /**
   * Removes the photos of the contacts with these ids.
   */
  public abstract boolean deletePhotos(List ids);
  
  /**
   * Writes each PhotoIdItem's photo to its contact.
   */
  public abstract boolean addPhotos(List photoIdItems);
  
  public abstract byte[] decodeData(String paramString);
  
  /**
   * Joins the ids with commas into an IN clause; for example {"3","7"} gives "_id IN (3,7)". The
   * ids are appended unquoted. An empty array still appends the closing bracket and yields just
   * ")".
   */
  protected String buildIdSelection(String[] paramArrayOfString)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    int lastIndex = paramArrayOfString.length - 1;
    if (lastIndex >= 0) {
      localStringBuilder.append("_id IN (");
    }
    int i = 0;
    while (i <= lastIndex)
    {
      localStringBuilder.append(paramArrayOfString[i]);
      if (i != lastIndex) {
        localStringBuilder.append(",");
      }
      i += 1;
    }
    localStringBuilder.append(")");
    return localStringBuilder.toString();
  }
  
  public abstract String encodeData(String paramString, byte[] paramArrayOfByte);
  
  protected abstract List filterEntities(List paramList, IEntity.ENUM_FILTER paramENUM_FILTER);
  
  /**
   * The base returns 0; subclasses may override it.
   */
  public int getBatchLimit()
  {
    return 0;
  }
  
  public abstract IEntity[] insertEntities(List paramList);
  
  public abstract boolean updateEntities(List paramList);
  
  /**
   * Splits on every comma and adds each piece in order. For example "a,b,,c" adds "a", "b", "" and
   * "c", and a trailing comma adds a final empty string. A null argument or an empty string adds
   * nothing.
   */
  protected void splitAndAddNames(String paramString, ArrayList paramArrayList)
  {
    if ((paramString != null) && (paramArrayList != null))
    {
      paramString = new String(paramString);
      if (paramString.length() <= 0) {
        return;
      }
      int commaIndex = paramString.indexOf(",");
      while (-1 != commaIndex)
      {
        String name = paramString.substring(0, commaIndex);
        commaIndex += 1;
        paramString = paramString.substring(commaIndex);
        paramArrayList.add(name);
        commaIndex = paramString.indexOf(",");
      }
      // Adds the text after the last comma, or the whole string when it has no comma.
      paramArrayList.add(paramString);
    }
  }
  
  public abstract List getAllEntities();
  
  public abstract List getAllIds();
  
  public abstract List queryEntities(List paramList, IEntity.ENUM_FILTER paramENUM_FILTER);
  
  public abstract IEntity[] queryEntitiesByIds(String[] paramArrayOfString, IEntity.ENUM_FILTER paramENUM_FILTER);
  
  public abstract LinkedList queryEntitiesWithCount(List paramList, IEntity.ENUM_FILTER paramENUM_FILTER, AtomicInteger paramAtomicInteger);
}
