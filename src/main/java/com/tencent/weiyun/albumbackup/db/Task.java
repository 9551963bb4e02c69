/*
 * Plain public fields with no logic, named after tbl_album_backup columns such as pic_size,
 * cur_size, parent_key and file_id.
 */
package com.tencent.weiyun.albumbackup.db;

public class Task
{
  public long id;
  public long uin;
  public long picSize;
  public long curSize;
  public long takeTime;
  public String parentKey;
  public String parentParentKey;
  public String md5;
  public String sha;
  public String path;
  public String fileId;
  public double latitude;
  public double longitude;
}
