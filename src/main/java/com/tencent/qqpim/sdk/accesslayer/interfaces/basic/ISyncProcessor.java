package com.tencent.qqpim.sdk.accesslayer.interfaces.basic;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.defines.SyncTask;

/**
 * 同步控制执行接口类（此类的实现者负责进行同步的数据包的收发工作）
 */
public interface ISyncProcessor {

    /**
     * 设置此同步管理器需要使用的Internet连接适配器类
     *
     * @param iadapter
     */
    public void setNetAdapter(INetAdapter iadapter);

    /**
     * 执行由SyncTask描述的同步
     *
     * @param stask
     */
    public boolean startTask(SyncTask stask);

    /**
     * 停止执行同步
     *
     */
    public void stopSync();


    /**
     * 发送数据
     *
     * @param nCmd        指令
     * @param strUser     用户名
     * @param strPwd      密码
     * @param sData       需要发送的数据
     * @param retry_times 重试次数
     */
    public boolean sendRequest(int nCmd, String strUser, String strPwd, byte sData[], int retry_times);

    /**
     * 发送数据
     *
     * @param nCmd    指令
     * @param strUser 用户名
     * @param strPwd  密码
     * @param sData   待发数据
     * @param strAddr 服务器地址
     * @param strPort 服务器端口
     */
    public boolean sendRequestWithServerAddr(int nCmd, String strUser, String strPwd, byte sData[], String strAddr, String strPort);

    /**
     * 发送数据
     *
     * @param nCmd    指令
     * @param strUser 用户名
     * @param strPwd  密码
     * @param sData   需要发送的数据
     * @param strAddr 服务器地址
     * @param port    服务器端口
     * @param path    路径
     * @param bNeedRc 是否需要返回
     * @param bUseUDP 是否使用UDP方式
     * @param bGzip   是否压缩
     * @param nTotal  发送总大小
     */
    public boolean sendRequestWithOptions(int nCmd, String strUser, String strPwd, byte sData[], String strAddr, String port,
                                          String path, boolean bNeedRc, boolean bUseUDP, boolean bGzip, int nTotal);

    /**
     * 重置状态
     *
     */
    public void resetState();

    /**
     * 判断是否支持某个产品
     *
     */
    public boolean isProductSupported(ESDKPRODUCT product);


}
