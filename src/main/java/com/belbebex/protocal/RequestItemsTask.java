/*
 * Fetches the user's favorites list from the server one page at a time and merges each page into a
 * FavoriteList. The constructor reads paging options from a Bundle. requestList sends a
 * GetCollectionListMsgReq, onParsedResponse merges the returned items into the list, and
 * handleResponse either requests the next page or posts the result to the UI handler. Paging
 * reuses the same object, so the fetched items, deletedIds and end carry over from page to page.
 * The static requestCount and firstRequestTime are shared by every instance.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;

import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteList;
import com.belbebex.edit.QfavEditHelper;
import com.belbebex.protocal.VelneliaCommonMessage.GetCollectionListMsgReq;
import com.belbebex.protocal.VelneliaCommonMessage.MsgBody;
import com.belbebex.protocal.VelneliaCommonMessage.MsgHead;
import com.belbebex.protocal.VelneliaCommonMessage.ReqMsgBody;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RequestItemsTask extends ProtoBase implements Runnable {
   protected String TAG = "belbebex.RequestItemsTask";
   private int syncPolicy = 0;
   private int orderType = 0;
   private long mTimestamp = 0L;
   private int pageSize = 20;
   /**
    * Replaced by each parsed response, so after paging only the last page's items reach the UI.
    */
   List<FavoriteData> fetchedItems = null;
   /**
    * Set once the server flags the last page and never cleared, which stops the paging loop in
    * handleResponse.
    */
   boolean end = false;
   boolean loadMore = true;
   Bundle requestArgs = null;
   FavoriteList favList = null;
   /**
    * Collects ids actually removed from favList across every page of this task, later sent to the
    * UI as one string.
    */
   List<Long> deletedIds = new ArrayList();
   /**
    * Counts requests across all instances since the server last flagged an end page, where it is
    * reset to 0.
    */
   public static int requestCount;
   public static long firstRequestTime;

   /**
    * Bundle getters return 0 for missing keys, so a missing or non-positive page_size falls back
    * to 20, and start_time, sync_policy and order_type default to 0.
    */
   public RequestItemsTask(AppInterface app, Handler handler, String arg, Bundle _requestArgs, FavoriteList fl) {
      super(app, handler, null, arg);
      this.requestArgs = _requestArgs;
      this.mTimestamp = _requestArgs.getLong("start_time");
      this.syncPolicy = _requestArgs.getInt("sync_policy");
      this.pageSize = _requestArgs.getInt("page_size");
      if(this.pageSize <= 0) {
         this.pageSize = 20;
      }

      this.orderType = _requestArgs.getInt("order_type");
      this.favList = fl;
   }

   @Override
   public void run() {
      this.requestList();
   }

   private void requestList() {
      MsgHead head = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20000, this.mApp, this.verifyInfo);
      // Post-increment gives i the old count, so only the first request after a reset records
      // firstRequestTime.
      int i = requestCount++;
      if(i == 0) {
         firstRequestTime = System.currentTimeMillis();
      }

      if(QLog.isColorLevel()) {
         QLog.i("belbebex", 2, "RequestItemsTask start");
      }

      Util.logAlways(this.TAG, "getCollectionList|" + this.requestArgs.toString());
      GetCollectionListMsgReq req = new GetCollectionListMsgReq();
      req.type.set(0);
      req.bid.set(0);
      req.category.set(0);
      req.start_time.set(this.mTimestamp);
      req.order_type.set(this.orderType);
      req.page_size.set(this.pageSize);
      // The start position is always 0. Paging moves forward by start_time, which handleResponse
      // advances between pages.
      req.start_pos.set(0L);
      req.sync_policy.set(this.syncPolicy);
      // The boolean flag is sent as an int: true becomes 1 and false or missing becomes 0.
      int sr = this.requestArgs.getBoolean("is_global_search", false)?1:0;
      req.req_source.set(sr);
      MsgBody body = new MsgBody();
      ReqMsgBody req_body = new ReqMsgBody();
      req_body.GetCollectionListMsgReq_body.set(req);
      body.ReqMsg_body.set(req_body);
      this.sendRequest(this, VelneliaMessageHelper.encodePacket(head, body), true, false);
   }

   @Override
   public void onParsedResponse(NetResp rsp, VelneliaMsg msg) {
      // resultCode is set to 0 on every parsed response, whatever the page holds.
      int entrySize = 0;
      this.fetchedItems = VelneliaMessageHelper.extractFavorites(msg);
      this.resultCode = 0;
      // On the last page the shared counter resets, so the next task records a fresh
      // firstRequestTime.
      if(msg.getResultFlag()) {
         requestCount = 0;
         this.end = true;
      }

      List list = this.fetchedItems;
      // -1 marks "not seen yet". With modify times 5, 9 and 7, timestamp ends as 9 and
      // bottomTimeStamp as 5. An empty page leaves both at -1 for updateTimeStamp.
      long timestamp = -1L;
      long bottomTimeStamp = -1L;
      if(list != null && !this.fetchedItems.isEmpty()) {
         for(FavoriteData fav : this.fetchedItems) {
            if(timestamp == -1L || timestamp < fav.mModifyTime) {
               timestamp = fav.mModifyTime;
            }

            if(bottomTimeStamp == -1L || bottomTimeStamp > fav.mModifyTime) {
               bottomTimeStamp = fav.mModifyTime;
            }

            boolean needAddNew;
            FavoriteData favinlist = this.favList.getFavorite(fav.getId(), fav.mUuid);
            if(favinlist != null) {
               // Skipped items still count toward the timestamp range computed above, because that
               // range is updated first.
               if(fav.mModifyTime <= favinlist.mModifyTime) {
                  QLog.i(this.TAG, 1, "dealResponse|modifytime svr<=local, do nothing. svr:" + fav.toSimpleString() + ",  local:" + favinlist.toSimpleString());
                  continue;
               }

               // When the server copy is newer and the local one has status 3 or a draft, the
               // local entry is kept as its own item and the server item is handled separately.
               needAddNew = fav.mModifyTime > favinlist.mModifyTime && (favinlist.mStatus == 3 || favinlist.getDraftsInfo() != null);
               QLog.i(this.TAG, 1, "dealResponse|modifytime change. needAddNew=" + needAddNew + ", svr:" + fav.toSimpleString() + ",  local:" + favinlist.toSimpleString() + ", hasDraft=" + (favinlist.getDraftsInfo() != null));
               // A local entry with status 2 is not brought back by a newer server copy unless
               // needAddNew holds.
               if(!needAddNew && 2 == favinlist.mStatus) {
                  if(QLog.isDevelopLevel()) {
                     QLog.d(this.TAG, 4, "dealResponse|local fav has deleted");
                  }

                  continue;
               }

               if(!needAddNew) {
                  fav.copyIdAndStatus(favinlist);
               } else {
                  if(favinlist.getDraftsInfo() != null) {
                     QfavEditHelper.applyDraftsInfo(favinlist);
                  }

                  // The local entry has its draft applied and then cleared, loses its uuid and is
                  // saved with status 3. The server item below then keeps its own id and status.
                  favinlist.clearDraftsInfo();
                  favinlist.mUuid = "";
                  favinlist.mStatus = 3;
                  this.favList.saveFavorite(favinlist, null);
               }
            } else {
               needAddNew = false;
            }

            if(QLog.isColorLevel()) {
               QLog.d(this.TAG, 2, "refreshList got item: modify=" + needAddNew + "fav: " + fav.toSimpleString());
            }

            // Server status 2 means removal. Items with id -1 are not removed, and only successful
            // removals are reported. Status 0 is saved, and any other status is neither saved nor
            // removed.
            if(2 == fav.mStatus) {
               if(fav.getId() != -1L) {
                  boolean bdel = this.favList.removeFavorite(fav.getId());
                  if(bdel) {
                     this.deletedIds.add(Long.valueOf(fav.getId()));
                  }

                  if(QLog.isColorLevel()) {
                     QLog.d(this.TAG, 2, "delete item: id=" + fav.getId() + ", suc=" + bdel);
                  }
               }
            } else if(fav.mStatus == 0) {
               this.favList.saveFavorite(fav, null);
            }
         }
      }

      // The last argument tells updateTimeStamp whether orderType is 2.
      this.favList.updateTimeStamp(timestamp, bottomTimeStamp, this.end, this.orderType == 2);
      String msgLog = "dealResponse|timestamp=" + timestamp + ",bottomTimeStamp=" + bottomTimeStamp + ",end=" + this.end + ",list.size=";
      if(this.fetchedItems != null) {
         entrySize = this.fetchedItems.size();
      }

      msgLog = msgLog + entrySize;
      Util.logAlways(this.TAG, msgLog);
   }

   @Override
   public void handleResponse(NetResp rsp) {
      super.handleResponse(rsp);
      Util.logAlways(this.TAG, "RequestItemsTask end:resCode=" + this.resultCode + ", mDetailCode=" + this.errorCode + ", mIsNetworkAvaileble=" + this.networkAvailable + ", errDescription:" + rsp.mErrDesc);
      // ascending sync keeps paging until the server reports the end
      if(this.resultCode == 0 && !this.end && this.orderType == 0 && this.fetchedItems != null && !this.fetchedItems.isEmpty()) {
         // The next page starts from favList's stored timestamp and reruns requestList on this
         // same object.
         this.mTimestamp = this.favList.getTimeStamp();
         this.requestList();
      } else {
         // An empty list is sent instead of null, so the UI always receives a list.
         if(this.fetchedItems == null) {
            this.fetchedItems = new ArrayList();
         }

         if(this.requestArgs == null) {
            this.requestArgs = new Bundle();
         }

         this.requestArgs.putLong("detailCode", this.errorCode);
         this.requestArgs.putString("detailStr", this.errorDesc);
         this.requestArgs.putBoolean("networkAvailable", this.networkAvailable);
         this.requestArgs.putBoolean("end", this.end);
         this.requestArgs.putBoolean("bAscending", this.orderType == 0);
         // The total is added only when search_id is 0 or missing. It is reported as 0 when the
         // request failed.
         if(0L == this.requestArgs.getLong("search_id")) {
            int totalFav = this.resultCode == 0?this.favList.getTotalCount():0;
            this.requestArgs.putInt("total", totalFav);
         }

         // Ids are joined with a trailing comma: ids 4 and 9 become "4,9,", and no deletions give
         // "".
         if(this.deletedIds != null) {
            StringBuilder delList = new StringBuilder();
            Iterator iterator = this.deletedIds.iterator();

            while(iterator.hasNext()) {
               Long i = (Long)iterator.next();
               delList.append(i).append(',');
            }

            this.requestArgs.putString("delete_fav_list", delList.toString());
         }

         this.sendMsgToUi(this.fetchedItems, 1, this.requestArgs);
      }
   }
}
