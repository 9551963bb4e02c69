/*
 * Finds a device-specific contact DAO and group DAO by reflection, and caches them in a singleton
 * built on the application context. getContactDao and getGroupDao each run the lookup only on
 * their first call, and the looked-up flag is set first, so a lookup that found nothing (null) is
 * never retried. createModelDao tries the manufacturer_model key first and then the model alone.
 * For each key it walks the suffix list in order and returns the first class that exists and can
 * be built from a Context. setContactDao stores a caller's own DAO, which later getContactDao
 * calls then return.
 */
package com.tencent.qqpim.sdk.adaptive.dao;

import android.content.Context;
import android.os.Build;

import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.interfaces.IGroupDao;
import com.tencent.qqpim.sdk.utils.log.Plog;

/**
 * 按机型选联系人DAO：机型名（厂商_型号或型号，非字母数字换成下划线）对应 adaptive.dao.contact 下的
 * 同名适配类（后缀 _ContactDaoV2、_ContactV2、_ContactDaoV1、_ContactV1），分组DAO对应 adaptive.dao.group
 * 下的同名适配类（后缀 _GroupDaoV2 等）；没有适配类时为null，由调用方用通用DAO（联系人DAO存回这里）。
 */
public class AdaptiveDaoHolder {
    private static final String TAG = "AdaptiveDaoHolder";
    private static final String PACKAGE = "com.tencent.qqpim.sdk.adaptive.dao.contact.";
    private static final String[] SUFFIXES = {"_ContactDaoV2", "_ContactV2", "_ContactDaoV1", "_ContactV1"};
    private static final String GROUP_PACKAGE = "com.tencent.qqpim.sdk.adaptive.dao.group.";
    private static final String[] GROUP_SUFFIXES = {"_GroupDaoV2", "_GrouptDaoV2", "_GrooupDaoV2"};
    private static volatile AdaptiveDaoHolder instance;

    private final Context context;
    private IDao contactDao;
    private boolean contactDaoLooked;
    private IGroupDao groupDao;
    private boolean groupDaoLooked;

    private AdaptiveDaoHolder(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity or
        // Service passed in by the first caller.
        this.context = context.getApplicationContext();
    }

    public static AdaptiveDaoHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (AdaptiveDaoHolder.class) {
                if (instance == null) {
                    // Later calls ignore their context argument, because only the first caller's
                    // application context is ever kept.
                    instance = new AdaptiveDaoHolder(context);
                }
            }
        }
        return instance;
    }

    public synchronized IDao getContactDao() {
        // Once contactDao is non-null, either from the lookup or from setContactDao, it is
        // returned without looking again.
        if (contactDao == null && !contactDaoLooked) {
            contactDaoLooked = true;
            contactDao = (IDao) createModelDao(PACKAGE, SUFFIXES);
        }
        return contactDao;
    }

    public synchronized IGroupDao getGroupDao() {
        if (groupDao == null && !groupDaoLooked) {
            groupDaoLooked = true;
            groupDao = (IGroupDao) createModelDao(GROUP_PACKAGE, GROUP_SUFFIXES);
        }
        return groupDao;
    }

    public synchronized void setContactDao(IDao dao) {
        contactDao = dao;
    }

    private Object createModelDao(String pkg, String[] suffixes) {
        Object dao = createModelDao(pkg, suffixes, Build.MANUFACTURER + "_" + Build.MODEL);
        return dao != null ? dao : createModelDao(pkg, suffixes, Build.MODEL);
    }

    private Object createModelDao(String pkg, String[] suffixes, String model) {
        // Every character outside A-Z, a-z and 0-9 becomes an underscore, so manufacturer "AB" and
        // model "C 1" give the key "AB_C_1" and the class name pkg + "AB_C_1" + suffix. A null
        // model gives an empty key.
        String key = model == null ? "" : model.replaceAll("[^A-Za-z0-9]", "_");
        for (String suffix : suffixes) {
            try {
                Class<?> cls = Class.forName(pkg + key + suffix);
                Plog.i(TAG, "model dao " + cls.getName());
                return cls.getConstructor(Context.class).newInstance(context);
            } catch (ClassNotFoundException e) {
                // no adapter under this name
            } catch (Exception e) {
                // Other failures, such as no Context constructor or a constructor that throws, are
                // logged and the next suffix is tried.
                Plog.e(TAG, "createModelDao() " + e.toString());
            }
        }
        return null;
    }
}
