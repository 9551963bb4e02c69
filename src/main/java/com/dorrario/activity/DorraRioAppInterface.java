/*
 * Caches protocol objects by type and keeps a list of UI observers, then sends protocol results to
 * those observers on the main thread. onCreate has to run first, because it creates the handler
 * and both lists and then passes this runtime to DorraRioServlet.init. getProtocol looks in the
 * cache by type and, when nothing matches, builds a protocol through createProtocol's switch,
 * handing each one this runtime. notifyUIObservers picks observers by protocol type and posts each
 * callback to the main-looper handler instead of calling it directly.
 */
package com.dorrario.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dorrario.activity.sso.AccountConfigProtocol;
import com.dorrario.activity.sso.AuthCodeProtocol;
import com.dorrario.activity.sso.GetPubAccListProtocol;
import com.dorrario.activity.sso.PatternLockGetPwdProtocol;
import com.dorrario.activity.sso.PatternLockGetSignProtocol;
import com.dorrario.activity.sso.PatternLockSetPwdProtocol;
import com.dorrario.activity.sso.PersonalInfoProtocol;
import com.dorrario.activity.sso.PersonalScoreProtocol;
import com.dorrario.activity.sso.DorraRioBaseProtocol;
import com.dorrario.activity.sso.DorraRioServlet;
import com.dorrario.activity.sso.DorraRioUIObserver;
import com.dorrario.activity.sso.RealEventProtocol;
import com.dorrario.activity.sso.RecommendProtocol;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * Plugin runtime that holds one protocol object per type and the UI observers to notify.
 */
public class DorraRioAppInterface  extends PluginRuntime{

    /**
     * Type codes 1 to 10 pick the protocol class in createProtocol, and are matched against
     * getProtocolType on both protocols and observers.
     */
    public static final int RECOMMEND_TYPE = 1;
    public static final int REAL_EVENT_TYPE = 2;
    public static final int PERSONAL_INFO_TYPE = 3;
    public static final int PERSONAL_SCORE_TYPE = 4;
    public static final int ACCOUNT_CONFIG_TYPE = 5;
    public static final int PATTERN_LOCK_SET_PWD_TYPE = 6;
    public static final int PATTERN_LOCK_GET_SIGN_TYPE = 7;
    public static final int PATTERN_LOCK_GET_PWD_TYPE = 8;
    public static final int AUTH_CODE_TYPE = 9;
    public static final int GET_PUB_ACC_LIST_TYPE = 10;

    /**
     * Set in onCreate and null before it, like both lists below.
     */
    private Handler mUIHandler;

    private List<DorraRioUIObserver> uiObservers;
    private List<DorraRioBaseProtocol> protocols;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callbacks are posted to the main looper, so observers run on the UI thread whatever
        // thread notifies them.
        mUIHandler = new Handler(Looper.getMainLooper());
        uiObservers = new ArrayList<DorraRioUIObserver>();
        protocols = new ArrayList<DorraRioBaseProtocol>();
        // Runs last, once the handler and both lists exist, so none of them is null when this
        // runtime is handed on.
        DorraRioServlet.init(this);
    }

    public Handler getUIHandler() {
        return mUIHandler;
    }

    /**
     * Both lists exist only after onCreate. An observer already registered is not added twice.
     */
    public void addUIObserver(DorraRioUIObserver uiObserver) {
        if (uiObservers.contains(uiObserver)) return;
        uiObservers.add(uiObserver);
    }

    public void removeUIObserver(DorraRioUIObserver uiObserver) {
        uiObservers.remove(uiObserver);
    }

    public boolean hasUIObserver(DorraRioUIObserver uiObserver) {
        return uiObservers.contains(uiObserver);
    }

    /**
     * Delivery is asynchronous. An observer removed after the post still gets that callback.
     */
    public void notifyUIObservers(int type, int cmd, boolean isSuccess, boolean isTimeout, Object data) {
        for (DorraRioUIObserver observer: uiObservers) {
            // An observer of type 0 gets results of every type; any other observer gets only its
            // own type. For example, an observer of type 3 gets type 3 results but not type 5.
            if (observer.getProtocolType() == 0 || type == observer.getProtocolType()) {
                postObserverCallback(mUIHandler, observer, cmd, isSuccess, isTimeout, data);
            }
        }
    }

    /**
     * The handler is a parameter rather than the field, and the arguments are final so the
     * Runnable can capture them for the later run.
     */
    private void postObserverCallback(Handler handler, final DorraRioUIObserver observer, final int cmd, final boolean isSuccess, final boolean isTimeout, final Object data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                observer.onProtocolResult(cmd, isSuccess, isTimeout, data);
            }
        });
    }

    /**
     * Returns the cached protocol for the type, creating and caching it on first request.
     */
    public DorraRioBaseProtocol getProtocol(int type) {
        // A match returns before anything is built, so each known type is created at most once per
        // runtime and later calls share that instance.
        for (DorraRioBaseProtocol p: protocols) {
            if (p.getProtocolType() == type) {
                return p;
            }
        }

        DorraRioBaseProtocol protocol = createProtocol(type);
        protocols.add(protocol);
        return protocol;
    }

    /**
     * An unknown type gives null.
     */
    private DorraRioBaseProtocol createProtocol(int type) {
        DorraRioBaseProtocol protocol = null;
        // Each case passes this runtime to the constructor, so every protocol can reach this
        // runtime's handler, observers and cache.
        switch (type) {
            case RECOMMEND_TYPE:
                protocol = new RecommendProtocol(this);
                break;

            case REAL_EVENT_TYPE:
                protocol = new RealEventProtocol(this);
                break;

            case PERSONAL_INFO_TYPE:
                protocol = new PersonalInfoProtocol(this);
                break;

            case PERSONAL_SCORE_TYPE:
                protocol = new PersonalScoreProtocol(this);
                break;

            case ACCOUNT_CONFIG_TYPE:
                protocol = new AccountConfigProtocol(this);
                break;

            case PATTERN_LOCK_SET_PWD_TYPE:
                protocol = new PatternLockSetPwdProtocol(this);
                break;

            case PATTERN_LOCK_GET_SIGN_TYPE:
                protocol = new PatternLockGetSignProtocol(this);
                break;

            case PATTERN_LOCK_GET_PWD_TYPE:
                protocol = new PatternLockGetPwdProtocol(this);
                break;

            case AUTH_CODE_TYPE:
                protocol = new AuthCodeProtocol(this);
                break;

            case GET_PUB_ACC_LIST_TYPE:
                protocol = new GetPubAccListProtocol(this);
                break;

        }

        return protocol;
    }


    /**
     * A fixed id naming the plugin package, returned the same on every call.
     */
    public String getModuleId() {
        return "dorrario_plugin.apk";
    }
}
