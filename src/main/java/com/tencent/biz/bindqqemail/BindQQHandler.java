/*
 * Sends mail-binding requests for the current account and routes each response through onReceive
 * to a matching handle method, which updates the BindQQEmailMgr fetched with id 180 and then calls
 * notifyUI for BindQQmailObserver listeners. Password encryption and decryption go out as Jce
 * bodies with a caller-chosen callback sequence attached, so each reply can be matched to its
 * caller. Roam switches are set and read through hand-packed OIDB byte bodies, while blocked-mail
 * entries are set, pushed and fetched with protobuf bodies. The blocked-mail fetch is paged:
 * getRoamBlockMail resets shared state, and each response either requests the next page or commits
 * the accumulated list.
 */
package com.tencent.biz.bindqqemail;

import android.text.TextUtils;

import bindQQ.JceDecReqBody;
import bindQQ.JceDecRspBody;
import bindQQ.JceEncReqBody;
import bindQQ.JceEncRspBody;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.RoamBlockEmail;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.LRULinkedHashMap;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tencent.im.oidb.cmd0x7ad.oidb_0x7ad;
import tencent.im.oidb.cmd0x7ae.oidb_0x7ae;
import tencent.im.oidb.oidb_sso;
import tencent.im.s2c.msgtype0x210.submsgtype0xc2.submsgtype0xc2;

