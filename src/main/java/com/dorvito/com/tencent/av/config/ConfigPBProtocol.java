/*
 * Builds a request that reports a device's hardware and software description, and parses the
 * server's reply into a ConfigSysInfoNew of camera, audio, switch, ptt, network-quality and
 * text-buffer settings, using the hd_video_putinfo protobuf messages. The outer class owns one
 * request builder and one response parser and forwards its public calls to them. Callers set the
 * account number and TerminalInfo, take the request bytes, then pass the reply to parseResponse
 * and read getConfigInfo. The static configVer links the two halves: a successful reply stores its
 * config version there, and each later request built by any instance carries it back.
 */
package com.dorvito.com.tencent.av.config;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tencent.im.cs.longconn.putinfo.hd_video_putinfo;

public class ConfigPBProtocol {
    /**
     * Device description copied field by field into the request. It is a non-static inner class,
     * so a caller creates it through an enclosing instance, as outer.new TerminalInfo().
     */
    public class TerminalInfo {
        int deviceType = 0;
        int osType = 0;
        int cpuStruct = 0;
        int cpuNumber = 0;
        int cpuHertz = 0;
        int cameraTurn = 0;
        int maxEncodeFrame = 0;
        int maxDecodeFrame = 0;
        int screenWidth = 0;
        int screenHeight = 0;
        int extraFlag = 0;
        int openGeneralInfo = 0;
        int sharpSdkVer = 0; //SharpSdk版本
        String appID = "";
        String os_version = "";
        String deviceName = "";
        String romInfo = "";
        String appVersion = "";
    }

    /**
     * Filled from the reply's audio-quality section, with one set of values for Wi-Fi and one for
     * other networks. Zeros and empty words stay until a reply carries that section.
     */
    class NetQualityInfo {
        int wifiShake = 0;
        int wifiTimeDelay = 0;
        int wifiPackLoss = 0;
        int wifiPackLossRate =0;
        String wifiWords = "";

        int nowifiShake = 0;
        int nowifiTimeDelay = 0;
        int nowifiPackLoss = 0;
        int nowifiPackLossRate = 0;
        String nowifiWords = "";
    }

    /**
     * One typed entry from the reply's repeated buffer list, with its content decoded as UTF-8.
     */
    class TransBuffer{
        int bufferType = 0;
        String bufferContent = "";
    }

    /**
     * pttEnabled turns true once a reply carries the ptt section, and a later reply without that
     * section does not set it back to false.
     */
    class PttInfo{
        boolean pttEnabled = false;
        int pttParam1 = 0;
        int pttParam2 = 0;
        int pttParam3 = 0;
        int pttParam4 = 0;
        int pttParam5 = 0;
        int pttParam6 = 0;
        int pttParam7 = 0;
        int pttParam8 = 0;
        int pttParam9 = 0;
        int pttParam10 = 0;
        int pttParam11 = 0;
        int pttParam12 = 0;
        int pttParam13 = 0;
        int pttParam14 = 0;
        int pttParam15 = 0;
    }

    /**
     * Each value is the protobuf uint32 cast to byte, so only the low eight bits survive: 300
     * becomes 44, and 200 becomes -56.
     */
    class CameraInfo{
        byte cameraParam1 = 0;
        byte cameraParam2 = 0;
        byte cameraParam3 = 0;
        byte cameraParam4 = 0;
        byte cameraParam5 = 0;
        byte cameraParam6 = 0;
        byte cameraParam7 = 0;
        byte cameraParam8 = 0;
        byte cameraParam9 = 0;
        byte cameraParam10 = 0;
        byte cameraParam11 = 0;
        byte cameraParam12 = 0;
    }

    /**
     * These defaults, bits 0, 2, 3 and 4 on, stay in effect until a reply carries a switch word.
     */
    class SwitchInfo {
        byte switchBit0 = 1;
        byte switchBit1 = 0;
        byte switchBit2 = 1;
        byte switchBit3 = 1;
        byte switchBit4 = 1;
        byte switchBit5 = 0;
        byte switchBit6 = 0;
        byte switchBit7 = 0;
    }

    /**
     * Static, so it is shared by every ConfigPBProtocol: parseResponse writes it and fillHead
     * reads it. It stays empty until the first accepted reply that has a config version.
     */
    public static String configVer = "";

    /**
     * Copied unchanged from the reply's sharp trae section when present.
     */
    class SharpTraeInfo{
        int traeSource = 0;
        int traeInterface = 0;
        int traeStreamType = 0;
        int traeVolume = 0;
        int traeMode = 0;
        int armFlag = 0;
        int cpuHertz = 0;
        int audioSet = 0;
    }

