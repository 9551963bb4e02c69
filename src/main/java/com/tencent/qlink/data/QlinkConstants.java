/*
 * Groups integer codes into nested holder classes by domain: Wi-Fi work state, neighbour-list
 * results, file sync state, send preparation, contact updates, judge results, message status, GPS
 * coordinate system, network status and type, error codes and timeouts, plus fixed ports and
 * counts. There is no logic here. Callers compare raw ints against these fields, so changing a
 * value changes the meaning of any code already stored or exchanged with that value.
 */
package com.tencent.qlink.data;

/**
 * Description: 常量定义
 */
public class QlinkConstants {

    /**
     * The values are not contiguous: 3 and 6 to 10 are unassigned, so these cannot be treated as
     * an ordinal range.
     */
    public static class WifiWorkStatus {
        public static final int STATUS_INIT = 0;
        public static final int STATUS_SCANNING = 1;
        public static final int STATUS_CONNECTING = 2;
        public static final int STATUS_CONNECTED = 4;
        public static final int STATUS_DISCONNECTED = 5;
        public static final int STATUS_FAILED = 11;
    }

    //获取邻居列表的结果
    public static class GetUserListResult {
        /**
         * The sign separates the outcomes: negative for an error, zero for an empty list, positive
         * for success.
         */
        public static final int RESULT_ERROR = -1;
        public static final int RESULT_EMPTY = 0;
        public static final int RESULT_OK = 1;
    }
    
    //用来描述同步文件的状态
    public static class FileStateSync {
        /**
         * Numbering starts at 1, so 0 is not a valid sync state here.
         */
        public static final int STATE_WAITING = 1;      // 1.等待
        public static final int STATE_SYNCING = 2;      // 2.同步中
        public static final int STATE_PAUSED = 3;       // 3.中途暂停
        public static final int STATE_DONE = 4;         // 4.完成
        public static final int STATE_FAILED = 5;       // 5.失败
    }
    
    //发送前请求对方接受通知的结果
    public static class SendPrepare {
        /**
         * Progress states run from 0 to 4 and error codes are all negative, so a sign check
         * separates the two groups; -6 is unassigned.
         */
        public static final int PREPARE_READY = 0;              // 0.空闲,待发送
        public static final int PREPARE_CHECKING = 1;           // 1.正在检测
        public static final int PREPARE_UPLOADING = 2;          // 2.已经准备好,可以上传
        public static final int PREPARE_SENT = 3;           	// 3.已经发送
        public static final int PREPARE_COMPLETED = 4;          // 4.已经完成
        
        public static final int ERROR_UNKNOWN = -1;             // -1.未知错误
        public static final int ERROR_BUSY = -2;                // -2.正在发送
        public static final int ERROR_REJECTED = -3;            // -3.对方拒绝接收
        public static final int ERROR_CANCELLED = -4;           // -4.对方取消接收
        public static final int ERROR_TIMEOUT = -5;             // -5.对方超时无回应
        public static final int ERROR_FILE_MISSING = -7;        // -7.找不到要发送的文件
    }
    
    //更新联系人的Type
    public static class ContactUpdateType {
        /**
         * Values 1 to 3 only; 0 is not used.
         */
        public static final int DEFAULT = 1;
        public static final int ADD = 2;
        public static final int UPDATE_MODIFY = 3;
    }
    
    public static class ContactLstUpdateNotifyType {
        /**
         * 0 asks for the whole list, while 1 and 2 report incremental changes.
         */
        public static final int ALL = 0;    //全部
        public static final int NOTIFY_ADDED = 1;    //阶段性新增联系人
        public static final int NOTIFY_REMOVED = 2;    //阶段性删除联系人
    }
    
