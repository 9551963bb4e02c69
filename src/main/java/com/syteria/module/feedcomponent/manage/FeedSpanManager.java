/*
 * Keeps a process-wide singleton map from view keys to expanded or collapsed flags, which can be
 * read, queried and removed by key. destroyInstance clears the map and drops the singleton, so the
 * next getInstance builds a fresh, empty manager.
 */
package com.syteria.module.feedcomponent.manage;

import com.syteria.proxy.feedcomponent.manager.IFeedSpanManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理feed 中view的折叠展开信息
 *
 */
public class FeedSpanManager implements IFeedSpanManager {

    static FeedSpanManager mInstance;
    /**
     * ConcurrentHashMap throws on null keys or values, so every key passed in must be non-null.
     */
    ConcurrentHashMap<String,Boolean> map=new ConcurrentHashMap<String,Boolean>();

    FeedSpanManager(){

    }
    /**
     * The instance is created lazily with double-checked locking on the class object.
     */
    public static FeedSpanManager getInstance() {
        if (mInstance == null) {
            synchronized (FeedSpanManager.class) {
                if (mInstance == null)
                    mInstance = new FeedSpanManager();
            }
        }
        return mInstance;
    }

    @Override
    public void saveState(String key,boolean isExpand){
        map.put(key, isExpand);
    }

    @Override
    public boolean getState(String key){
        Boolean state=map.get(key);
        // A key that was never saved reads as collapsed (false), so this never unboxes a null.
        return state!=null && state;
    }

    @Override
    public boolean isContainKey(String key){
        return map.containsKey(key);
    }

    @Override
    public void removeKey(String key){
        map.remove(key);
    }

    @Override
    public void destroyInstance(){
        // Nothing happens once mInstance is already null. Otherwise the map is emptied and
        // released, and getInstance will create a new manager.
        if(mInstance!=null){
            map.clear();
            map=null;
            mInstance=null;
        }
    }
}