public class BindQQHandler
  extends BusinessHandler
{
  /**
   * Holds the same text as the extraData flag key that setRoamSwitch, getRoamSwitch and onReceive
   * write as a literal.
   */
  private static final String REQ_FROM_BIND_QQ_MAIL_HANDLER = "reqFromBindQQMailHandler";
  public static String TAG;
  /**
   * Attribute key under which the caller's sequence travels with encrypt and decrypt requests; the
   * handlers read it back with a default of -1 when it is absent.
   */
  private static String callBackSeqKey;
  /**
   * Captured from the manager when a fetch starts and reused unchanged for every page request of
   * that fetch.
   */
  private int lastGetTime;
  /**
   * Like lastGetTime, this is fixed at fetch start so that all pages of one fetch ask for the same
   * sequence.
   */
  private long roamBlockSeq;
  /**
   * Collects EmailInfo entries across the pages of one fetch; it is cleared only in
   * getRoamBlockMail, so page responses add to whatever the last fetch start left.
   */
  private List emailInfoList = new ArrayList(1000);
  /**
   * Maps an email string to the sequence of the last push accepted for it, built with a capacity
   * argument of 50; push entries with a lower sequence are rejected.
   */
  private LRULinkedHashMap emailSeqCache = new LRULinkedHashMap(50);
  
  static
  {
    boolean doVerifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    TAG = "BindQQHandler";
    callBackSeqKey = "callBackSeq";
  }
  
  public BindQQHandler(QQAppInterface app)
  {
    super(app);
  }
  
  @Override
  protected Class getObserverClass()
  {
    // notifyUI results from this handler go to listeners of this observer type.
    return BindQQmailObserver.class;
  }
  
  /**
   * A null or empty plaintext only logs and sends nothing, so no encrypt result ever arrives for
   * that callbackSeq.
   */
  public void getEncodeTwicePsw(byte[] plainText, Long callbackSeq)
  {
    if ((plainText != null) && (plainText.length != 0))
    {
      JceEncReqBody reqBody = new JceEncReqBody();
      reqBody.uint32_appid = 1;
      reqBody.bytes_plain_text = plainText;
      ToServiceMsg req = new ToServiceMsg("mobileqq.service", this.app.getCurrentAccountUin(), "TIMMailSvc.Encrypt");
      req.extraData.putSerializable("req", reqBody);
      req.addAttribute(callBackSeqKey, callbackSeq);
      super.sendMessage(req);
      QLog.i(TAG, 2, "GetEncodeTwicePsw");
      return;
    }
    QLog.i(TAG, 2, "unEncodePsw is empty");
  }
  
  /**
   * The result counts as success only when the transport succeeded, data is present and its
   * retcode is exactly 0; on any failure cipherText stays null.
   */
  public void handleGetEncodeTwicePsw(boolean isSuccess, ToServiceMsg req, Object data)
  {
    byte[] cipherText = null;
    if (isSuccess) {
      if (data != null)
      {
        if (((JceEncRspBody)data).sint32_retcode == 0) {
          isSuccess = true;
        } else {
          isSuccess = false;
        }
        if (isSuccess) {
          cipherText = ((JceEncRspBody)data).bytes_cipher_text;
        }
      }
      else
      {
        QLog.i(TAG, 2, "CMD_GET_ENCODE_TWICE_PSW data is null");
        isSuccess = false;
      }
    }
    // The empty string fills the text slot, so encrypt results reach the manager and listeners in
    // the same (sequence, text, bytes) shape that decrypt results use.
    Long callbackSeq = (Long)req.getAttribute(callBackSeqKey, Long.valueOf(-1L));
    ((BindQQEmailMgr)this.app.getManager(180)).onEncryptResult(isSuccess, callbackSeq.longValue(), "", cipherText);
    notifyUI(1, isSuccess, new Object[] { callbackSeq, "", cipherText });
  }
  
  /**
   * As with encryption, empty or null cipher text sends nothing and produces no callback.
   */
  public void getUnEncodeTwicePsw(byte[] cipherText, Long callbackSeq)
  {
    if ((cipherText != null) && (cipherText.length != 0))
    {
      JceDecReqBody reqBody = new JceDecReqBody();
      reqBody.uint32_appid = 1;
      reqBody.bytes_cipher_text = cipherText;
      ToServiceMsg req = new ToServiceMsg("mobileqq.service", this.app.getCurrentAccountUin(), "TIMMailSvc.Decrypt");
      req.extraData.putSerializable("req", reqBody);
      req.addAttribute(callBackSeqKey, callbackSeq);
      super.sendMessage(req);
      QLog.i(TAG, 2, "GetUnEncodeTwicePsw");
      return;
    }
    QLog.i(TAG, 2, "EncodePsw is empty");
  }
  
  /**
   * Unlike encryption, any non-negative retcode counts as success, and plaintext is still decoded
   * from the response bytes even when the retcode is negative.
   */
  public void handleGetUnEncodeTwicePsw(boolean isSuccess, ToServiceMsg req, Object data)
  {
    String plainText;
    byte[] newCipherText;
    if (isSuccess) {
      if (data != null)
      {
        int retCode = ((JceDecRspBody)data).sint32_retcode;
        if (retCode >= 0) {
          isSuccess = true;
        } else {
          isSuccess = false;
        }
        byte[] plainBytes = ((JceDecRspBody)data).bytes_plain_text;
        if ((plainBytes != null) && (plainBytes.length > 0)) {
          // new String(byte[]) decodes with the platform default charset.
          plainText = new String(plainBytes);
        } else {
          plainText = "";
        }
        QLog.i(TAG, 2, "CMD_GET_UN_ENCODE_TWICE_PSW ret : " + retCode);
        // a positive return code carries a re-encrypted password
        if (retCode > 0) {
          newCipherText = ((JceDecRspBody)data).bytes_new_cipher_text;
        } else {
          newCipherText = null;
        }
      }
      else
      {
        QLog.i(TAG, 2, "CMD_GET_UN_ENCODE_TWICE_PSW data is null");
        plainText = "";
        newCipherText = null;
        isSuccess = false;
      }
    }
    else
    {
      plainText = "";
      newCipherText = null;
    }
    // newCipherText is non-null only for a positive retcode, so a retcode of 0 reports success
    // with no replacement cipher text.
    Long callbackSeq = (Long)req.getAttribute(callBackSeqKey, Long.valueOf(-1L));
    ((BindQQEmailMgr)this.app.getManager(180)).onDecryptResult(isSuccess, callbackSeq.longValue(), plainText, newCipherText);
    notifyUI(2, isSuccess, new Object[] { callbackSeq, plainText, newCipherText });
  }
  
  /**
   * Builds an OIDB 0x4ff body by hand with one TLV for the given switch type and sends it with a
   * 20 second timeout.
   */
  public void setRoamSwitch(int type, boolean enable)
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "setRoamSwitch, type=" + type + ", bool=" + enable);
    }
    oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
    pkg.uint32_command.set(1279);
    pkg.uint32_result.set(0);
    pkg.uint32_service_type.set(9);
    // type 40342 is stored as-is, the other switches are stored inverted
    int value = type == 40342 ? (enable ? 1 : 0) : (enable ? 0 : 1);
    // Only the first 6 bytes are used: a 2-byte type, a 2-byte length of 2 and a 2-byte value.
    ByteBuffer tlvBuffer = ByteBuffer.allocate(1000);
    // The cast wraps types above 32767, for example 40342 - 65536 = -25194, which is the value
    // handleGetRoamSwitch matches.
    tlvBuffer.putShort((short)type);
    tlvBuffer.putShort((short)2);
    tlvBuffer.putShort((short)value);
    // uin, reserved byte, tlv count, then the single tlv
    ByteBuffer bodyBuffer = ByteBuffer.allocate(13);
    // The body is 4 + 1 + 2 + 6 = 13 bytes; the uin is parsed as a long and only its low 32 bits
    // are written.
    bodyBuffer.putInt((int)Long.parseLong(this.app.getCurrentAccountUin()));
    bodyBuffer.put((byte)0);
    bodyBuffer.putShort((short)1);
    bodyBuffer.put(tlvBuffer.array(), 0, 6);
    pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(bodyBuffer.array()));
    ToServiceMsg req = createToServiceMsg("OidbSvc.0x4ff_9");
    // handleSetRoamSwitch reads type and value back from these extras, because it takes only the
    // result code from the response.
    req.extraData.putInt("key_type", type);
    req.extraData.putBoolean("value_bool", enable);
    // onReceive handles 0x4ff_9 responses only when this flag is present on the request.
    req.extraData.putBoolean("reqFromBindQQMailHandler", true);
    req.putWupBuffer(pkg.toByteArray());
    req.setTimeout(20000L);
    sendPbReq(req);
  }
  
  /**
   * The manager is updated only when the result is 0; a parse exception or missing result leaves
   * isSuccess false, and listeners always get the requested type and value.
   */
  public void handleSetRoamSwitch(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    int type = req.extraData.getInt("key_type");
    boolean enable = req.extraData.getBoolean("value_bool", false);
    boolean isSuccess = false;
    try
    {
      oidb_sso.OIDBSSOPkg pkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])data);
      if ((pkg != null) && (pkg.uint32_result.has()))
      {
        int result = pkg.uint32_result.get();
        if (QLog.isColorLevel()) {
          QLog.i(TAG, 2, "handleSetRoamSwitch ret=" + result);
        }
        if (result == 0)
        {
          isSuccess = true;
          ((BindQQEmailMgr)this.app.getManager(180)).updateRoamSwitch(type, enable);
          isSuccess = true;
        }
        else
        {
          isSuccess = false;
        }
      }
      else
      {
        isSuccess = false;
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "handleSetRoamSwitch", e);
      }
    }
    notifyUI(3, isSuccess, new Object[] { Integer.valueOf(type), Boolean.valueOf(enable) });
  }
  
  /**
   * Asks in one OIDB 0x480 request for the current values of the three switch types handled in
   * handleGetRoamSwitch.
   */
  public void getRoamSwitch()
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "getRoamSwitch");
    }
    oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
    pkg.uint32_command.set(1152);
    pkg.uint32_result.set(0);
    pkg.uint32_service_type.set(9);
    // uin, reserved byte, count of requested types, then the types
    ByteBuffer bodyBuffer = ByteBuffer.allocate(13);
    // The body is 4 + 1 + 2 + 3 * 2 = 13 bytes: uin, a zero byte, the count 3, then three types.
    bodyBuffer.putInt((int)Long.parseLong(this.app.getCurrentAccountUin()));
    bodyBuffer.put((byte)0);
    bodyBuffer.putShort((short)3);
    // These are 40342, 40343 and 40344 after the short cast, for example 40343 - 65536 = -25193.
    bodyBuffer.putShort((short)-25194);
    bodyBuffer.putShort((short)-25193);
    bodyBuffer.putShort((short)-25192);
    pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(bodyBuffer.array()));
    ToServiceMsg req = createToServiceMsg("OidbSvc.0x480_9");
    req.putWupBuffer(pkg.toByteArray());
    req.extraData.putBoolean("reqFromBindQQMailHandler", true);
    sendPbReq(req);
  }
  
  /**
   * Parses the OIDB reply, returns each known switch to its unsigned type with its boolean
   * meaning, updates the manager per entry and notifies listeners with the collected map.
   */
  public void handleGetRoamSwitch(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    boolean isSuccess = false;
    HashMap switchMap = new HashMap();
    try
    {
      oidb_sso.OIDBSSOPkg pkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])data);
      ByteBuffer buffer = ByteBuffer.wrap(pkg.bytes_bodybuffer.get().toByteArray());
      if ((pkg != null) && (pkg.uint32_result.has()))
      {
        int result = pkg.uint32_result.get();
        if (QLog.isColorLevel()) {
          QLog.i(TAG, 2, "handleGetRoamSwitch ret=" + result);
        }
        if (result == 0)
        {
          isSuccess = true;
          // Skips the uin and zero byte, mirroring the request layout.
          buffer.getInt();
          buffer.get();
          short tlvCount = buffer.getShort();
          if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleGetRoamSwitch, request success, tlvCount = " + (int)tlvCount);
          }
          int index = 0;
          BindQQEmailMgr manager = (BindQQEmailMgr)this.app.getManager(180);
          // The loop stops after tlvCount entries or when bytes run out, whichever comes first.
          while (buffer.hasRemaining())
          {
            int next = index + 1;
            if (index >= tlvCount) {
              break;
            }
            int typeInt = buffer.getShort();
            // The length field is skipped; each entry is read as exactly three shorts, so a value
            // longer than 2 bytes would shift the following entries.
            buffer.getShort();
            short value = buffer.getShort();
            boolean enabled = true;
            switch (typeInt)
            {
            // For this type a nonzero value means enabled, matching setRoamSwitch, which sends
            // this type uninverted.
            case -25194: 
              typeInt = 40342;
              if (value != 0) {
                enabled = true;
              } else {
                enabled = false;
              }
              switchMap.put(Integer.valueOf(40342), Boolean.valueOf(enabled));
              break;
            // For the other two types 0 means enabled, undoing the inversion in setRoamSwitch:
            // setRoamSwitch(40343, true) sends 0, and 0 reads back as true.
            case -25193: 
              typeInt = 40343;
              if (value == 0) {
                enabled = true;
              } else {
                enabled = false;
              }
              switchMap.put(Integer.valueOf(40343), Boolean.valueOf(enabled));
              break;
            case -25192: 
              typeInt = 40344;
              if (value == 0) {
                enabled = true;
              } else {
                enabled = false;
              }
              switchMap.put(Integer.valueOf(40344), Boolean.valueOf(enabled));
              break;
            // An unknown type keeps its raw short value and enabled stays true; it is still passed
            // to updateRoamSwitch but is not added to the map.
            default: 
              break;
            }
            if (QLog.isColorLevel()) {
              QLog.d(TAG, 2, "typeInt = " + typeInt + ", value = " + (int)value + ", boolean " + enabled);
            }
            manager.updateRoamSwitch(typeInt, enabled);
            index = next;
          }
        }
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "handleGetRoamSwitch", e);
      }
    }
    // On failure the map may be empty, or it may hold only the entries read before an exception.
    notifyUI(4, isSuccess, switchMap);
  }
  
  /**
   * isSetBlocked is sent as the command value; the response's command is read back as blocked only
   * when it equals 1.
   */
  public void setRoamBlockMail(String mail, int isSetBlocked, int mailType)
  {
    if (TextUtils.isEmpty(mail))
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "setRoamBlockMail, mail=null");
      }
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "setRoamBlockMail, mail=" + mail + ", isSetBlocked=" + isSetBlocked + ", mailType=" + mailType);
    }
    oidb_0x7ad.ReqBody reqBody = new oidb_0x7ad.ReqBody();
    reqBody.uint32_cmd.set(isSetBlocked);
    reqBody.bytes_email.set(ByteStringMicro.copyFromUtf8(mail));
    reqBody.uint32_email_type.set(mailType);
    oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
    pkg.uint32_command.set(1965);
    pkg.uint32_result.set(0);
    pkg.uint32_service_type.set(1);
    pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));
    ToServiceMsg req = createToServiceMsg("OidbSvc.0x7ad");
    req.putWupBuffer(pkg.toByteArray());
    req.setTimeout(30000L);
    sendPbReq(req);
  }
  
  /**
   * Sets rspBody only for result 0 with a body, then records the returned email, blocked flag and
   * type in the manager and notifies listeners.
   */
  public void handleSetRoamBlockMail(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    int isBlocked = 0;
    boolean isSuccess = false;
    oidb_0x7ad.RspBody rspBody = null;
    try
    {
      oidb_sso.OIDBSSOPkg pkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])data);
      if ((pkg != null) && (pkg.uint32_result.has()))
      {
        int result = pkg.uint32_result.get();
        if (QLog.isColorLevel()) {
          QLog.i(TAG, 2, "handleSetRoamBlockMail ret=" + result);
        }
        if ((result == 0) && (pkg.bytes_bodybuffer.has()) && (pkg.bytes_bodybuffer.get() != null))
        {
          byte[] bodyBytes = pkg.bytes_bodybuffer.get().toByteArray();
          oidb_0x7ad.RspBody parsedBody = new oidb_0x7ad.RspBody();
          try
          {
            // If parsing throws, parsedBody remains the fresh empty instance, and the code below
            // then uses its defaults: an empty email, not blocked and type 1.
            parsedBody = (oidb_0x7ad.RspBody)parsedBody.mergeFrom(bodyBytes);
          }
          catch (InvalidProtocolBufferMicroException e)
          {
            if (QLog.isColorLevel()) {
              QLog.d(TAG, 2, "handleSetRoamBlockMail|parseFrom byte InvalidProtocolBufferMicroException");
            }
            e.printStackTrace();
          }
          rspBody = parsedBody;
        }
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "handleSetRoamBlockMail", e);
      }
    }
    if (rspBody != null)
    {
      isSuccess = true;
      try
      {
        String email;
        if (rspBody.bytes_email.has()) {
          email = rspBody.bytes_email.get().toStringUtf8();
        } else {
          email = "";
        }
        // Any command other than 1, or none at all, leaves isBlocked at 0.
        if ((rspBody.uint32_cmd.has()) && (rspBody.uint32_cmd.get() == 1)) {
          isBlocked = 1;
        }
        int mailType;
        if (rspBody.uint32_email_type.has()) {
          mailType = rspBody.uint32_email_type.get();
        } else {
          // A missing email type defaults to 1, the same default the push and fetch paths use.
          mailType = 1;
        }
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "handleSetRoamBlockMail|key=" + email + ", isBlocked=" + isBlocked + ", mailType=" + mailType);
        }
        RoamBlockEmail blockEmail = new RoamBlockEmail(email, isBlocked, mailType);
        ((BindQQEmailMgr)this.app.getManager(180)).updateRoamBlockEmail(blockEmail);
        isSuccess = true;
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "handleSetRoamBlockMail", e);
        }
      }
    }
    // Listeners get only the success flag; the updated entry goes to the manager.
    notifyUI(5, isSuccess, null);
  }
  
  /**
   * Applies server-pushed blocked-mail changes, dropping a push when an email in it was last seen
   * with a higher sequence.
   */
  public void handleSetRoamBlockMailPush(submsgtype0xc2.MsgBody msgBody)
  {
    if (msgBody == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "handleSetRoamBlockMailPush msgBody null");
      }
      return;
    }
    List emailInfos = new ArrayList();
    long seq;
    // A push without a sequence uses 0, so it is rejected for any email already cached with a
    // sequence above 0.
    if (msgBody.uint64_seq.has()) {
      seq = msgBody.uint64_seq.get();
    } else {
      seq = 0L;
    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "handleSetRoamBlockMailPush seq=" + seq);
    }
    if (msgBody.rpt_msg_email_info.has()) {
      emailInfos = msgBody.rpt_msg_email_info.get();
    }
    if ((emailInfos != null) && (emailInfos.size() > 0))
    {
      List blockEmails = new ArrayList();
      // Declared outside the loop, so an entry missing a field reuses the previous entry's value
      // for it.
      String email = "";
      int isBlocked = 0;
      int mailType = 1;
      for (submsgtype0xc2.EmailInfo emailInfo : (List<submsgtype0xc2.EmailInfo>)emailInfos) {
        if (emailInfo != null)
        {
          if (emailInfo.bytes_email.has()) {
            email = emailInfo.bytes_email.get().toStringUtf8();
          }
          if (emailInfo.uint32_filter_flag.has()) {
            isBlocked = emailInfo.uint32_filter_flag.get();
          }
          if (emailInfo.uint32_email_type.has()) {
            mailType = emailInfo.uint32_email_type.get();
          }
          if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "handleSetRoamBlockMailPush|key=" + email + ", isBlocked=" + isBlocked + ", mailType=" + mailType);
          }
          // ignore pushes older than the last one seen for this email
          if ((this.emailSeqCache != null) && (this.emailSeqCache.size() > 0))
          {
            // With an empty cache the check is skipped, so the first push for any email is always
            // accepted.
            Long lastSeq = (Long)this.emailSeqCache.get(email);
            if (lastSeq != null)
            {
              if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "handleSetRoamBlockMailPush|last seq=" + lastSeq + ", now seq=" + seq);
              }
              // Returning ends the whole push: entries collected earlier in it never reach the
              // manager, though their cache sequences are already updated. Example: cached 7 and
              // push 5 returns; an equal sequence is accepted.
              if (lastSeq.longValue() > seq) {
                return;
              }
            }
          }
          blockEmails.add(new RoamBlockEmail(email, isBlocked, mailType));
          // Each accepted entry records this push's sequence for later comparisons.
          this.emailSeqCache.put(email, Long.valueOf(seq));
        }
      }
      ((BindQQEmailMgr)this.app.getManager(180)).updateRoamBlockEmails(blockEmails);
    }
  }
  
  /**
   * Starts a paged fetch: it clears the accumulator, captures the stored sequence and time, and
   * requests the first page at position 0.
   */
  public void getRoamBlockMail()
  {
    this.emailInfoList.clear();
    BindQQEmailMgr manager = (BindQQEmailMgr)this.app.getManager(180);
    this.roamBlockSeq = manager.getRoamBlockSeq();
    this.lastGetTime = manager.getLastGetTime();
    requestRoamBlockMail(this.roamBlockSeq, this.lastGetTime, 0);
  }
  
  private void requestRoamBlockMail(long seq, int lastGetTime, int startPos)
  {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "getRoamBlockMail, seq=" + seq + ", lastGetTime=" + lastGetTime + ", startPos" + startPos);
    }
    oidb_0x7ae.ReqBody reqBody = new oidb_0x7ae.ReqBody();
    reqBody.uint64_seq.set(seq);
    reqBody.uint32_last_get_time.set(lastGetTime);
    reqBody.uint32_start_pos.set(startPos);
    // Each page asks for 50 entries; the next start position comes from the server's now_pos.
    reqBody.uint32_want_num.set(50);
    oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
    pkg.uint32_command.set(1966);
    pkg.uint32_result.set(0);
    pkg.uint32_service_type.set(1);
    pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));
    ToServiceMsg req = createToServiceMsg("OidbSvc.0x7ae");
    req.putWupBuffer(pkg.toByteArray());
    req.setTimeout(30000L);
    sendPbReq(req);
  }
  
  /**
   * Nested checks decide the outcome: the result must be 0 with a body, deny must be 0, and
   * seq_equal 0 means new data follows, while 1 means nothing changed. Result 2003 also counts as
   * success.
   */
  public void handleGetRoamBlockMail(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    boolean isSuccess = false;
    try
    {
      oidb_sso.OIDBSSOPkg pkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])data);
      if ((pkg != null) && (pkg.uint32_result.has()))
      {
        int result = pkg.uint32_result.get();
        if (QLog.isColorLevel()) {
          QLog.i(TAG, 2, "handleGetRoamBlockMail ret=" + result);
        }
        if ((result == 0) && (pkg.bytes_bodybuffer.has()) && (pkg.bytes_bodybuffer.get() != null))
        {
          byte[] bodyBytes = pkg.bytes_bodybuffer.get().toByteArray();
          oidb_0x7ae.RspBody rspBody = new oidb_0x7ae.RspBody();
          try
          {
            rspBody = (oidb_0x7ae.RspBody)rspBody.mergeFrom(bodyBytes);
          }
          catch (InvalidProtocolBufferMicroException e)
          {
            if (QLog.isColorLevel()) {
              QLog.d(TAG, 2, "handleGetRoamBlockMail|parseFrom byte InvalidProtocolBufferMicroException");
            }
            e.printStackTrace();
          }
          if (rspBody != null)
          {
            // A missing deny field stays -1 and fails the request.
            int isDeny = -1;
            if (rspBody.uint32_deny.has()) {
              isDeny = rspBody.uint32_deny.get();
            }
            if (QLog.isColorLevel()) {
              QLog.i(TAG, 2, "handleGetRoamBlockMail isDeny=" + isDeny);
            }
            if (isDeny == 0)
            {
              int seqEqual = -1;
              if (rspBody.uint32_seq_equal.has()) {
                seqEqual = rspBody.uint32_seq_equal.get();
              }
              if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "handleGetRoamBlockMail seqEqual=" + seqEqual);
              }
              // Any seq_equal value other than 0 or 1, including a missing field (-1), fails.
              if (seqEqual == 0)
              {
                if (rspBody.msg_rpt_email_info.has())
                {
                  List pageInfos = rspBody.msg_rpt_email_info.get();
                  // Pages are appended in arrival order, so entries persist until the next
                  // getRoamBlockMail.
                  this.emailInfoList.addAll(pageInfos);
                }
                int nowPos = 0;
                int isCompleted = -1;
                if (rspBody.uint32_now_pos.has()) {
                  nowPos = rspBody.uint32_now_pos.get();
                }
                if (rspBody.uint32_completed.has()) {
                  isCompleted = rspBody.uint32_completed.get();
                }
                if (QLog.isColorLevel()) {
                  QLog.i(TAG, 2, "handleGetRoamBlockMail isCompleted=" + isCompleted + ", nowPos=" + nowPos);
                }
                // Example: the first page returns now_pos 50 and completed 0, so the next request
                // starts at 50 with the same seq and time; a later completed 1 commits both pages
                // together.
                if (isCompleted == 0)
                {
                  // more pages remain, continue from the current position
                  requestRoamBlockMail(this.roamBlockSeq, this.lastGetTime, nowPos);
                  // Each intermediate page notifies listeners with false, so only the final page
                  // reports success.
                  isSuccess = false;
                }
                else if ((isCompleted == 1) && (this.emailInfoList != null) && (this.emailInfoList.size() > 0))
                {
                  // A completed fetch with an empty accumulator falls to the failure branch, and
                  // the stored sequence and time are not advanced.
                  isSuccess = true;
                  List blockEmails = new ArrayList(this.emailInfoList.size());
                  // As in the push handler, these carry over between entries when a field is
                  // missing.
                  String email = "";
                  int isBlocked = 0;
                  int mailType = 1;
                  // The new sequence and get time come from the final page's response only.
                  long seq = rspBody.uint64_seq.has() ? rspBody.uint64_seq.get() : 0L;
                  int thisGetTime = rspBody.uint32_this_get_time.has() ? rspBody.uint32_this_get_time.get() : 0;
                  for (oidb_0x7ae.EmailInfo emailInfo : (List<oidb_0x7ae.EmailInfo>)this.emailInfoList) {
                    if (emailInfo != null)
                    {
                      if (emailInfo.bytes_email.has()) {
                        email = emailInfo.bytes_email.get().toStringUtf8();
                      }
                      if (emailInfo.uint32_filter_flag.has()) {
                        isBlocked = emailInfo.uint32_filter_flag.get();
                      }
                      if (emailInfo.uint32_email_type.has()) {
                        mailType = emailInfo.uint32_email_type.get();
                      }
                      if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "handleGetRoamBlockMail|key=" + email + ", isBlocked=" + isBlocked + ", mailType=" + mailType);
                      }
                      blockEmails.add(new RoamBlockEmail(email, isBlocked, mailType));
                    }
                  }
                  BindQQEmailMgr manager = (BindQQEmailMgr)this.app.getManager(180);
                  manager.updateRoamBlockEmails(blockEmails);
                  // The next getRoamBlockMail sends these stored values, so the following fetch
                  // asks only from this point on.
                  manager.setRoamBlockSeq(seq);
                  manager.setLastGetTime(thisGetTime);
                  isSuccess = true;
                }
                else
                {
                  isSuccess = false;
                }
              }
              else
              {
                // seq_equal 1 reports success without touching the manager or the accumulator.
                isSuccess = seqEqual == 1;
              }
            }
            else
            {
              isSuccess = false;
            }
          }
          else
          {
            isSuccess = false;
          }
        }
        else if (result == 2003)
        {
          // Result 2003 is treated as success with no body parsing and no manager update.
          isSuccess = true;
        }
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "handleGetRoamBlockMail", e);
      }
    }
    notifyUI(6, isSuccess, null);
  }
  
  /**
   * Dispatches each response by the request's service command; commands not listed here are
   * ignored.
   */
  @Override
  public void onReceive(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    String serviceCmd = req.getServiceCmd();
    boolean isSuccess = resp.isSuccess();
    if (QLog.isColorLevel()) {
      QLog.i(TAG, 2, "onReceive, cmd=" + serviceCmd + ", isSucc=" + isSuccess);
    }
    if ("TIMMailSvc.Encrypt".equals(serviceCmd))
    {
      handleGetEncodeTwicePsw(isSuccess, req, data);
    }
    else if ("TIMMailSvc.Decrypt".equals(serviceCmd))
    {
      handleGetUnEncodeTwicePsw(isSuccess, req, data);
    }
    else if ("OidbSvc.0x4ff_9".equals(serviceCmd))
    {
      // 0x4ff_9 and 0x480_9 responses without the flag set by this handler's requests are left
      // unhandled here.
      if (req.extraData.getBoolean("reqFromBindQQMailHandler", false)) {
        handleSetRoamSwitch(req, resp, data);
      }
    }
    else if ("OidbSvc.0x480_9".equals(serviceCmd))
    {
      if (req.extraData.getBoolean("reqFromBindQQMailHandler", false)) {
        handleGetRoamSwitch(req, resp, data);
      }
    }
    else if ("OidbSvc.0x7ad".equals(serviceCmd)) {
      handleSetRoamBlockMail(req, resp, data);
    } else if ("OidbSvc.0x7ae".equals(serviceCmd)) {
      handleGetRoamBlockMail(req, resp, data);
    }
  }
}
