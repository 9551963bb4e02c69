/*
 * Builds Android Resources objects whose AssetManager reads extra APK or zip paths. It reaches the
 * hidden AssetManager.addAssetPath method and the Resources.mAssets field through reflection, set
 * up once in the static block. getResourcesWithReflect makes a standalone Resources for one file.
 * Both addResourcesExtra overloads and addResourcesPlugin instead call createAssets to build a new
 * AssetManager holding the app's own APK, the getQZonePath location and optionally a merged
 * resource file, then write it into an existing Resources. checkApkFile and hasResources screen
 * the extra path before any reflection runs.
 */
package com.syteria.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.syteria.app.QzoneInstallPath;
import com.tencent.commonsdk.zip.QZipFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;

public class ResInjector {

    private static final String TAG = "ResInjector";

    /**
     * Reflection handles filled in by the static block; each stays null if its lookup throws, and
     * some callers check them before use.
     */
    private static Class<AssetManager> CLASS_ASSET;

    private static Method METHOD_ADD_ASSET;

    private static Class<Resources> CLASS_RESOURCES;

    private static Field FIELD_ASSETS;

    static {
        try {
            CLASS_ASSET = AssetManager.class;
            // addAssetPath(String) is not public, so it is looked up by name and made accessible;
            // it returns an int cookie that createAssets treats as a failure when zero.
            METHOD_ADD_ASSET = CLASS_ASSET.getDeclaredMethod("addAssetPath", String.class);
            METHOD_ADD_ASSET.setAccessible(true);
            CLASS_RESOURCES = Resources.class;
            // mAssets is the AssetManager a Resources reads from; overwriting it swaps the assets
            // of an existing Resources instance in place.
            FIELD_ASSETS = CLASS_RESOURCES.getDeclaredField("mAssets");
            FIELD_ASSETS.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // Lookup failures are only printed, so the class still loads and the later handles
            // stay null.
            e.printStackTrace();
        }
    }

    /**
     * 通过反射构造Resources
     * 
     * @param path
     */
    public static Resources getResourcesWithReflect(Context context, String path) {
        // Returns a Resources that sees only the file at path, using the context's current display
        // metrics and configuration; it returns null if the handles are missing, the path is not
        // an existing regular file, or any step throws.
        Resources resources = null;

        if (CLASS_ASSET != null && METHOD_ADD_ASSET != null) {
            if (checkApkFile(path) == false) {
                return null;
            }

            try {
                AssetManager assets = CLASS_ASSET.newInstance();
                Object[] objects = new Object[] {
                    path
                };
                // Registers path as the only source of the new, otherwise empty AssetManager.
                METHOD_ADD_ASSET.invoke(assets, objects);

                DisplayMetrics defaultDisplayMetrics = context.getResources().getDisplayMetrics();
                Configuration defaultConfiguration = context.getResources().getConfiguration();

                resources = new Resources(assets, defaultDisplayMetrics, defaultConfiguration);

            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return resources;
    }

    /**
     * 添加插件的外层依赖包作为资源
     * 
     * @throws InjectFailException
     */
    public static Resources addResourcesPlugin(Context base) throws InjectFailException {
        // Passes null as the merged resource, so createAssets adds only the app's own APK and the
        // getQZonePath location: below Lollipop the APK goes first, from Lollipop on the
        // getQZonePath location goes first. Any exception is rethrown as InjectFailException with
        // code 2.
        Resources baseRes = base.getResources();
        try {
            AssetManager assets;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                assets = createAssets(base, null, false);
            } else {
                assets = createAssets(base, null, true);
            }
            // 创建一个新的 resources，再把新的 AssetManager 设置到原有的 Resources 中
            baseRes.getAssets();
            new Resources(assets, baseRes.getDisplayMetrics(), baseRes.getConfiguration());
            // Writes the new AssetManager into the caller's own Resources, so that same instance,
            // returned below, now resolves through the new asset paths.
            FIELD_ASSETS.set(baseRes, assets);

            return baseRes;
        } catch (Exception e) {
            throw new InjectFailException(2, e.getMessage());
        }
    }

    /**
     * @param resourcesApkPath 新加的应用独立资源包路径
     * @throws InjectFailException
     */
    public static Resources addResourcesExtra(Context base, String resourcesApkPath) throws InjectFailException {
        return addResourcesExtra(base, base.getResources(), resourcesApkPath);
    }

    /**
     * @param resourcesApkPath 新加的应用独立资源包路径
     * @throws InjectFailException
     */
    public static Resources addResourcesExtra(Context base, Resources baseRes, String resourcesApkPath) throws InjectFailException {

        // A null baseRes, a missing or non-file path, or a zip without resources.arsc yields null
        // rather than an exception; only a missing addAssetPath handle or a failure during
        // injection throws.
        if (baseRes == null) {
            return null;
        }

        if (checkApkFile(resourcesApkPath) == false) {
            return null;
        }

        if (hasResources(resourcesApkPath) == false) {
            return null;
        }

        if (METHOD_ADD_ASSET == null) {
            throw new InjectFailException(2, "Can't get addAssetPath function.");
        }

        try {
            AssetManager assets;
            // Same ordering choice as addResourcesPlugin, now with the extra file: below Lollipop
            // it is added last, after the app APK and the getQZonePath location; from Lollipop on
            // it is added first.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                assets = createAssets(base, resourcesApkPath, false);
            } else {
                assets = createAssets(base, resourcesApkPath, true);
            }
            // 创建一个新的 resources，再把新的 AssetManager 设置到原有的 Resources 中
            baseRes.getAssets();
            new Resources(assets, baseRes.getDisplayMetrics(), baseRes.getConfiguration());
            // As in addResourcesPlugin, the existing Resources keeps its identity and gets the new
            // AssetManager.
            FIELD_ASSETS.set(baseRes, assets);

            return baseRes;
        } catch (Exception e) {
            throw new InjectFailException(2, e.getMessage());
        }
    }