    /**
     * One instance lives in each parser and is reused across parses, so each section keeps the
     * values of the last reply that carried it. logEnabled starts true.
     */
    public class ConfigSysInfoNew {
        boolean logEnabled = true;
        String transBufferFirst = "";
        String transBufferSecond = "";
        CameraInfo cameraInfo = new CameraInfo();
        SharpTraeInfo sharpTraeInfo = new SharpTraeInfo();
        SwitchInfo switchInfo = new SwitchInfo();
        PttInfo pttInfo = new PttInfo();
        NetQualityInfo netQualityInfo = new NetQualityInfo();
        List<TransBuffer> transBuffers = new ArrayList<>();
    }

    /**
     * The same reqBody is reused for every build, with its head and body rewritten each time.
     */
    public class C2SConfigInfoPBProtocol {
        private long uin = 0;
        private TerminalInfo terminalInfo = null;
        private hd_video_putinfo.ReqBody reqBody = new hd_video_putinfo.ReqBody();

        /**
         * Must be called before buildRequestBytes; otherwise terminalInfo is null and fillHead
         * throws NullPointerException. Only the reference is stored, so later changes to info show
         * up in the next build.
         */
        public void setRequestInfo(long uin, TerminalInfo info) {
            this.uin = uin;
            this.terminalInfo = info;
        }

        /**
         * Each call rewrites head and body from the current uin, terminalInfo and configVer, then
         * serializes the whole reqBody.
         */
        public byte[] buildRequestBytes() {
            fillHead();
            fillBody();
            return reqBody.toByteArray();
        }

        /**
         * Changes only the account number for the next build; the stored terminal info is kept.
         */
        public void setUin(long uin) {
            if (this.uin != uin){
                this.uin = uin;
            }
        }

        private void fillHead() {
            hd_video_putinfo.PutinfoHead head = reqBody.msg_putinfo_head.get();
            // The request marks its body type as 1, while parseResponse accepts only replies whose
            // body type is 2.
            head.enum_body_type.set(1);
            head.uint64_uin.set(uin);
            // Strings are encoded with String.getBytes(), which uses the platform default charset.
            head.bytes_appid.set(ByteStringMicro.copyFrom(terminalInfo.appID.getBytes()));
            // A new Random is made for each build, so the sequence number is any 64-bit value,
            // negative ones included, and changes on every call.
            head.uint64_seq.set((new Random()).nextLong());
            head.bytes_config_ver.set((ByteStringMicro.copyFrom(configVer.getBytes())));
            // The filled head is stored back into reqBody with set before serialization.
            reqBody.msg_putinfo_head.set(head);
        }

        /**
         * Copies TerminalInfo into the report body, including two nested messages for hardware and
         * video limits, each stored back with set.
         */
        private void fillBody() {
            hd_video_putinfo.CmdReportClientInfoReqBody body = reqBody.msg_report_client_info_req_body.get();
            body.uint32_mobile_type.set(terminalInfo.deviceType);
            body.uint32_mobile_os_info.set(terminalInfo.osType);
            // Sent as a fixed value, whatever terminalInfo holds.
            body.uint32_instid.set(11001);
            body.bytes_client_system_info.set(ByteStringMicro.copyFrom(terminalInfo.os_version.getBytes()));
            body.bytes_device_info.set(ByteStringMicro.copyFrom(terminalInfo.deviceName.getBytes()));

            hd_video_putinfo.MobileHardWareValue hardWareValue = body.msg_device_info.get();
            hardWareValue.uint32_mobile_cpu_struct.set(terminalInfo.cpuStruct);
            hardWareValue.uint32_mobile_cpu_number.set(terminalInfo.cpuNumber);
            hardWareValue.uint32_mobile_cpu_hertz.set(terminalInfo.cpuHertz);
            hardWareValue.uint32_mobile_camera_turn.set(terminalInfo.cameraTurn);
            body.msg_device_info.set(hardWareValue);

            hd_video_putinfo.VideoHardWareInfo videoHardWareInfo = body.msg_video_info.get();

            videoHardWareInfo.uint32_mobile_max_encodeframe.set(terminalInfo.maxEncodeFrame);
            videoHardWareInfo.uint32_mobile_max_decodeframe.set(terminalInfo.maxDecodeFrame);

            videoHardWareInfo.uint32_mobile_width.set(terminalInfo.screenWidth);
            videoHardWareInfo.uint32_mobile_height.set(terminalInfo.screenHeight);
            body.msg_video_info.set(videoHardWareInfo);

            body.bytes_mobile_rom_info.set(ByteStringMicro.copyFrom(terminalInfo.romInfo.getBytes()));

            body.uint32_sharp_sdk_ver.set(terminalInfo.sharpSdkVer);

            body.uint32_open_general_info.set(terminalInfo.openGeneralInfo);

            body.bytes_app_version.set(ByteStringMicro.copyFrom(terminalInfo.appVersion.getBytes()));

            reqBody.msg_report_client_info_req_body.set(body);
        }
    }
    /**
     * Created with the outer object and used by every request-side call.
     */
    private C2SConfigInfoPBProtocol c2sInfo = new C2SConfigInfoPBProtocol();

