/*
 * Uploads one newly created favorite and writes the server's answer back onto that same favorite
 * object. run picks an add command and fills the matching field of a single request body from the
 * favorite's mType, builds a message head for that command, refreshes the cached size and sends
 * the packet with this task as the response callback. onParsedResponse reads whichever add
 * response is present, copies the returned cid, collect time and modify time onto favoriteData,
 * and saves it to favList when a cid came back. handleResponse builds a result bundle from
 * errorCode, errorDesc, networkAvailable and editTime, and sends it to the UI together with the
 * favorite.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteList;
import com.belbebex.protocal.VelneliaCommonMessage.AddAudioCollectionMsgReq;
import com.belbebex.protocal.VelneliaCommonMessage.AddAudioCollectionMsgRsp;
import com.belbebex.protocal.VelneliaCommonMessage.AddGalleryCollectionMsgReq;
import com.belbebex.protocal.VelneliaCommonMessage.AddGalleryCollectionMsgRsp;
import com.belbebex.protocal.VelneliaCommonMessage.AddLinkCollectionMsgReq;
import com.belbebex.protocal.VelneliaCommonMessage.AddLinkCollectionMsgRsp;
import com.belbebex.protocal.VelneliaCommonMessage.AddLocationCollectionMsgReq;
import com.belbebex.protocal.VelneliaCommonMessage.AddLocationCollectionMsgRsp;
import com.belbebex.protocal.VelneliaCommonMessage.AddRichMediaCollectionMsgReq;
import com.belbebex.protocal.VelneliaCommonMessage.AddRichMediaCollectionMsgRsp;
import com.belbebex.protocal.VelneliaCommonMessage.AddTextCollectionMsgReq;
import com.belbebex.protocal.VelneliaCommonMessage.AddTextCollectionMsgRsp;
import com.belbebex.protocal.VelneliaCommonMessage.AddVideoCollectionMsgReq;
import com.belbebex.protocal.VelneliaCommonMessage.AddVideoCollectionMsgRsp;
import com.belbebex.protocal.VelneliaCommonMessage.AudioContent;
import com.belbebex.protocal.VelneliaCommonMessage.AudioSummary;
import com.belbebex.protocal.VelneliaCommonMessage.CollectCommonInfo;
import com.belbebex.protocal.VelneliaCommonMessage.CollectionContent;
import com.belbebex.protocal.VelneliaCommonMessage.CollectionSummary;
import com.belbebex.protocal.VelneliaCommonMessage.GallerySummary;
import com.belbebex.protocal.VelneliaCommonMessage.LinkSummary;
import com.belbebex.protocal.VelneliaCommonMessage.LocationSummary;
import com.belbebex.protocal.VelneliaCommonMessage.MsgBody;
import com.belbebex.protocal.VelneliaCommonMessage.MsgHead;
import com.belbebex.protocal.VelneliaCommonMessage.ReqMsgBody;
import com.belbebex.protocal.VelneliaCommonMessage.TextContent;
import com.belbebex.protocal.VelneliaCommonMessage.TextSummary;
import com.belbebex.protocal.VelneliaCommonMessage.VideoSummary;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

/**
 * Uploads one new favorite with the add command for its type, then stores the server's cid and
 * times locally.
 */
public class UploadItemTask extends ProtoBase implements Runnable {
   protected String TAG = "UploadItemTask";
   /**
    * Not used to build the request; it is only passed back in the result bundle.
    */
   private long editTime = 0L;
   /**
    * May be null; onParsedResponse then still updates the favorite in memory but skips the local
    * save, and the UI is still told the outcome.
    */
   FavoriteList favList = null;

   /**
    * run reads favoriteData.mType with no null check, so the favorite given here must not be null.
    */
   public UploadItemTask(AppInterface app, Handler handler, FavoriteData data, String arg, long _editTime, FavoriteList fl) {
      super(app, handler, data, arg);
      this.editTime = _editTime;
      this.favList = fl;
   }

