/*
 * Funnels favourites network requests through one shared object that turns each call into a task
 * and runs it on a three-thread pool. init stores the Android Handler and the app interface that
 * each task receives. It must run before any request, because getSkey and isLoggedIn read the app
 * interface, which starts out null. Most methods build a task with the current session key, queue
 * it and return true at once, so any result must come later through the handler or listener rather
 * than the return value. Only tasks queued through submitTask are recorded in taskList, the list
 * that cancelTask searches and removeTask prunes.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belbebex.QfavAppInterface;
import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteList;
import com.belbebex.file.protocal.ApplyDownloadFileTask;
import com.belbebex.file.protocal.ApplyFilePreviewUrlTask;
import com.belbebex.file.protocal.FastUploadFileTask;
import com.belbebex.file.protocal.UploadFileItemTask;
import com.tencent.mobileqq.transfile.ServerAddr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class VelneliaFacade {
    /**
     * Created eagerly in the static block; the private constructor keeps it the only instance.
     */
    private static VelneliaFacade instance;

    /**
     * With three core threads and an unbounded queue, at most three tasks run at once and the rest
     * wait.
     */
    ScheduledThreadPoolExecutor executor;

    /**
     * Holds only tasks passed to submitTask; an entry leaves the list only through removeTask.
     */
    private List<RunnableTask> taskList = new ArrayList<RunnableTask>();

    /**
     * Both fields stay null until init runs, and the shown code passes both to every task it
     * builds.
     */
    private Handler mHandler = null;
    private QfavAppInterface appInterface = null;

    /**
     * Public int constants 1 to 26 whose names carry their values; as compile-time constants,
     * their values are inlined into any class that reads them.
     */
    public static final int kind1 = 1;
    public static final int kind10 = 10;
    public static final int kind11 = 11;
    public static final int kind12 = 12;
    public static final int kind13 = 13;
    public static final int kind14 = 14;
    public static final int kind15 = 15;
    public static final int kind16 = 16;
    public static final int kind17 = 17;
    public static final int kind18 = 18;
    public static final int kind19 = 19;
    public static final int kind2 = 2;
    public static final int kind20 = 20;
    public static final int kind21 = 21;
    public static final int kind22 = 22;
    public static final int kind23 = 23;
    public static final int kind24 = 24;
    public static final int kind25 = 25;
    public static final int kind26 = 26;
    public static final int kind3 = 3;
    public static final int kind4 = 4;
    public static final int kind5 = 5;
    public static final int kind6 = 6;
    public static final int kind7 = 7;
    public static final int kind8 = 8;
    public static final int kind9 = 9;

    static {
        VelneliaFacade localVelneliaFacade = new VelneliaFacade();
        instance = localVelneliaFacade;
    }

    /**
     * Private, so the static block creates the one instance; the pool size of 3 is set only here.
     */
    private VelneliaFacade() {
        ScheduledThreadPoolExecutor exe = new ScheduledThreadPoolExecutor(3);
        this.executor = exe;
    }

    /**
     * Overwrites the handler and app interface on the single instance and returns that instance.
     * Tasks created after a later call get the new values, while tasks already built were given
     * the earlier ones.
     */
    public static VelneliaFacade init(Handler handler, QfavAppInterface appInterface) {
        VelneliaFacade localVelneliaFacade = instance;
        localVelneliaFacade.mHandler = handler;
        localVelneliaFacade.appInterface = appInterface;
        return localVelneliaFacade;
    }

    /**
     * Most methods call this on the caller's thread, because it is evaluated as a constructor
     * argument before the task is queued; requestItems instead calls it on a pool thread after its
     * login check.
     */
    private String getSkey() {
        return this.appInterface.getFavoriteService().getSkey();
    }

    private boolean isLoggedIn() {
        return this.appInterface.isUserLoggedIn();
    }

    /**
     * Checks login on a pool thread and then queues the real task as a second pool job. When the
     * user is logged out, the handler gets what 1, arg1 -4, arg2 0 and an empty list as obj, and
     * no request task is built. The method returns true either way.
     */
    public boolean requestItems(Bundle bundle, FavoriteList listener) {
        // Final copies, so the anonymous Runnable can capture the arguments.
        final Bundle bundle2 = bundle;
        final FavoriteList listener2 = listener;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isLoggedIn()) {
                    Message message = mHandler.obtainMessage(1, -4, 0);
                    ArrayList<FavoriteData> localList = new ArrayList<FavoriteData>();
                    message.obj = localList;
                    message.sendToTarget();
                    return;
                }
                RequestItemsTask task = new RequestItemsTask(appInterface, mHandler, getSkey(), bundle2, listener2);
                executor.execute(task);

            }
        });
        return true;
    }

    /**
     * Passes a null Bundle because this request takes no arguments; the collection variant below
     * does the same.
     */
    public boolean getCustomGroups(FavoriteList listener) {
        GetCustomGroupMsgReqTask task = new GetCustomGroupMsgReqTask(this.appInterface, this.mHandler, getSkey(), null, listener);
        executor.execute(task);
        return true;
    }

    public boolean getCollectionCustomGroups(FavoriteList listener) {
        GetCollectionCustomGroupMsgReqTask task = new GetCollectionCustomGroupMsgReqTask(appInterface, mHandler, getSkey(), null, listener);
        executor.execute(task);
        return true;
    }

    /**
     * Puts the name in a new Bundle under custom_group_name, the same key modCustomGroup uses.
     */
    public boolean addCustomGroup(FavoriteList listener, String custName) {
        Bundle localBundle = new Bundle();
        localBundle.putString("custom_group_name", custName);
        AddCustomGroupMsgReqTask task = new AddCustomGroupMsgReqTask(appInterface, mHandler, getSkey(), localBundle, listener);
        executor.execute(task);
        return true;
    }

    /**
     * Hands the caller's Bundle to the task unchanged, so the caller chooses its keys.
     */
    public boolean modCollectionCustomGroup(FavoriteList listener, Bundle bundle) {
        ModCollectionCustomGroupMsgReqTask task = new ModCollectionCustomGroupMsgReqTask(appInterface, mHandler, getSkey(), bundle, listener);
        executor.execute(task);
        return true;
    }

    public boolean modCustomGroup(FavoriteList listener, String custName, long custId) {
        Bundle localBundle = new Bundle();
        localBundle.putString("custom_group_name", custName);
        localBundle.putLong("custom_group_id", custId);
        ModCustomGroupMsgReqTask task = new ModCustomGroupMsgReqTask(appInterface, mHandler, getSkey(), localBundle, listener);
        executor.execute(task);
        return true;
    }

    /**
     * groupIdList must really be an ArrayList, because the cast throws ClassCastException for any
     * other List, such as one returned by Arrays.asList.
     */
    public boolean delCustomGroup(FavoriteList listener, List<Integer> groupIdList) {
        Bundle localBundle = new Bundle();
        localBundle.putIntegerArrayList("custom_group_id_list", (ArrayList) groupIdList);
        DelCustomGroupMsgReqTask task = new DelCustomGroupMsgReqTask(appInterface, mHandler, getSkey(), localBundle, listener);
        executor.execute(task);
        return true;
    }

    public boolean uploadFileItem(FavoriteData data, FavoriteList listener) {
        UploadFileItemTask task = new UploadFileItemTask(appInterface, mHandler, data, getSkey(), listener);
        executor.execute(task);
        return true;
    }

    /**
     * Routes by mType: 3 goes to uploadFileItem, while 1, 2 and 4 to 9 go to uploadItem along with
     * editTime. Any other value, such as 0 or 999, queues nothing and returns false. A null data
     * throws NullPointerException when mType is read.
     */
    public boolean uploadData(FavoriteData data, long editTime, FavoriteList listener) {
        FavoriteData favoData = data;
        switch (favoData.mType) {

            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:

                return uploadItem(favoData, editTime, listener);
            case 3: {
                return uploadFileItem(favoData, listener);
            }
        }

        return false;

    }

    /**
     * Private, so item uploads are reached only through the type check in uploadData.
     */
    private boolean uploadItem(FavoriteData data, long editTime, FavoriteList listener) {
        UploadItemTask task = new UploadItemTask(appInterface, mHandler, data, getSkey(), editTime, listener);
        executor.execute(task);
        return true;
    }

    public boolean getUserInfo(FavoriteData data, int action) {
        GetUserInfoTask task = new GetUserInfoTask(appInterface, mHandler, data, getSkey(), action);
        executor.execute(task);
        return true;
    }


    public boolean requestItemContent(String strKey) {
        // Wraps the single key in a one-element list, so single-key and many-key requests share
        // RequestItemsContentTask.
        ArrayList<String> list = new ArrayList<String>(1);
        list.add(strKey);
        RequestItemsContentTask task = new RequestItemsContentTask(appInterface, mHandler, list, getSkey());
        executor.execute(task);
        return true;
    }

    public boolean requestItemsContent(List<String> strKeyList) {
        // Copies the caller's list, so later changes by the caller do not reach the task; a null
        // list throws NullPointerException here.
        ArrayList<String> keyList = new ArrayList<String>(strKeyList);
        RequestItemsContentTask task = new RequestItemsContentTask(appInterface, mHandler, keyList, getSkey());
        executor.execute(task);
        return true;
    }

    public boolean removeItem(Bundle bundle, FavoriteList listener) {
        RemoveItemTask task = new RemoveItemTask(appInterface, mHandler, bundle, getSkey(), listener);
        executor.execute(task);
        return true;
    }

    public boolean getItemsForwardInfo(Bundle bundle, FavoriteList listener) {
        GetItemsForwardInfo task = new GetItemsForwardInfo(appInterface, mHandler, bundle, getSkey(), listener);
        executor.execute(task);
        return true;
    }

    public boolean downloadFile(FavoriteData data, long downloadId, long expectSize, String downloadUrl, String tempPath, String savePath, boolean isTempDownload, String cookie, List<ServerAddr> addrList) {
        // Fills a properties object from createProperties and attaches it before queueing, so
        // every setting is in place before the task can run.
        DownloadFileTask task = new DownloadFileTask(appInterface, mHandler, data);
        DownloadFileTask.DownloadProperties task2 = task.createProperties();
        task2.downloadId = downloadId;
        task2.downloadUrl = downloadUrl;
        task2.cookie = cookie;
        task2.tempPath = tempPath;
        task2.expectedSize = expectSize;
        task2.savePath = savePath;
        task2.useTempPath = isTempDownload;
        task2.serverAddrs = addrList;
        task.setProperties(task2);
        // Uses submitTask rather than execute, so this download is recorded in taskList and
        // cancelTask can find it.
        return submitTask(task);
    }

    public boolean fastUploadPic(long uin, List<VelneliaCommonMessage.PicInfo> picInfoList, long topicId) {

        FastUploadPicTask task = new FastUploadPicTask(appInterface, mHandler, uin, picInfoList, getSkey(), topicId);
        executor.execute(task);
        return true;
    }

    public boolean picResumeUpload(FavoriteData data, FavoriteList listener, long n) {
        PicResumeUploadTask task = new PicResumeUploadTask(appInterface, mHandler, data, getSkey(), listener, n);
        executor.execute(task);
        return true;
    }

    public boolean fileResumeUpload(FavoriteData data, FavoriteList listener, long n) {
        FileResumeUploadTask task = new FileResumeUploadTask(appInterface, mHandler, data, getSkey(), listener, n);
        executor.execute(task);
        return true;
    }

    public boolean fastUploadFile(FavoriteData data) {
        FastUploadFileTask task = new FastUploadFileTask(appInterface, mHandler, data, getSkey());
        executor.execute(task);
        return true;
    }


    public boolean applyDownloadFile(FavoriteData data, boolean thumbMode) {
        ApplyDownloadFileTask task = new ApplyDownloadFileTask(appInterface, mHandler, data, getSkey(), thumbMode);

        // Recorded through submitTask like downloadFile, so cancelTask can reach this task too.
        return submitTask(task);
    }

    public boolean applyFilePreviewUrl(FavoriteData data) {
        ApplyFilePreviewUrlTask task = new ApplyFilePreviewUrlTask(appInterface, mHandler, data, getSkey());
        executor.execute(task);
        return true;
    }

    /**
     * Starts no download: it builds a Bundle with ApplyDownloadFileTask.createArgs and passes it
     * to cancelTask. That removes the first recorded task whose start accepts the Bundle, and
     * returns false if none does.
     */
    public boolean downloadFileById(long id, boolean thumbMode) {
        Bundle localBundle = ApplyDownloadFileTask.createArgs(id, thumbMode);
        return cancelTask(localBundle);
    }

    /**
     * Likewise builds a Bundle with DownloadFileTask.createBundle and passes it to cancelTask,
     * returning whether a recorded task matched and was removed.
     */
    public boolean downloadFileRange(long k, long v) {

        Bundle localBundle = DownloadFileTask.createBundle(k, v);
        return cancelTask(localBundle);
    }

    public boolean getShareLink(long favId) {
        QfavAppInterface localQfavAppInterface = this.appInterface;
        // The favourite is resolved on the calling thread before the task is queued.
        FavoriteData favorite = localQfavAppInterface.getFavoriteService().loadFavorite(favId, false);
        // Queued with execute, so this task is not recorded in taskList and cannot be cancelled.
        GetVelneliaShareLinkTask task = new GetVelneliaShareLinkTask(localQfavAppInterface, mHandler, favorite, getSkey());
        this.executor.execute(task);
        return true;
    }

    public boolean requestCompatibleContent(String uuid, int contentType, FavoriteData data) {
        RequestCompatibleContentTask task = new RequestCompatibleContentTask(appInterface, mHandler, uuid, contentType, data, getSkey());
        executor.execute(task);
        return true;
    }

    /**
     * Returns false without queueing for a null or empty list; the Type14 variant differs only in
     * passing 14 instead of 13.
     */
    public boolean getCollectionSummaryType13(List<String> list) {
        if (list == null || list.isEmpty()) return false;

        GetCollectionSummaryTask task = new GetCollectionSummaryTask(this.appInterface, this.mHandler, list, getSkey(), 13);
        executor.execute(task);
        return true;
    }

    public boolean getCollectionSummaryType14(List<String> list) {
        if (list == null || list.isEmpty()) return false;
        GetCollectionSummaryTask task = new GetCollectionSummaryTask(this.appInterface, this.mHandler, list, getSkey(), 14);
        executor.execute(task);
        return true;
    }

    /**
     * A null data returns false before a session key is read or a task is built.
     */
    public boolean modifyItem(FavoriteData data, FavoriteList listener, long n) {
        if (data == null) return false;

        ModifyItemTask task = new ModifyItemTask(appInterface, mHandler, data, getSkey(), listener, n);
        executor.execute(task);
        return true;
    }

    /**
     * ArrayList.add returns true, so the task is always recorded before execute. Recording it
     * first lets cancelTask see a task that has not started yet.
     */
    public boolean submitTask(RunnableTask task) {
        if (!this.taskList.add(task)) return false;
        this.executor.execute(task);
        return true;
    }


    /**
     * Walks taskList in insertion order and acts on the first task whose start(bundle) returns
     * true; an empty list or no match gives false.
     */
    public boolean cancelTask(Bundle bundle) {
        Iterator<RunnableTask> iterator = this.taskList.iterator();
        do {

            boolean hasNext = iterator.hasNext();
            if (!hasNext) return false;
            RunnableTask task = ((RunnableTask) iterator.next());
            if (!task.start(bundle)) continue;
            // Returning straight after removeTask means the iterator is never used after the list
            // changes, which would throw ConcurrentModificationException.
            return removeTask(task);
        } while (true);
    }

    /**
     * Returns false if the task is not recorded. A recorded task is removed whatever its state,
     * but stop is called only when it reports state 1.
     */
    public boolean removeTask(RunnableTask task) {
        if (!this.taskList.remove(task)) return false;
        if (task.isInState(1)) task.stop();
        return true;
    }


    /**
     * Non-static inner class, so constructing one needs a VelneliaFacade instance. Every field
     * starts as null.
     */
    public class FileInfo {
        public String fileId = null;
        public String fileKey = null;
        public String fileName = null;
        public String ownerUid = null;
        public String parentDir = null;
        public String thumbUrl = null;
    }
}
