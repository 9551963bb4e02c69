/*
 * Sync constants: bit flags for data kinds, end states, progress result codes, task status and
 * sync mode.
 */
package com.tencent.qqpim.sdk.accesslayer.def;

public interface ISyncDef
{
  /**
   * Each flag is a distinct power of two, so kinds combine with bitwise OR and are tested with
   * AND, for example FLAG_CONTACT | FLAG_SMS = 4 + 16 = 20; FLAG_NONE (0) selects nothing.
   */
  public static final int FLAG_CONTACT = 4;
  public static final int FLAG_CALENDAR = 8;
  public static final int FLAG_SMS = 16;  
  public static final int FLAG_NOTE = 64;
  public static final int FLAG_BOOKMARK = 128;
  public static final int FLAG_PHOTO = 256; 
  public static final int FLAG_FILE = 512;  
  public static final int FLAG_OTHER = 1024;
  public static final int FLAG_NONE = 0;      
  
  /**
   * STATE_ABORTED (8) is declared before 6 and 7, so these values are not in declaration order.
   */
  public static final int STATE_CANCELED = 3;
  public static final int STATE_TIMEOUT = 4;
  public static final int STATE_CONFLICT = 5;
  public static final int STATE_ABORTED = 8;
  public static final int STATE_NO_CHANGE = 6;
  public static final int STATE_PARTIAL = 7;
  
  /**
   * Results run from 200 to 205 in sequence, with retry at 213 and error at 215.
   */
  public final static int RESULT_START = 200;
  public final static int RESULT_PROGRESS = 201;
  public final static int RESULT_PAUSE = 202;
  public final static int RESULT_RESUME = 203;
  public final static int RESULT_CANCEL = 204;
  public final static int RESULT_DONE = 205;
  public final static int RESULT_ERROR = 215;
  public final static int RESULT_RETRY = 213;
  /**
   * This is exactly the negation of RESULT_RETRY, -213 against 213.
   */
  public final static int RESULT_RETRY_CANCEL = -213;
  
  /**
   * Both status and mode use -1 for no valid value.
   */
  public final static int SYNC_STATUS_INVALID = -1;
  public final static int SYNC_STATUS_IDLE = 0;
  public final static int SYNC_STATUS_RUNNING = 1;
  public final static int SYNC_STATUS_WAITING = 2;
  
  public final static int SYNC_MODE_NONE = -1;
  public final static int SYNC_MODE_FULL = 0;
  public final static int SYNC_MODE_FAST = 1;
  public final static int SYNC_MODE_INCREMENTAL = 2;
}
