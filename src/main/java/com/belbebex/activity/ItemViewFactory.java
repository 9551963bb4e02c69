/*
 * Builds and recycles list rows for favorite items, choosing a view holder class from each item's
 * type code. Each holder is recorded against the favorite id it currently shows, so events and
 * messages for a favorite can reach its row, either through that map or by scanning the list's
 * visible children. Mode bits (normal, select, session), together with the click callback's
 * selection state, decide long-click handling and whether a row shows its checkbox or its drag
 * handle. The factory also tracks the id of the item being played and caches placeholder drawables
 * used for thumbnail loading.
 */
package com.belbebex.activity;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.belbebex.data.FavoriteData;
import com.belbebex.file.view.FileItemViewHolder;
import com.belbebex.util.FavoriteFileUtil;
import com.belbebex.util.Util;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.SwipRightMenuBuilder;
import com.tencent.widget.XListView;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import mqq.app.BaseActivity;

public class ItemViewFactory {
  public static final int MODE_NORMAL = 0;
  public static final int MODE_SELECT = 1;
  public static final int MODE_SESSION = 1 << 1;
  /**
   * Type codes in adapter view-type order; findViewTypeIndex turns a code into its position here,
   * so code 8 maps to index 3.
   */
  private  static int[] VIEW_TYPES;
  public static boolean mForwarding = false;
  private BaseActivity activity;
  public AudioMsgPlayer.Listener audioListener = null;
  public ItemClickCallback clickCallback = null;
  /**
   * -1 means no item is playing.
   */
  private long playingId = -1;
  private int mMode;
  /**
   * Read back as a SessionInfo by the session getters, and only in session mode.
   */
  private Object sessionInfo;

  /**
   * Favorite id to the holder currently bound to it; kept up to date in getItemView both on
   * creation and on rebinding.
   */
  private Map<Long, BaseItemViewHolder> itemHolders = new HashMap<Long, BaseItemViewHolder>();
  /**
   * Placeholder drawables keyed by resource id, so each is loaded from resources only once per
   * factory.
   */
  private Map<Integer, Drawable> drawableCache = new HashMap<Integer, Drawable>();
  
  public ItemViewFactory(BaseActivity ac, AudioMsgPlayer.Listener audioListener, ItemClickCallback callback) {
    activity = ac;
    mMode = MODE_NORMAL;
    sessionInfo = null;
    clickCallback = callback;
    this.audioListener = audioListener;
  }

  /**
   * Codes 4 and 9 both map to the audio holder; any code not listed, 0 included, gets the
   * unknown-item holder.
   */
  private BaseItemViewHolder createItemViewHolder(int paramInt) {
	    switch (paramInt) {
	      case 1:
	        return new TextItemViewHolder(activity,this);
	      case 2:
	        return new PictureItemViewHolder(activity,this);
	      case 3:
	        return new FileItemViewHolder(activity,this);
	      case 4:
	        return new AudioItemViewHolder(activity,this);
	      case 5:
	          return new ShortVideoItemViewHolder(activity,this);
	      case 6:
	        return new LinkItemViewHolder(activity,this);
	      case 7:
	        return new LocationItemViewHolder(activity,this);
	      case 8:
	        return new RichMediaViewHolder(activity,this);
	      case 9:
	        return new AudioItemViewHolder(activity,this);
	      default:
	        return new UnknownItemViewHolder(activity,this);
	    }
	  }

  /**
   * The mode is a bit set, so MODE_SELECT | MODE_SESSION (3) makes both isSelectMode and
   * isSessionMode true, while isNormalMode needs exactly 0.
   */
  public void setMode(int mode, Object session) {
    mMode = mode;
    sessionInfo = session;
  }
  
  public boolean isNormalMode() {
    return mMode == MODE_NORMAL;
  }

  public boolean isSelectMode() {
    return (mMode & MODE_SELECT) != 0;
  }

