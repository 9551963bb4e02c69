package com.tencent.tim.api;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Collections;
import java.util.List;

public final class Seqgen {
    public static final class GenerateSeqBatchReq extends GeneratedMessageLite<GenerateSeqBatchReq, GenerateSeqBatchReq.Builder> implements GenerateSeqBatchReqOrBuilder {
        public static final int APPID_FIELD_NUMBER = 2;
        private static final GenerateSeqBatchReq DEFAULT_INSTANCE = new GenerateSeqBatchReq();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GenerateSeqBatchReq> PARSER;
        private Internal.ProtobufList<String> appid_ = emptyProtobufList();
        private Header.ReqHeader header_;

        static {
            GeneratedMessageLite.registerDefaultInstance(GenerateSeqBatchReq.class, DEFAULT_INSTANCE);
        }

        private GenerateSeqBatchReq() {
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchReqOrBuilder
        public Header.ReqHeader getHeader() {
            return this.header_ == null ? Header.ReqHeader.getDefaultInstance() : this.header_;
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
                    this.header_ = (Header.ReqHeader) ((Header.ReqHeader.Builder) Header.ReqHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchReqOrBuilder
        public List<String> getAppidList() {
            return this.appid_;
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchReqOrBuilder
        public int getAppidCount() {
            return this.appid_.size();
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchReqOrBuilder
        public String getAppid(int index) {
            return this.appid_.get(index);
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchReqOrBuilder
        public ByteString getAppidBytes(int index) {
            return ByteString.copyFromUtf8(this.appid_.get(index));
        }

        private void ensureAppidIsMutable() {
            if (!this.appid_.isModifiable()) {
                this.appid_ = GeneratedMessageLite.mutableCopy(this.appid_);
            }
        }

        private void setAppid(int index, String value) {
            if (value != null) {
                ensureAppidIsMutable();
                this.appid_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addAppid(String value) {
            if (value != null) {
                ensureAppidIsMutable();
                this.appid_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addAllAppid(Iterable<String> values) {
            ensureAppidIsMutable();
            AbstractMessageLite.addAll(values, this.appid_);
        }

        private void clearAppid() {
            this.appid_ = emptyProtobufList();
        }

        private void addAppidBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                ensureAppidIsMutable();
                this.appid_.add(value.toStringUtf8());
                return;
            }
            throw new NullPointerException();
        }

        public static GenerateSeqBatchReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (GenerateSeqBatchReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GenerateSeqBatchReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GenerateSeqBatchReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateSeqBatchReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GenerateSeqBatchReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GenerateSeqBatchReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GenerateSeqBatchReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateSeqBatchReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GenerateSeqBatchReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GenerateSeqBatchReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GenerateSeqBatchReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateSeqBatchReq parseFrom(InputStream input) throws IOException {
            return (GenerateSeqBatchReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateSeqBatchReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GenerateSeqBatchReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateSeqBatchReq parseDelimitedFrom(InputStream input) throws IOException {
            return (GenerateSeqBatchReq) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateSeqBatchReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GenerateSeqBatchReq) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateSeqBatchReq parseFrom(CodedInputStream input) throws IOException {
            return (GenerateSeqBatchReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateSeqBatchReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GenerateSeqBatchReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GenerateSeqBatchReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GenerateSeqBatchReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t\u0002\u021a", new Object[]{"header_", "appid_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GenerateSeqBatchReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (GenerateSeqBatchReq.class) {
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

        public static GenerateSeqBatchReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GenerateSeqBatchReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GenerateSeqBatchReq, Builder> implements GenerateSeqBatchReqOrBuilder {
            private Builder() {
                super(GenerateSeqBatchReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchReqOrBuilder
            public boolean hasHeader() {
                return ((GenerateSeqBatchReq) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchReqOrBuilder
            public Header.ReqHeader getHeader() {
                return ((GenerateSeqBatchReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((GenerateSeqBatchReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((GenerateSeqBatchReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((GenerateSeqBatchReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((GenerateSeqBatchReq) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchReqOrBuilder
            public List<String> getAppidList() {
                return Collections.unmodifiableList(((GenerateSeqBatchReq) this.instance).getAppidList());
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchReqOrBuilder
            public int getAppidCount() {
                return ((GenerateSeqBatchReq) this.instance).getAppidCount();
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchReqOrBuilder
            public String getAppid(int index) {
                return ((GenerateSeqBatchReq) this.instance).getAppid(index);
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchReqOrBuilder
            public ByteString getAppidBytes(int index) {
                return ((GenerateSeqBatchReq) this.instance).getAppidBytes(index);
            }

            public Builder setAppid(int index, String value) {
                copyOnWrite();
                ((GenerateSeqBatchReq) this.instance).setAppid(index, value);
                return this;
            }

            public Builder addAppid(String value) {
                copyOnWrite();
                ((GenerateSeqBatchReq) this.instance).addAppid(value);
                return this;
            }

            public Builder addAllAppid(Iterable<String> values) {
                copyOnWrite();
                ((GenerateSeqBatchReq) this.instance).addAllAppid(values);
                return this;
            }

            public Builder clearAppid() {
                copyOnWrite();
                ((GenerateSeqBatchReq) this.instance).clearAppid();
                return this;
            }

            public Builder addAppidBytes(ByteString value) {
                copyOnWrite();
                ((GenerateSeqBatchReq) this.instance).addAppidBytes(value);
                return this;
            }
        }
    }

    public interface GenerateSeqBatchReqOrBuilder extends MessageLiteOrBuilder {
        String getAppid(int index);

        ByteString getAppidBytes(int index);

        int getAppidCount();

        List<String> getAppidList();

        Header.ReqHeader getHeader();

        boolean hasHeader();
    }

    public static final class GenerateSeqBatchRsp extends GeneratedMessageLite<GenerateSeqBatchRsp, GenerateSeqBatchRsp.Builder> implements GenerateSeqBatchRspOrBuilder {
        private static final GenerateSeqBatchRsp DEFAULT_INSTANCE = new GenerateSeqBatchRsp();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GenerateSeqBatchRsp> PARSER = null;
        public static final int SEQINFO_FIELD_NUMBER = 2;
        private Header.RspHeader header_;
        private Internal.ProtobufList<SeqInfo> seqinfo_ = emptyProtobufList();

        static {
            GeneratedMessageLite.registerDefaultInstance(GenerateSeqBatchRsp.class, DEFAULT_INSTANCE);
        }

        private GenerateSeqBatchRsp() {
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchRspOrBuilder
        public Header.RspHeader getHeader() {
            return this.header_ == null ? Header.RspHeader.getDefaultInstance() : this.header_;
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
                    this.header_ = (Header.RspHeader) ((Header.RspHeader.Builder) Header.RspHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchRspOrBuilder
        public List<SeqInfo> getSeqinfoList() {
            return this.seqinfo_;
        }

        public List<? extends SeqInfoOrBuilder> getSeqinfoOrBuilderList() {
            return this.seqinfo_;
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchRspOrBuilder
        public int getSeqinfoCount() {
            return this.seqinfo_.size();
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchRspOrBuilder
        public SeqInfo getSeqinfo(int index) {
            return this.seqinfo_.get(index);
        }

        public SeqInfoOrBuilder getSeqinfoOrBuilder(int index) {
            return this.seqinfo_.get(index);
        }

        private void ensureSeqinfoIsMutable() {
            if (!this.seqinfo_.isModifiable()) {
                this.seqinfo_ = GeneratedMessageLite.mutableCopy(this.seqinfo_);
            }
        }

        private void setSeqinfo(int index, SeqInfo value) {
            if (value != null) {
                ensureSeqinfoIsMutable();
                this.seqinfo_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void setSeqinfo(int index, SeqInfo.Builder builderForValue) {
            ensureSeqinfoIsMutable();
            this.seqinfo_.set(index, builderForValue.build());
        }

        private void addSeqinfo(SeqInfo value) {
            if (value != null) {
                ensureSeqinfoIsMutable();
                this.seqinfo_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addSeqinfo(int index, SeqInfo value) {
            if (value != null) {
                ensureSeqinfoIsMutable();
                this.seqinfo_.add(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addSeqinfo(SeqInfo.Builder builderForValue) {
            ensureSeqinfoIsMutable();
            this.seqinfo_.add(builderForValue.build());
        }

        private void addSeqinfo(int index, SeqInfo.Builder builderForValue) {
            ensureSeqinfoIsMutable();
            this.seqinfo_.add(index, builderForValue.build());
        }

        private void addAllSeqinfo(Iterable<? extends SeqInfo> values) {
            ensureSeqinfoIsMutable();
            AbstractMessageLite.addAll(values, this.seqinfo_);
        }

        private void clearSeqinfo() {
            this.seqinfo_ = emptyProtobufList();
        }

        private void removeSeqinfo(int index) {
            ensureSeqinfoIsMutable();
            this.seqinfo_.remove(index);
        }

        public static GenerateSeqBatchRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (GenerateSeqBatchRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GenerateSeqBatchRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GenerateSeqBatchRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateSeqBatchRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GenerateSeqBatchRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GenerateSeqBatchRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GenerateSeqBatchRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateSeqBatchRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GenerateSeqBatchRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GenerateSeqBatchRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GenerateSeqBatchRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateSeqBatchRsp parseFrom(InputStream input) throws IOException {
            return (GenerateSeqBatchRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateSeqBatchRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GenerateSeqBatchRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateSeqBatchRsp parseDelimitedFrom(InputStream input) throws IOException {
            return (GenerateSeqBatchRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateSeqBatchRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GenerateSeqBatchRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateSeqBatchRsp parseFrom(CodedInputStream input) throws IOException {
            return (GenerateSeqBatchRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateSeqBatchRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GenerateSeqBatchRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GenerateSeqBatchRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GenerateSeqBatchRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t\u0002\u001b", new Object[]{"header_", "seqinfo_", SeqInfo.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GenerateSeqBatchRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (GenerateSeqBatchRsp.class) {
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

        public static GenerateSeqBatchRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GenerateSeqBatchRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GenerateSeqBatchRsp, Builder> implements GenerateSeqBatchRspOrBuilder {
            private Builder() {
                super(GenerateSeqBatchRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchRspOrBuilder
            public boolean hasHeader() {
                return ((GenerateSeqBatchRsp) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchRspOrBuilder
            public Header.RspHeader getHeader() {
                return ((GenerateSeqBatchRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((GenerateSeqBatchRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((GenerateSeqBatchRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((GenerateSeqBatchRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((GenerateSeqBatchRsp) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchRspOrBuilder
            public List<SeqInfo> getSeqinfoList() {
                return Collections.unmodifiableList(((GenerateSeqBatchRsp) this.instance).getSeqinfoList());
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchRspOrBuilder
            public int getSeqinfoCount() {
                return ((GenerateSeqBatchRsp) this.instance).getSeqinfoCount();
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqBatchRspOrBuilder
            public SeqInfo getSeqinfo(int index) {
                return ((GenerateSeqBatchRsp) this.instance).getSeqinfo(index);
            }

            public Builder setSeqinfo(int index, SeqInfo value) {
                copyOnWrite();
                ((GenerateSeqBatchRsp) this.instance).setSeqinfo(index, value);
                return this;
            }

            public Builder setSeqinfo(int index, SeqInfo.Builder builderForValue) {
                copyOnWrite();
                ((GenerateSeqBatchRsp) this.instance).setSeqinfo(index, builderForValue);
                return this;
            }

            public Builder addSeqinfo(SeqInfo value) {
                copyOnWrite();
                ((GenerateSeqBatchRsp) this.instance).addSeqinfo(value);
                return this;
            }

            public Builder addSeqinfo(int index, SeqInfo value) {
                copyOnWrite();
                ((GenerateSeqBatchRsp) this.instance).addSeqinfo(index, value);
                return this;
            }

            public Builder addSeqinfo(SeqInfo.Builder builderForValue) {
                copyOnWrite();
                ((GenerateSeqBatchRsp) this.instance).addSeqinfo(builderForValue);
                return this;
            }

            public Builder addSeqinfo(int index, SeqInfo.Builder builderForValue) {
                copyOnWrite();
                ((GenerateSeqBatchRsp) this.instance).addSeqinfo(index, builderForValue);
                return this;
            }

            public Builder addAllSeqinfo(Iterable<? extends SeqInfo> values) {
                copyOnWrite();
                ((GenerateSeqBatchRsp) this.instance).addAllSeqinfo(values);
                return this;
            }

            public Builder clearSeqinfo() {
                copyOnWrite();
                ((GenerateSeqBatchRsp) this.instance).clearSeqinfo();
                return this;
            }

            public Builder removeSeqinfo(int index) {
                copyOnWrite();
                ((GenerateSeqBatchRsp) this.instance).removeSeqinfo(index);
                return this;
            }
        }
    }

    public interface GenerateSeqBatchRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        SeqInfo getSeqinfo(int index);

        int getSeqinfoCount();

        List<SeqInfo> getSeqinfoList();

        boolean hasHeader();
    }

    public static final class GenerateSeqReq extends GeneratedMessageLite<GenerateSeqReq, GenerateSeqReq.Builder> implements GenerateSeqReqOrBuilder {
        public static final int APPID_FIELD_NUMBER = 2;
        private static final GenerateSeqReq DEFAULT_INSTANCE = new GenerateSeqReq();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GenerateSeqReq> PARSER;
        private String appid_ = "";
        private Header.ReqHeader header_;

        static {
            GeneratedMessageLite.registerDefaultInstance(GenerateSeqReq.class, DEFAULT_INSTANCE);
        }

        private GenerateSeqReq() {
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqReqOrBuilder
        public Header.ReqHeader getHeader() {
            return this.header_ == null ? Header.ReqHeader.getDefaultInstance() : this.header_;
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
                    this.header_ = (Header.ReqHeader) ((Header.ReqHeader.Builder) Header.ReqHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqReqOrBuilder
        public String getAppid() {
            return this.appid_;
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqReqOrBuilder
        public ByteString getAppidBytes() {
            return ByteString.copyFromUtf8(this.appid_);
        }

        private void setAppid(String value) {
            if (value != null) {
                this.appid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAppid() {
            this.appid_ = getDefaultInstance().getAppid();
        }

        private void setAppidBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.appid_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public static GenerateSeqReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (GenerateSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GenerateSeqReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GenerateSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateSeqReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GenerateSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GenerateSeqReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GenerateSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateSeqReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GenerateSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GenerateSeqReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GenerateSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateSeqReq parseFrom(InputStream input) throws IOException {
            return (GenerateSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateSeqReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GenerateSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateSeqReq parseDelimitedFrom(InputStream input) throws IOException {
            return (GenerateSeqReq) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateSeqReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GenerateSeqReq) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateSeqReq parseFrom(CodedInputStream input) throws IOException {
            return (GenerateSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateSeqReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GenerateSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GenerateSeqReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GenerateSeqReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002Ȉ", new Object[]{"header_", "appid_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GenerateSeqReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (GenerateSeqReq.class) {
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

        public static GenerateSeqReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GenerateSeqReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GenerateSeqReq, Builder> implements GenerateSeqReqOrBuilder {
            private Builder() {
                super(GenerateSeqReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqReqOrBuilder
            public boolean hasHeader() {
                return ((GenerateSeqReq) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqReqOrBuilder
            public Header.ReqHeader getHeader() {
                return ((GenerateSeqReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((GenerateSeqReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((GenerateSeqReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((GenerateSeqReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((GenerateSeqReq) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqReqOrBuilder
            public String getAppid() {
                return ((GenerateSeqReq) this.instance).getAppid();
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqReqOrBuilder
            public ByteString getAppidBytes() {
                return ((GenerateSeqReq) this.instance).getAppidBytes();
            }

            public Builder setAppid(String value) {
                copyOnWrite();
                ((GenerateSeqReq) this.instance).setAppid(value);
                return this;
            }

            public Builder clearAppid() {
                copyOnWrite();
                ((GenerateSeqReq) this.instance).clearAppid();
                return this;
            }

            public Builder setAppidBytes(ByteString value) {
                copyOnWrite();
                ((GenerateSeqReq) this.instance).setAppidBytes(value);
                return this;
            }
        }
    }

    public interface GenerateSeqReqOrBuilder extends MessageLiteOrBuilder {
        String getAppid();

        ByteString getAppidBytes();

        Header.ReqHeader getHeader();

        boolean hasHeader();
    }

    public static final class GenerateSeqRsp extends GeneratedMessageLite<GenerateSeqRsp, GenerateSeqRsp.Builder> implements GenerateSeqRspOrBuilder {
        public static final int APPID_FIELD_NUMBER = 2;
        private static final GenerateSeqRsp DEFAULT_INSTANCE = new GenerateSeqRsp();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GenerateSeqRsp> PARSER = null;
        public static final int SEQ_FIELD_NUMBER = 3;
        private String appid_ = "";
        private Header.RspHeader header_;
        private int seq_;

        static {
            GeneratedMessageLite.registerDefaultInstance(GenerateSeqRsp.class, DEFAULT_INSTANCE);
        }

        private GenerateSeqRsp() {
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqRspOrBuilder
        public Header.RspHeader getHeader() {
            return this.header_ == null ? Header.RspHeader.getDefaultInstance() : this.header_;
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
                    this.header_ = (Header.RspHeader) ((Header.RspHeader.Builder) Header.RspHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqRspOrBuilder
        public String getAppid() {
            return this.appid_;
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqRspOrBuilder
        public ByteString getAppidBytes() {
            return ByteString.copyFromUtf8(this.appid_);
        }

        private void setAppid(String value) {
            if (value != null) {
                this.appid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAppid() {
            this.appid_ = getDefaultInstance().getAppid();
        }

        private void setAppidBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.appid_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.api.Seqgen.GenerateSeqRspOrBuilder
        public int getSeq() {
            return this.seq_;
        }

        private void setSeq(int value) {
            this.seq_ = value;
        }

        private void clearSeq() {
            this.seq_ = 0;
        }

        public static GenerateSeqRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (GenerateSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GenerateSeqRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GenerateSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateSeqRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GenerateSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GenerateSeqRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GenerateSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateSeqRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GenerateSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GenerateSeqRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GenerateSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateSeqRsp parseFrom(InputStream input) throws IOException {
            return (GenerateSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateSeqRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GenerateSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateSeqRsp parseDelimitedFrom(InputStream input) throws IOException {
            return (GenerateSeqRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateSeqRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GenerateSeqRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateSeqRsp parseFrom(CodedInputStream input) throws IOException {
            return (GenerateSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateSeqRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GenerateSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GenerateSeqRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GenerateSeqRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002Ȉ\u0003\u000b", new Object[]{"header_", "appid_", "seq_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GenerateSeqRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (GenerateSeqRsp.class) {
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

        public static GenerateSeqRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GenerateSeqRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GenerateSeqRsp, Builder> implements GenerateSeqRspOrBuilder {
            private Builder() {
                super(GenerateSeqRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqRspOrBuilder
            public boolean hasHeader() {
                return ((GenerateSeqRsp) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqRspOrBuilder
            public Header.RspHeader getHeader() {
                return ((GenerateSeqRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((GenerateSeqRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((GenerateSeqRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((GenerateSeqRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((GenerateSeqRsp) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqRspOrBuilder
            public String getAppid() {
                return ((GenerateSeqRsp) this.instance).getAppid();
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqRspOrBuilder
            public ByteString getAppidBytes() {
                return ((GenerateSeqRsp) this.instance).getAppidBytes();
            }

            public Builder setAppid(String value) {
                copyOnWrite();
                ((GenerateSeqRsp) this.instance).setAppid(value);
                return this;
            }

            public Builder clearAppid() {
                copyOnWrite();
                ((GenerateSeqRsp) this.instance).clearAppid();
                return this;
            }

            public Builder setAppidBytes(ByteString value) {
                copyOnWrite();
                ((GenerateSeqRsp) this.instance).setAppidBytes(value);
                return this;
            }

            @Override // com.tencent.tim.api.Seqgen.GenerateSeqRspOrBuilder
            public int getSeq() {
                return ((GenerateSeqRsp) this.instance).getSeq();
            }

            public Builder setSeq(int value) {
                copyOnWrite();
                ((GenerateSeqRsp) this.instance).setSeq(value);
                return this;
            }

            public Builder clearSeq() {
                copyOnWrite();
                ((GenerateSeqRsp) this.instance).clearSeq();
                return this;
            }
        }
    }

    public interface GenerateSeqRspOrBuilder extends MessageLiteOrBuilder {
        String getAppid();

        ByteString getAppidBytes();

        Header.RspHeader getHeader();

        int getSeq();

        boolean hasHeader();
    }

    public static final class GetMaxSeqReq extends GeneratedMessageLite<GetMaxSeqReq, GetMaxSeqReq.Builder> implements GetMaxSeqReqOrBuilder {
        public static final int APPID_FIELD_NUMBER = 2;
        private static final GetMaxSeqReq DEFAULT_INSTANCE = new GetMaxSeqReq();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GetMaxSeqReq> PARSER;
        private String appid_ = "";
        private Header.ReqHeader header_;

        static {
            GeneratedMessageLite.registerDefaultInstance(GetMaxSeqReq.class, DEFAULT_INSTANCE);
        }

        private GetMaxSeqReq() {
        }

        @Override // com.tencent.tim.api.Seqgen.GetMaxSeqReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Seqgen.GetMaxSeqReqOrBuilder
        public Header.ReqHeader getHeader() {
            return this.header_ == null ? Header.ReqHeader.getDefaultInstance() : this.header_;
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
                    this.header_ = (Header.ReqHeader) ((Header.ReqHeader.Builder) Header.ReqHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.Seqgen.GetMaxSeqReqOrBuilder
        public String getAppid() {
            return this.appid_;
        }

        @Override // com.tencent.tim.api.Seqgen.GetMaxSeqReqOrBuilder
        public ByteString getAppidBytes() {
            return ByteString.copyFromUtf8(this.appid_);
        }

        private void setAppid(String value) {
            if (value != null) {
                this.appid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAppid() {
            this.appid_ = getDefaultInstance().getAppid();
        }

        private void setAppidBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.appid_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public static GetMaxSeqReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (GetMaxSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetMaxSeqReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GetMaxSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetMaxSeqReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GetMaxSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetMaxSeqReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GetMaxSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetMaxSeqReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GetMaxSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetMaxSeqReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GetMaxSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetMaxSeqReq parseFrom(InputStream input) throws IOException {
            return (GetMaxSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetMaxSeqReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetMaxSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetMaxSeqReq parseDelimitedFrom(InputStream input) throws IOException {
            return (GetMaxSeqReq) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetMaxSeqReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetMaxSeqReq) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetMaxSeqReq parseFrom(CodedInputStream input) throws IOException {
            return (GetMaxSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetMaxSeqReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetMaxSeqReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetMaxSeqReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetMaxSeqReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002Ȉ", new Object[]{"header_", "appid_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GetMaxSeqReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetMaxSeqReq.class) {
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

        public static GetMaxSeqReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetMaxSeqReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetMaxSeqReq, Builder> implements GetMaxSeqReqOrBuilder {
            private Builder() {
                super(GetMaxSeqReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Seqgen.GetMaxSeqReqOrBuilder
            public boolean hasHeader() {
                return ((GetMaxSeqReq) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Seqgen.GetMaxSeqReqOrBuilder
            public Header.ReqHeader getHeader() {
                return ((GetMaxSeqReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((GetMaxSeqReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((GetMaxSeqReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((GetMaxSeqReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((GetMaxSeqReq) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.Seqgen.GetMaxSeqReqOrBuilder
            public String getAppid() {
                return ((GetMaxSeqReq) this.instance).getAppid();
            }

            @Override // com.tencent.tim.api.Seqgen.GetMaxSeqReqOrBuilder
            public ByteString getAppidBytes() {
                return ((GetMaxSeqReq) this.instance).getAppidBytes();
            }

            public Builder setAppid(String value) {
                copyOnWrite();
                ((GetMaxSeqReq) this.instance).setAppid(value);
                return this;
            }

            public Builder clearAppid() {
                copyOnWrite();
                ((GetMaxSeqReq) this.instance).clearAppid();
                return this;
            }

            public Builder setAppidBytes(ByteString value) {
                copyOnWrite();
                ((GetMaxSeqReq) this.instance).setAppidBytes(value);
                return this;
            }
        }
    }

    public interface GetMaxSeqReqOrBuilder extends MessageLiteOrBuilder {
        String getAppid();

        ByteString getAppidBytes();

        Header.ReqHeader getHeader();

        boolean hasHeader();
    }

    public static final class GetMaxSeqRsp extends GeneratedMessageLite<GetMaxSeqRsp, GetMaxSeqRsp.Builder> implements GetMaxSeqRspOrBuilder {
        public static final int APPID_FIELD_NUMBER = 2;
        private static final GetMaxSeqRsp DEFAULT_INSTANCE = new GetMaxSeqRsp();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GetMaxSeqRsp> PARSER = null;
        public static final int SEQ_FIELD_NUMBER = 3;
        private String appid_ = "";
        private Header.RspHeader header_;
        private int seq_;

        static {
            GeneratedMessageLite.registerDefaultInstance(GetMaxSeqRsp.class, DEFAULT_INSTANCE);
        }

        private GetMaxSeqRsp() {
        }

        @Override // com.tencent.tim.api.Seqgen.GetMaxSeqRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Seqgen.GetMaxSeqRspOrBuilder
        public Header.RspHeader getHeader() {
            return this.header_ == null ? Header.RspHeader.getDefaultInstance() : this.header_;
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
                    this.header_ = (Header.RspHeader) ((Header.RspHeader.Builder) Header.RspHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.Seqgen.GetMaxSeqRspOrBuilder
        public String getAppid() {
            return this.appid_;
        }

        @Override // com.tencent.tim.api.Seqgen.GetMaxSeqRspOrBuilder
        public ByteString getAppidBytes() {
            return ByteString.copyFromUtf8(this.appid_);
        }

        private void setAppid(String value) {
            if (value != null) {
                this.appid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAppid() {
            this.appid_ = getDefaultInstance().getAppid();
        }

        private void setAppidBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.appid_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.api.Seqgen.GetMaxSeqRspOrBuilder
        public int getSeq() {
            return this.seq_;
        }

        private void setSeq(int value) {
            this.seq_ = value;
        }

        private void clearSeq() {
            this.seq_ = 0;
        }

        public static GetMaxSeqRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (GetMaxSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetMaxSeqRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GetMaxSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetMaxSeqRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GetMaxSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetMaxSeqRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GetMaxSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetMaxSeqRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GetMaxSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetMaxSeqRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GetMaxSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetMaxSeqRsp parseFrom(InputStream input) throws IOException {
            return (GetMaxSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetMaxSeqRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetMaxSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetMaxSeqRsp parseDelimitedFrom(InputStream input) throws IOException {
            return (GetMaxSeqRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetMaxSeqRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetMaxSeqRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetMaxSeqRsp parseFrom(CodedInputStream input) throws IOException {
            return (GetMaxSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetMaxSeqRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetMaxSeqRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetMaxSeqRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetMaxSeqRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002Ȉ\u0003\u000b", new Object[]{"header_", "appid_", "seq_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GetMaxSeqRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetMaxSeqRsp.class) {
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

        public static GetMaxSeqRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetMaxSeqRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetMaxSeqRsp, Builder> implements GetMaxSeqRspOrBuilder {
            private Builder() {
                super(GetMaxSeqRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Seqgen.GetMaxSeqRspOrBuilder
            public boolean hasHeader() {
                return ((GetMaxSeqRsp) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Seqgen.GetMaxSeqRspOrBuilder
            public Header.RspHeader getHeader() {
                return ((GetMaxSeqRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((GetMaxSeqRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((GetMaxSeqRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((GetMaxSeqRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((GetMaxSeqRsp) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.Seqgen.GetMaxSeqRspOrBuilder
            public String getAppid() {
                return ((GetMaxSeqRsp) this.instance).getAppid();
            }

            @Override // com.tencent.tim.api.Seqgen.GetMaxSeqRspOrBuilder
            public ByteString getAppidBytes() {
                return ((GetMaxSeqRsp) this.instance).getAppidBytes();
            }

            public Builder setAppid(String value) {
                copyOnWrite();
                ((GetMaxSeqRsp) this.instance).setAppid(value);
                return this;
            }

            public Builder clearAppid() {
                copyOnWrite();
                ((GetMaxSeqRsp) this.instance).clearAppid();
                return this;
            }

            public Builder setAppidBytes(ByteString value) {
                copyOnWrite();
                ((GetMaxSeqRsp) this.instance).setAppidBytes(value);
                return this;
            }

            @Override // com.tencent.tim.api.Seqgen.GetMaxSeqRspOrBuilder
            public int getSeq() {
                return ((GetMaxSeqRsp) this.instance).getSeq();
            }

            public Builder setSeq(int value) {
                copyOnWrite();
                ((GetMaxSeqRsp) this.instance).setSeq(value);
                return this;
            }

            public Builder clearSeq() {
                copyOnWrite();
                ((GetMaxSeqRsp) this.instance).clearSeq();
                return this;
            }
        }
    }

    public interface GetMaxSeqRspOrBuilder extends MessageLiteOrBuilder {
        String getAppid();

        ByteString getAppidBytes();

        Header.RspHeader getHeader();

        int getSeq();

        boolean hasHeader();
    }

    public static final class SeqInfo extends GeneratedMessageLite<SeqInfo, SeqInfo.Builder> implements SeqInfoOrBuilder {
        public static final int APPID_FIELD_NUMBER = 1;
        private static final SeqInfo DEFAULT_INSTANCE = new SeqInfo();
        private static volatile Parser<SeqInfo> PARSER = null;
        public static final int SEQ_FIELD_NUMBER = 2;
        private String appid_ = "";
        private int seq_;

        static {
            GeneratedMessageLite.registerDefaultInstance(SeqInfo.class, DEFAULT_INSTANCE);
        }

        private SeqInfo() {
        }

        @Override // com.tencent.tim.api.Seqgen.SeqInfoOrBuilder
        public String getAppid() {
            return this.appid_;
        }

        @Override // com.tencent.tim.api.Seqgen.SeqInfoOrBuilder
        public ByteString getAppidBytes() {
            return ByteString.copyFromUtf8(this.appid_);
        }

        private void setAppid(String value) {
            if (value != null) {
                this.appid_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAppid() {
            this.appid_ = getDefaultInstance().getAppid();
        }

        private void setAppidBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.appid_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.api.Seqgen.SeqInfoOrBuilder
        public int getSeq() {
            return this.seq_;
        }

        private void setSeq(int value) {
            this.seq_ = value;
        }

        private void clearSeq() {
            this.seq_ = 0;
        }

        public static SeqInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (SeqInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SeqInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SeqInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SeqInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (SeqInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SeqInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SeqInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SeqInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (SeqInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SeqInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SeqInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SeqInfo parseFrom(InputStream input) throws IOException {
            return (SeqInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SeqInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SeqInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SeqInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (SeqInfo) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SeqInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SeqInfo) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SeqInfo parseFrom(CodedInputStream input) throws IOException {
            return (SeqInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SeqInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SeqInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SeqInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SeqInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001Ȉ\u0002\u000b", new Object[]{"appid_", "seq_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SeqInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (SeqInfo.class) {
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

        public static SeqInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SeqInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SeqInfo, Builder> implements SeqInfoOrBuilder {
            private Builder() {
                super(SeqInfo.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Seqgen.SeqInfoOrBuilder
            public String getAppid() {
                return ((SeqInfo) this.instance).getAppid();
            }

            @Override // com.tencent.tim.api.Seqgen.SeqInfoOrBuilder
            public ByteString getAppidBytes() {
                return ((SeqInfo) this.instance).getAppidBytes();
            }

            public Builder setAppid(String value) {
                copyOnWrite();
                ((SeqInfo) this.instance).setAppid(value);
                return this;
            }

            public Builder clearAppid() {
                copyOnWrite();
                ((SeqInfo) this.instance).clearAppid();
                return this;
            }

            public Builder setAppidBytes(ByteString value) {
                copyOnWrite();
                ((SeqInfo) this.instance).setAppidBytes(value);
                return this;
            }

            @Override // com.tencent.tim.api.Seqgen.SeqInfoOrBuilder
            public int getSeq() {
                return ((SeqInfo) this.instance).getSeq();
            }

            public Builder setSeq(int value) {
                copyOnWrite();
                ((SeqInfo) this.instance).setSeq(value);
                return this;
            }

            public Builder clearSeq() {
                copyOnWrite();
                ((SeqInfo) this.instance).clearSeq();
                return this;
            }
        }
    }

    public interface SeqInfoOrBuilder extends MessageLiteOrBuilder {
        String getAppid();

        ByteString getAppidBytes();

        int getSeq();
    }

    private Seqgen() {
    }

    public static void registerExtensions(ExtensionRegistryLite registry) {
    }
}
