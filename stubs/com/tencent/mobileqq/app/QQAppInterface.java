// Stand-in for the host's main runtime (com.tencent.mobileqq.app.QQAppInterface): the account,
// its protocol handlers (getBusinessHandler) and the observers they notify.
package com.tencent.mobileqq.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Pair;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.app.proxy.ProxyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mqq.observer.AccountObserver;

public class QQAppInterface extends AppInterface {
    /**
     * The host's handler table: handler id -> class name. A part adds the ids its code asks
     * getBusinessHandler for; the class is built with a constructor taking this runtime.
     */
    protected static final Map<Integer, String> BUSINESS_HANDLER_CLASSES = new HashMap<>();

    static {
        BUSINESS_HANDLER_CLASSES.put(111, "com.tencent.mobileqq.cooperationspace.CooperationSpaceHandler");
        MANAGER_CLASSES.put(202, "com.tencent.mobileqq.cooperationspace.CooperationSpaceManager");
        MANAGER_CLASSES.put(51, "com.tencent.mobileqq.app.FriendsManager");
        MANAGER_CLASSES.put(41, "com.etrump.mixlayout.FontManager");
        MANAGER_CLASSES.put(109, "com.tencent.mobileqq.troop.utils.TroopAppMgr");
        MANAGER_CLASSES.put(52, "com.tencent.mobileqq.app.TroopManager");
        BUSINESS_HANDLER_CLASSES.put(98, "com.tencent.biz.bindqqemail.MailHandler");
        BUSINESS_HANDLER_CLASSES.put(100, "com.tencent.mobileqq.teamwork.TeamWorkHandler");
        BUSINESS_HANDLER_CLASSES.put(105, "com.tencent.mobileqq.teamworkforgroup.GroupTeamWorkHandler");
        MANAGER_CLASSES.put(180, "com.tencent.biz.bindqqemail.MailManager");
        MANAGER_CLASSES.put(60, "com.tencent.mobileqq.subaccount.datamanager.SubAccountManager");
        MANAGER_CLASSES.put(13, "com.tencent.mobileqq.webprocess.WebProcessManager");
        MANAGER_CLASSES.put(184, "com.tencent.mobileqq.cloudfile.CloudFileManager");
        MANAGER_CLASSES.put(203, "com.tencent.biz.webviewplugin.TDocsOfflineBidManager");
        MANAGER_CLASSES.put(205, "com.tencent.mobileqq.webview.offline.HeadlessWebViewPreloadManager");
        com.tencent.mailsdk.MailServer.register();
    }

    private final Map<Integer, BusinessHandler> handlers = new HashMap<>();
    private com.tencent.mobileqq.transfile.TransFileController transFileController;
    private final com.tencent.mobileqq.app.proxy.ProxyManager proxyManager = new com.tencent.mobileqq.app.proxy.ProxyManager();
    private long accountTime;
    private final QQMessageFacade messageFacade = new QQMessageFacade();
    private final ConversationFacade conversationFacade = new ConversationFacade();
    private final List<BusinessObserver> uiObservers = new ArrayList<>();

    public QQAppInterface(BaseApplicationImpl application, String processName) {
        super(application, processName);
    }

    /** Signs in with the account that the sign-in stand-in answered for a messaging-app code. */
    public void loginByWx(String uin, AccountObserver observer) {
        switchAccount(uin, observer);
    }

    /**
     * The team-space handler gets the account's header: its tiny id ("tiny" and the uin here) and
     * its ticket as the token.
     */
    @Override
    protected void onSignedIn(String uin) {
        ((com.tencent.mobileqq.cooperationspace.CooperationSpaceHandler) getBusinessHandler(111))
                .initHeader("tiny" + uin, ((mqq.manager.TicketManager) getManager(2)).getSkey(uin));
    }

    /** No video call runs here. */
    public boolean isVideoChatting() {
        return false;
    }

