/*
 * Builds avatar drawables for cooperation-space members and teams. A member avatar comes from the
 * app's face cache by uin, or from its logo URL through URLDrawable when the member has no uin. A
 * team avatar is looked up in the face cache under the key from buildIconKey. On a miss it is
 * composed from up to nine member avatars. It is written to disk as a PNG and put in the memory
 * cache only when every member avatar was ready. The constructor registers the manager as an
 * observer of the CooperationSpaceManager, and each MemberUpdated notice prunes that team's stale
 * disk files and memory entries. loadTeamIcon runs the lookup or composition on a worker thread
 * and posts the result back to the UI thread.
 */
package com.tencent.mobileqq.cooperationspace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManagerV2;
import com.tencent.mobileqq.cooperationspace.data.User;
import com.tencent.mobileqq.util.SpacePuzzleAvatarUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.tim.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import mqq.manager.Manager;
import mqq.util.WeakReference;

/**
 * 协作空间Icon相关管理器
 */
public class CooperationSpaceIconManager implements Observer, Manager {
    private static final String TAG = "CooperationSpaceIconManager";

    // 团队头像边长（dp）
    public static final int ICON_SIZE_DP = 48;

    /**
     * 团队头像有最多成员的限制
     */
    public static final int MAX_ICON_MEMBERS = 9;

    /**
     * App interface that supplies face bitmaps, disk cache paths and the shared memory bitmap
     * cache used by every method here.
     */
    private final QQAppInterface mApp;

    /**
     * Registering with the CooperationSpaceManager here is what routes member changes to update(),
     * which keeps the team icon caches pruned.
     */
    public CooperationSpaceIconManager(QQAppInterface app) {
        this.mApp = app;
        ((CooperationSpaceManager)mApp.getManager(202)).addObserver(this);
    }

    /**
     * 获取对应user的头像drawable
     */
    public Drawable getMemberIconDrawable(User user) {
        // A null user gives null rather than a placeholder, so callers must handle a missing
        // drawable.
        if (user == null) {
            QLog.e(TAG, QLog.CLR,
                    "getCooperationSpaceMemberIconDrawable failed, user is null");
            return null;
        }
        Bitmap bitmap;
        //有uin时取uin对应的头像，没有uin就用头像的url下载
        if (TextUtils.isEmpty(user.uin)) {
            // A user without a uin needs a non-empty logo URL; with both empty there is nothing to
            // load.
            String icon = user.logo;
            if (TextUtils.isEmpty(icon)) {
                QLog.e(TAG, QLog.CLR,
                        "getCooperationSpaceMemberIconDrawable failed, invalid logo url");
                return null;
            }
            // This branch never yields null, because getUrlDrawable falls back to the default
            // face.
            return getUrlDrawable(icon);
        } else {
            // Looks up the face cache by uin; a null bitmap here makes the method return null
            // instead of a default image.
            bitmap = mApp.getFaceBitmap(1, String.valueOf(user.uin), (byte)2, true, 0);
            if (bitmap == null) {
                QLog.e(TAG, QLog.CLR,
                        "getCooperationSpaceMemberIconDrawable failed, invalid bitmap");
                return null;
            }
            return new BitmapDrawable(null, bitmap);
        }
    }

    /**
     * Returns the default face drawable for an empty URL or when URLDrawable throws; otherwise
     * returns a URLDrawable that shows the same default while loading and after a failed load.
     */
    public Drawable getUrlDrawable(String icon) {
        Drawable defaultDrawable = BaseApplicationImpl.sApplication.getResources()
                .getDrawable(R.drawable.default_face_bitmap);
        if (TextUtils.isEmpty(icon)) {
            return defaultDrawable;
        }
        // Options come from obtain() and are filled before getDrawable so that the placeholder and
        // failure images apply to this request.
        URLDrawable.URLDrawableOptions option = URLDrawable.URLDrawableOptions.obtain();
        option.mLoadingDrawable = defaultDrawable;
        option.mFailedDrawable = defaultDrawable;
        try {
            return URLDrawable.getDrawable(icon, option);
        } catch (Exception e) {
            QLog.e(TAG, QLog.CLR,
                    "getCooperationSpaceIconDrawable icon failed:" + e.getMessage() +
                            "  " + "icon:" + icon);
        }
        return defaultDrawable;
    }

