/*
 * Holds app-wide state for this process. On construction it sizes the shared image cache from
 * device memory, creates managers 1 and 2, and runs the URL drawable init step. Managers live in a
 * map keyed by type, are created on demand through DingdongComponentFactory, and are stopped in
 * onDestroy. The entity manager factory is built once, lazily, and then reused. Exit listeners are
 * held weakly; exitApp lets any of them refuse a non-forced exit, then notifies all of them and
 * ends the process.
 */
package com.sydatra.app;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.sydatra.base.DingdongEntityManagerFactory;
import com.sydatra.manager.DingdongBaseManager;
import com.sydatra.util.DingdongComponentFactory;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.commonsdk.cache.MQLruCache;
import com.tencent.mobileqq.app.MemoryManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.startup.step.InitUrlDrawable;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * 钉钉全局管理器
 */
public class DingdongAppInterface
    extends AppInterface
{
    
    public final static String TAG = "DingdongAppInterface";

    // 钉钉的实例工厂
    private DingdongEntityManagerFactory entityManagerFactory = null;

    // managers
    private final Hashtable<Integer, DingdongBaseManager> managers = new Hashtable<>();

    // exit listener
    private final ArrayList<WeakReference<DingdongAppInterface.OnAppExitListener>> exitListeners = new ArrayList<>();

    // exit listener object
    public interface OnAppExitListener
    {

        /**
         * Returns a reason for refusing the exit, or null to allow it.
         */
        public abstract String checkExitDenied();


        public abstract void onExit();
    }

    public DingdongAppInterface(BaseApplicationImpl application, String processName)
    {
        super(application, processName);

        // 内存管理
        int j = (int)(MemoryManager.getMemorySize() * 3L / 16L);
        int i = j;
        if (j <= 5242880) {
            i = 5242880;
        }
        // 图片缓存大小
        BaseApplicationImpl.sImageCacheSize = i;
        BaseApplicationImpl.sImageCache = new MQLruCache<String, Object>(BaseApplicationImpl.sImageCacheSize)
        {

            @Override
            protected int sizeOf(String key, Object value)
            {
                return calculateSize(key, value);
            }

            protected int calculateSize(String key, Object value)
            {
                // A bitmap is charged the size of its pixel buffer, row bytes times height. Any
                // other value uses the cache's default sizeOf.
                if (value instanceof Bitmap)
                {
                    Bitmap bitmap = (Bitmap)value;
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
                return super.sizeOf(key, value);
            }
        };

        // 初始化 management
        createManager(1, null);
        createManager(2, null);
        new InitUrlDrawable().step();
    }

    public int getAppid()
    {
        return AppSetting.APP_ID;
    }

    public EntityManagerFactory getEntityManagerFactory(String name)
    {
        // Creation uses double-checked locking. Only the first caller's name is used; later calls
        // return the same factory whatever name they pass. verifyAuthentication runs before the
        // field is set, so no caller receives the factory before that check.
        if (entityManagerFactory == null) {
            synchronized(DingdongEntityManagerFactory.class)
            {
                if (entityManagerFactory == null)
                {
                    DingdongEntityManagerFactory factory = new DingdongEntityManagerFactory(name);
                    factory.verifyAuthentication();
                    entityManagerFactory = factory;
                }
            }
        }
        return entityManagerFactory;
    }

    public BaseApplication getApp() {
        return this.app;
    }

    public String getCurrentAccountUin() {
        return getAccount();
    }

    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
    }

    @Override
    public void onDestroy()
    {

        // The managers are copied and the map is cleared before onStop runs, so the loop doesn't
        // iterate the live Hashtable. A getDingdongManager call made during onStop would find no
        // entry and create a fresh manager.
        Collection<DingdongBaseManager> managers = new ArrayList<>(this.managers.values());
        this.managers.clear();
        Iterator<DingdongBaseManager> mIterator = managers.iterator();
        while (mIterator.hasNext())
        {
            DingdongBaseManager manager = mIterator.next();
            manager.onStop();
        }
        super.onDestroy();
    }


    /**
     * 创建manager
     * @param state
     */
    private void createManager(int type, Bundle state) {
        // The factory may return null. In that case nothing is stored, so every later
        // getDingdongManager call for that type retries creation and returns null.
        DingdongBaseManager manager = DingdongComponentFactory.create(this, type);
        if (manager != null)
        {
            // onStart runs before the manager can be reached through the map.
            manager.onStart(state);
            managers.put(type, manager);
        }
    }


    /**
     * get manager
     * @param type 获取相应的manager
     */
    public <T extends DingdongBaseManager> T getDingdongManager(int type) {
        if (!managers.containsKey(type)) {
            createManager(type, null);
        }
        // The cast is unchecked: asking for the wrong T fails with ClassCastException where the
        // caller assigns the result.
        return (T) managers.get(type);
    }


    /**
     * add exit listener
     */
    public boolean addExitListener(OnAppExitListener listener)
    {
        Iterator<WeakReference<OnAppExitListener>> iterator = exitListeners.iterator();
        while (iterator.hasNext())
        {
            WeakReference<OnAppExitListener> weakReference = iterator.next();
            // Listeners are compared by identity, and one that is already registered is rejected
            // with false. Cleared references stay in the list until exitApp removes them.
            if (weakReference.get() == listener) {return false;}
        }
        return exitListeners.add(new WeakReference(listener));
    }

    /**
     * remove exit listener
     */
    public boolean removeExitListener(OnAppExitListener listener)
    {
        Iterator<WeakReference<OnAppExitListener>> iterator = exitListeners.iterator();
        while (iterator.hasNext())
        {
            WeakReference<OnAppExitListener> weakReference = iterator.next();
            // WeakReference doesn't override equals, so remove drops exactly this entry.
            if (weakReference.get() == listener) {return exitListeners.remove(weakReference);}
        }
        return false;
    }


    /**
     * 退出app
     */
    public void exitApp(boolean forceExit) {
        ArrayList<OnAppExitListener> listeners = new ArrayList<>();
        // Strong references are collected first, so no listener can be garbage-collected partway
        // through the exit. Entries whose referent is already gone are dropped here.
        Iterator<WeakReference<OnAppExitListener>> iterator = exitListeners.iterator();
        while (iterator.hasNext())
        {
            WeakReference<OnAppExitListener> weakReference = iterator.next();
            DingdongAppInterface.OnAppExitListener listener = (DingdongAppInterface.OnAppExitListener)weakReference.get();
            if (listener != null) {
                listeners.add(listener);
            } else {
                iterator.remove();
            }
        }
        String str;
        // Listeners are asked in registration order. The first non-null reason is logged and
        // aborts the exit, and no onExit is called. forceExit skips this check.
        if (!forceExit) {
            Iterator<OnAppExitListener> listenerIterator = listeners.iterator();
            while ((listenerIterator).hasNext()) {
                DingdongAppInterface.OnAppExitListener mListener = (DingdongAppInterface.OnAppExitListener)listenerIterator.next();
                str = mListener.checkExitDenied();
                if (str != null)
                {
                    QLog.i("DingdongAppInterface", 1, "onReceiveAppExitRequest denied:" + str);
                    return;
                }
            }
        }
        // Every live listener gets onExit before the process terminates with status 0.
        Iterator<OnAppExitListener> listenerIterator = listeners.iterator();
        while (listenerIterator.hasNext()) {
            DingdongAppInterface.OnAppExitListener mListener = (DingdongAppInterface.OnAppExitListener)listenerIterator.next();
            mListener.onExit();
        }

        // 退出应用
        System.exit(0);
    }
}
