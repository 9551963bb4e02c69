/*
 * Contract between a feed list manager and the service around it. init supplies the event source,
 * the change listener and an IEnvironment, through which the manager sends page requests and gets
 * a background thread and preferences. A page request is described by a RequestOption, its answer
 * comes back on a RequestCallbackListener, and the merged result reaches the DataChangedListener.
 */
package com.syteria.proxy.feedcomponent.manager;

import android.content.SharedPreferences;
import android.os.HandlerThread;

import com.syteria.adapter.feedcomponent.BaseResponseWrapper;
import com.syteria.adapter.feedcomponent.EventCenterWrapper;
import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.adapter.feedcomponent.ServiceCallbackWrapper;
import com.syteria.proxy.feedcomponent.adapter.TaskWrapper;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import java.util.List;

/**
 * Keeps one feed list: it asks its environment for each page, merges the answer and tells its
 * listener what changed.
 */
public interface IFeedManager {
    /** What a page request asks for. */
    class RequestOption {
        public int pageSize;
        public long ownUin;
        public boolean isSupportPiece;
        /**
         * attachInfo and tlvAttachInfo carry the previous answer's attach info as a string and as
         * bytes; FeedRepsponseWrapper.getAttachInfo yields the string form.
         */
        public String attachInfo;
        public byte[] tlvAttachInfo;
        public String feedInfos;
        public boolean isForceRequest;
    }

    /** Hears the answer to one page request. */
    interface RequestCallbackListener {
        void onSucceed(TaskWrapper task, ResultWrapper result, BaseResponseWrapper response, int type);

        void onFailed(TaskWrapper task, ResultWrapper result);
    }

    /** Hears changes of the feed list. */
    interface DataChangedListener {
        void onFeedDataChange(List<BusinessFeedData> list, boolean isRefresh, boolean isSucceed, boolean isFinal, int count);

        void onFeedPartionUpdate(List<BusinessFeedData> oldList, List<BusinessFeedData> newList);

        void onFirstPiece(BaseResponseWrapper response, boolean isRefresh);

        void onLastPiece(BaseResponseWrapper response, boolean isRefresh, int count);

        void onNoData(boolean isRefresh);

        void onStartGetMore();

        void onStartRefresh();
    }

    /** What the manager needs from the service that owns the list. */
    interface IEnvironment {
        /**
         * Gives the fake-feed logic for one data manager, bound to the given event source, type
         * and subtype.
         */
        IFakeFeedLogic getFakeFeedLogic(IFeedDataManager dataManager, EventCenterWrapper.EventSourceWrapper eventSource, int type, int subType);

        HandlerThread getBackgroundThread();

        SharedPreferences getSharedPreferences();

        /**
         * The returned TaskWrapper stands for the request just sent; both the service callback and
         * the request listener go along with it.
         */
        TaskWrapper sendRequest(int type, RequestOption option, ServiceCallbackWrapper callbackWrapper, RequestCallbackListener callbackListener);

        void setSoftCtrl(boolean softCtrl);
    }

    /** Binds the list to its service: the events it posts, the listener of its changes, the requests it sends. */
    void init(EventCenterWrapper.EventSourceWrapper eventSource, DataChangedListener listener, IEnvironment environment);

    void close();

    void requestFeedDatas(int type, ServiceCallbackWrapper callback, boolean force);

    void setUin(long uin, long ownerUin, boolean isHost, boolean flag);

    void updateData(BusinessFeedData feedData);

    /** Drops the listed feed whose feed key or ugc key is {@code key}. */
    void removeData(String key);
}
