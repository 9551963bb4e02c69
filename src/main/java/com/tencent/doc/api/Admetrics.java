package com.tencent.doc.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Admetrics {
    private Admetrics() {
    }

    public static void registerExtensions(ExtensionRegistryLite registry) {
    }

    public enum ReportedAction implements Internal.EnumLite {
        NoAction(0),
        UserLogin(1),
        UserCreateFile(2),
        UNRECOGNIZED(-1);
        
        public static final int NoAction_VALUE = 0;
        public static final int UserCreateFile_VALUE = 2;
        public static final int UserLogin_VALUE = 1;
        private static final Internal.EnumLiteMap<ReportedAction> internalValueMap = new Internal.EnumLiteMap<ReportedAction>() {

            public ReportedAction lookupNumber(int number) {
                return ReportedAction.forNumber(number);
            }

            @Override // com.google.protobuf.Internal.EnumLiteMap
            public ReportedAction findValueByNumber(int number) {
                return lookupNumber(number);
            }
        };
        private final int value;

        static final class ReportedActionVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new ReportedActionVerifier();

            private ReportedActionVerifier() {
            }

            @Override // com.google.protobuf.Internal.EnumVerifier
            public boolean isInRange(int number) {
                return ReportedAction.forNumber(number) != null;
            }
        }

        @Deprecated
        public static ReportedAction valueOf(int value2) {
            return forNumber(value2);
        }

        public static ReportedAction forNumber(int value2) {
            if (value2 == 0) {
                return NoAction;
            }
            if (value2 == 1) {
                return UserLogin;
            }
            if (value2 != 2) {
                return null;
            }
            return UserCreateFile;
        }

        public static Internal.EnumLiteMap<ReportedAction> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return ReportedActionVerifier.INSTANCE;
        }

        @Override // com.google.protobuf.Internal.EnumLite
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        private ReportedAction(int value2) {
            this.value = value2;
        }
    }

    public enum AppReportedAction implements Internal.EnumLite {
        AppNoAction(0),
        Start(1),
        Register(2),
        Active(4),
        UNRECOGNIZED(-1);
        
        public static final int Active_VALUE = 4;
        public static final int AppNoAction_VALUE = 0;
        public static final int Register_VALUE = 2;
        public static final int Start_VALUE = 1;
        private static final Internal.EnumLiteMap<AppReportedAction> internalValueMap = new Internal.EnumLiteMap<AppReportedAction>() {

            public AppReportedAction lookupNumber(int number) {
                return AppReportedAction.forNumber(number);
            }

            @Override // com.google.protobuf.Internal.EnumLiteMap
            public AppReportedAction findValueByNumber(int number) {
                return lookupNumber(number);
            }
        };
        private final int value;

        static final class AppReportedActionVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new AppReportedActionVerifier();

            private AppReportedActionVerifier() {
            }

            @Override // com.google.protobuf.Internal.EnumVerifier
            public boolean isInRange(int number) {
                return AppReportedAction.forNumber(number) != null;
            }
        }

        @Deprecated
        public static AppReportedAction valueOf(int value2) {
            return forNumber(value2);
        }

        public static AppReportedAction forNumber(int value2) {
            if (value2 == 0) {
                return AppNoAction;
            }
            if (value2 == 1) {
                return Start;
            }
            if (value2 == 2) {
                return Register;
            }
            if (value2 != 4) {
                return null;
            }
            return Active;
        }

        public static Internal.EnumLiteMap<AppReportedAction> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return AppReportedActionVerifier.INSTANCE;
        }

        @Override // com.google.protobuf.Internal.EnumLite
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        private AppReportedAction(int value2) {
            this.value = value2;
        }
    }

    public static final class ReportReq extends GeneratedMessageLite<ReportReq, ReportReq.Builder> implements ReportReqOrBuilder {
        public static final int ACTIONTIME_FIELD_NUMBER = 3;
        public static final int ACTIONTYPE_FIELD_NUMBER = 4;
        public static final int ANDROIDID_FIELD_NUMBER = 7;
        public static final int APPTYPE_FIELD_NUMBER = 6;
        public static final int CLICKID_FIELD_NUMBER = 2;
        private static final ReportReq DEFAULT_INSTANCE = new ReportReq();
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int MUID_FIELD_NUMBER = 5;
        private static volatile Parser<ReportReq> PARSER;
        private long actionTime_;
        private int actionType_;
        private String androidID_ = "";
        private String appType_ = "";
        private String clickID_ = "";
        private Header.ReqHeader header_;
        private String muid_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(ReportReq.class, DEFAULT_INSTANCE);
        }

        private ReportReq() {
        }

        @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
        public Header.ReqHeader getHeader() {
            Header.ReqHeader reqHeader = this.header_;
            return reqHeader == null ? Header.ReqHeader.getDefaultInstance() : reqHeader;
        }

        private void setHeader(Header.ReqHeader value) {
            if (value != null) {
                this.header_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setHeader(Header.ReqHeader.Builder builderForValue) {
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.ReqHeader value) {
            if (value != null) {
                Header.ReqHeader reqHeader = this.header_;
                if (reqHeader == null || reqHeader == Header.ReqHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = Header.ReqHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
        public String getClickID() {
            return this.clickID_;
        }

        @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
        public ByteString getClickIDBytes() {
            return ByteString.copyFromUtf8(this.clickID_);
        }

        private void setClickID(String value) {
            if (value != null) {
                this.clickID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearClickID() {
            this.clickID_ = getDefaultInstance().getClickID();
        }

        private void setClickIDBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.clickID_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
        public long getActionTime() {
            return this.actionTime_;
        }

        private void setActionTime(long value) {
            this.actionTime_ = value;
        }

        private void clearActionTime() {
            this.actionTime_ = 0;
        }

        @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
        public int getActionType() {
            return this.actionType_;
        }

        private void setActionType(int value) {
            this.actionType_ = value;
        }

        private void clearActionType() {
            this.actionType_ = 0;
        }

        @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
        public String getMuid() {
            return this.muid_;
        }

        @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
        public ByteString getMuidBytes() {
            return ByteString.copyFromUtf8(this.muid_);
        }

        private void setMuid(String value) {
            if (value != null) {
                this.muid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearMuid() {
            this.muid_ = getDefaultInstance().getMuid();
        }

        private void setMuidBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.muid_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
        public String getAppType() {
            return this.appType_;
        }

        @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
        public ByteString getAppTypeBytes() {
            return ByteString.copyFromUtf8(this.appType_);
        }

        private void setAppType(String value) {
            if (value != null) {
                this.appType_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAppType() {
            this.appType_ = getDefaultInstance().getAppType();
        }

        private void setAppTypeBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.appType_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
        public String getAndroidID() {
            return this.androidID_;
        }

        @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
        public ByteString getAndroidIDBytes() {
            return ByteString.copyFromUtf8(this.androidID_);
        }

        private void setAndroidID(String value) {
            if (value != null) {
                this.androidID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAndroidID() {
            this.androidID_ = getDefaultInstance().getAndroidID();
        }

        private void setAndroidIDBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.androidID_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public static ReportReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReportReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReportReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReportReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReportReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReportReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReportReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ReportReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReportReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ReportReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReportReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ReportReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ReportReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ReportReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0002\u0004\u0004\u0005\u0208\u0006\u0208\u0007\u0208", new Object[]{"header_", "clickID_", "actionTime_", "actionType_", "muid_", "appType_", "androidID_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ReportReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (ReportReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static ReportReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ReportReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ReportReq, Builder> implements ReportReqOrBuilder {
            private Builder() {
                super(ReportReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
            public boolean hasHeader() {
                return ((ReportReq) this.instance).hasHeader();
            }

            @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
            public Header.ReqHeader getHeader() {
                return ((ReportReq) this.instance).getHeader();
            }

            public Builder setHeader6(Header.ReqHeader value) {
                copyOnWrite();
                ((ReportReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader7(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((ReportReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader4(Header.ReqHeader value) {
                copyOnWrite();
                ((ReportReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader4() {
                copyOnWrite();
                ((ReportReq) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
            public String getClickID() {
                return ((ReportReq) this.instance).getClickID();
            }

            @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
            public ByteString getClickIDBytes() {
                return ((ReportReq) this.instance).getClickIDBytes();
            }

            public Builder setClickID3(String value) {
                copyOnWrite();
                ((ReportReq) this.instance).setClickID(value);
                return this;
            }

            public Builder clearClickID3() {
                copyOnWrite();
                ((ReportReq) this.instance).clearClickID();
                return this;
            }

            public Builder setClickIDBytes3(ByteString value) {
                copyOnWrite();
                ((ReportReq) this.instance).setClickIDBytes(value);
                return this;
            }

            @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
            public long getActionTime() {
                return ((ReportReq) this.instance).getActionTime();
            }

            public Builder setActionTime2(long value) {
                copyOnWrite();
                ((ReportReq) this.instance).setActionTime(value);
                return this;
            }

            public Builder clearActionTime2() {
                copyOnWrite();
                ((ReportReq) this.instance).clearActionTime();
                return this;
            }

            @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
            public int getActionType() {
                return ((ReportReq) this.instance).getActionType();
            }

            public Builder setActionType2(int value) {
                copyOnWrite();
                ((ReportReq) this.instance).setActionType(value);
                return this;
            }

            public Builder clearActionType2() {
                copyOnWrite();
                ((ReportReq) this.instance).clearActionType();
                return this;
            }

            @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
            public String getMuid() {
                return ((ReportReq) this.instance).getMuid();
            }

            @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
            public ByteString getMuidBytes() {
                return ((ReportReq) this.instance).getMuidBytes();
            }

            public Builder setMuid3(String value) {
                copyOnWrite();
                ((ReportReq) this.instance).setMuid(value);
                return this;
            }

            public Builder clearMuid3() {
                copyOnWrite();
                ((ReportReq) this.instance).clearMuid();
                return this;
            }

            public Builder setMuidBytes3(ByteString value) {
                copyOnWrite();
                ((ReportReq) this.instance).setMuidBytes(value);
                return this;
            }

            @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
            public String getAppType() {
                return ((ReportReq) this.instance).getAppType();
            }

            @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
            public ByteString getAppTypeBytes() {
                return ((ReportReq) this.instance).getAppTypeBytes();
            }

            public Builder setAppType3(String value) {
                copyOnWrite();
                ((ReportReq) this.instance).setAppType(value);
                return this;
            }

            public Builder clearAppType3() {
                copyOnWrite();
                ((ReportReq) this.instance).clearAppType();
                return this;
            }

            public Builder setAppTypeBytes3(ByteString value) {
                copyOnWrite();
                ((ReportReq) this.instance).setAppTypeBytes(value);
                return this;
            }

            @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
            public String getAndroidID() {
                return ((ReportReq) this.instance).getAndroidID();
            }

            @Override // com.tencent.doc.api.Admetrics.ReportReqOrBuilder
            public ByteString getAndroidIDBytes() {
                return ((ReportReq) this.instance).getAndroidIDBytes();
            }

            public Builder setAndroidID3(String value) {
                copyOnWrite();
                ((ReportReq) this.instance).setAndroidID(value);
                return this;
            }

            public Builder clearAndroidID3() {
                copyOnWrite();
                ((ReportReq) this.instance).clearAndroidID();
                return this;
            }

            public Builder setAndroidIDBytes3(ByteString value) {
                copyOnWrite();
                ((ReportReq) this.instance).setAndroidIDBytes(value);
                return this;
            }
        }
    }

    public interface ReportReqOrBuilder extends MessageLiteOrBuilder {
        long getActionTime();

        int getActionType();

        String getAndroidID();

        ByteString getAndroidIDBytes();

        String getAppType();

        ByteString getAppTypeBytes();

        String getClickID();

        ByteString getClickIDBytes();

        Header.ReqHeader getHeader();

        String getMuid();

        ByteString getMuidBytes();

        boolean hasHeader();
    }

    public static final class ReportRsp extends GeneratedMessageLite<ReportRsp, ReportRsp.Builder> implements ReportRspOrBuilder {
        private static final ReportRsp DEFAULT_INSTANCE = new ReportRsp();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<ReportRsp> PARSER;
        private Header.RspHeader header_;

        static {
            GeneratedMessageLite.registerDefaultInstance(ReportRsp.class, DEFAULT_INSTANCE);
        }

        private ReportRsp() {
        }

        @Override // com.tencent.doc.api.Admetrics.ReportRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.doc.api.Admetrics.ReportRspOrBuilder
        public Header.RspHeader getHeader() {
            Header.RspHeader rspHeader = this.header_;
            return rspHeader == null ? Header.RspHeader.getDefaultInstance() : rspHeader;
        }

        private void setHeader(Header.RspHeader value) {
            if (value != null) {
                this.header_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setHeader(Header.RspHeader.Builder builderForValue) {
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.RspHeader value) {
            if (value != null) {
                Header.RspHeader rspHeader = this.header_;
                if (rspHeader == null || rspHeader == Header.RspHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = Header.RspHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        public static ReportRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReportRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReportRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReportRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReportRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReportRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReportRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ReportRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReportRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ReportRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReportRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ReportRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ReportRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ReportRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"header_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ReportRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (ReportRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static ReportRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ReportRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ReportRsp, Builder> implements ReportRspOrBuilder {
            private Builder() {
                super(ReportRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.doc.api.Admetrics.ReportRspOrBuilder
            public boolean hasHeader() {
                return ((ReportRsp) this.instance).hasHeader();
            }

            @Override // com.tencent.doc.api.Admetrics.ReportRspOrBuilder
            public Header.RspHeader getHeader() {
                return ((ReportRsp) this.instance).getHeader();
            }

            public Builder setHeader8(Header.RspHeader value) {
                copyOnWrite();
                ((ReportRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader9(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((ReportRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader5(Header.RspHeader value) {
                copyOnWrite();
                ((ReportRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader5() {
                copyOnWrite();
                ((ReportRsp) this.instance).clearHeader();
                return this;
            }
        }
    }

    public interface ReportRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        boolean hasHeader();
    }

    public static final class RecordReq extends GeneratedMessageLite<RecordReq, RecordReq.Builder> implements RecordReqOrBuilder {
        public static final int ANDROIDID_FIELD_NUMBER = 6;
        public static final int APPTYPE_FIELD_NUMBER = 5;
        public static final int CLICKID_FIELD_NUMBER = 2;
        public static final int CLICKTIME_FIELD_NUMBER = 3;
        private static final RecordReq DEFAULT_INSTANCE = new RecordReq();
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int MUID_FIELD_NUMBER = 4;
        private static volatile Parser<RecordReq> PARSER;
        private String androidID_ = "";
        private String appType_ = "";
        private String clickID_ = "";
        private long clickTime_;
        private Header.ReqHeader header_;
        private String muid_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(RecordReq.class, DEFAULT_INSTANCE);
        }

        private RecordReq() {
        }

        @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
        public Header.ReqHeader getHeader() {
            Header.ReqHeader reqHeader = this.header_;
            return reqHeader == null ? Header.ReqHeader.getDefaultInstance() : reqHeader;
        }

        private void setHeader(Header.ReqHeader value) {
            if (value != null) {
                this.header_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setHeader(Header.ReqHeader.Builder builderForValue) {
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.ReqHeader value) {
            if (value != null) {
                Header.ReqHeader reqHeader = this.header_;
                if (reqHeader == null || reqHeader == Header.ReqHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = Header.ReqHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
        public String getClickID() {
            return this.clickID_;
        }

        @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
        public ByteString getClickIDBytes() {
            return ByteString.copyFromUtf8(this.clickID_);
        }

        private void setClickID(String value) {
            if (value != null) {
                this.clickID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearClickID() {
            this.clickID_ = getDefaultInstance().getClickID();
        }

        private void setClickIDBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.clickID_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
        public long getClickTime() {
            return this.clickTime_;
        }

        private void setClickTime(long value) {
            this.clickTime_ = value;
        }

        private void clearClickTime() {
            this.clickTime_ = 0;
        }

        @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
        public String getMuid() {
            return this.muid_;
        }

        @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
        public ByteString getMuidBytes() {
            return ByteString.copyFromUtf8(this.muid_);
        }

        private void setMuid(String value) {
            if (value != null) {
                this.muid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearMuid() {
            this.muid_ = getDefaultInstance().getMuid();
        }

        private void setMuidBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.muid_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
        public String getAppType() {
            return this.appType_;
        }

        @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
        public ByteString getAppTypeBytes() {
            return ByteString.copyFromUtf8(this.appType_);
        }

        private void setAppType(String value) {
            if (value != null) {
                this.appType_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAppType() {
            this.appType_ = getDefaultInstance().getAppType();
        }

        private void setAppTypeBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.appType_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
        public String getAndroidID() {
            return this.androidID_;
        }

        @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
        public ByteString getAndroidIDBytes() {
            return ByteString.copyFromUtf8(this.androidID_);
        }

        private void setAndroidID(String value) {
            if (value != null) {
                this.androidID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAndroidID() {
            this.androidID_ = getDefaultInstance().getAndroidID();
        }

        private void setAndroidIDBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.androidID_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public static RecordReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecordReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecordReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecordReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecordReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecordReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecordReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RecordReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RecordReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RecordReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RecordReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RecordReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RecordReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RecordReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0002\u0004\u0208\u0005\u0208\u0006\u0208", new Object[]{"header_", "clickID_", "clickTime_", "muid_", "appType_", "androidID_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RecordReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (RecordReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static RecordReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RecordReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RecordReq, Builder> implements RecordReqOrBuilder {
            private Builder() {
                super(RecordReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
            public boolean hasHeader() {
                return ((RecordReq) this.instance).hasHeader();
            }

            @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
            public Header.ReqHeader getHeader() {
                return ((RecordReq) this.instance).getHeader();
            }

            public Builder setHeader2(Header.ReqHeader value) {
                copyOnWrite();
                ((RecordReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader3(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((RecordReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader2(Header.ReqHeader value) {
                copyOnWrite();
                ((RecordReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader2() {
                copyOnWrite();
                ((RecordReq) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
            public String getClickID() {
                return ((RecordReq) this.instance).getClickID();
            }

            @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
            public ByteString getClickIDBytes() {
                return ((RecordReq) this.instance).getClickIDBytes();
            }

            public Builder setClickID2(String value) {
                copyOnWrite();
                ((RecordReq) this.instance).setClickID(value);
                return this;
            }

            public Builder clearClickID2() {
                copyOnWrite();
                ((RecordReq) this.instance).clearClickID();
                return this;
            }

            public Builder setClickIDBytes2(ByteString value) {
                copyOnWrite();
                ((RecordReq) this.instance).setClickIDBytes(value);
                return this;
            }

            @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
            public long getClickTime() {
                return ((RecordReq) this.instance).getClickTime();
            }

            public Builder setClickTime2(long value) {
                copyOnWrite();
                ((RecordReq) this.instance).setClickTime(value);
                return this;
            }

            public Builder clearClickTime2() {
                copyOnWrite();
                ((RecordReq) this.instance).clearClickTime();
                return this;
            }

            @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
            public String getMuid() {
                return ((RecordReq) this.instance).getMuid();
            }

            @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
            public ByteString getMuidBytes() {
                return ((RecordReq) this.instance).getMuidBytes();
            }

            public Builder setMuid2(String value) {
                copyOnWrite();
                ((RecordReq) this.instance).setMuid(value);
                return this;
            }

            public Builder clearMuid2() {
                copyOnWrite();
                ((RecordReq) this.instance).clearMuid();
                return this;
            }

            public Builder setMuidBytes2(ByteString value) {
                copyOnWrite();
                ((RecordReq) this.instance).setMuidBytes(value);
                return this;
            }

            @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
            public String getAppType() {
                return ((RecordReq) this.instance).getAppType();
            }

            @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
            public ByteString getAppTypeBytes() {
                return ((RecordReq) this.instance).getAppTypeBytes();
            }

            public Builder setAppType2(String value) {
                copyOnWrite();
                ((RecordReq) this.instance).setAppType(value);
                return this;
            }

            public Builder clearAppType2() {
                copyOnWrite();
                ((RecordReq) this.instance).clearAppType();
                return this;
            }

            public Builder setAppTypeBytes2(ByteString value) {
                copyOnWrite();
                ((RecordReq) this.instance).setAppTypeBytes(value);
                return this;
            }

            @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
            public String getAndroidID() {
                return ((RecordReq) this.instance).getAndroidID();
            }

            @Override // com.tencent.doc.api.Admetrics.RecordReqOrBuilder
            public ByteString getAndroidIDBytes() {
                return ((RecordReq) this.instance).getAndroidIDBytes();
            }

            public Builder setAndroidID2(String value) {
                copyOnWrite();
                ((RecordReq) this.instance).setAndroidID(value);
                return this;
            }

            public Builder clearAndroidID2() {
                copyOnWrite();
                ((RecordReq) this.instance).clearAndroidID();
                return this;
            }

            public Builder setAndroidIDBytes2(ByteString value) {
                copyOnWrite();
                ((RecordReq) this.instance).setAndroidIDBytes(value);
                return this;
            }
        }
    }

    public interface RecordReqOrBuilder extends MessageLiteOrBuilder {
        String getAndroidID();

        ByteString getAndroidIDBytes();

        String getAppType();

        ByteString getAppTypeBytes();

        String getClickID();

        ByteString getClickIDBytes();

        long getClickTime();

        Header.ReqHeader getHeader();

        String getMuid();

        ByteString getMuidBytes();

        boolean hasHeader();
    }

    public static final class RecordRsp extends GeneratedMessageLite<RecordRsp, RecordRsp.Builder> implements RecordRspOrBuilder {
        private static final RecordRsp DEFAULT_INSTANCE = new RecordRsp();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<RecordRsp> PARSER;
        private Header.RspHeader header_;

        static {
            GeneratedMessageLite.registerDefaultInstance(RecordRsp.class, DEFAULT_INSTANCE);
        }

        private RecordRsp() {
        }

        @Override // com.tencent.doc.api.Admetrics.RecordRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.doc.api.Admetrics.RecordRspOrBuilder
        public Header.RspHeader getHeader() {
            Header.RspHeader rspHeader = this.header_;
            return rspHeader == null ? Header.RspHeader.getDefaultInstance() : rspHeader;
        }

        private void setHeader(Header.RspHeader value) {
            if (value != null) {
                this.header_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setHeader(Header.RspHeader.Builder builderForValue) {
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.RspHeader value) {
            if (value != null) {
                Header.RspHeader rspHeader = this.header_;
                if (rspHeader == null || rspHeader == Header.RspHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = Header.RspHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        public static RecordRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecordRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecordRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecordRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecordRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RecordRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RecordRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RecordRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RecordRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RecordRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RecordRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RecordRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RecordRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RecordRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"header_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RecordRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (RecordRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static RecordRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RecordRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RecordRsp, Builder> implements RecordRspOrBuilder {
            private Builder() {
                super(RecordRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.doc.api.Admetrics.RecordRspOrBuilder
            public boolean hasHeader() {
                return ((RecordRsp) this.instance).hasHeader();
            }

            @Override // com.tencent.doc.api.Admetrics.RecordRspOrBuilder
            public Header.RspHeader getHeader() {
                return ((RecordRsp) this.instance).getHeader();
            }

            public Builder setHeader4(Header.RspHeader value) {
                copyOnWrite();
                ((RecordRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader5(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((RecordRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader3(Header.RspHeader value) {
                copyOnWrite();
                ((RecordRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader3() {
                copyOnWrite();
                ((RecordRsp) this.instance).clearHeader();
                return this;
            }
        }
    }

    public interface RecordRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        boolean hasHeader();
    }
}