    /**
     * 加载团队头像
     */
    public static void loadTeamIcon(List<User> members, String teamId,
            CooperationSpaceIconManager manager, ImageView iconView) {
        // Tagging the view with teamId before the async work lets the UI callback detect that a
        // recycled view now shows a different team.
        iconView.setTag(R.id.coop_space_team_head_icon, teamId);
        // A weak reference keeps the pending task from holding a view that has already been
        // released.
        WeakReference<ImageView> viewWeakReference = new WeakReference<>(iconView);
        ThreadManagerV2.executeOnSubThread(new Runnable() {
            @Override
            public void run() {
                // May read or write disk and compose bitmaps, so it runs off the UI thread; a null
                // result leaves the view unchanged.
                final Drawable drawable = manager.getTeamIconDrawable(members, teamId);
                if (drawable == null) {
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, QLog.CLR, "生成协作空间团队头像失败");
                    }
                    return;
                }
                // Views may only be touched on the UI thread, so the finished drawable is handed
                // back through the UI handler.
                ThreadManagerV2.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ImageView imageView = viewWeakReference.get();
                        if (imageView != null) {
                            Object tag = imageView.getTag(R.id.coop_space_team_head_icon);
                            // Applies the drawable only if the view's tag still equals this
                            // teamId; a view rebound to team "B" meanwhile keeps its own icon.
                            if (tag != null && TextUtils.equals(tag.toString(), teamId)) {
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Reads only the memory and disk cache for a ready-made key and never composes; a miss gives
     * the default face drawable, never null.
     */
    public Drawable getCachedIconDrawable(final String key) {
        Bitmap bitmap = mApp.getFaceBitmap(114, key, (byte)2,
                false, 0);
        if (bitmap == null) {
            return ImageUtil.getDefaultFaceDrawable();
        }
        return new BitmapDrawable(mApp.getApp().getResources(), bitmap);
    }

    /**
     * Cache-first team icon lookup. The key covers the teamId and the first nine members'
     * user_ids, so any change among them leads to a miss and a fresh composition. Returns null
     * only when composition fails.
     */
    public Drawable getTeamIconDrawable(final List<User> members, final String teamId) {
        String key = buildIconKey(teamId, members);
        Bitmap bitmap = mApp.getFaceBitmap(114, key, (byte)2,
                false, 0);
        if (bitmap == null) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, QLog.CLR, "获取缓存团队头像失败，尝试生成 teamId=" + teamId);
            }
            bitmap = createAndSaveTeamIcon(members, teamId);
        }
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(mApp.getApp().getResources(), bitmap);
    }

    /**
     * 根据团队信息（key 与 teamId 不对应，应由 buildIconKey 方法构建，key 会随着成员更多而变化）
     * 创建并缓存一个团队头像到文件和内存中
     */
    private Bitmap createAndSaveTeamIcon(final List<User> members, final String teamId) {
        // Rebuilds the same key the caller used, so the file path and memory key below match the
        // later lookups in getTeamIconDrawable.
        String key = buildIconKey(teamId, members);
        Bitmap bitmap = null;
        // Disk path and memory key both derive from one key, so a file written here is found by
        // the getFaceBitmap lookup on the next call.
        String diskCachedPath = mApp.getCustomFaceFilePath(114, key, 0);
        String memoryCacheKey = mApp.getFaceBitmapCacheKey(
                114, key, (byte) 2, 0);
        File tempFile = null;
        BufferedOutputStream diskCache = null;
        if (!TextUtils.isEmpty(diskCachedPath)) {
            tempFile = new File(diskCachedPath);
        }

        // A team with no members gets the default face. Any old file for this key is deleted and
        // the default is placed in memory so later lookups hit it.
        if (members.isEmpty()) {
            if (tempFile != null && tempFile.exists() && tempFile.isFile()) {
                tempFile.delete();
            }
            bitmap = ImageUtil.getDefaultFaceBitmap();

            mApp.putBitmapToCache(memoryCacheKey, bitmap);
            return bitmap;
        }
        try {
            Pair<Bitmap, Boolean> result = composeTeamIcon(members, teamId);
            // An incomplete icon is still returned for display but never written or cached, so the
            // next request composes again once member avatars are ready.
            if (!result.second) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, QLog.CLR, "生成的团队头像不完整," +
                            "不缓存结果到文件, teamId=" + teamId);
                }
                return result.first;
            }
            bitmap = result.first;
        } catch (Throwable e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, QLog.CLR, e, "生成的团队头像失败, teamId=" + teamId);
            }
            return null;
        }
        // Reached when composition reported complete but produced no bitmap, for example when
        // makePuzzleAvatar failed.
        if (bitmap == null) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, QLog.CLR, "生成的团队头像失败, teamId=" + teamId);
            }
            return null;
        }
        try {
            // Without a disk path the bitmap is returned but not cached anywhere, so it is
            // recomposed on every request.
            if (tempFile == null) {
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, QLog.CLR, "createAndSaveTeamIcon2File | file is null " );
                }
                return bitmap;
            }
            try {
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }

                diskCache = new BufferedOutputStream(new FileOutputStream(tempFile));
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, diskCache);
                diskCache.flush();

                // The memory cache is filled only after the file write succeeded; if writing
                // throws, the bitmap is still returned but is cached nowhere.
                mApp.putBitmapToCache(memoryCacheKey, bitmap);
            } catch (Throwable e) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, QLog.CLR, e, "缓存生成的团队头像失败, teamId=" + teamId);
                }
            }
            return bitmap;
        } finally {
            // The stream is closed on every exit path, including the early return for a missing
            // file.
            if (diskCache != null) {
                try {
                    diskCache.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the composed bitmap paired with a completeness flag. The flag turns false when any
     * member avatar is not yet available, and the caller uses it to decide whether to cache.
     */
    private Pair<Bitmap, Boolean> composeTeamIcon(List<User> users, String teamId) {
        // A null teamId or empty list gives (null, false), so the caller neither caches nor shows
        // anything.
        if ((teamId == null) || users.isEmpty()) {
            return new Pair<>(null, false);
        }
        boolean complete = true;
        Bitmap bitmap = null;
        // Density is clamped to at least 1 so the icon is never smaller than 48 px.
        float density = mApp.getApp().getResources().getDisplayMetrics().density;
        if (density < 1.0F) {
            density = 1.0F;
        }
        // Rounds to the nearest pixel: density 3 gives (int)(48*3+0.5) = 144; density 0.75 is
        // clamped to 1 and gives 48.
        int iconSize = (int)(ICON_SIZE_DP * density + 0.5D);
        // Caps tiles at nine, taking the same first members that buildIconKey encodes; 12 members
        // give 9 tiles.
        int bmpSize = users.size() <= MAX_ICON_MEMBERS ? users.size() : MAX_ICON_MEMBERS;
        Bitmap[] dragBitmaps = new Bitmap[bmpSize];
        for (int i = 0; i < bmpSize; i++) {
            String uin = users.get(i).uin;
            // 没有uin的用户用url拉取头像，头像尚未就绪时不缓存对应的团队头像
            if (TextUtils.isEmpty(uin)) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, QLog.CLR, "createCooperationSpaceTeamIcon " +
                            "用户没有uin，尝试用url拉取头像logo, teamId=" + teamId + ", uin=" + uin);
                }
                Drawable drawable = getUrlDrawable(users.get(i).logo);
                // Only a URLDrawable whose status is 1 counts as ready; any other status, or the
                // plain default drawable returned for an empty logo, marks the result incomplete.
                if (drawable instanceof URLDrawable && ((URLDrawable)drawable).getStatus() == 1) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, QLog.CLR, "createCooperationSpaceTeamIcon " +
                                "已存在url头像文件, teamId=" + teamId);
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, QLog.CLR, "createCooperationSpaceTeamIcon " +
                                "需要下载url头像文件，不缓存团队头像, teamId=" + teamId);
                    }
                    complete = false;
                }
                // Rasterises whatever the drawable currently shows, which may be the loading
                // placeholder when the image is not yet ready.
                dragBitmaps[i] = drawableToBitmap(drawable);
            } else {
                Pair<Boolean, Bitmap> result =
                        mApp.getFaceBitmapWithStatus(uin, 0, 0, (byte)2);
                // A false status marks the icon incomplete, but the returned bitmap is still used
                // as this member's tile.
                if (result.first == false) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, QLog.CLR, "createCooperationSpaceTeamIcon " +
                                "生成的团队头像将会不完整，不缓存团队头像, teamId=" + teamId + ", uin=" + uin);
                    }
                    complete = false;
                }
                dragBitmaps[i] = result.second;
            }
        }
        try {
            // Failures inside the puzzle builder are caught and leave bitmap null. The
            // completeness flag is not reset, so (null, true) can reach the caller, which checks
            // for null.
            bitmap = SpacePuzzleAvatarUtil.makePuzzleAvatar(iconSize, dragBitmaps);
            if (QLog.isColorLevel() && bitmap == null) {
                QLog.e(TAG, QLog.CLR, "createCooperationSpaceTeamIcon " +
                        "生成的团队头像为空, teamId=" + teamId);
            }
        } catch (Exception| Error e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, QLog.CLR, e, "createCooperationSpaceTeamIcon " +
                        "生成的团队头像失败, teamId=" + teamId);
            }
        }
        return new Pair<>(bitmap, complete);
    }

    /**
     * A BitmapDrawable's own bitmap is returned without copying. Any other drawable is drawn onto
     * a new ARGB_8888 bitmap at its intrinsic size, or onto a 1x1 bitmap when either dimension is
     * not positive, such as -1 for an unsized drawable.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap mBitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            mBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            mBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(mBitmap);
        // Bounds must match the canvas, or the drawable would draw at its previous bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return mBitmap;
    }

    /**
     * 清除过期的头像，由于头像key是由teamId-uids来组成，如果团队的成员有变化，则后续使用变化后的key找不到之前缓存的头像，需要删除
     */
    private void clearExpiredIconCache(final String key) {
        // The part of the key before the first "-" is taken as the teamId, matching the "teamId-"
        // start that buildIconKey writes.
        String[] belongs = key.split("-");
        String teamId = belongs[0];
        String currentUin = mApp.getCurrentAccountUin();
        // Disk files and memory keys that start with this prefix are treated as this account's
        // icons for this team.
        final String cachePrefix = "coop_space_team_" + currentUin + "_" + teamId + "_";
        String cachePath = mApp.getCustomFaceFilePath(114, key, 0);
        // Splits the cache path at its last "/" into the directory to scan and the file name that
        // belongs to the current key.
        String cacheDir = cachePath.substring(0, cachePath.lastIndexOf("/"));
        final String currentFileName = cachePath.substring(cachePath.lastIndexOf("/") + 1);
        if (!TextUtils.isEmpty(cacheDir)) {
            File dir = new File(cacheDir);
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    String fileName = file.getName();
                    if (!fileName.startsWith(cachePrefix)) {
                        return false;
                    }
                    // Any other file of the team belongs to an older member set and is selected
                    // for deletion.
                    if (!TextUtils.equals(fileName, currentFileName)) {
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, QLog.CLR, String.format("清除协作空间团队头像文件 " +
                                            "团队头像有更新 currentFileName=%s fileName=%s key=%s", currentFileName,
                                    fileName, key));
                        }
                        return true;
                    }
                    long now = System.currentTimeMillis();
                    // The current file is also deleted once older than one day (86,400,000 ms), so
                    // the next lookup misses and composes a fresh icon.
                    if (now - file.lastModified() > (1000 * 60 * 60 * 24)) {
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, QLog.CLR, String.format("清除协作空间团队头像文件 " +
                                            "团队头像缓存过期 currentFileName=%s fileName=%s key=%s now=%s f.lastModified=%s", currentFileName,
                                    fileName, key, now, file.lastModified()));
                        }
                        return true;
                    }
                    return false;
                }
            });
            int count = 0;
            if (files != null) {
                for (File f : files) {
                    // Deletions are counted only for the log line below; a failed delete is
                    // skipped silently.
                    if (f.isFile() && f.exists()) {
                        if (f.delete()) {
                            count++;
                        }
                    }
                }
            }
            if (count > 0) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, QLog.CLR, String.format("清除协作空间团队头像文件 " +
                                    "count=%s cacheDir=%s", count,
                            cacheDir));
                }
            }
        }
        String cacheKey = mApp.getFaceBitmapCacheKey(
                114, key, (byte) 2, 0);
        // Memory entries for this team under any other key are evicted; the entry for the current
        // key stays, even when its file was just removed for age.
        for (String cached : mApp.getBitmapCacheKeysByPrefix(cachePrefix)) {
            if (!TextUtils.equals(cached, cacheKey)) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, QLog.CLR, String.format("清除协作空间团队头像缓存 " +
                                    "cached=%s cacheKey=%s key=%s", cached, cacheKey, key));
                }
                mApp.removeBitmapFromCache(cached);
            }
        }
    }

    /**
     * 构造团队头像的key,以teamId + “-” + 前若干成员的user_id
     */
    public static String buildIconKey(String teamId, List<User> members) {
        // Concatenates ids without separators: teamId "t1" with user_ids "a" and "b" gives
        // "t1-ab". Members past the ninth never change the key.
        StringBuilder uids = new StringBuilder();
        uids.append(teamId).append("-");
        for (int i = 0; i < members.size(); i++) {
            if (i >= CooperationSpaceIconManager.MAX_ICON_MEMBERS) {
                break;
            }
            uids.append(members.get(i).user_id);
        }
        return uids.toString();
    }

    /**
     * Reacts only to MemberUpdated notices from a CooperationSpaceManager, pruning caches for that
     * team's new member list.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof CooperationSpaceManager.MemberUpdated
                && observable instanceof CooperationSpaceManager) {
            CooperationSpaceManager.MemberUpdated memberUpdated =
                    (CooperationSpaceManager.MemberUpdated)o;
            String key = buildIconKey(memberUpdated.teamId, memberUpdated.users);
            clearExpiredIconCache(key);
        }
    }

    @Override
    public void onDestroy() {

    }
}