    /**
     * Turns reply bytes into configInfo; a new rspBody is built per parse, but configInfo is the
     * same object each time.
     */
    public class S2CConfigInfoPBProtocol {
        private ConfigSysInfoNew configInfo = new ConfigSysInfoNew();
        private hd_video_putinfo.RspBody rspBody = new hd_video_putinfo.RspBody();

        /**
         * Returns -1 when the reply lacks the config body and 0 otherwise. Each section is copied
         * only when present, so missing sections keep the values from earlier replies or the
         * defaults.
         */
        private int fillConfigInfo() {
            int iRet = 0;
            if (!rspBody.msg_to_client_config_info_rsq_body.has()) {
                return -1;
            }

            hd_video_putinfo.CmdToClientConfigInfoRspBody configBody = rspBody.msg_to_client_config_info_rsq_body.get();
            if (configBody.uint32_log_flag.has()) {
                int flag = configBody.uint32_log_flag.get();
                // Any nonzero flag enables logging; for example 0 disables it and 5 enables it.
                configInfo.logEnabled = (0 != flag ? true : false);
            }
            if (configBody.bytes_log_report_time.has()) {
                String reportTime = configBody.bytes_log_report_time.get().toStringUtf8();
            }

            // Twelve values are copied, each truncated to a byte by its cast.
            if (configBody.msg_android_camera_set.has()) {
                hd_video_putinfo.AndroidCameraInfo cameraInfo = configBody.msg_android_camera_set.get();
                configInfo.cameraInfo.cameraParam1 = (byte) cameraInfo.uint32_param1.get();
                configInfo.cameraInfo.cameraParam2 = (byte) cameraInfo.uint32_param2.get();
                configInfo.cameraInfo.cameraParam3 = (byte) cameraInfo.uint32_param3.get();
                configInfo.cameraInfo.cameraParam4 = (byte) cameraInfo.uint32_param4.get();
                configInfo.cameraInfo.cameraParam5 = (byte) cameraInfo.uint32_param5.get();
                configInfo.cameraInfo.cameraParam6 = (byte) cameraInfo.uint32_param6.get();
                configInfo.cameraInfo.cameraParam7 = (byte) cameraInfo.uint32_param7.get();
                configInfo.cameraInfo.cameraParam8 = (byte) cameraInfo.uint32_param8.get();
                configInfo.cameraInfo.cameraParam9 = (byte) cameraInfo.uint32_param9.get();
                configInfo.cameraInfo.cameraParam10 = (byte) cameraInfo.uint32_param10.get();
                configInfo.cameraInfo.cameraParam11 = (byte) cameraInfo.uint32_param11.get();
                configInfo.cameraInfo.cameraParam12 = (byte) cameraInfo.uint32_param12.get();
            }

            if (configBody.msg_sharp_trae_info_set.has()) {
                hd_video_putinfo.SharpTraeInfo sharpTraeInfo = configBody.msg_sharp_trae_info_set.get();
                configInfo.sharpTraeInfo.traeSource = sharpTraeInfo.uint32_trae_source.get();
                configInfo.sharpTraeInfo.traeInterface = sharpTraeInfo.uint32_trae_interface.get();
                configInfo.sharpTraeInfo.traeStreamType = sharpTraeInfo.uint32_trae_stream_type.get();
                configInfo.sharpTraeInfo.traeVolume = sharpTraeInfo.uint32_trae_volume.get();
                configInfo.sharpTraeInfo.traeMode = sharpTraeInfo.uint32_trae_mode.get();
                configInfo.sharpTraeInfo.armFlag = sharpTraeInfo.uint32_arm_flag.get();
                configInfo.sharpTraeInfo.cpuHertz = sharpTraeInfo.uint32_cpu_hertz.get();
                configInfo.sharpTraeInfo.audioSet = sharpTraeInfo.uint32_audio_set.get();
            }

            // each of the low eight bits of the switch word is one flag
            if (configBody.uint64_switch.has()) {
                // For example, a switch word of 0x0D, binary 1101, gives bit0 = 1, bit1 = 0, bit2
                // = 1, bit3 = 1, and 0 for bits 4 through 7; bits above the eighth are ignored.
                long switchs = configBody.uint64_switch.get();
                configInfo.switchInfo.switchBit0 = (byte) (switchs & 0x01);
                configInfo.switchInfo.switchBit1 = (byte) ((switchs >> 1) & 0x01);
                configInfo.switchInfo.switchBit2 = (byte) ((switchs >> 2) & 0x01);
                configInfo.switchInfo.switchBit3 = (byte) ((switchs >> 3) & 0x01);
                configInfo.switchInfo.switchBit4 = (byte) ((switchs >> 4) & 0x01);
                configInfo.switchInfo.switchBit5 = (byte) ((switchs >> 5) & 0x01);
                configInfo.switchInfo.switchBit6 = (byte) ((switchs >> 6) & 0x01);
                configInfo.switchInfo.switchBit7 = (byte) ((switchs >> 7) & 0x01);
            }

            if(configBody.msg_qq_ptt_info_set.has()){
                // Set before copying, and the fifteen parameters take whatever values the section
                // holds.
                configInfo.pttInfo.pttEnabled = true ;
                hd_video_putinfo.MobileQQPttInfo mobileqqPttInfo = configBody.msg_qq_ptt_info_set.get();
                configInfo.pttInfo.pttParam1 = mobileqqPttInfo.uint32_param1.get();
                configInfo.pttInfo.pttParam2 = mobileqqPttInfo.uint32_param2.get();
                configInfo.pttInfo.pttParam3 = mobileqqPttInfo.uint32_param3.get();
                configInfo.pttInfo.pttParam4 = mobileqqPttInfo.uint32_param4.get();
                configInfo.pttInfo.pttParam5 = mobileqqPttInfo.uint32_param5.get();
                configInfo.pttInfo.pttParam6 = mobileqqPttInfo.uint32_param6.get();
                configInfo.pttInfo.pttParam7 = mobileqqPttInfo.uint32_param7.get();
                configInfo.pttInfo.pttParam8 = mobileqqPttInfo.uint32_param8.get();
                configInfo.pttInfo.pttParam9 = mobileqqPttInfo.uint32_param9.get();
                configInfo.pttInfo.pttParam10 = mobileqqPttInfo.uint32_param10.get();
                configInfo.pttInfo.pttParam11 = mobileqqPttInfo.uint32_param11.get();
                configInfo.pttInfo.pttParam12 = mobileqqPttInfo.uint32_param12.get();
                configInfo.pttInfo.pttParam13 = mobileqqPttInfo.uint32_param13.get();
                configInfo.pttInfo.pttParam14 = mobileqqPttInfo.uint32_param14.get();
                configInfo.pttInfo.pttParam15 = mobileqqPttInfo.uint32_param15.get();

            }

            if(configBody.msg_audio_quality_set.has()) {
                hd_video_putinfo.AudioSwitchPointInfo audioSwitchPointInfo = configBody.msg_audio_quality_set.get();
                configInfo.netQualityInfo.wifiShake = audioSwitchPointInfo.uint32_wifi_shake.get();
                configInfo.netQualityInfo.wifiTimeDelay = audioSwitchPointInfo.uint32_wifi_time_delay.get();
                configInfo.netQualityInfo.wifiPackLoss = audioSwitchPointInfo.uint32_wifi_pack_loss.get();
                configInfo.netQualityInfo.wifiPackLossRate = audioSwitchPointInfo.uint32_wifi_pack_loss_rate.get();
                // The word fields are decoded as UTF-8, as are all other text fields in the reply.
                configInfo.netQualityInfo.wifiWords = audioSwitchPointInfo.bytes_wifi_words.get().toStringUtf8();

                configInfo.netQualityInfo.nowifiShake = audioSwitchPointInfo.uint32_nowifi_shake.get();
                configInfo.netQualityInfo.nowifiTimeDelay = audioSwitchPointInfo.uint32_nowifi_time_delay.get();
                configInfo.netQualityInfo.nowifiPackLoss = audioSwitchPointInfo.uint32_nowifi_pack_loss.get();
                configInfo.netQualityInfo.nowifiPackLossRate = audioSwitchPointInfo.uint32_nowifi_pack_loss_rate.get();
                configInfo.netQualityInfo.nowifiWords = audioSwitchPointInfo.bytes_nowifi_words.get().toStringUtf8();
            }

            // Entries are appended to configInfo.transBuffers, which is not cleared here, so
            // parsing several replies builds up one combined list.
            if(configBody.rpt_msg_trans_buffer_list.has()){
                List<hd_video_putinfo.TransBuffer>  transBufferList = configBody.rpt_msg_trans_buffer_list.get();
                if(null != transBufferList && transBufferList.size() > 0) {
                    for(int i = 0; i < transBufferList.size(); i++){
                        TransBuffer transBuffer = new TransBuffer();
                        transBuffer.bufferType = transBufferList.get(i).uint32_type.get();
                        transBuffer.bufferContent = transBufferList.get(i).bytes_content.get().toStringUtf8();

                        configInfo.transBuffers.add(transBuffer);
                        // Type 1 and type 2 also fill the two dedicated strings; if a reply
                        // repeats a type, the later entry wins. Other types appear only in the
                        // list.
                        if(transBuffer.bufferType == 1) {
                            configInfo.transBufferFirst = transBuffer.bufferContent;
                        }else if(transBuffer.bufferType == 2) {
                            configInfo.transBufferSecond = transBuffer.bufferContent;
                        }
                    }
                }
            }
            return iRet;
        }

