// Stand-in for the host's main runtime (com.tencent.mobileqq.app.QQAppInterface): the account,
// its protocol handlers (getBusinessHandler) and the observers they notify.
package com.tencent.mobileqq.app;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.app.proxy.ProxyManager;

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
        BUSINESS_HANDLER_CLASSES.put(98, "com.tencent.biz.bindqqemail.MailHandler");
        MANAGER_CLASSES.put(180, "com.tencent.biz.bindqqemail.MailManager");
        com.tencent.mailsdk.MailServer.register();
    }

    private final Map<Integer, BusinessHandler> handlers = new HashMap<>();
    private final QQMessageFacade messageFacade = new QQMessageFacade();
    private final ConversationFacade conversationFacade = new ConversationFacade();
    private final ProxyManager proxyManager = new ProxyManager();
    private final List<BusinessObserver> uiObservers = new ArrayList<>();

    public QQAppInterface(BaseApplicationImpl application, String processName) {
        super(application, processName);
    }

    /** Signs in with the account that the sign-in stand-in answered for a WeChat code. */
    public void loginByWx(String uin, AccountObserver observer) {
        switchAccount(uin, observer);
    }

    public String getCurrentUin() {
        return getCurrentAccountUin();
    }

    /** The message store, unread counts and recent list of this runtime (in memory). */
    public QQMessageFacade getMessageFacade() {
        return messageFacade;
    }

    public ConversationFacade getConversationFacade() {
        return conversationFacade;
    }

    public ProxyManager getProxyManager() {
        return proxyManager;
    }

    public synchronized BusinessHandler getBusinessHandler(int id) {
        BusinessHandler handler = handlers.get(id);
        if (handler == null && BUSINESS_HANDLER_CLASSES.containsKey(id)) {
            handler = (BusinessHandler) newInstance(BUSINESS_HANDLER_CLASSES.get(id), this);
            handlers.put(id, handler);
        }
        return handler;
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
