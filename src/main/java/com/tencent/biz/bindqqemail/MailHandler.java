/*
 * Talks to the mail services for the current account: it encrypts and decrypts a password through
 * two TIMMailSvc commands, reads and writes four roaming switches through OIDB TLV bodies, and
 * sets, fetches and receives pushed block lists of mail addresses. Each request method builds a
 * ToServiceMsg and sends it. onReceive routes the reply by the outgoing command to the matching
 * handler, which parses it, updates the MailManager from getManager(180) and reports through
 * notifyUI with event ids 1 to 6. The block-list fetch is paged and shares pendingEmailInfos, seq
 * and lastGetTime across pages. Pushed entries are filtered per address by lastSeqByEmail, so an
 * older push cannot overwrite a newer one.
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

public class MailHandler extends BusinessHandler
{
  public static String TAG = "MailHandler";
  private static final String REQ_FROM_BIND_QQ_MAIL_KEY = "reqFromBindQQMailHandler";
  /**
   * Last push sequence applied per mail address, used only by handleSetRoamBlockMailPush to drop
   * pushes older than one already applied. Created with a bound of 50.
   */
  private LRULinkedHashMap lastSeqByEmail = new LRULinkedHashMap(50);
  /**
   * Last-get time read from MailManager when a fetch starts, and resent unchanged with every page
   * request of that fetch.
   */
  private int lastGetTime;
  /**
   * Entries gathered across the pages of one block-list fetch. fetchRoamBlockMail clears it, and
   * it is consumed once the server reports the fetch completed.
   */
  private List pendingEmailInfos = new ArrayList(1000);
  /**
   * Block-list sequence read from MailManager at the start of a fetch and resent with every page
   * request.
   */
  private long seq;

  static
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }

  public MailHandler(QQAppInterface paramQQAppInterface)
  {
    super(paramQQAppInterface);
  }

  @Override
  protected Class observerClass()
  {
    return MailObserver.class;
  }

  /**
   * Sends plainText to TIMMailSvc.Encrypt with app id 1 and a 30 s timeout, and the answer arrives
   * in onEncryptResponse. Null or empty input returns without sending, so no callback follows.
   */
  public void requestEncryptPsw(byte[] plainText)
  {
    if (QLog.isColorLevel())
      QLog.i(TAG, 2, "getEncodeTwicePsw");
    if ((plainText == null) || (plainText.length == 0))
    {
      if (QLog.isColorLevel())
        QLog.i(TAG, 2, "unEncodePsw is empty");
      return;
    }
    JceEncReqBody localJceEncReqBody = new JceEncReqBody();
    localJceEncReqBody.uint32_appid = 1;
    localJceEncReqBody.bytes_plain_text = plainText;
    ToServiceMsg localToServiceMsg = new ToServiceMsg("mobileqq.service", this.app.getCurrentAccountUin(), "TIMMailSvc.Encrypt");
    localToServiceMsg.extraData.putSerializable("req", localJceEncReqBody);
    localToServiceMsg.setTimeout(30000L);
    super.sendMsg(localToServiceMsg);
  }

  /**
   * The result is success only when the transport succeeded, a body arrived and its retcode is
   * exactly 0; then cipherText holds the returned bytes. Reports event 1 with the cipher text,
   * which is null on any failure.
   */
  public void onEncryptResponse(boolean transportOk, ToServiceMsg paramToServiceMsg, Object paramObject)
  {
    boolean success = false;
    byte[] cipherText = null;
    if (transportOk)
    {
      if (paramObject != null)
      {
        if (((JceEncRspBody)paramObject).sint32_retcode == 0)
          success = true;
        if (success)
          cipherText = ((JceEncRspBody)paramObject).bytes_cipher_text;
      }
      else if (QLog.isColorLevel())
      {
        QLog.i(TAG, 2, "CMD_GET_ENCODE_TWICE_PSW data is null");
      }
      // Runs on every transport success, so saveTwiceCode also receives null when the body was
      // missing or the retcode was nonzero.
      MailManager localMailManager = (MailManager)this.app.getManager(180);
      localMailManager.saveTwiceCode(cipherText);
    }
    notifyUI(1, success, cipherText);
  }

  /**
   * Mirror of requestEncryptPsw for TIMMailSvc.Decrypt. The reply lands in onDecryptResponse, and
   * null or empty input sends nothing.
   */
  public void requestDecryptPsw(byte[] cipherText)
  {
    if (QLog.isColorLevel())
      QLog.i(TAG, 2, "getDecodeTwicePsw");
    if ((cipherText == null) || (cipherText.length == 0))
    {
      if (QLog.isColorLevel())
        QLog.i(TAG, 2, "EncodePsw is empty");
      return;
    }
    JceDecReqBody localJceDecReqBody = new JceDecReqBody();
    localJceDecReqBody.uint32_appid = 1;
    localJceDecReqBody.bytes_cipher_text = cipherText;
    ToServiceMsg localToServiceMsg = new ToServiceMsg("mobileqq.service", this.app.getCurrentAccountUin(), "TIMMailSvc.Decrypt");
    localToServiceMsg.extraData.putSerializable("req", localJceDecReqBody);
    localToServiceMsg.setTimeout(30000L);
    super.sendMsg(localToServiceMsg);
  }

  /**
   * Unlike encrypt, any retcode of 0 or more counts as success. The plain text becomes the twice
   * code string in the platform default charset, and a positive retcode also carries a new cipher
   * text that replaces the stored one. Event 2 gets both as an array: retcode 1 yields {text,
   * newCipher}, retcode 0 yields {text, null}, and a transport failure yields {"", null}.
   */
  public void onDecryptResponse(boolean success, ToServiceMsg paramToServiceMsg, Object paramObject)
  {
    byte[] newCipherText = null;
    String twiceCode = "";
    if (success)
    {
      if (paramObject != null)
      {
        int retCode = ((JceDecRspBody)paramObject).sint32_retcode;
        success = retCode >= 0;
        byte[] plainText = ((JceDecRspBody)paramObject).bytes_plain_text;
        if ((plainText != null) && (plainText.length > 0))
          twiceCode = new String(plainText);
        else
          twiceCode = "";
        if (QLog.isColorLevel())
          QLog.i(TAG, 2, "CMD_GET_UN_ENCODE_TWICE_PSW ret : " + retCode);
        // a positive return code comes with a renewed cipher text
        newCipherText = retCode > 0 ? ((JceDecRspBody)paramObject).bytes_new_cipher_text : null;
      }
      else
      {
        if (QLog.isColorLevel())
          QLog.i(TAG, 2, "CMD_GET_UN_ENCODE_TWICE_PSW data is null");
        success = false;
      }
      // Runs for every transport success, so a missing body stores the empty string as the twice
      // code.
      MailManager localMailManager = (MailManager)this.app.getManager(180);
      localMailManager.setTwiceCode(twiceCode);
      if ((newCipherText != null) && (newCipherText.length > 0))
        localMailManager.saveTwiceCode(newCipherText);
    }
    notifyUI(2, success, new Object[] { twiceCode, newCipherText });
  }

  /**
   * Writes one switch via command 1279, service type 9. The value is inverted for every type
   * except 40342 and 40532: enabling 40343 sends 0, while enabling 40342 sends 1. The type, the
   * value and a flag go into extraData so that onReceive accepts the reply and handleSetRoamSwitch
   * can report what was asked.
   */
  public void setRoamSwitch(int switchType, boolean enabled)
  {
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, "setRoamSwitch, type=" + switchType + ", bool=" + enabled);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(1279);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(9);
    // 40342 and 40532 store "on" as 1, the other switches store it inverted
    int storedValue;
    if ((switchType == 40342) || (switchType == 40532))
      storedValue = enabled ? 1 : 0;
    else
      storedValue = enabled ? 0 : 1;
    // single TLV: type, length 2, value
    ByteBuffer tlvBuffer = ByteBuffer.allocate(1000);
    tlvBuffer.putShort((short)switchType);
    tlvBuffer.putShort((short)2);
    tlvBuffer.putShort((short)storedValue);
    // The body is 13 bytes: a 4-byte account number, a zero byte, a 2-byte TLV count of 1, then
    // the 6-byte TLV.
    ByteBuffer bodyBuffer = ByteBuffer.allocate(13);
    // The account number is cast to int, so only its low 32 bits are written.
    bodyBuffer.putInt((int)Long.parseLong(this.app.getCurrentAccountUin()));
    bodyBuffer.put((byte)0);
    bodyBuffer.putShort((short)1);
    bodyBuffer.put(tlvBuffer.array(), 0, 6);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(bodyBuffer.array()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x4ff_9");
    localToServiceMsg.extraData.putInt("key_type", switchType);
    localToServiceMsg.extraData.putBoolean("value_bool", enabled);
    localToServiceMsg.extraData.putBoolean("reqFromBindQQMailHandler", true);
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    localToServiceMsg.setTimeout(20000L);
    sendRequest(localToServiceMsg);
  }

  /**
   * Success means the reply parsed and its result is 0, and only then is the change passed to
   * MailManager. A parse failure is logged and reported as failure. Event 3 always carries the
   * requested type and value, read back from extraData.
   */
  public void handleSetRoamSwitch(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject)
  {
    int switchType = paramToServiceMsg.extraData.getInt("key_type");
    boolean enabled = paramToServiceMsg.extraData.getBoolean("value_bool", false);
    boolean success = false;
    try
    {
      oidb_sso.OIDBSSOPkg localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])paramObject);
      if ((localOIDBSSOPkg != null) && (localOIDBSSOPkg.uint32_result.has()))
      {
        int result = localOIDBSSOPkg.uint32_result.get();
        if (QLog.isColorLevel())
          QLog.i(TAG, 2, "handleSetRoamSwitch ret=" + result);
        if (result == 0)
        {
          success = true;
          ((MailManager)this.app.getManager(180)).handleSwitchChange(switchType, enabled);
        }
      }
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, "handleSetRoamSwitch", localException);
    }
    notifyUI(3, success, new Object[] { Integer.valueOf(switchType), Boolean.valueOf(enabled) });
  }

  /**
   * Reads four switches via command 1152, service type 9. The body is 15 bytes: account number, a
   * zero byte, a count of 4, then four 2-byte types. Read as unsigned 16-bit values, -25194,
   * -25193, -25192 and -25004 equal 40342, 40343, 40344 and 40532, the ids used in setRoamSwitch.
   */
  public void getRoamSwitch()
  {
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, "getRoamSwitch");
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(1152);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(9);
    ByteBuffer localByteBuffer = ByteBuffer.allocate(15);
    localByteBuffer.putInt((int)Long.parseLong(this.app.getCurrentAccountUin()));
    localByteBuffer.put((byte)0);
    localByteBuffer.putShort((short)4);
    localByteBuffer.putShort((short)-25194);
    localByteBuffer.putShort((short)-25193);
    localByteBuffer.putShort((short)-25192);
    localByteBuffer.putShort((short)-25004);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localByteBuffer.array()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x480_9");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    localToServiceMsg.extraData.putBoolean("reqFromBindQQMailHandler", true);
    sendRequest(localToServiceMsg);
  }

  /**
   * The reply body mirrors the request layout: account, one byte, TLV count, then per TLV a type,
   * a skipped length and a 2-byte value. Each known type is mapped back to its unsigned id, and
   * its value is converted with the same inversion as setRoamSwitch. The result is put in the map
   * and passed to MailManager, and event 4 carries the map.
   */
  public void handleGetRoamSwitch(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject)
  {
    boolean success = false;
    HashMap localHashMap = new HashMap();
    try
    {
      oidb_sso.OIDBSSOPkg localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])paramObject);
      ByteBuffer localByteBuffer = ByteBuffer.wrap(localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray());
      if ((localOIDBSSOPkg != null) && (localOIDBSSOPkg.uint32_result.has()))
      {
        int i = localOIDBSSOPkg.uint32_result.get();
        if (QLog.isColorLevel())
          QLog.i(TAG, 2, "handleGetRoamSwitch ret=" + i);
        if (i == 0)
        {
          // success is set before the body is walked. An exception inside the TLV loop is caught
          // below and leaves success true, with the map filled up to that point.
          success = true;
          localByteBuffer.getInt();
          localByteBuffer.get();
          short tlvCount = localByteBuffer.getShort();
          if (QLog.isColorLevel())
            QLog.d(TAG, 2, "handleGetRoamSwitch, request success, tlvCount = " + tlvCount);
          int j = 0;
          MailManager localMailManager = (MailManager)this.app.getManager(180);
          // Stops at the declared count or at the end of the buffer, whichever comes first. Each
          // value is read as exactly 2 bytes, whatever the length field says.
          while ((localByteBuffer.hasRemaining()) && (j < tlvCount))
          {
            j += 1;
            // switch types arrive as signed shorts
            int switchType = localByteBuffer.getShort();
            localByteBuffer.getShort();
            short value = localByteBuffer.getShort();
            boolean enabled = true;
            // A value of 0 means enabled for 40343 and 40344, and a nonzero value means enabled
            // for 40342 and 40532, matching the encoding in setRoamSwitch.
            switch (switchType)
            {
            case -25194:
              switchType = 40342;
              enabled = value != 0;
              localHashMap.put(Integer.valueOf(40342), Boolean.valueOf(enabled));
              break;
            case -25193:
              switchType = 40343;
              enabled = value == 0;
              localHashMap.put(Integer.valueOf(40343), Boolean.valueOf(enabled));
              break;
            case -25192:
              switchType = 40344;
              enabled = value == 0;
              localHashMap.put(Integer.valueOf(40344), Boolean.valueOf(enabled));
              break;
            case -25004:
              switchType = 40532;
              enabled = value != 0;
              localHashMap.put(Integer.valueOf(40532), Boolean.valueOf(enabled));
              break;
            // Unknown types are left out of the map, but they still reach handleSwitchChange with
            // their signed value and enabled true.
            default:
              break;
            }
            if (QLog.isColorLevel())
              QLog.d(TAG, 2, "typeInt = " + switchType + ", value = " + value + ", boolean " + enabled);
            localMailManager.handleSwitchChange(switchType, enabled);
          }
        }
      }
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, "handleGetRoamSwitch", localException);
    }
    notifyUI(4, success, localHashMap);
  }

  /**
   * blockCmd is sent as the request cmd. The reply treats cmd 1 as blocked. An empty mail address
   * returns without sending and without any callback.
   */
  public void setRoamBlockMail(String email, int blockCmd, int mailType)
  {
    if (TextUtils.isEmpty(email))
    {
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, "setRoamBlockMail, mail=null");
      return;
    }
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, "setRoamBlockMail, mail=" + email + ", isSetBlocked=" + blockCmd + ", mailType=" + mailType);
    // Builds a 0x7ad request with the address as UTF-8, command 1965, service type 1 and a 30 s
    // timeout. The reply is handled by handleSetRoamBlockMail.
    oidb_0x7ad.ReqBody localReqBody = new oidb_0x7ad.ReqBody();
    localReqBody.uint32_cmd.set(blockCmd);
    localReqBody.bytes_email.set(ByteStringMicro.copyFromUtf8(email));
    localReqBody.uint32_email_type.set(mailType);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(1965);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(1);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x7ad");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    localToServiceMsg.setTimeout(30000L);
    sendRequest(localToServiceMsg);
  }

  /**
   * Success needs result 0, a body and a RspBody. The stored entry uses the address, cmd and type
   * echoed in the reply, not the ones in the request. A missing cmd or any value other than 1
   * stores flag 0, and a missing type stores 1. Event 5 carries no data.
   */
  public void handleSetRoamBlockMail(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject)
  {
    int filterFlag = 0;
    boolean success = false;
    try
    {
      oidb_sso.OIDBSSOPkg localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])paramObject);
      if ((localOIDBSSOPkg != null) && (localOIDBSSOPkg.uint32_result.has()))
      {
        int ret = localOIDBSSOPkg.uint32_result.get();
        if (QLog.isColorLevel())
          QLog.i(TAG, 2, "handleSetRoamBlockMail ret=" + ret);
        if ((ret == 0) && (localOIDBSSOPkg.bytes_bodybuffer.has()) && (localOIDBSSOPkg.bytes_bodybuffer.get() != null))
        {
          byte[] arrayOfByte = localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray();
          oidb_0x7ad.RspBody localRspBody = new oidb_0x7ad.RspBody();
          try
          {
            // A parse error is only logged. localRspBody then keeps the empty instance, so the
            // code goes on with every field absent and still reports success, saving an entry with
            // an empty address.
            localRspBody = (oidb_0x7ad.RspBody)localRspBody.mergeFrom(arrayOfByte);
          }
          catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
          {
            if (QLog.isColorLevel())
              QLog.d(TAG, 2, "handleSetRoamBlockMail|parseFrom byte InvalidProtocolBufferMicroException");
            localInvalidProtocolBufferMicroException.printStackTrace();
          }
          if (localRspBody != null)
          {
            success = true;
            // A failure while saving is logged in this inner catch and does not undo success.
            try
            {
              String email;
              if (localRspBody.bytes_email.has())
                email = localRspBody.bytes_email.get().toStringUtf8();
              else
                email = "";
              if ((localRspBody.uint32_cmd.has()) && (localRspBody.uint32_cmd.get() == 1))
                filterFlag = 1;
              int mailType;
              if (localRspBody.uint32_email_type.has())
                mailType = localRspBody.uint32_email_type.get();
              else
                mailType = 1;
              if (QLog.isColorLevel())
                QLog.d(TAG, 2, "handleSetRoamBlockMail|key=" + email + ", isBlocked=" + filterFlag + ", mailType=" + mailType);
              RoamBlockEmail localRoamBlockEmail = new RoamBlockEmail(email, filterFlag, mailType);
              ((MailManager)this.app.getManager(180)).saveBlockEmail(localRoamBlockEmail);
            }
            catch (Exception localSaveException)
            {
              if (QLog.isColorLevel())
                QLog.d(TAG, 2, "handleSetRoamBlockMail", localSaveException);
            }
          }
        }
      }
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, "handleSetRoamBlockMail", localException);
    }
    notifyUI(5, success, null);
  }

  /**
   * Applies a server push of block-list entries. Accepted entries are saved in a single
   * saveBindEmailList call after the whole list is walked; a null body or an empty list saves
   * nothing. Every entry in a push shares the push sequence, which is 0 when absent. No UI event
   * is fired.
   */
  public void handleSetRoamBlockMailPush(submsgtype0xc2.MsgBody paramMsgBody)
  {
    if (paramMsgBody == null)
    {
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, "handleSetRoamBlockMailPush msgBody null");
      return;
    }
    List localList = new ArrayList();
    long pushSeq;
    if (paramMsgBody.uint64_seq.has())
      pushSeq = paramMsgBody.uint64_seq.get();
    else
      pushSeq = 0L;
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, "handleSetRoamBlockMailPush seq=" + pushSeq);
    if (paramMsgBody.rpt_msg_email_info.has())
      localList = paramMsgBody.rpt_msg_email_info.get();
    if ((localList == null) || (localList.size() <= 0))
      return;
    ArrayList localArrayList = new ArrayList();
    // values missing in an entry are taken from the previous one
    String email = "";
    int filterFlag = 0;
    int mailType = 1;
    for (submsgtype0xc2.EmailInfo localEmailInfo : (List<submsgtype0xc2.EmailInfo>)localList)
    {
      if (localEmailInfo == null)
        continue;
      if (localEmailInfo.bytes_email.has())
        email = localEmailInfo.bytes_email.get().toStringUtf8();
      if (localEmailInfo.uint32_filter_flag.has())
        filterFlag = localEmailInfo.uint32_filter_flag.get();
      if (localEmailInfo.uint32_email_type.has())
        mailType = localEmailInfo.uint32_email_type.get();
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, "handleSetRoamBlockMailPush|key=" + email + ", isBlocked=" + filterFlag + ", mailType=" + mailType);
      // Example: if seq 7 was applied for an address, a later push with seq 5 for it is skipped,
      // while seq 7 again or seq 8 is applied and recorded.
      if (this.lastSeqByEmail.size() > 0)
      {
        Long lastSeq = (Long)this.lastSeqByEmail.get(email);
        if (lastSeq != null)
        {
          long lastSeqValue = lastSeq.longValue();
          if (QLog.isColorLevel())
            QLog.d(TAG, 2, "handleSetRoamBlockMailPush|last seq=" + lastSeqValue + ", now seq=" + pushSeq);
          // an older push than the one already applied is ignored
          if (lastSeqValue > pushSeq)
            continue;
        }
      }
      localArrayList.add(new RoamBlockEmail(email, filterFlag, mailType));
      // Recorded for every accepted entry, so later pushes for the same address are compared
      // against it.
      this.lastSeqByEmail.put(email, Long.valueOf(pushSeq));
    }
    ((MailManager)this.app.getManager(180)).saveBindEmailList(localArrayList);
  }

  /**
   * Starts a full block-list fetch from position 0, using the sequence and last-get time stored in
   * MailManager. Clearing the pending list here discards pages gathered by any earlier fetch.
   * Further pages chain through handleGetRoamBlockMail.
   */
  public void fetchRoamBlockMail()
  {
    this.pendingEmailInfos.clear();
    MailManager localMailManager = (MailManager)this.app.getManager(180);
    this.seq = localMailManager.getBlockMailSeq();
    this.lastGetTime = localMailManager.getBlockMailLastGetTime();
    requestRoamBlockMail(this.seq, this.lastGetTime, 0);
  }

  /**
   * Asks for up to 50 entries starting at startPos, using command 1966, service type 1 and a 30 s
   * timeout.
   */
  private void requestRoamBlockMail(long blockSeq, int lastGetTime, int startPos)
  {
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, "getRoamBlockMail, seq=" + blockSeq + ", lastGetTime=" + lastGetTime + ", startPos" + startPos);
    oidb_0x7ae.ReqBody localReqBody = new oidb_0x7ae.ReqBody();
    localReqBody.uint64_seq.set(blockSeq);
    localReqBody.uint32_last_get_time.set(lastGetTime);
    localReqBody.uint32_start_pos.set(startPos);
    localReqBody.uint32_want_num.set(50);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(1966);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(1);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x7ae");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    localToServiceMsg.setTimeout(30000L);
    sendRequest(localToServiceMsg);
  }

  /**
   * Processes one page. With result 0, deny 0 and seqEqual 0, the page's entries are appended to
   * pendingEmailInfos. Completed 0 requests the next page from nowPos; completed 1 with gathered
   * entries saves them and stores the new sequence and get time. seqEqual 1 counts as success with
   * nothing stored, and result 2003 counts as success without reading the body. Every page fires
   * event 6.
   */
  public void handleGetRoamBlockMail(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject)
  {
    boolean success = false;
    try
    {
      oidb_sso.OIDBSSOPkg localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])paramObject);
      if ((localOIDBSSOPkg != null) && (localOIDBSSOPkg.uint32_result.has()))
      {
        int i = localOIDBSSOPkg.uint32_result.get();
        if (QLog.isColorLevel())
          QLog.i(TAG, 2, "handleGetRoamBlockMail ret=" + i);
        if ((i == 0) && (localOIDBSSOPkg.bytes_bodybuffer.has()) && (localOIDBSSOPkg.bytes_bodybuffer.get() != null))
        {
          byte[] arrayOfByte = localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray();
          oidb_0x7ae.RspBody localRspBody = new oidb_0x7ae.RspBody();
          try
          {
            localRspBody = (oidb_0x7ae.RspBody)localRspBody.mergeFrom(arrayOfByte);
          }
          catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
          {
            if (QLog.isColorLevel())
              QLog.d(TAG, 2, "handleGetRoamBlockMail|parseFrom byte InvalidProtocolBufferMicroException");
            localInvalidProtocolBufferMicroException.printStackTrace();
          }
          // After a parse error the empty body is used here, so deny reads -1 and the page reports
          // failure.
          if (localRspBody != null)
          {
            int j = -1;
            if (localRspBody.uint32_deny.has())
              j = localRspBody.uint32_deny.get();
            if (QLog.isColorLevel())
              QLog.i(TAG, 2, "handleGetRoamBlockMail isDeny=" + j);
            if (j == 0)
            {
              int seqEqual = -1;
              if (localRspBody.uint32_seq_equal.has())
                seqEqual = localRspBody.uint32_seq_equal.get();
              if (QLog.isColorLevel())
                QLog.i(TAG, 2, "handleGetRoamBlockMail seqEqual=" + seqEqual);
              if (seqEqual == 0)
              {
                if (localRspBody.msg_rpt_email_info.has())
                {
                  List localList = localRspBody.msg_rpt_email_info.get();
                  this.pendingEmailInfos.addAll(localList);
                }
                int nowPos = 0;
                int completed = -1;
                if (localRspBody.uint32_now_pos.has())
                  nowPos = localRspBody.uint32_now_pos.get();
                if (localRspBody.uint32_completed.has())
                  completed = localRspBody.uint32_completed.get();
                if (QLog.isColorLevel())
                  QLog.i(TAG, 2, "handleGetRoamBlockMail isCompleted=" + completed + ", nowPos=" + nowPos);
                if (completed == 0)
                {
                  // more pages pending: fetch the next one from the reported position
                  requestRoamBlockMail(this.seq, this.lastGetTime, nowPos);
                  // Intermediate pages report failure on event 6 even though the fetch is still
                  // running.
                  success = false;
                }
                else if ((completed == 1) && (this.pendingEmailInfos != null) && (this.pendingEmailInfos.size() > 0))
                {
                  success = true;
                  ArrayList localArrayList = new ArrayList(this.pendingEmailInfos.size());
                  // values missing in an entry are taken from the previous one
                  String email = "";
                  int filterFlag = 0;
                  int mailType = 1;
                  long rspSeq = 0L;
                  if (localRspBody.uint64_seq.has())
                    rspSeq = localRspBody.uint64_seq.get();
                  // A missing sequence or get time is stored as 0.
                  int thisGetTime = localRspBody.uint32_this_get_time.has() ? localRspBody.uint32_this_get_time.get() : 0;
                  for (oidb_0x7ae.EmailInfo localEmailInfo : (List<oidb_0x7ae.EmailInfo>)this.pendingEmailInfos)
                  {
                    if (localEmailInfo == null)
                      continue;
                    if (localEmailInfo.bytes_email.has())
                      email = localEmailInfo.bytes_email.get().toStringUtf8();
                    if (localEmailInfo.uint32_filter_flag.has())
                      filterFlag = localEmailInfo.uint32_filter_flag.get();
                    if (localEmailInfo.uint32_email_type.has())
                      mailType = localEmailInfo.uint32_email_type.get();
                    if (QLog.isColorLevel())
                      QLog.d(TAG, 2, "handleGetRoamBlockMail|key=" + email + ", isBlocked=" + filterFlag + ", mailType=" + mailType);
                    localArrayList.add(new RoamBlockEmail(email, filterFlag, mailType));
                  }
                  MailManager localMailManager = (MailManager)this.app.getManager(180);
                  localMailManager.saveBindEmailList(localArrayList);
                  // fetchRoamBlockMail reads these back, so the next fetch sends the server the
                  // values this one ended with.
                  localMailManager.setBlockMailSeq(rspSeq);
                  localMailManager.setBlockMailLastGetTime(thisGetTime);
                  success = true;
                }
                else
                {
                  success = false;
                }
              }
              else
              {
                // seqEqual 1 succeeds without touching stored data, and any other value fails.
                success = seqEqual == 1;
              }
            }
            else
            {
              success = false;
            }
          }
          else
          {
            success = false;
          }
        }
        else if (i == 2003)
        {
          success = true;
        }
      }
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, "handleGetRoamBlockMail", localException);
    }
    notifyUI(6, success, null);
  }

  /**
   * Routes a reply by the command of the outgoing message. Switch replies whose request lacks the
   * reqFromBindQQMailHandler flag are ignored here, so only requests built by setRoamSwitch and
   * getRoamSwitch reach their handlers. The transport flag is passed only to the encrypt and
   * decrypt handlers; the OIDB handlers judge success from the reply body alone.
   */
  @Override
  public void onReceive(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject)
  {
    String cmd = paramToServiceMsg.getServiceCmd();
    boolean isSuccess = paramFromServiceMsg.isSuccess();
    if (QLog.isColorLevel())
      QLog.i(TAG, 2, "onReceive, cmd=" + cmd + ", isSucc=" + isSuccess);
    if ("TIMMailSvc.Encrypt".equals(cmd))
    {
      onEncryptResponse(isSuccess, paramToServiceMsg, paramObject);
    }
    else if ("TIMMailSvc.Decrypt".equals(cmd))
    {
      onDecryptResponse(isSuccess, paramToServiceMsg, paramObject);
    }
    else if ("OidbSvc.0x4ff_9".equals(cmd))
    {
      if (paramToServiceMsg.extraData.getBoolean("reqFromBindQQMailHandler", false))
        handleSetRoamSwitch(paramToServiceMsg, paramFromServiceMsg, paramObject);
    }
    else if ("OidbSvc.0x480_9".equals(cmd))
    {
      if (paramToServiceMsg.extraData.getBoolean("reqFromBindQQMailHandler", false))
        handleGetRoamSwitch(paramToServiceMsg, paramFromServiceMsg, paramObject);
    }
    else if ("OidbSvc.0x7ad".equals(cmd))
    {
      handleSetRoamBlockMail(paramToServiceMsg, paramFromServiceMsg, paramObject);
    }
    else if ("OidbSvc.0x7ae".equals(cmd))
    {
      handleGetRoamBlockMail(paramToServiceMsg, paramFromServiceMsg, paramObject);
    }
  }
}