        public ConfigSysInfoNew getConfigInfo()  {
            return configInfo;
        }

        /**
         * Returns -1 for null bytes, a malformed message, a missing head, an absent or nonzero
         * error number, or a body type other than 2. Otherwise it returns fillConfigInfo's result.
         */
        public int parseResponse(byte[] bytes) {
            if (bytes == null) {
                return -1;
            }

            try {
                // A fresh rspBody is used for each call, so fields from an earlier response do
                // not carry over when a later response omits them.
                rspBody = new hd_video_putinfo.RspBody();
                rspBody.mergeFrom(bytes);
                if (!rspBody.msg_putinfo_head.has()) {
                    return -1;
                }
                hd_video_putinfo.PutinfoHead head = rspBody.msg_putinfo_head.get();
                if (null == head){
                    return -1;
                }
                // A head without an error number is treated like a failure, not like success.
                if (head.uint32_error_no.has() &&
                        head.uint32_error_no.get() == 0) {
                    if (head.enum_body_type.has() &&
                            head.enum_body_type.get() == 2) {
                        if (head.bytes_config_ver.has()){
                            // configVer is stored before the config body is checked, so a reply
                            // with version but no config body still updates it, even though the
                            // call returns -1.
                            configVer = head.bytes_config_ver.get().toStringUtf8();
                        }
                        return fillConfigInfo();
                    }
                }

            } catch (InvalidProtocolBufferMicroException e) {
                // A parse failure is printed and reported as -1; configInfo is left as it was.
                e.printStackTrace();
                return -1;
            }
            return -1;

        }
    }
    /**
     * Created with the outer object and used by every response-side call.
     */
    private S2CConfigInfoPBProtocol s2cInfo = new S2CConfigInfoPBProtocol();

    /**
     * Forwards to the builder; see C2SConfigInfoPBProtocol.setRequestInfo for the required order.
     */
    public void setRequestInfo(long uin, TerminalInfo info) {
        c2sInfo.setRequestInfo(uin, info);
    }

    /**
     * Builds a new request on each call, with a new sequence number and the current configVer.
     */
    public byte[] getRequestBytes() {
        if (null != c2sInfo) {
            return c2sInfo.buildRequestBytes();
        }
        return null;
    }

    /**
     * Forwards the reply bytes to the parser and returns its code: 0 on success, -1 on any
     * failure.
     */
    public int parseResponse(byte[] bytes) {
        if (null != s2cInfo) {
            return s2cInfo.parseResponse(bytes);
        }
        return -1;
    }

    /**
     * Returns the parser's live object, so later successful parses change what the caller already
     * holds.
     */
    public ConfigSysInfoNew getConfigInfo() {
        if (null != s2cInfo) {
            return s2cInfo.getConfigInfo();
        }
        return null;
    }

    /**
     * Updates the account number for later requests without touching the terminal info.
     */
    public void setUin(long uin) {
        if (null != c2sInfo) {
            c2sInfo.setUin(uin);
        }
    }
}
