/*
 * Process-wide singleton registry that keeps search-parameter Bundles and search callbacks under a
 * shared long id. addBundle makes the id, writes it into the Bundle and stores it; a callback can
 * then be registered under the same id, both can be looked up, and removeById or clearAll discards
 * them. Each map is locked on itself, so the two maps change separately and never as one atomic
 * step. The string constants are Bundle keys for search parameters.
 */
package com.belbebex.data;

import android.os.Bundle;

import com.belbebex.FavoriteService;

import java.util.HashMap;
import java.util.Map;

public class DataCenter{
    public static final String SEARCH_PARAMS_ITERATOR_QUERY_LOCAL_DB = "search_params_iterator_querylocaldb";
    public static final String SEARCH_PARAMS_REQ_COUNT = "search_params_req_cnt";
    public static final String SEARCH_PARAMS_RSP_COUNT = "search_params_rsp_cnt";
    public static final String SEARCH_PARAMS_END = "search_params_end";
    public static final String SEARCH_PARAMS_REMOTE_END = "search_params_remote_end";
    public static final String SEARCH_PARAMS_LOCAL_END = "search_params_local_end";
    public static final String SEARCH_PARAMS_RESTART = "search_params_restart";
    public static final String SEARCH_PARAMS_REFRESH_SUCCESS = "search_params_refresh_suc";
    public static final String SEARCH_PARAMS_CUSTOM_GROUP_LOCAL_ID = "search_params_custom_group_local_id";
    public static final String SEARCH_PARAMS_CUSTOM_GROUP_ID = "search_params_custom_group_id";
    public static final String SEARCH_PARAMS_CUSTOM_GROUP_COUNT = "search_params_custom_group_cnt";
    public static final String SEARCH_PARAMS_CUSTOM_GROUP_LIST = "search_params_custom_group_list";
    public static final String SEARCH_PARAMS_IS_REFRESH_GROUP_LIST = "search_params_is_refresh_group_list";
    public static final String IS_GLOBAL_SEARCH = "is_global_search";

    public static final String IS_SET_TOP_FIRST = "is_set_top_first";//置顶时候是否插入到第一个顶部位置
    public static final String TOP_SEQ = "top_seq";

    public static final String SEARCH_PARAMS_ID = "search_params_id";
    public static final String SEARCH_PARAMS_KEY = "search_params_key";
    public static final String SEARCH_PARAMS_CATEGORY = "search_params_category";
    public static final String SEARCH_PARAMS_SWITCH_CATEGORY = "search_params_switch_category";

    /**
     * Id to search Bundle. Every access is synchronized on this map.
     */
    private Map<Long,Bundle> bundles;
    /**
     * Id to callback, synchronized on this map and kept separate from bundles.
     */
    private Map<Long,FavoriteService.SearchCallback> searchCallbacks;


    public static final String SEARCH_PARAMS_ITERATOR_TIMESTAMP = "search_params_iterator_timestamp";
    public static final String SEARCH_PARAMS_ITERATOR_STATUS = "search_params_iterator_status";

    public static DataCenter getInstance(){
        // The holder class is initialized on first call, so the JVM creates INSTANCE once, lazily
        // and under its class-init lock.
        return InstanceHolder.INSTANCE;
    }

    private DataCenter(){
        this.bundles = new HashMap<Long, Bundle>();
        this.searchCallbacks = new HashMap<>();
    }

    /**
     * 添加一个bundle，自动生成id，返回该id
     */
    public long addBundle(Bundle bundle){
        synchronized (bundles) {
            // The id is the wall-clock millisecond. Two adds in the same millisecond get the same
            // id, and the second Bundle replaces the first in the map.
            long id = System.currentTimeMillis();
            // Writing the id into the Bundle lets anyone holding the Bundle find its entry again.
            bundle.putLong(SEARCH_PARAMS_ID, id);
            bundles.put(id,bundle);
            return id;
        }
    }

    /**
     * 根据id获取bundle
     */
    public Bundle getBundle(long id){
        synchronized (bundles){
            return bundles.get(id);
        }
    }

    public boolean hasBundle(long id){
        synchronized (bundles){
            return bundles.containsKey(id);
        }
    }

    /**
     * 添加一个id与callback的关系
     */
    public void putSearchCallback(long id, FavoriteService.SearchCallback callback){
        synchronized (searchCallbacks) {
            // A second callback for the same id replaces the first.
            searchCallbacks.put(id, callback);
        }
    }

    /**
     * 根据id获取callback
     */
    public FavoriteService.SearchCallback getSearchCallback(long id){
        synchronized (searchCallbacks) {
            return searchCallbacks.get(id);
        }
    }

    /**
     * Each map is cleared under its own lock, so another thread can briefly see bundles empty
     * while callbacks still remain.
     */
    public void clearAll(){
        synchronized (bundles) {
            bundles.clear();
        }
        synchronized (searchCallbacks) {
            searchCallbacks.clear();
        }
    }

    /**
     * Removes the id's Bundle and its callback; an unknown id leaves both maps unchanged.
     */
    public void removeById(long id) {
        synchronized (bundles) {
            if (bundles.containsKey(id)) {
                bundles.remove(id);
            }
        }
        synchronized (searchCallbacks) {
            if (searchCallbacks.containsKey(id)) {
                searchCallbacks.remove(id);
            }
        }
    }

    static class InstanceHolder{
        static DataCenter INSTANCE = new DataCenter();
    }

}