    /**
     * 检查一个zip文件 中是否存在resources.arsc
     * 
     * @param mergedResource
     */
    public static boolean hasResources(String mergedResource) {
        ZipEntry entry;
        QZipFile jar = null;
        try {
            // A file that cannot be opened as a zip throws IOException and is reported as having
            // no resources.
            jar = new QZipFile(mergedResource);
            entry = jar.getEntry("resources.arsc");
            return entry != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The zip is closed on every path, and a failure while closing is ignored so it cannot
            // change the result.
            if (jar != null) {
                try {
                    jar.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 获取航母路径
     */
    public static String getQZonePath() {
        // Stays null when the file from QzoneInstallPath does not exist or its canonical path
        // cannot be resolved; createAssets passes that value on to addAssetPath as it is.
        String qQApkPath = null;
        File parent = QzoneInstallPath.getQZoneInstalledFile();
        if (parent.exists()) {
            try {
                qQApkPath = parent.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                QZLog.w(e);
            }
        }
        return qQApkPath;
    };

    /**
     * 构造AssetManager
     * 
     * @param mergedResource 合并后的资源
     * @param flag 为 true 时先添加合并后的资源，为 false 时最后添加
     */
    public static AssetManager createAssets(Context base, String mergedResource, boolean flag) {
        // 从ApplicationInfo中取资源
        ApplicationInfo appInfo = base.getApplicationInfo();
        AssetManager assets;
        try {
            // 创建一个根据我们的路径，来创建一个 AssetManager 用于读取资源文件到内存
            assets = CLASS_ASSET.newInstance();
            // appInfo.uid 与当前进程 uid 相同时使用 sourceDir，否则使用 publicSourceDir
            String resDir;
            // Chooses sourceDir when the ApplicationInfo belongs to the running process's uid,
            // otherwise publicSourceDir.
            if (appInfo.uid == android.os.Process.myUid()) {
                resDir = appInfo.sourceDir;
            } else {
                resDir = appInfo.publicSourceDir;
            }

            String qZonePath = getQZonePath();
            QZLog.d(TAG, 1, "patch: " + mergedResource + "  qzonePath:" + qZonePath + "   resDir:" + resDir);
            // 使用反射的方式 来call 初始化子类的 addAssetPath，将我们处理过后的资源路径，传递进去
            // 创建出来的AssetManager 可读就是合并后的资源、直接打包后的资源、航母的资源
            // 得到的 是一个修改后的 assets 管理器（带了我们新写入的资源信息
            if (resDir != null) {
                // flag only sets the order: true adds mergedResource (if any), then the
                // getQZonePath location, then resDir; false adds the same paths in reverse. A zero
                // or null cookie at any step abandons the partly filled AssetManager and returns
                // null.
                if (flag) {
                    if (mergedResource != null) {
                        Integer cookie = (Integer) METHOD_ADD_ASSET.invoke(assets, mergedResource);
                        // 如果返回为0的话，说明添加失败
                        if (cookie == null || cookie == 0) {
                            return null;
                        }
                    }
                    Integer cookieQZone = (Integer) METHOD_ADD_ASSET.invoke(assets, qZonePath);
                    if (cookieQZone == null || cookieQZone == 0) {
                        return null;
                    }

                    Integer cookieRes = (Integer) METHOD_ADD_ASSET.invoke(assets, resDir);
                    if (cookieRes == null || cookieRes == 0) {
                        return null;
                    }
                } else {
                    Integer cookieRes = (Integer) METHOD_ADD_ASSET.invoke(assets, resDir);
                    // 如果返回为0的话，说明添加失败
                    if (cookieRes == null || cookieRes == 0) {
                        return null;
                    }

                    Integer cookieQZone = (Integer) METHOD_ADD_ASSET.invoke(assets, qZonePath);
                    if (cookieQZone == null || cookieQZone == 0) {
                        return null;
                    }
                    if (null != mergedResource) {
                        Integer cookie = (Integer) METHOD_ADD_ASSET.invoke(assets, mergedResource);
                        if (cookie == null || cookie == 0) {
                            return null;
                        }
                    }
                }
            }

            // Also reached when resDir is null, in which case the returned AssetManager has no
            // paths at all.
            return assets;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // The three reflection exceptions are printed and end here as null; other runtime
        // exceptions are not caught and reach the caller.
        return null;
    };

    /**
     * True only for a non-empty path naming an existing regular file; a directory or a missing
     * file gives false.
     */
    private static boolean checkApkFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return false;
        }

        return true;
    }
}
