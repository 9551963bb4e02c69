package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces;

/**
 * SyncProtocol监听器
 */
public interface ISyncProtocolListener
{
   /**
    * 协议事件回调
    * @param type: 事件类型
    * @param errType: 错误类型
    * @param errCode: 错误码
    * @param ext: 扩展字段
    * @param data: 附加数据
    */
   public void onProtocolEvent(int type, int errType, int errCode, int ext, Object data);

   /**
	* 获取同步操作状态
	*/
   public int getProtocolState();

}