    public static class JudgeResult {
    	/**
    	 * Zero and positive codes, together with the separate 1000, are the normal outcomes; every
    	 * negative code is a failure case.
    	 */
    	public static final int JUDGE_CODE_1000 = 1000;  //重建网络以后
    	public static final int JUDGE_CODE_7 = 7; //暂停网络以后
    	public static final int JUDGE_CODE_6 = 6; //扫描到热点以后
    	public static final int JUDGE_CODE_5 = 5; //创建热点以后
    	public static final int JUDGE_CODE_4 = 4; //没有扫描到热点
    	public static final int JUDGE_CODE_3 = 3; //4g情况下
    	public static final int JUDGE_CODE_2 = 2; //2g情况下
    	public static final int JUDGE_CODE_1 = 1; //连接到热点
    	public static final int JUDGE_CODE_0 = 0; //无网络情况下
    	public static final int JUDGE_CODE_NEG1 = -1; //连接热点失败且无法创建
    	public static final int JUDGE_CODE_NEG2 = -2; //连接热点失败且创建也失败
    	public static final int JUDGE_CODE_NEG3 = -3; //超时重试后创建也失败
    	public static final int JUDGE_CODE_NEG4 = -4; //连接到其他热点且无法创建
    	public static final int JUDGE_CODE_NEG5 = -5; //连接到其他热点且创建也失败
    }
        
    public static class MessageStatus {
        /**
         * Status codes share one int space; 111, 112 and 122 sit among the numbered 1xx states, so
         * any new value must avoid all of them.
         */
        public static final int MSG_STATUS_100 = 100;     //测试消息状态
        public static final int MSG_STATUS_102 = 102;     //预览前设计稿状态
        public static final int MSG_STATUS_103 = 103;     //A发送成功消息状态,预览时使用
        public static final int MSG_STATUS_104 = 104;     //预览前非设计稿状态
        public static final int MSG_STATUS_105 = 105;     //B接收成功消息状态,预览时使用
        public static final int MSG_STATUS_107 = 107;       //预览后B接收成功消息状态
        public static final int MSG_STATUS_108 = 108;       //消息保持不动的状态
        public static final int MSG_STATUS_116 = 116;     //B接收成功消息状态,非预览时使用
        public static final int MSG_STATUS_117 = 117;     //A发送成功消息状态,非预览时使用
        public static final int MSG_STATUS_123 = 123;       //消息发送/接收中状态
        public static final int MSG_STATUS_124 = 124;       //消息发送成功/接收成功状态
        
        public static final int MSG_STATUS_SENDING = 111;     //发送中
        public static final int MSG_STATUS_RECVING = 112;     //接收中
        public static final int MSG_STATUS_FAILED = 122;     //发送失败/接收失败
    }
    
    public static class GpsType {
    	/**
    	 * Selects the coordinate system for a location, 0 to 2.
    	 */
    	public static final int GPS_WGS84 = 0; 		//地球坐标系
    	public static final int GPS_GCJ02 = 1;   	 //（google,高德）系坐标系
    	public static final int GPS_BD09 = 2;    	//百度坐标系
    }

    public static class WifiStatus {
        /**
         * These numbers differ from NetworkStatus: here CONNECTED is 3, while
         * NetworkStatus.CONNECTED is 2, so the two sets must not be mixed.
         */
        public static final int DISCONNECTED = 0;    //未连接
        public static final int WIFI_STATUS_1 = 1;   //连接中
        public static final int WIFI_STATUS_2 = 2;   //断开中
        public static final int CONNECTED = 3;       //已连接
        public static final int WIFI_STATUS_4 = 4;   //未知
        public static final int WIFI_STATUS_5 = 5;   //未知
    }
    
    public static class NetWorkChangeType {
    	/**
    	 * Types 1 to 3 are gains of a network and 4 to 6 are losses; type n+3 is the reverse of
    	 * type n, for example 1 (none to Wi-Fi) and 4 (Wi-Fi to none).
    	 */
    	public static final int CHANGE_TYPE_1 = 1; //无网络变为wifi
    	public static final int CHANGE_TYPE_2 = 2; //无网络变成4G
    	public static final int CHANGE_TYPE_3 = 3; //无网络变成2G
    	public static final int CHANGE_TYPE_4 = 4; //有wifi变成无网络
    	public static final int CHANGE_TYPE_5 = 5; //有4G变成无网络
    	public static final int CHANGE_TYPE_6 = 6; //有2G变成无网络
    }
    