   @Override
   public void run() {
      // Each branch that goes on to send assigns cmd, and an unknown type returns before the head
      // is built, so 0 never reaches the head.
      int cmd = 0;
      if(QLog.isColorLevel()) {
         QLog.i("belbebex", 2, "UploadItemTask start:" + this.favoriteData.toSimpleString());
      }

      // Only one per-type field of this body is set below, and that field has to belong to the
      // same type as cmd, or the server gets a command whose body field is empty.
      ReqMsgBody req_body = new ReqMsgBody();
      // Each mType maps to one add command: 1 is text, 2 gallery, 6 link, 4 audio, 9 high-quality
      // audio, 8 rich media, 7 location, 5 video.
      if(1 == this.favoriteData.mType) {
         // Text is the only type outside the audio and rich media branches that sends content as
         // well as a summary.
         cmd = 20003;
         AddTextCollectionMsgReq req = new AddTextCollectionMsgReq();
         CollectCommonInfo info = VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData);
         req.comm_info.set(info);
         // Text, gallery, link, location and video assume the summary exists; only the audio and
         // rich media branches check it for null.
         TextSummary tc = (TextSummary)this.favoriteData.getCollectionSummary().text_summary.get();
         req.summary.set(tc);
         TextContent content = (TextContent)this.favoriteData.getCollectionContent().text_content.get();
         req.content.set(content);
         req_body.AddTextCollectionMsgReq_body.set(req);
      } else if(2 == this.favoriteData.mType) {
         cmd = 20005;
         AddGalleryCollectionMsgReq req = new AddGalleryCollectionMsgReq();
         CollectCommonInfo info = VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData);
         req.comm_info.set(info);
         // Gallery sends its summary only, with no content.
         GallerySummary gc = (GallerySummary)this.favoriteData.getCollectionSummary().gallery_summary.get();
         req.gallery_summary.set(gc);
         req_body.AddGalleryCollectionMsgReq_body.set(req);
      } else if(6 == this.favoriteData.mType) {
         cmd = 20004;
         AddLinkCollectionMsgReq req = new AddLinkCollectionMsgReq();
         CollectCommonInfo info = VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData);
         req.comm_info.set(info);
         LinkSummary lc = (LinkSummary)this.favoriteData.getCollectionSummary().link_summary.get();
         req.link_summary.set(lc);
         req_body.AddLinkCollectionMsgReq_body.set(req);
      } else {
         // These locals are shared by the two audio branches, which fill them the same way and
         // differ only in cmd and the body field.
         CollectCommonInfo commonInfo;
         CollectionSummary sum;
         AudioSummary as;
         CollectionContent cont;
         AudioContent ct;
         if(4 == this.favoriteData.mType) {
            cmd = 20006;
            AddAudioCollectionMsgReq req = new AddAudioCollectionMsgReq();
            commonInfo = VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData);
            req.comm_info.set(commonInfo);
            sum = this.favoriteData.getCollectionSummary();
            // A missing summary or audio summary leaves req.summary unset instead of failing, so
            // an audio request can go out with only comm_info and whatever content exists.
            if(sum != null && sum.audio_summary.has()) {
               as = (AudioSummary)sum.audio_summary.get();
               req.summary.set(as);
            }

            cont = this.favoriteData.getCollectionContent();
            if(cont != null && cont.audio_content.has()) {
               ct = (AudioContent)cont.audio_content.get();
               req.content.set(ct);
            }

            req_body.AddAudioCollectionMsgReq_body.set(req);
         } else if(9 == this.favoriteData.mType) {
            cmd = 20019;
            // High-quality audio reuses the audio request type but is sent under its own command
            // and body field.
            AddAudioCollectionMsgReq req = new AddAudioCollectionMsgReq();
            commonInfo = VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData);
            req.comm_info.set(commonInfo);
            sum = this.favoriteData.getCollectionSummary();
            if(sum != null && sum.audio_summary.has()) {
               as = (AudioSummary)sum.audio_summary.get();
               req.summary.set(as);
            }

            cont = this.favoriteData.getCollectionContent();
            if(cont != null && cont.audio_content.has()) {
               ct = (AudioContent)cont.audio_content.get();
               req.content.set(ct);
            }

            // Sending this request under the plain audio body field would give the server command
            // 20019 with its own field empty.
            req_body.AddHighQualityAudioCollectionMsgReq_body.set(req);
         } else if(8 == this.favoriteData.mType) {
            cmd = 20009;
            // Raw data is compressed before the common info and content are built from the
            // favorite.
            Util.compressRawData(this.favoriteData);
            AddRichMediaCollectionMsgReq req = new AddRichMediaCollectionMsgReq();
            CollectCommonInfo info = VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData);
            req.comm_info.set(info);
            CollectionSummary summary = this.favoriteData.getCollectionSummary();
            CollectionContent content = this.favoriteData.getCollectionContent();
            if(summary != null && summary.rich_media_summary.has()) {
               // The whole rich media summary is set first and pic_list is then written into it;
               // the other way round, setting the summary would replace the copied picture list.
               req.summary.set(summary.rich_media_summary.get());
               // The rich media picture list lives in the content, and is copied into the summary
               // so both carry it.
               if(content != null && content.rich_media_content.has() && content.rich_media_content.pic_list.has()) {
                  req.summary.pic_list.set(content.rich_media_content.pic_list.get());
               }
            }

            // Content is checked on its own, so it is sent even when the summary is missing.
            if(content != null && content.rich_media_content.has()) {
               req.content.set(content.rich_media_content.get());
            }

            req_body.AddRichMediaCollectionMsgReq_body.set(req);
         } else if(7 == this.favoriteData.mType) {
            cmd = 20008;
            AddLocationCollectionMsgReq req = new AddLocationCollectionMsgReq();
            CollectCommonInfo info = VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData);
            req.comm_info.set(info);
            // Location sends its summary only.
            LocationSummary ls = (LocationSummary)this.favoriteData.getCollectionSummary().location_summary.get();
            req.summary.set(ls);
            req_body.AddLocationCollectionMsgReq_body.set(req);
         } else {
            // Any type not listed above is logged and dropped; no request is sent and no response
            // reaches the UI.
            if(5 != this.favoriteData.mType) {
               QLog.e("belbebex", 1, "UploadItemTask|run|unknown type:" + this.favoriteData.toSimpleString());
               return;
            }

            // Reached only for type 5, because every other unlisted type returned above.
            cmd = 20028;
            AddVideoCollectionMsgReq req = new AddVideoCollectionMsgReq();
            CollectCommonInfo info = VelneliaMessageHelper.buildCollectCommonInfo(this.favoriteData);
            req.comm_info.set(info);
            VideoSummary vinfo = (VideoSummary)this.favoriteData.getCollectionSummary().video_summary.get();
            req.video_summary.set(vinfo);
            req_body.AddVideoCollectionMsgReq_body.set(req);
         }
      }

      // Same head builder and leading argument as the list request in RequestItemsTask, with the
      // add command chosen above in place of 20000.
      MsgHead head = VelneliaMessageHelper.buildMsgHeadForAccount(1, cmd, this.mApp, this.verifyInfo);
      MsgBody body = new MsgBody();
      body.ReqMsg_body.set(req_body);
      // The cached size is recalculated just before sending, after the type-specific preparation
      // above.
      this.favoriteData.recalcCachedSize();
      // This task is passed as the callback, so the response comes back to its own
      // onParsedResponse and handleResponse.
      this.sendRequest(this, VelneliaMessageHelper.encodePacket(head, body), true, true);
   }

   @Override
   public void onParsedResponse(NetResp rsp, VelneliaMsg msg) {
      // The response bodies are checked in a fixed order and only the first one present is used;
      // if none is present, resultCode is not set here and the favorite keeps its local cid and
      // times.
      if(msg.getMsgBody().RspMsg_body.AddTextCollectionMsgRsp_body.has()) {
         AddTextCollectionMsgRsp result = (AddTextCollectionMsgRsp)msg.getMsgBody().RspMsg_body.AddTextCollectionMsgRsp_body.get();
         this.favoriteData.mCollectTime = result.collect_time.get();
         // A new upload has never been edited on the server, so its modify time starts equal to
         // its collect time.
         this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
         this.favoriteData.mUuid = result.cid.get();
         this.resultCode = 0;
      } else if(msg.getMsgBody().RspMsg_body.AddGalleryCollectionMsgRsp_body.has()) {
         this.resultCode = 0;
         AddGalleryCollectionMsgRsp result = (AddGalleryCollectionMsgRsp)msg.getMsgBody().RspMsg_body.AddGalleryCollectionMsgRsp_body.get();
         this.favoriteData.mUuid = result.cid.get();
         this.favoriteData.mCollectTime = result.collect_time.get();
         // This line copies collect_time, so it has to come after mCollectTime is set; run first,
         // it would store the old local collect time as the modify time.
         this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
      } else if(msg.getMsgBody().RspMsg_body.AddLinkCollectionMsgRsp_body.has()) {
         AddLinkCollectionMsgRsp result = (AddLinkCollectionMsgRsp)msg.getMsgBody().RspMsg_body.AddLinkCollectionMsgRsp_body.get();
         this.favoriteData.mCollectTime = result.collect_time.get();
         this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
         this.favoriteData.mUuid = result.cid.get();
         this.resultCode = 0;
      } else if(msg.getMsgBody().RspMsg_body.AddAudioCollectionMsgRsp_body.has()) {
         AddAudioCollectionMsgRsp result = (AddAudioCollectionMsgRsp)msg.getMsgBody().RspMsg_body.AddAudioCollectionMsgRsp_body.get();
         this.favoriteData.mUuid = result.cid.get();
         this.favoriteData.mCollectTime = result.collect_time.get();
         this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
         this.resultCode = 0;
      } else if(msg.getMsgBody().RspMsg_body.AddHighQualityAudioCollectionMsgRsp_body.has()) {
         // The high-quality audio response is read into the plain audio response type, as the
         // request used the plain audio request type.
         AddAudioCollectionMsgRsp result = (AddAudioCollectionMsgRsp)msg.getMsgBody().RspMsg_body.AddHighQualityAudioCollectionMsgRsp_body.get();
         this.favoriteData.mUuid = result.cid.get();
         this.favoriteData.mCollectTime = result.collect_time.get();
         this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
         this.resultCode = 0;
      } else if(msg.getMsgBody().RspMsg_body.AddRichMediaCollectionMsgRsp_body.has()) {
         // Setting resultCode before the fields makes no difference here, because nothing in the
         // branch can leave early.
         this.resultCode = 0;
         AddRichMediaCollectionMsgRsp result = (AddRichMediaCollectionMsgRsp)msg.getMsgBody().RspMsg_body.AddRichMediaCollectionMsgRsp_body.get();
         this.favoriteData.mUuid = result.cid.get();
         this.favoriteData.mCollectTime = result.collect_time.get();
         // Only rich media responses carry a share url.
         this.favoriteData.mShare_url = result.share_url.get();
         this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
      } else if(msg.getMsgBody().RspMsg_body.AddLocationCollectionMsgRsp_body.has()) {
         AddLocationCollectionMsgRsp result = (AddLocationCollectionMsgRsp)msg.getMsgBody().RspMsg_body.AddLocationCollectionMsgRsp_body.get();
         this.favoriteData.mCollectTime = result.collect_time.get();
         this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
         this.favoriteData.mUuid = result.cid.get();
         this.resultCode = 0;
      } else if(msg.getMsgBody().RspMsg_body.AddVideoCollectionMsgRsp_body.has()) {
         // Video responses are read from their own body field but give the same cid and times as
         // the other types.
         AddVideoCollectionMsgRsp cont = (AddVideoCollectionMsgRsp)msg.getMsgBody().RspMsg_body.AddVideoCollectionMsgRsp_body.get();
         this.favoriteData.mCollectTime = cont.collect_time.get();
         this.favoriteData.mModifyTime = this.favoriteData.mCollectTime;
         this.favoriteData.mUuid = cont.cid.get();
         this.resultCode = 0;
      }

      // Success is recorded locally only when the server returned a non-empty cid; the item then
      // moves to status 0.
      if(this.resultCode == 0 && this.favList != null && !TextUtils.isEmpty(this.favoriteData.mUuid)) {
         // Status 0 is the value RequestItemsTask saves active server items under, so the uploaded
         // item now counts as a normal synced favorite.
         this.favoriteData.mStatus = 0;
         this.favList.saveAndDelFavorite(this.favoriteData);
      }

   }

   @Override
   public void handleResponse(NetResp rsp) {
      // The bundle below is built and sent after every response, even a failed one or one with no
      // cid, so the UI always hears back once a request was sent.
      super.handleResponse(rsp);
      if(QLog.isColorLevel()) {
         // Unlike the list task's end log, this one is written only at color log level.
         Util.logAlways("belbebex", "UploadItemTask end:favId=" + this.favoriteData.getId() + ",resCode=" + this.resultCode + ", errDescription:" + rsp.mErrDesc);
      }

      // editTime is echoed back so the UI can match the result to the edit that started this
      // upload.
      Bundle data = new Bundle();
      // The local id names the item here; the server cid goes with the favorite object sent
      // alongside the bundle.
      data.putLong("id", this.favoriteData.getId());
      data.putLong("detailCode", this.errorCode);
      data.putString("detailStr", this.errorDesc);
      data.putBoolean("networkAvailable", this.networkAvailable);
      data.putLong("editTime", this.editTime);
      // The same favoriteData object goes to the UI under message code 3, carrying the cid and
      // times set in onParsedResponse when the upload succeeded; the list task reports under code
      // 1.
      this.sendMsgToUi(this.favoriteData, 3, data);
   }
}