  public boolean isSessionMode() {
    return (mMode & MODE_SESSION) != 0;
  }
  
  /**
   * Depends only on the callback's selection state, not on mMode.
   */
  public boolean isSelectable() {
    return clickCallback != null && clickCallback.isSelectionMode();
  }

  /**
   * beginSelection is called first, and selection mode is checked after it. The checkbox flips
   * only when the callback accepts the change, yet true is returned whenever selection mode is on,
   * even if the change was refused.
   */
  public boolean toggleItemSelection(View convertView, long favId) {
    if (clickCallback != null) {
      clickCallback.beginSelection();
      if(clickCallback.isSelectionMode()) {
        CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.select_checkBox);
        final boolean toCheck = !checkBox.isChecked();
        if(clickCallback.setItemSelected(favId, toCheck)){
          checkBox.setChecked(toCheck);
        }
        return true;
      }
    }
    return false;
  }
  
  /**
   * Like the other session getters, returns null (or 0 for the type) unless the session bit is set
   * and a session object was given.
   */
  public String getSessionUin() {
    if (isSessionMode() && sessionInfo != null) {
      return ((SessionInfo)sessionInfo).friendUin;
    }
    return null;
  }
  
  public String getTroopUin() {
    if (isSessionMode() && sessionInfo != null) {
      return ((SessionInfo)sessionInfo).troopUin;
    }
    return null;
  }
  
  public int getSessionType() {
    if (isSessionMode() && sessionInfo != null) {
      return ((SessionInfo)sessionInfo).sessionType;
    }
    return 0;
  }
  
  public String getSessionExtra() {
    if (isSessionMode() && sessionInfo != null) {
      return ((SessionInfo)sessionInfo).sessionExtra;
    }
    return null;
  }
  
  /**
   * Linear search; a code not in VIEW_TYPES gives VIEW_TYPES.length. For example, 6 gives 4 while
   * 5 gives 8, so short-video items share the extra slot with unknown types.
   */
  public int findViewTypeIndex(int type){
	  int i = 0;
	  while(i < VIEW_TYPES.length){
		  if(type == VIEW_TYPES[i]) {
			  break;
		  }
		  i++;
	  }
	  return i;
  }

  static {
    VIEW_TYPES = new int [] {
      1,
      2,
      3,
      8,
      6,
      4,
      9,
      7
    };
  }
  
  public boolean hasPlayingId() {
    return playingId != -1;
  }
  
  public boolean isPlayingId(long id) {
    return playingId != -1 && playingId == id;
  }
  
  public void setPlayingId(long favId) {
    playingId = favId;
  }

  /**
   * One more than the table length, to cover the index findViewTypeIndex returns for unmatched
   * codes.
   */
  public int getViewTypeCount() {
	    return VIEW_TYPES.length + 1;
  }

  @Deprecated
  public void dispatchEvent(long favId, int event, Object... args) {
    if (itemHolders.containsKey(Long.valueOf(favId))) {
      itemHolders.get(Long.valueOf(favId)).handleEvent(event, args);
    } else if(QLog.isColorLevel()) {
      QLog.i("belbebex", 2, "mItemHolders do not contain favId:" + favId);
    }
  }

  public void dispatchMessage(long favId, int event, Message msg) {
    if (itemHolders.containsKey(Long.valueOf(favId))) {
      itemHolders.get(Long.valueOf(favId)).handleMessage(event,msg);
    } else if(QLog.isColorLevel()) {
      QLog.i("belbebex", 2, "mItemHolders do not contain favId:" + favId);
    }
  }

  /**
   * Scans the visible positions, skipping headers. The adapter index is pos minus the header count
   * and the child index is pos minus the first visible position; with firstVisible 3 and one
   * header, pos 3 is adapter item 2 and child 0. A row's tag is either the holder itself or a
   * swipe holder whose content view carries it. A negative position ends the scan.
   */
  public void dispatchEventToVisibleItem(XListView listView, BaseAdapter adapter, long favId, int event, Object... args) {
    int firstVisible = listView.getFirstVisiblePosition();
    int lastVisible = listView.getLastVisiblePosition();
    BaseItemViewHolder holder;
    for(int pos = firstVisible; pos <= lastVisible; pos++) {
      if (pos < 0) {
        break;
      }
      if (pos < listView.getHeaderViewsCount()) {
        continue;
      }
      FavoriteData item = (FavoriteData)adapter.getItem(pos - listView.getHeaderViewsCount());
      if (item != null && item.getId() == favId) {
        View view = listView.getChildAt(pos - listView.getFirstVisiblePosition());
        Object tag = view.getTag();
        holder = null;
        if (tag instanceof BaseItemViewHolder) {
          holder = (BaseItemViewHolder)tag;
        }else if((tag instanceof SwipRightMenuBuilder.SwipItemBaseHolder)){
        	SwipRightMenuBuilder.SwipItemBaseHolder swipHolder = (SwipRightMenuBuilder.SwipItemBaseHolder)tag;
        	if(swipHolder.contentView != null){
        		holder = (BaseItemViewHolder)swipHolder.contentView.getTag();
        	}
        }
        if (holder != null) {
          holder.handleEvent(event, args);
        }
      }
    }
  }

  /**
   * Same lookup as dispatchEventToVisibleItem, delivering a Message instead of an event with
   * arguments.
   */
  public void dispatchMessageToVisibleItem(XListView listView, BaseAdapter adapter, long favId, int event, Message message) {
    int firstVisible = listView.getFirstVisiblePosition();
    int lastVisible = listView.getLastVisiblePosition();
    BaseItemViewHolder holder;
    for(int pos = firstVisible; pos <= lastVisible; pos++) {
      if (pos < 0) {
        break;
      }
      if (pos < listView.getHeaderViewsCount()) {
        continue;
      }
      FavoriteData item = (FavoriteData)adapter.getItem(pos - listView.getHeaderViewsCount());
      if (item != null && item.getId() == favId) {
        View view = listView.getChildAt(pos - listView.getFirstVisiblePosition());
        Object tag = view.getTag();
        holder = null;
        if (tag instanceof BaseItemViewHolder) {
          holder = (BaseItemViewHolder)tag;
        }else if((tag instanceof SwipRightMenuBuilder.SwipItemBaseHolder)){
        	SwipRightMenuBuilder.SwipItemBaseHolder swipHolder = (SwipRightMenuBuilder.SwipItemBaseHolder)tag;
        	if(swipHolder.contentView != null){
        		holder = (BaseItemViewHolder)swipHolder.contentView.getTag();
        	}
        }
        if (holder != null) {
          holder.handleMessage(event, message);
        }
      }
    }
  }

  /**
   * A fresh holder is made when there is no convertView; otherwise the holder in its tag is reused
   * and moved from its old favorite id to the new one. Long click goes to the holder only in
   * normal mode with no active selection. In selection mode the checkbox shows the callback's
   * state and the drag handle is hidden; otherwise the reverse holds.
   */
  public View getItemView(View convertView, FavoriteData favorite, ViewGroup parent) {
    if (favorite == null) {
      return null;
    }
    View view = null;
    BaseItemViewHolder holder;
    if (convertView == null) {
      holder = createItemViewHolder(favorite.mType);
      itemHolders.put(Long.valueOf(favorite.getId()), holder);
      view = holder.createView(favorite, parent);
    } else {
      holder = (BaseItemViewHolder) convertView.getTag();
      // The old id is dropped first, so a recycled holder is reachable only under the favorite it
      // now shows.
      itemHolders.remove(Long.valueOf(holder.favoriteData.getId()));
      itemHolders.put(Long.valueOf(favorite.getId()), holder);
      view = holder.bindView(convertView, favorite);
    }
    if (view == null) {
      return null;
    }
    if (isNormalMode()&& !isSelectable()) {
      view.setOnLongClickListener(holder);
    } else {
      view.setOnLongClickListener(null);
    }
    
    // Every row view is expected to contain both the checkbox and the drag handle.
    CheckBox checkBox = (CheckBox)view.findViewById(R.id.select_checkBox);
    ImageView moveHandle = (ImageView)view.findViewById(R.id.drag_move_handler);
    if (clickCallback != null && clickCallback.isSelectionMode()) {
      checkBox.setVisibility(View.VISIBLE);
      moveHandle.setVisibility(View.INVISIBLE);
      checkBox.setChecked(clickCallback.isItemSelected(favorite.getId()));
    } else {
      checkBox.setVisibility(View.INVISIBLE);
      moveHandle.setVisibility(View.VISIBLE);
    }
    
    return view;
  }
  
  public BaseItemViewHolder getItemHolder(long favId) {
    return itemHolders.get(favId);
  }

  /**
   * An id of zero or below clears every recorded holder instead of removing one.
   */
  public void removeItemHolder(long favId) {
	if(favId > 0)
		itemHolders.remove(favId);
	else
		itemHolders.clear();
  }

  /**
   * Rebinds the recorded holder's existing view with the new data; does nothing when no holder is
   * recorded for the id.
   */
  public void refreshItemHolder(FavoriteData favorite) {
	if(favorite == null)
		return;
    Util.logDebug("belbebex.ItemViewFactory", "renewItemHolder|fav:" + favorite.toSimpleString());
    if (itemHolders.containsKey(Long.valueOf(favorite.getId()))) {
      BaseItemViewHolder holder = itemHolders.get(Long.valueOf(favorite.getId()));
      if (holder != null) {
        holder.bindView(holder.itemView, favorite);
      }
    }
  }
  
  /**
   * Returns null when the path yields no local image URL. The loading and fail placeholders are
   * cached before that check, so they are stored even when null is returned.
   */
  public URLDrawable loadThumbnail(String path, int width, int height, int loading, int fail) {
    if (!drawableCache.containsKey(Integer.valueOf(loading))) {
      drawableCache.put(Integer.valueOf(loading), activity.getResources().getDrawable(loading));
    }
    if (!drawableCache.containsKey(Integer.valueOf(fail))) {
      drawableCache.put(Integer.valueOf(fail), activity.getResources().getDrawable(fail));
    }
    Drawable loadingDrawable = drawableCache.get(Integer.valueOf(loading));
    Drawable failDrawable = drawableCache.get(Integer.valueOf(fail));
    
    URL url = FavoriteFileUtil.getLocalImageUrl(path);
    if (url == null) {
      return null;
    }
    URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
    options.mRequestWidth = width;
    options.mRequestHeight = height;
    options.jfV = true;
    options.mLoadingDrawable = loadingDrawable;
    options.mFailedDrawable = failDrawable;
    URLDrawable drawable = URLDrawable.getDrawable(url, options);

    // a cached drawable in the failed state is evicted and loaded again
    if (drawable.getStatus() == 2) {
      URLDrawable.removeMemoryCacheByUrl(url.toString());
      drawable = URLDrawable.getDrawable(url, options);
      Util.logDebug("belbebex.ItemViewFactory", "setThumbnailImage|drawable failed, remove cache. status=" + drawable.getStatus());
    }
    // Matching the screen density keeps the drawable from being rescaled to a default density.
    drawable.setTargetDensity(activity.getResources().getDisplayMetrics().densityDpi);

    return drawable;
  }
  
  /**
   * Selection state is owned by the implementer; the factory only queries it and asks it to
   * change.
   */
  public interface ItemClickCallback {
    boolean beginSelection();
    
    boolean isSelectionMode();
    boolean setItemSelected(long favId, boolean toCheck);
    boolean isItemSelected(long favId);
  }
}
