/*
 * Builds group-management requests, sends them, and turns the server's replies into numbered UI
 * notifications. Each send method fills a command-specific request body, wraps it in an OIDBSSOPkg
 * with a command number and service type, and sends it as a ToServiceMsg named by a service
 * command. Some senders also store routing keys in extraData, such as key_subcmd, nFlag and
 * troop_uin. onReceive picks a handler by the reply's service command and then by those keys. Each
 * handler checks the transport code (1000), unwraps the package, checks its result (0), parses the
 * body and calls notifyUI with an event number and a payload array, so senders and handlers must
 * agree on the extraData keys.
 */
package com.ralrevel.manager.base;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.ralrevel.TroopAppInterface;
import com.ralrevel.manager.pb.Oidb_0x8c2;
import com.ralrevel.manager.pb.Oidb_0x904;

import java.util.List;

import tencent.im.oidb.cmd0x6f6.oidb_cmd0x6f6;
import tencent.im.oidb.cmd0x79a.oidb_0x79a;
import tencent.im.oidb.cmd0x88d.oidb_0x88d;
import tencent.im.oidb.cmd0x899.oidb_0x899;
import tencent.im.oidb.cmd0x89a.oidb_0x89a;
import tencent.im.oidb.cmd0xaf2.oidb_0xaf2;
import tencent.im.oidb.oidb_sso;

/**
 * Handles OIDB group commands for TroopManagerObserver listeners; it keeps no state of its own
 * between a request and its reply, so everything a handler needs must come back through
 * req.extraData.
 */
public class TroopManagerHandler extends BaseTroopHandler
{
  public static final int FLAG_1 = 1;
  public static final int FLAG_2 = 2;
  public static final int FLAG_3 = 3;
  public static final int FLAG_5 = 5;
  public static final int SUB_CMD_1 = 1;
  public static final int SUB_CMD_10 = 10;
  public static final int SUB_CMD_11 = 11;
  public static final int SUB_CMD_12 = 12;
  public static final int SUB_CMD_13 = 13;
  public static final int SUB_CMD_14 = 14;
  public static final int SUB_CMD_15 = 15;
  public static final int SUB_CMD_16 = 16;
  public static final int SUB_CMD_17 = 17;
  public static final int SUB_CMD_2 = 2;
  public static final int SUB_CMD_3 = 3;
  public static final int SUB_CMD_4 = 4;
  public static final int SUB_CMD_6 = 6;
  public static final int SUB_CMD_7 = 7;
  public static final int SUB_CMD_8 = 8;
  public static final int SUB_CMD_9 = 9;

  public TroopManagerHandler(TroopAppInterface app)
  {
    super(app);
  }

