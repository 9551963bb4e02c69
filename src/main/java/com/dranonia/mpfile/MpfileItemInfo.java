/*
 * A plain record for one list row; the adapters read its type, group, name, time, size and
 * thumbnailPath.
 */
package com.dranonia.mpfile;

/**
 * One entry of a PC file list: a folder (type 0) or a file, with the group the PC puts it in, or a
 * group's title row.
 */
public class MpfileItemInfo
{
  /** A title row the list adds before each group; no entry of the PC's. */
  public static final int GROUP_TITLE = -1;
  /** The PC's common folders. */
  public static final int GROUP_PRIMARY = 0;
  /** The PC's recent files. */
  public static final int GROUP_SECONDARY = 1;

  public String name;
  public String fileId;
  public String thumbnailPath;
  public String time;
  public long size;
  public int type;
  /**
   * The adapters compare this with GROUP_TITLE: a title row can't be tapped and shows no details.
   */
  public int group;
}