    public static class NetworkStatus {
        public static final int DISCONNECTED = 0;    //处于未连接或者连接断开, 无网络状态 ; 
        public static final int CONNECTING = 1;      //处于正在创建连接的状态 ; 
        public static final int CONNECTED = 2;       //处于连接已建立的状态 ; 
        public static final int SUSPENDED = 3;       //处于因为某些原因导致连接暂停状态; 
    }
    
    public static class NetworkType {
        /**
         * For the cellular entries the value equals the generation: 2, 3 and 4 for 2G, 3G and 4G.
         */
        public static final int NETWORK_NONE = 0;
        public static final int WIFI = 1;
        public static final int NETWORK_2G = 2;
        public static final int NETWORK_3G = 3;
        public static final int NETWORK_4G = 4;
    }
    
    public static class NetworkErrcode {
        /**
         * 0 means no error; the failure codes run from 1 to 24.
         */
        public static final int NONE = 0;
        public static final int ERR_1 = 1;
        public static final int ERR_2 = 2; //连接组网失败：发送握手请求开机单播失败，需要进行重建网络;
        public static final int ERR_3 = 3; //连接组网失败：接收握手响应开机单播失败，需要重建网络; 
        public static final int ERR_4 = 4;
        public static final int ERR_5 = 5;
        public static final int ERR_6 = 6;
        public static final int ERR_7 = 7;
        public static final int ERR_8 = 8; //连接组网失败：断线重连多次失败 [连接不上、或没收到握手响应、或rebuild组网握手没响应]
        public static final int ERR_9 = 9;  //接收握手响应：失败。
        public static final int ERR_10 = 10;
        public static final int ERR_11 = 11; //接收握手响应成功但响应类型错误。
        public static final int ERR_12 = 12; //接收握手响应成功但响应码错误。
        public static final int ERR_13 = 13;
        public static final int ERR_14 = 14;
        public static final int ERR_15 = 15;
        public static final int ERR_16 = 16;
        public static final int ERR_17 = 17;
        public static final int ERR_18 = 18;
        public static final int ERR_19 = 19;
        public static final int ERR_20 = 20;
        public static final int ERR_21 = 21;
        public static final int ERR_22 = 22;
        public static final int ERR_23 = 23;
        public static final int ERR_24 = 24;
    }
    
    public static class TimeOutConstValue {
    	/**
    	 * The four int values are in seconds; the long values below are in milliseconds.
    	 */
    	public static final int TIMEOUT_30S         = 30; 
    	public static final int TIMEOUT_60S         = 60; 
    	public static final int TIMEOUT_90S         = 90; 
    	public static final int TIMEOUT_120S        = 120; 
    	/**
    	 * The long values are computed in int arithmetic before widening; the largest, 60*24*1000
    	 * = 1,440,000, stays well inside the int range.
    	 */
    	public static final long TIMEOUT_120000MS 	= 30 * 4000; //120000 毫秒即120秒。
    	/**
    	 * 60 * 8 * 1000 = 480,000 ms, and the next line gives 60 * 3 * 1000 = 180,000 ms.
    	 */
    	public static final long TIMEOUT_480000MS 	= 60 * 8 * 1000;
    	public static final long TIMEOUT_180000MS 	= 60 * 3 * 1000;
    	/**
    	 * 60 * 24 * 1000 = 1,440,000 ms, the same value as the _B and _C variants below.
    	 */
    	public static final long TIMEOUT_1440000MS 	= 60 * 24 * 1000;
    	/**
    	 * 30 * 4 * 1000 = 120,000, the same value as TIMEOUT_120000MS.
    	 */
    	public static final long TIMEOUT_120000MS_B = 30 * 4 * 1000; 
    	public static final long TIMEOUT_1440000MS_B = 60 * 24 * 1000;
    	public static final long TIMEOUT_1440000MS_C = 60 * 24 * 1000;
    	/**
    	 * 8 * 60 = 480.
    	 */
    	public static final long TIMEOUT_480MS =  8 * 60;
    }
    
    /**
     * Declared as short; 9000 and 9001 fit, since a short holds at most 32767.
     */
    public final static short PORT_SERVER = 9000;
    public final static short PORT_CLIENT = 9001;
    public final static int MAX_RETRIES = 4;
    public final static int MAX_COUNT = 3;

}
