package com.tencent.doc.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExtraAppVersion {

    public interface GetAppVersionReqOrBuilder extends MessageLiteOrBuilder {
        String getAppType();

        ByteString getAppTypeBytes();

        Header.ReqHeader getHeader();

        boolean hasHeader();
    }

    public interface GetAppVersionRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        String getVersionDescription();

        ByteString getVersionDescriptionBytes();

        String getVersionID();

        ByteString getVersionIDBytes();

        long getVersionTime();

        boolean hasHeader();
    }

    private ExtraAppVersion() {
    }

    public static void registerExtensions(ExtensionRegistryLite registry) {
    }

    public static final class GetAppVersionReq extends GeneratedMessageLite<GetAppVersionReq, GetAppVersionReq.Builder> implements GetAppVersionReqOrBuilder {
        public static final int APPTYPE_FIELD_NUMBER = 2;
        private static final GetAppVersionReq DEFAULT_INSTANCE = new GetAppVersionReq();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GetAppVersionReq> PARSER;
        private String appType_ = "";
        private Header.ReqHeader header_;

        private GetAppVersionReq() {
        }

        @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionReqOrBuilder
        public Header.ReqHeader getHeader() {
            Header.ReqHeader reqHeader = this.header_;
            return reqHeader == null ? Header.ReqHeader.getDefaultInstance() : reqHeader;
        }

        private void setHeader(Header.ReqHeader reqHeader) {
            if (reqHeader != null) {
                this.header_ = reqHeader;
                return;
            }
            throw new NullPointerException();
        }

        private void setHeader(Header.ReqHeader.Builder builder) {
            this.header_ = builder.build();
        }

        private void mergeHeader(Header.ReqHeader reqHeader) {
            if (reqHeader != null) {
                Header.ReqHeader currentHeader = this.header_;
                if (currentHeader == null || currentHeader == Header.ReqHeader.getDefaultInstance()) {
                    this.header_ = reqHeader;
                } else {
                    this.header_ = Header.ReqHeader.newBuilder(this.header_).mergeFrom(reqHeader).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionReqOrBuilder
        public String getAppType() {
            return this.appType_;
        }

        @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionReqOrBuilder
        public ByteString getAppTypeBytes() {
            return ByteString.copyFromUtf8(this.appType_);
        }

        private void setAppType(String appType) {
            if (appType != null) {
                this.appType_ = appType;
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

        public static GetAppVersionReq parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static GetAppVersionReq parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, registry);
        }

        public static GetAppVersionReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetAppVersionReq parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        public static GetAppVersionReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetAppVersionReq parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        public static GetAppVersionReq parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GetAppVersionReq parseFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        public static GetAppVersionReq parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GetAppVersionReq parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        public static GetAppVersionReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetAppVersionReq parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetAppVersionReq getAppVersionReq) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(getAppVersionReq);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetAppVersionReq, Builder> implements GetAppVersionReqOrBuilder {
            private Builder() {
                super(GetAppVersionReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionReqOrBuilder
            public boolean hasHeader() {
                return ((GetAppVersionReq) this.instance).hasHeader();
            }

            @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionReqOrBuilder
            public Header.ReqHeader getHeader() {
                return ((GetAppVersionReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader reqHeader) {
                copyOnWrite();
                ((GetAppVersionReq) this.instance).setHeader(reqHeader);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builder) {
                copyOnWrite();
                ((GetAppVersionReq) this.instance).setHeader(builder);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader reqHeader) {
                copyOnWrite();
                ((GetAppVersionReq) this.instance).mergeHeader(reqHeader);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((GetAppVersionReq) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionReqOrBuilder
            public String getAppType() {
                return ((GetAppVersionReq) this.instance).getAppType();
            }

            @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionReqOrBuilder
            public ByteString getAppTypeBytes() {
                return ((GetAppVersionReq) this.instance).getAppTypeBytes();
            }

            public Builder setAppType(String appType) {
                copyOnWrite();
                ((GetAppVersionReq) this.instance).setAppType(appType);
                return this;
            }

            public Builder clearAppType() {
                copyOnWrite();
                ((GetAppVersionReq) this.instance).clearAppType();
                return this;
            }

            public Builder setAppTypeBytes(ByteString value) {
                copyOnWrite();
                ((GetAppVersionReq) this.instance).setAppTypeBytes(value);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetAppVersionReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002Ȉ", new Object[]{"header_", "appType_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GetAppVersionReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetAppVersionReq.class) {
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

        static {
            GeneratedMessageLite.registerDefaultInstance(GetAppVersionReq.class, DEFAULT_INSTANCE);
        }

        public static GetAppVersionReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetAppVersionReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class GetAppVersionRsp extends GeneratedMessageLite<GetAppVersionRsp, GetAppVersionRsp.Builder> implements GetAppVersionRspOrBuilder {
        private static final GetAppVersionRsp DEFAULT_INSTANCE = new GetAppVersionRsp();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GetAppVersionRsp> PARSER = null;
        public static final int VERSIONDESCRIPTION_FIELD_NUMBER = 3;
        public static final int VERSIONID_FIELD_NUMBER = 2;
        public static final int VERSIONTIME_FIELD_NUMBER = 4;
        private Header.RspHeader header_;
        private String versionDescription_ = "";
        private String versionID_ = "";
        private long versionTime_;

        private GetAppVersionRsp() {
        }

        @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
        public Header.RspHeader getHeader() {
            Header.RspHeader rspHeader = this.header_;
            return rspHeader == null ? Header.RspHeader.getDefaultInstance() : rspHeader;
        }

        private void setHeader(Header.RspHeader rspHeader) {
            if (rspHeader != null) {
                this.header_ = rspHeader;
                return;
            }
            throw new NullPointerException();
        }

        private void setHeader(Header.RspHeader.Builder builder) {
            this.header_ = builder.build();
        }

        private void mergeHeader(Header.RspHeader rspHeader) {
            if (rspHeader != null) {
                Header.RspHeader currentHeader = this.header_;
                if (currentHeader == null || currentHeader == Header.RspHeader.getDefaultInstance()) {
                    this.header_ = rspHeader;
                } else {
                    this.header_ = Header.RspHeader.newBuilder(this.header_).mergeFrom(rspHeader).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
        public String getVersionID() {
            return this.versionID_;
        }

        @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
        public ByteString getVersionIDBytes() {
            return ByteString.copyFromUtf8(this.versionID_);
        }

        private void setVersionID(String versionID) {
            if (versionID != null) {
                this.versionID_ = versionID;
                return;
            }
            throw new NullPointerException();
        }

        private void clearVersionID() {
            this.versionID_ = getDefaultInstance().getVersionID();
        }

        private void setVersionIDBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.versionID_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
        public String getVersionDescription() {
            return this.versionDescription_;
        }

        @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
        public ByteString getVersionDescriptionBytes() {
            return ByteString.copyFromUtf8(this.versionDescription_);
        }

        private void setVersionDescription(String versionDescription) {
            if (versionDescription != null) {
                this.versionDescription_ = versionDescription;
                return;
            }
            throw new NullPointerException();
        }

        private void clearVersionDescription() {
            this.versionDescription_ = getDefaultInstance().getVersionDescription();
        }

        private void setVersionDescriptionBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.versionDescription_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
        public long getVersionTime() {
            return this.versionTime_;
        }

        private void setVersionTime(long versionTime) {
            this.versionTime_ = versionTime;
        }

        private void clearVersionTime() {
            this.versionTime_ = 0;
        }

        public static GetAppVersionRsp parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static GetAppVersionRsp parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, registry);
        }

        public static GetAppVersionRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetAppVersionRsp parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        public static GetAppVersionRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetAppVersionRsp parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        public static GetAppVersionRsp parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GetAppVersionRsp parseFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        public static GetAppVersionRsp parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GetAppVersionRsp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
        }

        public static GetAppVersionRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetAppVersionRsp parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetAppVersionRsp getAppVersionRsp) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(getAppVersionRsp);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetAppVersionRsp, Builder> implements GetAppVersionRspOrBuilder {
            private Builder() {
                super(GetAppVersionRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
            public boolean hasHeader() {
                return ((GetAppVersionRsp) this.instance).hasHeader();
            }

            @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
            public Header.RspHeader getHeader() {
                return ((GetAppVersionRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader rspHeader) {
                copyOnWrite();
                ((GetAppVersionRsp) this.instance).setHeader(rspHeader);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builder) {
                copyOnWrite();
                ((GetAppVersionRsp) this.instance).setHeader(builder);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader rspHeader) {
                copyOnWrite();
                ((GetAppVersionRsp) this.instance).mergeHeader(rspHeader);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((GetAppVersionRsp) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
            public String getVersionID() {
                return ((GetAppVersionRsp) this.instance).getVersionID();
            }

            @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
            public ByteString getVersionIDBytes() {
                return ((GetAppVersionRsp) this.instance).getVersionIDBytes();
            }

            public Builder setVersionID(String versionID) {
                copyOnWrite();
                ((GetAppVersionRsp) this.instance).setVersionID(versionID);
                return this;
            }

            public Builder clearVersionID() {
                copyOnWrite();
                ((GetAppVersionRsp) this.instance).clearVersionID();
                return this;
            }

            public Builder setVersionIDBytes(ByteString value) {
                copyOnWrite();
                ((GetAppVersionRsp) this.instance).setVersionIDBytes(value);
                return this;
            }

            @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
            public String getVersionDescription() {
                return ((GetAppVersionRsp) this.instance).getVersionDescription();
            }

            @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
            public ByteString getVersionDescriptionBytes() {
                return ((GetAppVersionRsp) this.instance).getVersionDescriptionBytes();
            }

            public Builder setVersionDescription(String versionDescription) {
                copyOnWrite();
                ((GetAppVersionRsp) this.instance).setVersionDescription(versionDescription);
                return this;
            }

            public Builder clearVersionDescription() {
                copyOnWrite();
                ((GetAppVersionRsp) this.instance).clearVersionDescription();
                return this;
            }

            public Builder setVersionDescriptionBytes(ByteString value) {
                copyOnWrite();
                ((GetAppVersionRsp) this.instance).setVersionDescriptionBytes(value);
                return this;
            }

            @Override // com.tencent.doc.api.ExtraAppVersion.GetAppVersionRspOrBuilder
            public long getVersionTime() {
                return ((GetAppVersionRsp) this.instance).getVersionTime();
            }

            public Builder setVersionTime(long versionTime) {
                copyOnWrite();
                ((GetAppVersionRsp) this.instance).setVersionTime(versionTime);
                return this;
            }

            public Builder clearVersionTime() {
                copyOnWrite();
                ((GetAppVersionRsp) this.instance).clearVersionTime();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetAppVersionRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002Ȉ\u0003Ȉ\u0004\u0002", new Object[]{"header_", "versionID_", "versionDescription_", "versionTime_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GetAppVersionRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetAppVersionRsp.class) {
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

        static {
            GeneratedMessageLite.registerDefaultInstance(GetAppVersionRsp.class, DEFAULT_INSTANCE);
        }

        public static GetAppVersionRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetAppVersionRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