  /**
   * Reports event 7 and echoes the requested "opt" byte in every outcome, so the observer can tell
   * which option the reply is for. It checks resp.isSuccess() and a null data instead of result
   * code 1000. req must be non-null, because extraData is read before any check.
   */
  private void handleModifySearchTypeResponse(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    byte opt = req.extraData.getByte("opt");
    if ((data == null) || (!resp.isSuccess()))
    {
      notifyUI(7, false, Byte.valueOf(opt));
      return;
    }
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg;
    try
    {
      localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])data);
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      notifyUI(7, false, Byte.valueOf(opt));
      return;
    }
    // The result field and a body buffer must both be present, but the body is never parsed; only
    // the result code below decides success.
    if ((localOIDBSSOPkg == null) || (!localOIDBSSOPkg.uint32_result.has()) || (!localOIDBSSOPkg.bytes_bodybuffer.has()) || (localOIDBSSOPkg.bytes_bodybuffer.get() == null))
    {
      notifyUI(7, false, Byte.valueOf(opt));
      return;
    }
    if (localOIDBSSOPkg.uint32_result.get() != 0)
    {
      if (QLog.isColorLevel())
        QLog.e(TAG, 2, "handleModifyTroopSearchType: the error code =" + localOIDBSSOPkg.uint32_result.get());
      notifyUI(7, false, Byte.valueOf(opt));
      return;
    }
    notifyUI(7, true, Byte.valueOf(opt));
  }

  /**
   * Reports event 6. On success the payload is {uins the server accepted, isSet}. Every failure
   * path sends a null payload.
   */
  private void handleSetAuthorityResponse(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    if ((req == null) || (resp == null))
    {
      notifyUI(6, false, null);
      return;
    }
    // 1000 is the transport success code that every handler here compares against before it
    // touches the payload.
    if (resp.getResultCode() != 1000)
    {
      notifyUI(6, false, null);
      return;
    }
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg;
    try
    {
      localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])data);
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      notifyUI(6, false, null);
      return;
    }
    if (localOIDBSSOPkg == null)
    {
      notifyUI(6, false, null);
      return;
    }
    if (localOIDBSSOPkg.uint32_result.get() != 0)
    {
      notifyUI(6, false, null);
      return;
    }
    // The body is parsed as a 0x904 reply. Any exception during the parse, not only a protobuf
    // error, is reported as a failure.
    Oidb_0x904.RspBody localRspBody = new Oidb_0x904.RspBody();
    try
    {
      localRspBody.mergeFrom(localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray());
    }
    catch (Exception localException)
    {
      notifyUI(6, false, null);
      return;
    }
    // isSet comes back from the request's extraData, where sendSetAdminAuthority stored it, so the
    // observer learns whether the listed uins were being granted or stripped of authority.
    Oidb_0x904.SubCmd0x01Result localResult = (Oidb_0x904.SubCmd0x01Result)localRspBody.opt_msg_cmd0x01_result.get();
    boolean isSet = req.extraData.getBoolean("isSet");
    notifyUI(6, true, new Object[] { localResult.rpt_uint64_ok_uin.get(), Boolean.valueOf(isSet) });
  }

  /**
   * Reached for 0x89a_8 replies with key_subcmd 8, the key sendSetAddOption stores. The shared
   * parser reports them as event 17.
   */
  private void handleSetAddOptionResponse(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    handleOidbResponse(req, resp, data, 17);
  }

  /**
   * Reports event 10. The payload is the list of per-group info entries, and success requires at
   * least one entry. With an empty list, a null list, a nonzero result or a body that fails to
   * parse, control falls through to the final notifyUI with success false and {null}.
   */
  public void handleGroupInfo0x6f6Response(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    boolean success = false;
    if (resp.getResultCode() == 1000)
    {
      oidb_sso.OIDBSSOPkg localOIDBSSOPkg;
      try
      {
        localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])data);
      }
      catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
      {
        if (QLog.isDevelopLevel())
          QLog.d(".troop.troopManager", 4, "handle_oidb_0x6f6_0 | oidb_sso parseFrom byte " + localInvalidProtocolBufferMicroException.toString());
        notifyUI(10, false, new Object[] { null });
        return;
      }
      if (localOIDBSSOPkg != null)
      {
        // The result is read here only for logging; the check that decides the outcome is the
        // condition below.
        int result = localOIDBSSOPkg.uint32_result.get();
        if (QLog.isDevelopLevel())
          QLog.i(".troop.troopManager", 4, "handle_oidb_0x6f6_0 |oidb_sso.OIDBSSOPkg.result = " + result);
      }
      // The package needs result 0 and a present, non-null body before the body is parsed.
      if ((localOIDBSSOPkg != null) && (localOIDBSSOPkg.uint32_result != null) && (localOIDBSSOPkg.uint32_result.get() == 0) && (localOIDBSSOPkg.bytes_bodybuffer.has()) && (localOIDBSSOPkg.bytes_bodybuffer.get() != null))
      {
        byte[] arrayOfByte = localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray();
        try
        {
          oidb_cmd0x6f6.RspBody localRspBody = new oidb_cmd0x6f6.RspBody();
          localRspBody.mergeFrom(arrayOfByte);
          List localList = localRspBody.rpt_msg_rsp_info.get();
          if ((localList != null) && (localList.size() > 0))
          {
            success = true;
            notifyUI(10, true, new Object[] { localList });
            return;
          }
          // An empty list does not return here, so the method reaches the shared failure
          // notification at the end.
          success = false;
        }
        catch (Exception localException)
        {
          if (QLog.isDevelopLevel())
            QLog.i(".troop.troopManager", 4, "handle_oidb_0x6f6_0|exception = " + localException.toString());
        }
      }
    }
    notifyUI(10, success, new Object[] { null });
  }

  /**
   * Reports event 9. On success the payload is the whole parsed 0x79a reply body, with no check of
   * its contents. Any other outcome sends {null} with success false.
   */
  public void handleGroupInfo0x79aResponse(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    boolean success = false;
    if (resp.getResultCode() == 1000)
    {
      oidb_sso.OIDBSSOPkg localOIDBSSOPkg;
      try
      {
        localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])data);
      }
      catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
      {
        if (QLog.isDevelopLevel())
          QLog.d(".troop.troopManager", 4, "handle_oidb_0x79a_1 | oidb_sso parseFrom byte " + localInvalidProtocolBufferMicroException.toString());
        notifyUI(9, false, new Object[] { null });
        return;
      }
      if (localOIDBSSOPkg != null)
      {
        int result = localOIDBSSOPkg.uint32_result.get();
        if (QLog.isDevelopLevel())
          QLog.i(".troop.troopManager", 4, "handle_oidb_0x79a_1 |oidb_sso.OIDBSSOPkg.result = " + result);
      }
      if ((localOIDBSSOPkg != null) && (localOIDBSSOPkg.uint32_result != null) && (localOIDBSSOPkg.uint32_result.get() == 0) && (localOIDBSSOPkg.bytes_bodybuffer.has()) && (localOIDBSSOPkg.bytes_bodybuffer.get() != null))
      {
        byte[] arrayOfByte = localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray();
        try
        {
          oidb_0x79a.RspBody localRspBody = new oidb_0x79a.RspBody();
          localRspBody.mergeFrom(arrayOfByte);
          success = true;
          notifyUI(9, true, new Object[] { localRspBody });
          return;
        }
        catch (Exception localException)
        {
          if (QLog.isDevelopLevel())
            QLog.i(".troop.troopManager", 4, "handle_oidb_0x79a_1|exception = " + localException.toString());
        }
      }
    }
    notifyUI(9, success, new Object[] { null });
  }

  /**
   * Reports event 5. onReceive calls this for every 0x89a_8 reply after the subcommand handler, so
   * one reply on that command can raise two notifications. On success the payload is {group code},
   * on a server error {result as Long}, and otherwise null.
   */
  public void handleGroupResponse(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    if ((req == null) || (resp == null))
    {
      notifyUI(5, false, null);
      return;
    }
    if (resp.getResultCode() != 1000)
    {
      notifyUI(5, false, null);
      return;
    }
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg;
    try
    {
      localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])data);
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      notifyUI(5, false, null);
      return;
    }
    if (localOIDBSSOPkg == null)
    {
      notifyUI(5, false, null);
      return;
    }
    // The result is checked before the body is parsed, so a failing reply never has its error text
    // read here.
    int result = localOIDBSSOPkg.uint32_result.get();
    if (result != 0)
    {
      notifyUI(5, false, new Object[] { Long.valueOf(result) });
      return;
    }
    oidb_0x89a.RspBody localRspBody = new oidb_0x89a.RspBody();
    try
    {
      localRspBody.mergeFrom(localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray());
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      notifyUI(5, false, null);
      return;
    }
    notifyUI(5, true, new Object[] { Long.valueOf(localRspBody.uint64_group_code.get()) });
  }

  /**
   * Reports event 8 only when the transport code is 1000; any other code produces no notification
   * at all. The payload is {troop uin as String, group type flag}, and the flag stays -1 unless a
   * matching entry is found. req must be non-null, because troop_uin is read from extraData first;
   * sendGetGroupInfo0x88d stores it.
   */
  protected void handleGroupInfo0x88dResponse(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    long troopUin = req.extraData.getLong("troop_uin");
    if (resp.getResultCode() == 1000)
    {
      // The package starts as a fresh instance. If mergeFrom throws, the catch only logs, and
      // processing continues with whatever that variable holds.
      oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
      try
      {
        localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)localOIDBSSOPkg.mergeFrom((byte[])data);
      }
      catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
      {
        if (QLog.isColorLevel())
          QLog.d("Q.troopdisband.", 2, "handle_oidb_0x88d_0|oidb_sso parseFrom byte " + localInvalidProtocolBufferMicroException.toString());
        localInvalidProtocolBufferMicroException.printStackTrace();
      }
      // -1 is what the observer receives whenever no entry for this troop is usable.
      int groupTypeFlag = -1;
      int result;
      if (localOIDBSSOPkg != null)
      {
        result = localOIDBSSOPkg.uint32_result.get();
        if (QLog.isColorLevel())
          QLog.d("Q.troopdisband.", 2, "handle_oidb_0x88d_0|oidb_sso.OIDBSSOPkg.result " + result);
      }
      else
      {
        result = -1;
      }
      boolean success;
      // The result must be 0 and the body present before the per-group list is searched; otherwise
      // success is false and the flag stays -1.
      if ((result == 0) && (localOIDBSSOPkg != null) && (localOIDBSSOPkg.bytes_bodybuffer.has()) && (localOIDBSSOPkg.bytes_bodybuffer.get() != null))
      {
        byte[] arrayOfByte = localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray();
        success = false;
        try
        {
          oidb_0x88d.RspBody localRspBody = new oidb_0x88d.RspBody();
          localRspBody.mergeFrom(arrayOfByte);
          oidb_0x88d.GroupInfo localGroupInfo = null;
          List localList = localRspBody.stzrspgroupinfo.get();
          // A null list counts as zero entries, so the loop body never runs and success ends
          // false.
          int count = localList == null ? 0 : localList.size();
          // take the first successful entry for this troop
          for (int i = 0; (localGroupInfo == null) && (i < count); i++)
          {
            // For example, with troopUin 222 and entries [code 111 result 0, code 222 result 0
            // with info], the first is skipped for its code and the second is taken. The non-null
            // localGroupInfo then stops the loop.
            oidb_0x88d.RspGroupInfo localRspGroupInfo = (oidb_0x88d.RspGroupInfo)localList.get(i);
            if ((localRspGroupInfo != null) && (localRspGroupInfo.uint64_group_code.get() == troopUin) && (localRspGroupInfo.uint32_result.get() == 0) && (localRspGroupInfo.stgroupinfo.has()))
              localGroupInfo = (oidb_0x88d.GroupInfo)localRspGroupInfo.stgroupinfo.get();
          }
          if (localGroupInfo != null)
          {
            success = true;
            groupTypeFlag = localGroupInfo.uint32_group_type_flag.get();
          }
          else
          {
            success = false;
          }
        }
        catch (Exception localException)
        {
          if (QLog.isColorLevel())
            QLog.i("Q.troopdisband.", 2, localException.toString());
        }
      }
      else
      {
        success = false;
      }
      notifyUI(8, success, new Object[] { String.valueOf(troopUin), Integer.valueOf(groupTypeFlag) });
    }
  }

  /**
   * Reports event 13 only when the transport code is 1000; other codes send nothing. The payload
   * is {robot uin}, or {-1} on any failure.
   */
  protected void handleGroupInfo0x8c2Response(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    if (resp.getResultCode() == 1000)
    {
      oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
      try
      {
        localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)localOIDBSSOPkg.mergeFrom((byte[])data);
      }
      catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
      {
        if (QLog.isColorLevel())
          QLog.d("Q.troopdisband.", 2, "handle_oidb_0x8c2|oidb_sso parseFrom byte " + localInvalidProtocolBufferMicroException.toString());
        localInvalidProtocolBufferMicroException.printStackTrace();
      }
      int result;
      if (localOIDBSSOPkg != null)
      {
        result = localOIDBSSOPkg.uint32_result.get();
        if (QLog.isColorLevel())
          QLog.d("Q.troopdisband.", 2, "handle_oidb_0x8c2|oidb_sso.OIDBSSOPkg.result " + result);
      }
      else
      {
        result = -1;
      }
      long robotUin;
      boolean success;
      // As in the 0x88d handler, the result must be 0 and a body present before the body is
      // parsed.
      if ((result == 0) && (localOIDBSSOPkg != null) && (localOIDBSSOPkg.bytes_bodybuffer.has()) && (localOIDBSSOPkg.bytes_bodybuffer.get() != null))
      {
        byte[] arrayOfByte = localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray();
        try
        {
          Oidb_0x8c2.RspBody localRspBody = new Oidb_0x8c2.RspBody();
          localRspBody.mergeFrom(arrayOfByte);
          // robot_uin is taken straight from the body. Success depends only on the parse working,
          // not on the field being set.
          robotUin = localRspBody.robot_uin.get();
          success = true;
        }
        catch (Exception localException)
        {
          if (QLog.isColorLevel())
            QLog.i("Q.troopdisband.", 2, localException.toString());
          robotUin = -1L;
          success = false;
        }
      }
      else
      {
        robotUin = -1L;
        success = false;
      }
      notifyUI(13, success, new Object[] { Long.valueOf(robotUin) });
    }
  }

  /**
   * Reports event 4, reached through handleMemberListDispatch when nFlag is 2. The body is parsed
   * before the result check so the server's error text can be read from it. Both payload shapes
   * have three elements, {result, error text, null} on a server error and {group code, "", member
   * list} on success, so observers can index them the same way.
   */
  public void handleMemberListResponse(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    if ((req == null) || (resp == null))
    {
      notifyUI(4, false, null);
      return;
    }
    if (resp.getResultCode() != 1000)
    {
      notifyUI(4, false, null);
      return;
    }
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg;
    try
    {
      localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])data);
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      notifyUI(4, false, null);
      return;
    }
    if (localOIDBSSOPkg == null)
    {
      notifyUI(4, false, null);
      return;
    }
    oidb_0x899.RspBody localRspBody = new oidb_0x899.RspBody();
    try
    {
      localRspBody.mergeFrom(localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray());
    }
    catch (Exception localException)
    {
      notifyUI(4, false, null);
      return;
    }
    // A body that fails to parse has already returned with a null payload, so a server error is
    // reported with its text only when the body decoded.
    int result = localOIDBSSOPkg.uint32_result.get();
    if (result != 0)
    {
      // The error text is read from the parsed body. It is decoded with the
      // platform default charset.
      String errorInfo = new String(localRspBody.str_errorinfo.get().toByteArray());
      notifyUI(4, false, new Object[] { Long.valueOf(result), errorInfo, null });
      return;
    }
    // The group code comes from the reply, not from the request, so the observer sees the group
    // the server answered for.
    long groupCode = localRspBody.uint64_group_code.get();
    localRspBody.uint64_start_uin.get();
    List localList = localRspBody.rpt_memberlist.get();
    notifyUI(4, true, new Object[] { Long.valueOf(groupCode), "", localList });
  }

  /**
   * Routes 0x899 replies by the nFlag that the send methods stored. nFlag 2, from
   * sendGetMemberList or sendGetMemberListForDisband, goes to the member-list handler (event 4).
   * nFlag 4 goes to the transfer handler (event 11). Any other flag, for example 5, gets no
   * handling and no notification.
   */
  protected void handleMemberListDispatch(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    if ((req == null) || (resp == null))
    {
      // With a null req or resp there is no nFlag to route on, so the reply is only logged and
      // dropped.
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, "handle_oidb_0x899_0\treq or res is null...");
      return;
    }
    switch (req.extraData.getInt("nFlag"))
    {
    case 2:
      handleMemberListResponse(req, resp, data);
      break;
    case 4:
      handleTransferMembersResponse(req, resp, data);
      break;
    default:
      break;
    }
  }

  /**
   * Reached for 0x89a_0 replies with key_subcmd 1, which sendModifyGroupType stores, and reported
   * as event 1.
   */
  private void handleSubcmd1Response(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    handleOidbResponse(req, resp, data, 1);
  }

  /**
   * Reached for 0x89a_0 replies with key_subcmd 2, which sendSetAllowMemberInvite stores, and
   * reported as event 2.
   */
  public final void handleSubcmd2Response(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    handleOidbResponse(req, resp, data, 2);
  }

  /**
   * Reached for 0x89a_0 replies with key_subcmd 3, which sendSetGroupQuestion stores, and reported
   * as event 3.
   */
  public final void handleSubcmd3Response(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    handleOidbResponse(req, resp, data, 3);
  }

  /**
   * Reached for 0x89a_8 replies with key_subcmd 4, which sendSetGroupFlagExt stores. The event
   * number passed on is 12, not 4.
   */
  protected void handleSubcmd4Response(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    handleOidbResponse(req, resp, data, 12);
  }

  /**
   * Reports event 14 for 0x89a_8 replies with key_subcmd 5, which sendSetAppPrivilegeFlag stores.
   * It requires both result code 1000 and resp.isSuccess() with non-null data. On success the
   * payload is {group code}, on a server error {result}, and otherwise null.
   */
  public void handleSubcmd5Response(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    if ((req == null) || (resp == null))
    {
      notifyUI(14, false, null);
      return;
    }
    if (resp.getResultCode() != 1000)
    {
      notifyUI(14, false, null);
      return;
    }
    if ((data == null) || (!resp.isSuccess()))
    {
      notifyUI(14, false, null);
      return;
    }
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg;
    try
    {
      localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])data);
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      notifyUI(14, false, null);
      return;
    }
    // The package from mergeFrom is used without a null check, unlike the shared parser.
    int result = localOIDBSSOPkg.uint32_result.get();
    if (result != 0)
    {
      notifyUI(14, false, new Object[] { Long.valueOf(result) });
      return;
    }
    oidb_0x89a.RspBody localRspBody = new oidb_0x89a.RspBody();
    try
    {
      localRspBody.mergeFrom(localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray());
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      notifyUI(14, false, null);
      return;
    }
    notifyUI(14, true, new Object[] { Long.valueOf(localRspBody.uint64_group_code.get()) });
  }

  /**
   * Reports event 15 for 0x89a_8 replies with key_subcmd 6, which sendClearAppPrivilegeFlag
   * stores. The checks and payloads are the same as the event 14 handler.
   */
  public void handleSubcmd6Response(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    if ((req == null) || (resp == null))
    {
      notifyUI(15, false, null);
      return;
    }
    if (resp.getResultCode() != 1000)
    {
      notifyUI(15, false, null);
      return;
    }
    if ((data == null) || (!resp.isSuccess()))
    {
      notifyUI(15, false, null);
      return;
    }
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg;
    try
    {
      localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])data);
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      notifyUI(15, false, null);
      return;
    }
    int result = localOIDBSSOPkg.uint32_result.get();
    if (result != 0)
    {
      notifyUI(15, false, new Object[] { Long.valueOf(result) });
      return;
    }
    oidb_0x89a.RspBody localRspBody = new oidb_0x89a.RspBody();
    try
    {
      localRspBody.mergeFrom(localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray());
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      notifyUI(15, false, null);
      return;
    }
    notifyUI(15, true, new Object[] { Long.valueOf(localRspBody.uint64_group_code.get()) });
  }

  /**
   * Reports event 11 with five elements: {troop uin, member list, start uin, result, error text}.
   * startUin begins as the value the request stored. It is replaced by the server's
   * uint64_start_uin when the reply carries one, so the observer gets the server's value if given,
   * else the one that was sent. req must be non-null for the extraData reads.
   */
  protected void handleTransferMembersResponse(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    long troopUin = req.extraData.getLong("troop_uin");
    long startUin = req.extraData.getLong("nStartUin");
    int resultCode = resp.getResultCode();
    List memberList = null;
    // -1 stays as the reported result when the transport code is not 1000 or the package cannot be
    // read.
    int result = -1;
    String errorMsg = null;
    boolean success = false;
    if (resultCode == 1000)
    {
      oidb_sso.OIDBSSOPkg localOIDBSSOPkg = null;
      try
      {
        // If mergeFrom throws, the variable still holds the instance created on this line, so the
        // null check below does not catch a parse failure.
        localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
        localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)localOIDBSSOPkg.mergeFrom((byte[])data);
      }
      catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
      {
        if (QLog.isColorLevel())
          QLog.i(TAG, 2, "handleGetTransferTroopMembers| oidb_sso parseFrom byte " + localInvalidProtocolBufferMicroException.toString());
      }
      if (localOIDBSSOPkg != null)
      {
        result = localOIDBSSOPkg.uint32_result.get();
        if (QLog.isColorLevel())
          QLog.i(TAG, 2, "handleGetTransferTroopMembers|oidb_sso.OIDBSSOPkg.result = " + result);
      }
      // The body is parsed whatever the result, so the error text can be extracted for a failing
      // reply.
      if ((localOIDBSSOPkg != null) && (localOIDBSSOPkg.bytes_bodybuffer.has()) && (localOIDBSSOPkg.bytes_bodybuffer.get() != null))
      {
        byte[] arrayOfByte = localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray();
        try
        {
          oidb_0x899.RspBody localRspBody = new oidb_0x899.RspBody();
          localRspBody.mergeFrom(arrayOfByte);
          // The error text is filled only for a nonzero result with the field present, and it is
          // decoded with the platform default charset. Otherwise errorMsg stays null.
          if ((result != 0) && (localRspBody.str_errorinfo.has()))
          {
            errorMsg = new String(localRspBody.str_errorinfo.get().toByteArray());
            if (QLog.isColorLevel())
              QLog.i(TAG, 2, "handleGetTransferTroopMembers|strErrorMsg = " + errorMsg);
          }
          // Success needs result 0 and a reply group code equal to the requested troop. A reply
          // naming another group leaves success false and memberList null.
          if ((result == 0) && (localRspBody.uint64_group_code.get() == troopUin))
          {
            // once the troop matches, a later failure still reports success
            success = true;
            memberList = localRspBody.rpt_memberlist.get();
            if (localRspBody.uint64_start_uin.has())
            {
              startUin = localRspBody.uint64_start_uin.get();
              if (QLog.isColorLevel())
                QLog.i("Q.troopdisband.", 2, "handleGetTransferTroopMembers|lGetStartUin = " + startUin);
            }
          }
        }
        catch (Exception localException)
        {
          if (QLog.isColorLevel())
            QLog.d(TAG, 2, "handleGetTransferTroopMembers got error , msg = " + localException.getLocalizedMessage());
        }
      }
    }
    notifyUI(11, success, new Object[] { Long.valueOf(troopUin), memberList, Long.valueOf(startUin), Integer.valueOf(result), errorMsg });
  }

  /**
   * Reports event 16 only when the transport code is 1000. The body is parsed only to confirm it
   * decodes; its fields are not read. The payload {success} repeats the success flag.
   */
  public void handleWalletVisibilityResponse(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    if (resp.getResultCode() == 1000)
    {
      oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
      try
      {
        localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)localOIDBSSOPkg.mergeFrom((byte[])data);
      }
      catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
      {
        if (QLog.isColorLevel())
          QLog.d("Q.troopdisband.", 2, "handleTroopWalletVisibility|oidb_sso parseFrom byte " + localInvalidProtocolBufferMicroException.toString());
        localInvalidProtocolBufferMicroException.printStackTrace();
      }
      // No null check is made here; the variable holds either the instance from 655 or the one
      // mergeFrom returned.
      int result = localOIDBSSOPkg.uint32_result.get();
      if (QLog.isColorLevel())
        QLog.d("Q.troopdisband.", 2, "handleTroopWalletVisibility|oidb_sso.OIDBSSOPkg.result " + result);
      boolean success;
      if ((result == 0) && (localOIDBSSOPkg.bytes_bodybuffer.has()) && (localOIDBSSOPkg.bytes_bodybuffer.get() != null))
      {
        byte[] arrayOfByte = localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray();
        try
        {
          new oidb_0xaf2.RspBody().mergeFrom(arrayOfByte);
          success = true;
        }
        catch (Exception localException)
        {
          if (QLog.isColorLevel())
            QLog.i("Q.troopdisband.", 2, localException.toString());
          success = false;
        }
      }
      else
      {
        success = false;
      }
      notifyUI(16, success, new Object[] { Boolean.valueOf(success) });
    }
  }

  /**
   * Sends a 0x89a change on service type 8 with key_subcmd 6. The reply raises event 15 through
   * handleSubcmd6Response and then event 5 through handleGroupResponse. A non-numeric troopUin
   * makes Long.valueOf throw NumberFormatException before anything is sent.
   */
  public void sendClearAppPrivilegeFlag(String troopUin, boolean isChecked)
  {
    oidb_0x89a.ReqBody localReqBody = new oidb_0x89a.ReqBody();
    localReqBody.uint64_group_code.set(Long.valueOf(troopUin));
    oidb_0x89a.groupinfo localgroupinfo = new oidb_0x89a.groupinfo();
    // The mask 1 tells the server to change only that bit. For example, isChecked true sends flag
    // 0 and mask 1, while isChecked false sends flag 1 and mask 1.
    localgroupinfo.uint32_app_privilege_flag.set(!isChecked ? 1 : 0);
    localgroupinfo.uint32_app_privilege_mask.set(1);
    localReqBody.st_group_info.set(localgroupinfo);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    // 2202 is 0x89a in hex, matching the service command name below; every command number in this
    // class equals the hex code in its service command name.
    localOIDBSSOPkg.uint32_command.set(2202);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(8);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x89a_8");
    // key_subcmd is what onReceive switches on to choose handleSubcmd6Response for this reply.
    localToServiceMsg.extraData.putInt("key_subcmd", 6);
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    sendRequest(localToServiceMsg);
  }

  /**
   * Requests info for one group by putting a single entry with only its group code into the
   * request list. The reply is handled by handleGroupInfo0x6f6Response as event 10.
   */
  public void sendGetGroupInfo0x6f6(long troopUin)
  {
    if (QLog.isColorLevel())
      QLog.i(".troop.troopManager", 2, "send_oidb_0x6f6_0, troopUin = " + troopUin);
    oidb_cmd0x6f6.ReqBody localReqBody = new oidb_cmd0x6f6.ReqBody();
    oidb_cmd0x6f6.GroupInfo localGroupInfo = new oidb_cmd0x6f6.GroupInfo();
    localGroupInfo.uint64_group_code.set(troopUin);
    localReqBody.rpt_msg_group_info.add(localGroupInfo);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(1782);
    localOIDBSSOPkg.uint32_service_type.set(0);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x6f6_0");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    sendRequest(localToServiceMsg);
  }

  /**
   * Asks for one group's 0x79a info with source 1. The reply is reported as event 9 with the whole
   * reply body.
   */
  public void sendGetGroupInfo0x79a(long troopUin)
  {
    if (QLog.isColorLevel())
      QLog.i(".troop.troopManager", 2, "send_oidb_0x79a_1, troopUin = " + troopUin);
    oidb_0x79a.ReqBody localReqBody = new oidb_0x79a.ReqBody();
    localReqBody.uint64_group_code.set(troopUin);
    localReqBody.uint32_source.set(1);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(1946);
    localOIDBSSOPkg.uint32_service_type.set(1);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x79a_1");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    sendRequest(localToServiceMsg);
  }

  /**
   * Asks for one group's type flag by including a group-info entry whose type flag is set to 0.
   * troopUin must parse as a long, or Long.parseLong throws before sending. The stored troop_uin
   * is what the reply handler uses to pick the matching entry out of the reply list.
   */
  public void sendGetGroupInfo0x88d(String troopUin)
  {
    oidb_0x88d.GroupInfo localGroupInfo = new oidb_0x88d.GroupInfo();
    localGroupInfo.uint32_group_type_flag.set(0);
    oidb_0x88d.ReqGroupInfo localReqGroupInfo = new oidb_0x88d.ReqGroupInfo();
    localReqGroupInfo.uint64_group_code.set(Long.parseLong(troopUin));
    localReqGroupInfo.stgroupinfo.set(localGroupInfo);
    oidb_0x88d.ReqBody localReqBody = new oidb_0x88d.ReqBody();
    localReqBody.uint32_appid.set(200000020);
    localReqBody.stzreqgroupinfo.add(localReqGroupInfo);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(2189);
    localOIDBSSOPkg.uint32_service_type.set(0);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x88d_0");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    localToServiceMsg.extraData.putLong("troop_uin", Long.parseLong(troopUin));
    localToServiceMsg.extraData.putLong("troop_uin", Long.valueOf(troopUin));
    // The same 30000 timeout value is used by every send here that sets one; the others leave the
    // default.
    localToServiceMsg.setTimeout(30000L);
    sendRequest(localToServiceMsg);
  }

  /**
   * Asks for the group's robot uin on service type 2. The reply is reported as event 13 with
   * {robot uin} or {-1}.
   */
  public void sendGetGroupInfo0x8c2(long troopUin)
  {
    Oidb_0x8c2.ReqBody localReqBody = new Oidb_0x8c2.ReqBody();
    localReqBody.group_id.set(troopUin);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(2242);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(2);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x8c2_2");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    sendRequest(localToServiceMsg);
  }

  /**
   * Requests one page of a group's member list, starting at startUin. memberNum and filterMethod
   * are sent only when flag is 5.
   */
  public void sendGetMemberList(long troopUin, long startUin, int flag, List<Long> uinList, int memberNum, int filterMethod)
  {
    if (QLog.isColorLevel())
      QLog.i(".troop.troopManager", 2, new StringBuilder(150).append("send_oidb_0x899_0").append("|troopuin = ").append(troopUin).append("|flag = ").append(flag).append("|nStartUin = ").append(startUin).append("|memberNum = ").append(memberNum).append("|filterMethod = ").append(filterMethod).toString());
    oidb_0x899.memberlist localmemberlist = new oidb_0x899.memberlist();
    // A member uin of 0 is placed in the member option; the flag-specific fields below are added
    // to the same option object.
    localmemberlist.uint64_member_uin.set(0L);
    oidb_0x899.ReqBody localReqBody = new oidb_0x899.ReqBody();
    localReqBody.uint64_group_code.set(troopUin);
    localReqBody.uint64_start_uin.set(startUin);
    // flag is sent as uint32_identify_flag and also stored as nFlag for dispatch. Flag 4
    // clears the uin flag, flag 5 adds a page size and filter method, and flag 2 asks for the
    // privilege field. Any other flag sends only the group code and start uin.
    if (flag == 4)
    {
      localmemberlist.uint32_uin_flag.set(0);
    }
    else if (flag == 5)
    {
      localReqBody.uint32_member_num.set(memberNum);
      localReqBody.uint32_filter_method.set(filterMethod);
    }
    else if (flag == 2)
    {
      localmemberlist.uint32_privilege.set(1);
    }
    localReqBody.uint32_identify_flag.set(flag);
    localReqBody.memberlist_opt.set(localmemberlist);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    // No service type is set on this package, while sendGetMemberListForDisband sets 0 for the
    // same command.
    localOIDBSSOPkg.uint32_command.set(2201);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x899_0");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    // troop_uin and nStartUin are read back by handleTransferMembersResponse. nFlag picks the
    // handler in handleMemberListDispatch, so flag 2 leads to event 4, flag 4 to event 11, and any
    // other flag to no notification.
    localToServiceMsg.extraData.putLong("troop_uin", troopUin);
    localToServiceMsg.extraData.putInt("nFlag", flag);
    localToServiceMsg.extraData.putLong("nStartUin", startUin);
    localToServiceMsg.setTimeout(30000L);
    sendRequest(localToServiceMsg);
  }

  /**
   * Sends the same 0x899 request with a fixed identify flag 2 and uin_flagex 1. Because nFlag is
   * stored as 2, the reply goes to handleMemberListResponse (event 4), not to the transfer
   * handler.
   */
  public void sendGetMemberListForDisband(long troopUin, long startUin)
  {
    if (QLog.isColorLevel())
      QLog.i("Q.troopdisband.", 2, new StringBuilder(150).append("send_oidb_0x899_0").append("|troopuin = ").append(troopUin).append("|nStartUin = ").append(startUin).toString());
    oidb_0x899.memberlist localmemberlist = new oidb_0x899.memberlist();
    localmemberlist.uint64_member_uin.set(0L);
    localmemberlist.uint32_uin_flagex.set(1);
    oidb_0x899.ReqBody localReqBody = new oidb_0x899.ReqBody();
    localReqBody.uint64_group_code.set(troopUin);
    localReqBody.uint64_start_uin.set(startUin);
    localReqBody.uint32_identify_flag.set(2);
    localReqBody.memberlist_opt.set(localmemberlist);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(2201);
    localOIDBSSOPkg.uint32_service_type.set(0);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x899_0");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    localToServiceMsg.extraData.putLong("troop_uin", troopUin);
    localToServiceMsg.extraData.putLong("nStartUin", startUin);
    localToServiceMsg.extraData.putInt("nFlag", 2);
    localToServiceMsg.setTimeout(30000L);
    sendRequest(localToServiceMsg);
  }

  /**
   * Queries a group's 0xaf2 setting. The reply is reported as event 16, where only a successful
   * parse of the body counts as success.
   */
  public void sendGetWalletVisibility(long troopUin)
  {
    oidb_0xaf2.ReqBody localReqBody = new oidb_0xaf2.ReqBody();
    localReqBody.group_code.set(troopUin);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(2802);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(0);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0xaf2");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    sendRequest(localToServiceMsg);
  }

  /**
   * Sends the new group type flag on the 0x89a_0 service command with service type 7. Routing uses
   * the command name, so key_subcmd 1 sends the reply to handleSubcmd1Response as event 1.
   */
  public void sendModifyGroupType(long troopUin, int groupTypeFlag)
  {
    oidb_0x89a.ReqBody localReqBody = new oidb_0x89a.ReqBody();
    localReqBody.uint64_group_code.set(troopUin);
    oidb_0x89a.groupinfo localgroupinfo = new oidb_0x89a.groupinfo();
    localgroupinfo.uint32_group_type_flag.set(groupTypeFlag);
    localReqBody.st_group_info.set(localgroupinfo);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(2202);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(7);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x89a_0");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    localToServiceMsg.extraData.putInt("key_subcmd", 1);
    sendRequest(localToServiceMsg);
  }

  /**
   * Sets the group's add option through 0x89a_8 with key_subcmd 8. The reply raises event 17
   * through handleSetAddOptionResponse and then event 5 through handleGroupResponse. A non-numeric
   * troopUin throws in Long.valueOf.
   */
  public void sendSetAddOption(String troopUin, short addOption)
  {
    oidb_0x89a.ReqBody localReqBody = new oidb_0x89a.ReqBody();
    localReqBody.uint64_group_code.set(Long.valueOf(troopUin));
    oidb_0x89a.groupinfo localgroupinfo = new oidb_0x89a.groupinfo();
    localgroupinfo.uint32_add_option.set(addOption);
    localReqBody.st_group_info.set(localgroupinfo);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(2202);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(8);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x89a_8");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    localToServiceMsg.extraData.putInt("key_subcmd", 8);
    localToServiceMsg.extraData.putLong("cGroupOption", addOption);
    sendRequest(localToServiceMsg);
  }

  /**
   * Changes authority 1 for every uin in adminUins in one 0x904 request. The reply is routed by
   * the 0x904_1 command name to handleSetAuthorityResponse, which reports event 6 and echoes the
   * stored isSet.
   */
  public void sendSetAdminAuthority(long troopUin, List<Long> adminUins, boolean isSet)
  {
    Oidb_0x904.ReqBody localReqBody = new Oidb_0x904.ReqBody();
    localReqBody.opt_uint64_groupcode.set(troopUin);
    Oidb_0x904.SubCmd0x01ManageAuthority localSubCmd0x01ManageAuthority = new Oidb_0x904.SubCmd0x01ManageAuthority();
    localSubCmd0x01ManageAuthority.opt_uint32_authority.set(1);
    // true adds authority (operate 1) and false removes it (0) for every uin in adminUins.
    localSubCmd0x01ManageAuthority.opt_uint32_operate.set(isSet ? 1 : 0);
    localSubCmd0x01ManageAuthority.rpt_uint64_admin_uin.set(adminUins);
    localReqBody.opt_msg_0x01mngauth.set(localSubCmd0x01ManageAuthority);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(2308);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(1);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x904_1");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    localToServiceMsg.extraData.putLong("troop_uin", troopUin);
    localToServiceMsg.extraData.putBoolean("isSet", isSet);
    localToServiceMsg.setTimeout(30000L);
    sendRequest(localToServiceMsg);
  }

  /**
   * Sets whether members may invite others, as 1 or 0. It goes out on 0x89a_0 with key_subcmd 2,
   * so the reply raises only event 2; the extra event 5 is raised only on 0x89a_8.
   */
  public final void sendSetAllowMemberInvite(String troopUin, boolean allowInvite)
  {
    oidb_0x89a.ReqBody localReqBody = new oidb_0x89a.ReqBody();
    localReqBody.uint64_group_code.set(Long.parseLong(troopUin));
    oidb_0x89a.groupinfo localgroupinfo = new oidb_0x89a.groupinfo();
    localgroupinfo.uint32_allow_member_invite.set(allowInvite ? 1 : 0);
    localReqBody.st_group_info.set(localgroupinfo);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(2202);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(0);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x89a_0");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    localToServiceMsg.extraData.putInt("key_subcmd", 2);
    sendRequest(localToServiceMsg);
  }

  /**
   * Sets privilege bit 2 under mask 2: isChecked true sends 0 and false sends 2. The reply is
   * routed by key_subcmd 5 to event 14 and then to event 5 through handleGroupResponse.
   */
  public void sendSetAppPrivilegeFlag(String troopUin, boolean isChecked)
  {
    oidb_0x89a.ReqBody localReqBody = new oidb_0x89a.ReqBody();
    localReqBody.uint64_group_code.set(Long.valueOf(troopUin));
    oidb_0x89a.groupinfo localgroupinfo = new oidb_0x89a.groupinfo();
    localgroupinfo.uint32_app_privilege_flag.set(isChecked ? 0 : 2);
    localgroupinfo.uint32_app_privilege_mask.set(2);
    localReqBody.st_group_info.set(localgroupinfo);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(2202);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(8);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x89a_8");
    localToServiceMsg.extraData.putInt("key_subcmd", 5);
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    sendRequest(localToServiceMsg);
  }

  /**
   * searchMode picks the two open flags. 0 sets both to 1, 1 sets the first to 1 and the second to
   * 0, and 2 sets both to 0. Any other value sets neither, so the request carries only the group
   * code. The reply goes by key_subcmd 7 to handleModifySearchTypeResponse (event 7), then to
   * event 5.
   */
  public void sendSetFingerprintOption(String troopUin, int searchMode)
  {
    oidb_0x89a.ReqBody localReqBody = new oidb_0x89a.ReqBody();
    localReqBody.uint64_group_code.set(Long.parseLong(troopUin));
    oidb_0x89a.groupinfo localgroupinfo = new oidb_0x89a.groupinfo();
    if (searchMode == 0)
    {
      localgroupinfo.uint32_no_finger_open_flag.set(1);
      localgroupinfo.uint32_no_code_finger_open_flag.set(1);
    }
    else if (searchMode == 1)
    {
      localgroupinfo.uint32_no_finger_open_flag.set(1);
      localgroupinfo.uint32_no_code_finger_open_flag.set(0);
    }
    else if (searchMode == 2)
    {
      localgroupinfo.uint32_no_finger_open_flag.set(0);
      localgroupinfo.uint32_no_code_finger_open_flag.set(0);
    }
    localReqBody.st_group_info.set(localgroupinfo);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(2202);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(8);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x89a_8");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    localToServiceMsg.extraData.putInt("key_subcmd", 7);
    sendRequest(localToServiceMsg);
  }

  /**
   * Sets or clears bit 4 of flagext3, with mask 4 limiting the change to that bit. Enabling it
   * also sends add option 2, while disabling leaves the add option untouched. The reply raises
   * event 12 through key_subcmd 4 and then event 5.
   */
  public void sendSetGroupFlagExt(String troopUin, boolean enable)
  {
    oidb_0x89a.ReqBody localReqBody = new oidb_0x89a.ReqBody();
    localReqBody.uint64_group_code.set(Long.valueOf(troopUin));
    oidb_0x89a.groupinfo localgroupinfo = new oidb_0x89a.groupinfo();
    localgroupinfo.uint32_group_flagext3.set(enable ? 4 : 0);
    localgroupinfo.uint32_group_flagext3_mask.set(4);
    if (enable)
      localgroupinfo.uint32_add_option.set(2);
    localReqBody.st_group_info.set(localgroupinfo);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(2202);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(8);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x89a_8");
    localToServiceMsg.extraData.putInt("key_subcmd", 4);
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    sendRequest(localToServiceMsg);
  }

  /**
   * Sends the add option together with privilege bit 0x200 on 0x89a_8 with key_subcmd 3. The
   * 0x89a_8 switch in onReceive has no case 3, so the reply reaches only handleGroupResponse and
   * raises event 5.
   */
  public void sendSetGroupOptionFlags(String troopUin, int privilegeFlag, short addOption)
  {
    oidb_0x89a.ReqBody localReqBody = new oidb_0x89a.ReqBody();
    localReqBody.uint64_group_code.set(Long.valueOf(troopUin));
    oidb_0x89a.groupinfo localgroupinfo = new oidb_0x89a.groupinfo();
    localgroupinfo.uint32_app_privilege_mask.set(512);
    // Only bit 0x200 of privilegeFlag can reach the server, because the mask below is 512 (0x200). For
    // example, 0x201 sends 0x200, while 0x1FF sends 0 and clears the bit.
    localgroupinfo.uint32_app_privilege_flag.set(privilegeFlag & 0x200);
    localgroupinfo.uint32_add_option.set(addOption);
    localReqBody.st_group_info.set(localgroupinfo);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(2202);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(8);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x89a_8");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    localToServiceMsg.extraData.putInt("key_subcmd", 3);
    localToServiceMsg.extraData.putLong("cGroupOption", addOption);
    localToServiceMsg.extraData.putInt("modify_troopinfo_flag", 64);
    sendRequest(localToServiceMsg);
  }

  /**
   * Sets the join question, and also the answer when answer is non-null, both encoded as UTF-8.
   * troopUin must parse as a long. The reply goes on 0x89a_0 with key_subcmd 3 to
   * handleSubcmd3Response as event 3.
   */
  public final void sendSetGroupQuestion(String troopUin, String question, String answer)
  {
    oidb_0x89a.ReqBody localReqBody = new oidb_0x89a.ReqBody();
    localReqBody.uint64_group_code.set(Long.parseLong(troopUin));
    oidb_0x89a.groupinfo localgroupinfo = new oidb_0x89a.groupinfo();
    localgroupinfo.string_group_question.set(ByteStringMicro.copyFromUtf8(question));
    if (answer != null)
      localgroupinfo.string_group_answer.set(ByteStringMicro.copyFromUtf8(answer));
    localReqBody.st_group_info.set(localgroupinfo);
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg = new oidb_sso.OIDBSSOPkg();
    localOIDBSSOPkg.uint32_command.set(2202);
    localOIDBSSOPkg.uint32_result.set(0);
    localOIDBSSOPkg.uint32_service_type.set(0);
    localOIDBSSOPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localReqBody.toByteArray()));
    ToServiceMsg localToServiceMsg = createToServiceMsg("OidbSvc.0x89a_0");
    localToServiceMsg.putWupBuffer(localOIDBSSOPkg.toByteArray());
    localToServiceMsg.extraData.putInt("key_subcmd", 3);
    sendRequest(localToServiceMsg);
  }

  /**
   * Routes a reply by the response's service command. A null resp is dropped silently. On the two
   * 0x89a commands, req must be non-null because key_subcmd is read from its extraData. A reply
   * with an unrecognised command raises no notification.
   */
  @Override
  public void onReceive(ToServiceMsg req, FromServiceMsg resp, Object data)
  {
    if (resp == null)
      return;
    String serviceCmd = resp.getServiceCmd();
    if ("OidbSvc.0x89a_0".equals(serviceCmd))
    {
      // On 0x89a_0 only subcommands 1 to 3 are handled; any other key_subcmd value is ignored
      // without a notification.
      switch (req.extraData.getInt("key_subcmd"))
      {
      case 1:
        handleSubcmd1Response(req, resp, data);
        break;
      case 2:
        handleSubcmd2Response(req, resp, data);
        break;
      case 3:
        handleSubcmd3Response(req, resp, data);
        break;
      default:
        break;
      }
    }
    else if ("OidbSvc.0x899_0".equals(serviceCmd))
    {
      handleMemberListDispatch(req, resp, data);
    }
    else if ("OidbSvc.0x89a_8".equals(serviceCmd))
    {
      // On 0x89a_8, subcommands 4 to 8 are handled; an unmatched key_subcmd, such as 3 from
      // sendSetGroupOptionFlags, still gets the generic event 5 below.
      switch (req.extraData.getInt("key_subcmd"))
      {
      case 4:
        handleSubcmd4Response(req, resp, data);
        break;
      case 5:
        handleSubcmd5Response(req, resp, data);
        break;
      case 6:
        handleSubcmd6Response(req, resp, data);
        break;
      case 7:
        handleModifySearchTypeResponse(req, resp, data);
        break;
      case 8:
        handleSetAddOptionResponse(req, resp, data);
        break;
      default:
        break;
      }
      // every 0x89a_8 response is also reported as a generic group update
      handleGroupResponse(req, resp, data);
    }
    else if ("OidbSvc.0x904_1".equals(serviceCmd))
    {
      handleSetAuthorityResponse(req, resp, data);
    }
    else if ("OidbSvc.0x568_9".equals(serviceCmd))
    {
      // Replies on 0x568_9 share the event 7 handler, which reads the "opt" byte from the request.
      handleModifySearchTypeResponse(req, resp, data);
    }
    else if ("OidbSvc.0x88d_0".equals(serviceCmd))
    {
      handleGroupInfo0x88dResponse(req, resp, data);
    }
    else if ("OidbSvc.0x79a_1".equals(serviceCmd))
    {
      handleGroupInfo0x79aResponse(req, resp, data);
    }
    else if ("OidbSvc.0x6f6_0".equals(serviceCmd))
    {
      handleGroupInfo0x6f6Response(req, resp, data);
    }
    else if ("OidbSvc.0x8c2_2".equals(serviceCmd))
    {
      handleGroupInfo0x8c2Response(req, resp, data);
    }
    else if ("OidbSvc.0xaf2".equals(serviceCmd))
    {
      handleWalletVisibilityResponse(req, resp, data);
    }
  }

  /**
   * Observers registered for this handler's notifyUI events must be TroopManagerObserver
   * instances.
   */
  @Override
  protected Class<? extends BusinessObserver> getObserverClass()
  {
    return TroopManagerObserver.class;
  }

  /**
   * This is the shared parser for 0x89a replies, and notifyType is the UI event to fire. On success
   * the payload is {group code, ""}. On a server error it is {result code as Long, error text}. On
   * transport or parse failure the payload is null.
   */
  public void handleOidbResponse(ToServiceMsg req, FromServiceMsg resp, Object data, int notifyType)
  {
    if ((req == null) || (resp == null))
    {
      notifyUI(notifyType, false, null);
      return;
    }
    // Every failure before the body is decoded sends a null payload, so the observer cannot tell a
    // transport error from a parse error.
    if (resp.getResultCode() != 1000)
    {
      notifyUI(notifyType, false, null);
      return;
    }
    oidb_sso.OIDBSSOPkg localOIDBSSOPkg;
    try
    {
      localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg)new oidb_sso.OIDBSSOPkg().mergeFrom((byte[])data);
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      notifyUI(notifyType, false, null);
      return;
    }
    if (localOIDBSSOPkg == null)
    {
      notifyUI(notifyType, false, null);
      return;
    }
    // The body is decoded before the result is checked so a failing reply's error text can be
    // read; a body that does not decode reports failure with a null payload even when the result
    // was nonzero.
    oidb_0x89a.RspBody localRspBody = new oidb_0x89a.RspBody();
    try
    {
      localRspBody.mergeFrom(localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray());
    }
    catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
    {
      notifyUI(notifyType, false, null);
      return;
    }
    int result = localOIDBSSOPkg.uint32_result.get();
    if (result != 0)
    {
      // The error text is decoded with the platform default charset.
      String errorInfo = new String(localRspBody.str_errorinfo.get().toByteArray());
      notifyUI(notifyType, false, new Object[] { Long.valueOf(result), errorInfo });
      return;
    }
    // The empty string fills the error-text slot so the success payload has the same two-element
    // shape as the server-error payload.
    notifyUI(notifyType, true, new Object[] { Long.valueOf(localRspBody.uint64_group_code.get()), "" });
  }
}
