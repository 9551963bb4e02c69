/*
 * Records, per list key, whether more items can be loaded. Each flag goes into a static in-memory
 * map and is also written to local config through AlbumEnv. Lookups read the map first.
 */
package com.syteria.proxy.albumcomponent.widget;

import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;

import java.util.HashMap;

/**
 * 记录list view的footer状态
 *  
 */
public class QZoneAlbumListFooterSateManager {

	/** map表，true为有更多*/
	private static HashMap<String,Boolean> hasMoreMap = new HashMap<String,Boolean>();

	
	/** 保存是否有更多*/
	public static void saveHasMore(String key, boolean hasMore){
		hasMoreMap.put(key, hasMore);
		AlbumEnv.g().putBoolByLocalConfig(key, hasMore);
	}
	
	/** 获取是否有更多*/
	public static boolean hasMore(String key){

		Boolean more = hasMoreMap.get(key);
		if(more == null){
			// A map miss, such as in a fresh process where the static map starts empty, reads the
			// persisted flag and defaults to false.
			return AlbumEnv.g().getBoolByLocalConfig(key,false);
		}else {
			return more;
		}
	}
}