    /** Path of the stored head image of uin (files/head/<uin>.png), or null when none is stored. */
    public static String NP(String uin) {
        java.io.File file = new java.io.File(BaseApplicationImpl.getApplication().getFilesDir(), "head/" + uin + ".png");
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public synchronized com.tencent.mobileqq.transfile.TransFileController getTransFileController() {
        if (transFileController == null) transFileController = new com.tencent.mobileqq.transfile.TransFileController();
        return transFileController;
    }

    public com.tencent.mobileqq.app.proxy.ProxyManager getProxyManager() {
        return proxyManager;
    }

    /** Drops the handlers a screen class keeps on the runtime (the stand-in keeps none by screen). */
    public void removeHandler(Class<?> screenClass) {
    }

    /** The time the account was last active, 0 for now. */
    public void updateAccountTime(long time) {
        accountTime = time == 0 ? System.currentTimeMillis() : time;
    }

    public String getCurrentUin() {
        return getCurrentAccountUin();
    }

    /** The signed-in account's own settings. */
    public SharedPreferences getPreferences() {
        return getApplication().getSharedPreferences(getCurrentAccountUin(), Context.MODE_PRIVATE);
    }

    /** A team-space message arrived by push: the host's recent list would show it; kept as the latest one. */
    public void onReceiveSpaceMessage(Object message, boolean isPush) {
        lastSpaceMessage = message;
    }

    public Object lastSpaceMessage;

    /**
     * The face (avatar) cache. Type 1 is a user's face by uin: no face server here, so each uin
     * gets a plain square in a colour of its own. Other types (114: team icons) are what callers
     * stored: in memory under getFaceBitmapCacheKey and on disk under getCustomFaceFilePath.
     */
    public Bitmap getFaceBitmap(int type, String key, byte shape, boolean download, int idType) {
        if (type == 1) return userFace(key);
        Bitmap bitmap = faceCache.get(getFaceBitmapCacheKey(type, key, shape, idType));
        if (bitmap == null) {
            File file = new File(getCustomFaceFilePath(type, key, idType));
            if (file.isFile()) bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) faceCache.put(getFaceBitmapCacheKey(type, key, shape, idType), bitmap);
        }
        return bitmap;
    }

    public Pair<Boolean, Bitmap> getFaceBitmapWithStatus(String uin, int type, int idType, byte shape) {
        return new Pair<>(true, userFace(uin));
    }

    private Bitmap userFace(String uin) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.HSVToColor(new float[]{Math.abs(String.valueOf(uin).hashCode()) % 360, 0.5f, 0.8f}));
        return bitmap;
    }

    private String faceName(int type, String key) {
        return (type == 114 ? "coop_space_team_" : "face_" + type + "_") + getCurrentAccountUin() + "_" + key.replace('-', '_');
    }

    public String getCustomFaceFilePath(int type, String key, int idType) {
        File dir = new File(getApplication().getCacheDir(), "head");
        dir.mkdirs();
        return dir.getPath() + "/" + faceName(type, key) + ".png";
    }

    public String getFaceBitmapCacheKey(int type, String key, byte shape, int idType) {
        return faceName(type, key);
    }

    public void putBitmapToCache(String key, Bitmap bitmap) {
        faceCache.put(key, bitmap);
    }

    public void removeBitmapFromCache(String key) {
        faceCache.remove(key);
    }

    public List<String> getBitmapCacheKeysByPrefix(String prefix) {
        List<String> keys = new ArrayList<>();
        for (String key : faceCache.keySet()) {
            if (key.startsWith(prefix)) keys.add(key);
        }
        return keys;
    }

    private final Map<String, Bitmap> faceCache = new java.util.concurrent.ConcurrentHashMap<>();

    /** The message store, unread counts and recent list of this runtime (in memory). */
    public QQMessageFacade getMessageFacade() {
        return messageFacade;
    }

    public ConversationFacade getConversationFacade() {
        return conversationFacade;
    }


    public synchronized BusinessHandler getBusinessHandler(int id) {
        BusinessHandler handler = handlers.get(id);
        if (handler == null && BUSINESS_HANDLER_CLASSES.containsKey(id)) {
            handler = (BusinessHandler) newInstance(BUSINESS_HANDLER_CLASSES.get(id), this);
            handlers.put(id, handler);
        }
        return handler;
    }

    private final com.tencent.mobileqq.filemanager.app.FileManagerEngine fileManagerEngine = new com.tencent.mobileqq.filemanager.app.FileManagerEngine();
    private final com.tencent.mobileqq.filemanager.app.FileManagerNotifyCenter fileNotifyCenter = new com.tencent.mobileqq.filemanager.app.FileManagerNotifyCenter();
    private final com.tencent.mobileqq.filemanager.app.FileTransferCenter fileTransferCenter = new com.tencent.mobileqq.filemanager.app.FileTransferCenter();

    public com.tencent.mobileqq.filemanager.app.FileManagerEngine getFileManagerEngine() {
        return fileManagerEngine;
    }

    public com.tencent.mobileqq.filemanager.app.FileManagerNotifyCenter getFileNotifyCenter() {
        return fileNotifyCenter;
    }

    public com.tencent.mobileqq.filemanager.app.FileTransferCenter getFileTransferCenter() {
        return fileTransferCenter;
    }

    private final com.tencent.mobileqq.filemanager.app.FileManagerDataCenter fileManagerDataCenter = new com.tencent.mobileqq.filemanager.app.FileManagerDataCenter();

    public com.tencent.mobileqq.filemanager.app.FileManagerDataCenter getFileManagerDataCenter() {
        return fileManagerDataCenter;
    }

    public android.content.Context getAppContext() {
        return getApplication();
    }

    public synchronized void addObserver(BusinessObserver observer) {
        if (!uiObservers.contains(observer)) uiObservers.add(observer);
    }

    public synchronized void removeObserver(BusinessObserver observer) {
        uiObservers.remove(observer);
    }

    synchronized List<BusinessObserver> getObservers() {
        return new ArrayList<>(uiObservers);
    }
}
