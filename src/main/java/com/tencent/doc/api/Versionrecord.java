package com.tencent.doc.api;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.doc.model.OnlineDocsComm;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class Versionrecord {
    private Versionrecord() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface BatchGetVersionRecordsReqOrBuilder extends MessageLiteOrBuilder {
        OnlineDocsComm.DocId getDocId();

        Header.ReqHeader getHeader();

        int getLimit();

        int getPage();

        boolean hasDocId();

        boolean hasHeader();
    }

    public static final class GetVersionRecordReq extends GeneratedMessageLite<GetVersionRecordReq, GetVersionRecordReq.Builder> implements GetVersionRecordReqOrBuilder {
        public static final int DOC_ID_FIELD_NUMBER = 2;
        private static final GetVersionRecordReq DEFAULT_INSTANCE = new GetVersionRecordReq();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GetVersionRecordReq> PARSER;
        public static final int RECORD_ID_FIELD_NUMBER = 3;
        private OnlineDocsComm.DocId docId_;
        private Header.ReqHeader header_;
        private long recordId_;

        static {
            GeneratedMessageLite.registerDefaultInstance(GetVersionRecordReq.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<GetVersionRecordReq, Builder> implements GetVersionRecordReqOrBuilder {
            private Builder() {
                super(GetVersionRecordReq.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasHeader() {
                return ((GetVersionRecordReq) this.instance).hasHeader();
            }

            @Override
            public Header.ReqHeader getHeader() {
                return ((GetVersionRecordReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((GetVersionRecordReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((GetVersionRecordReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((GetVersionRecordReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((GetVersionRecordReq) this.instance).clearHeader();
                return this;
            }

            @Override
            public boolean hasDocId() {
                return ((GetVersionRecordReq) this.instance).hasDocId();
            }

            @Override
            public OnlineDocsComm.DocId getDocId() {
                return ((GetVersionRecordReq) this.instance).getDocId();
            }

            public Builder setDocId(OnlineDocsComm.DocId value) {
                copyOnWrite();
                ((GetVersionRecordReq) this.instance).setDocId(value);
                return this;
            }

            public Builder setDocId(OnlineDocsComm.DocId.Builder builderForValue) {
                copyOnWrite();
                ((GetVersionRecordReq) this.instance).setDocId(builderForValue);
                return this;
            }

            public Builder mergeDocId(OnlineDocsComm.DocId value) {
                copyOnWrite();
                ((GetVersionRecordReq) this.instance).mergeDocId(value);
                return this;
            }

            public Builder clearDocId() {
                copyOnWrite();
                ((GetVersionRecordReq) this.instance).clearDocId();
                return this;
            }

            @Override
            public long getRecordId() {
                return ((GetVersionRecordReq) this.instance).getRecordId();
            }

            public Builder setRecordId(long value) {
                copyOnWrite();
                ((GetVersionRecordReq) this.instance).setRecordId(value);
                return this;
            }

            public Builder clearRecordId() {
                copyOnWrite();
                ((GetVersionRecordReq) this.instance).clearRecordId();
                return this;
            }
        }

        private GetVersionRecordReq() {
        }

        @Override
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override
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
            this.header_ = (Header.ReqHeader) builderForValue.build();
        }

        private void mergeHeader(Header.ReqHeader value) {
            if (value != null) {
                Header.ReqHeader reqHeader = this.header_;
                if (reqHeader == null || reqHeader == Header.ReqHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = (Header.ReqHeader) ((Header.ReqHeader.Builder) Header.ReqHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
                return;
            }
            throw new NullPointerException();
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override
        public boolean hasDocId() {
            return this.docId_ != null;
        }

        @Override
        public OnlineDocsComm.DocId getDocId() {
            OnlineDocsComm.DocId docId = this.docId_;
            return docId == null ? OnlineDocsComm.DocId.getDefaultInstance() : docId;
        }

        private void setDocId(OnlineDocsComm.DocId value) {
            if (value != null) {
                this.docId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setDocId(OnlineDocsComm.DocId.Builder builderForValue) {
            this.docId_ = (OnlineDocsComm.DocId) builderForValue.build();
        }

        private void mergeDocId(OnlineDocsComm.DocId value) {
            if (value != null) {
                OnlineDocsComm.DocId docId = this.docId_;
                if (docId == null || docId == OnlineDocsComm.DocId.getDefaultInstance()) {
                    this.docId_ = value;
                } else {
                    this.docId_ = (OnlineDocsComm.DocId) ((OnlineDocsComm.DocId.Builder) OnlineDocsComm.DocId.newBuilder(this.docId_).mergeFrom(value)).buildPartial();
                }
                return;
            }
            throw new NullPointerException();
        }

        private void clearDocId() {
            this.docId_ = null;
        }

        @Override
        public long getRecordId() {
            return this.recordId_;
        }

        private void setRecordId(long value) {
            this.recordId_ = value;
        }

        private void clearRecordId() {
            this.recordId_ = 0;
        }

        public static GetVersionRecordReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (GetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetVersionRecordReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetVersionRecordReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetVersionRecordReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetVersionRecordReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetVersionRecordReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetVersionRecordReq parseFrom(InputStream input) throws IOException {
            return (GetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetVersionRecordReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetVersionRecordReq parseDelimitedFrom(InputStream input) throws IOException {
            return (GetVersionRecordReq) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetVersionRecordReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetVersionRecordReq) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetVersionRecordReq parseFrom(CodedInputStream input) throws IOException {
            return (GetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetVersionRecordReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetVersionRecordReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetVersionRecordReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    // field names in declaration order, followed by the encoded message layout
                    Object[] objects = {"header_", "docId_", "recordId_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\t\u0003\u0003", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<GetVersionRecordReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetVersionRecordReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static GetVersionRecordReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetVersionRecordReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface GetVersionRecordReqOrBuilder extends MessageLiteOrBuilder {
        OnlineDocsComm.DocId getDocId();

        Header.ReqHeader getHeader();

        long getRecordId();

        boolean hasDocId();

        boolean hasHeader();
    }

    public static final class GetVersionRecordRsp extends GeneratedMessageLite<GetVersionRecordRsp, GetVersionRecordRsp.Builder> implements GetVersionRecordRspOrBuilder {
        private static final GetVersionRecordRsp DEFAULT_INSTANCE = new GetVersionRecordRsp();
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int ISFIND_FIELD_NUMBER = 3;
        private static volatile Parser<GetVersionRecordRsp> PARSER;
        public static final int RECORD_FIELD_NUMBER = 2;
        private Header.RspHeader header_;
        private boolean isFind_;
        private com.tencent.doc.model.Versionrecord.Record record_;

        static {
            GeneratedMessageLite.registerDefaultInstance(GetVersionRecordRsp.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<GetVersionRecordRsp, Builder> implements GetVersionRecordRspOrBuilder {
            private Builder() {
                super(GetVersionRecordRsp.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasHeader() {
                return ((GetVersionRecordRsp) this.instance).hasHeader();
            }

            @Override
            public Header.RspHeader getHeader() {
                return ((GetVersionRecordRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((GetVersionRecordRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((GetVersionRecordRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((GetVersionRecordRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((GetVersionRecordRsp) this.instance).clearHeader();
                return this;
            }

            @Override
            public boolean hasRecord() {
                return ((GetVersionRecordRsp) this.instance).hasRecord();
            }

            @Override
            public com.tencent.doc.model.Versionrecord.Record getRecord() {
                return ((GetVersionRecordRsp) this.instance).getRecord();
            }

            public Builder setRecord(com.tencent.doc.model.Versionrecord.Record value) {
                copyOnWrite();
                ((GetVersionRecordRsp) this.instance).setRecord(value);
                return this;
            }

            public Builder setRecord(com.tencent.doc.model.Versionrecord.Record.Builder builderForValue) {
                copyOnWrite();
                ((GetVersionRecordRsp) this.instance).setRecord(builderForValue);
                return this;
            }

            public Builder mergeRecord(com.tencent.doc.model.Versionrecord.Record value) {
                copyOnWrite();
                ((GetVersionRecordRsp) this.instance).mergeRecord(value);
                return this;
            }

            public Builder clearRecord() {
                copyOnWrite();
                ((GetVersionRecordRsp) this.instance).clearRecord();
                return this;
            }

            @Override
            public boolean getIsFind() {
                return ((GetVersionRecordRsp) this.instance).getIsFind();
            }

            public Builder setIsFind(boolean value) {
                copyOnWrite();
                ((GetVersionRecordRsp) this.instance).setIsFind(value);
                return this;
            }

            public Builder clearIsFind() {
                copyOnWrite();
                ((GetVersionRecordRsp) this.instance).clearIsFind();
                return this;
            }
        }

        private GetVersionRecordRsp() {
        }

        @Override
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override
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
            this.header_ = (Header.RspHeader) builderForValue.build();
        }

        private void mergeHeader(Header.RspHeader value) {
            if (value != null) {
                Header.RspHeader rspHeader = this.header_;
                if (rspHeader == null || rspHeader == Header.RspHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = (Header.RspHeader) ((Header.RspHeader.Builder) Header.RspHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
                return;
            }
            throw new NullPointerException();
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override
        public boolean hasRecord() {
            return this.record_ != null;
        }

        @Override
        public com.tencent.doc.model.Versionrecord.Record getRecord() {
            com.tencent.doc.model.Versionrecord.Record record = this.record_;
            return record == null ? com.tencent.doc.model.Versionrecord.Record.getDefaultInstance() : record;
        }

        private void setRecord(com.tencent.doc.model.Versionrecord.Record value) {
            if (value != null) {
                this.record_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setRecord(com.tencent.doc.model.Versionrecord.Record.Builder builderForValue) {
            this.record_ = (com.tencent.doc.model.Versionrecord.Record) builderForValue.build();
        }

        private void mergeRecord(com.tencent.doc.model.Versionrecord.Record value) {
            if (value != null) {
                com.tencent.doc.model.Versionrecord.Record record = this.record_;
                if (record == null || record == com.tencent.doc.model.Versionrecord.Record.getDefaultInstance()) {
                    this.record_ = value;
                } else {
                    this.record_ = (com.tencent.doc.model.Versionrecord.Record) ((com.tencent.doc.model.Versionrecord.Record.Builder) com.tencent.doc.model.Versionrecord.Record.newBuilder(this.record_).mergeFrom(value)).buildPartial();
                }
                return;
            }
            throw new NullPointerException();
        }

        private void clearRecord() {
            this.record_ = null;
        }

        @Override
        public boolean getIsFind() {
            return this.isFind_;
        }

        private void setIsFind(boolean value) {
            this.isFind_ = value;
        }

        private void clearIsFind() {
            this.isFind_ = false;
        }

        public static GetVersionRecordRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (GetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetVersionRecordRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetVersionRecordRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetVersionRecordRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetVersionRecordRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetVersionRecordRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetVersionRecordRsp parseFrom(InputStream input) throws IOException {
            return (GetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetVersionRecordRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetVersionRecordRsp parseDelimitedFrom(InputStream input) throws IOException {
            return (GetVersionRecordRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetVersionRecordRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetVersionRecordRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetVersionRecordRsp parseFrom(CodedInputStream input) throws IOException {
            return (GetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetVersionRecordRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetVersionRecordRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetVersionRecordRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    // field names in declaration order, followed by the encoded message layout
                    Object[] objects = {"header_", "record_", "isFind_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\t\u0003\u0007", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<GetVersionRecordRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetVersionRecordRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static GetVersionRecordRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetVersionRecordRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface GetVersionRecordRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        boolean getIsFind();

        com.tencent.doc.model.Versionrecord.Record getRecord();

        boolean hasHeader();

        boolean hasRecord();
    }

    public static final class SetVersionRecordReq extends GeneratedMessageLite<SetVersionRecordReq, SetVersionRecordReq.Builder> implements SetVersionRecordReqOrBuilder {
        public static final int DOC_ID_FIELD_NUMBER = 4;
        private static final SetVersionRecordReq DEFAULT_INSTANCE = new SetVersionRecordReq();
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int OP_TYPE_FIELD_NUMBER = 3;
        private static volatile Parser<SetVersionRecordReq> PARSER;
        public static final int RECORD_FIELD_NUMBER = 2;
        private OnlineDocsComm.DocId docId_;
        private Header.ReqHeader header_;
        private int opType_;
        private com.tencent.doc.model.Versionrecord.Record record_;

        static {
            GeneratedMessageLite.registerDefaultInstance(SetVersionRecordReq.class, DEFAULT_INSTANCE);
        }

        public enum OpType implements Internal.EnumLite {
            OP_TYPE_EMPTY(0),
            OP_TYPE_NEW(1),
            OP_TYPE_MODIFY(2),
            OP_TYPE_DELETE(3),
            UNRECOGNIZED(-1);
            
            public static final int OP_TYPE_DELETE_VALUE = 3;
            public static final int OP_TYPE_EMPTY_VALUE = 0;
            public static final int OP_TYPE_MODIFY_VALUE = 2;
            public static final int OP_TYPE_NEW_VALUE = 1;
            private static final Internal.EnumLiteMap<OpType> internalValueMap = new Internal.EnumLiteMap<OpType>() {
                @Override
                public OpType findValueByNumber(int number) {
                    return OpType.forNumber(number);
                }
            };
            private final int value;

            static final class OpTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier VERIFIER = new OpTypeVerifier();

                private OpTypeVerifier() {
                }

                @Override
                public boolean isInRange(int number) {
                    return OpType.forNumber(number) != null;
                }
            }

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static OpType valueOf(int value) {
                return forNumber(value);
            }

            public static OpType forNumber(int value2) {
                if (value2 == 0) {
                    return OP_TYPE_EMPTY;
                }
                if (value2 == 1) {
                    return OP_TYPE_NEW;
                }
                if (value2 == 2) {
                    return OP_TYPE_MODIFY;
                }
                if (value2 != 3) {
                    return null;
                }
                return OP_TYPE_DELETE;
            }

            public static Internal.EnumLiteMap<OpType> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return OpTypeVerifier.VERIFIER;
            }

            private OpType(int value2) {
                this.value = value2;
            }
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<SetVersionRecordReq, Builder> implements SetVersionRecordReqOrBuilder {
            private Builder() {
                super(SetVersionRecordReq.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasHeader() {
                return ((SetVersionRecordReq) this.instance).hasHeader();
            }

            @Override
            public Header.ReqHeader getHeader() {
                return ((SetVersionRecordReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).clearHeader();
                return this;
            }

            @Override
            public boolean hasRecord() {
                return ((SetVersionRecordReq) this.instance).hasRecord();
            }

            @Override
            public com.tencent.doc.model.Versionrecord.Record getRecord() {
                return ((SetVersionRecordReq) this.instance).getRecord();
            }

            public Builder setRecord(com.tencent.doc.model.Versionrecord.Record value) {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).setRecord(value);
                return this;
            }

            public Builder setRecord(com.tencent.doc.model.Versionrecord.Record.Builder builderForValue) {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).setRecord(builderForValue);
                return this;
            }

            public Builder mergeRecord(com.tencent.doc.model.Versionrecord.Record value) {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).mergeRecord(value);
                return this;
            }

            public Builder clearRecord() {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).clearRecord();
                return this;
            }

            @Override
            public int getOpTypeValue() {
                return ((SetVersionRecordReq) this.instance).getOpTypeValue();
            }

            public Builder setOpTypeValue(int value) {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).setOpTypeValue(value);
                return this;
            }

            @Override
            public OpType getOpType() {
                return ((SetVersionRecordReq) this.instance).getOpType();
            }

            public Builder setOpType(OpType value) {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).setOpType(value);
                return this;
            }

            public Builder clearOpType() {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).clearOpType();
                return this;
            }

            @Override
            public boolean hasDocId() {
                return ((SetVersionRecordReq) this.instance).hasDocId();
            }

            @Override
            public OnlineDocsComm.DocId getDocId() {
                return ((SetVersionRecordReq) this.instance).getDocId();
            }

            public Builder setDocId(OnlineDocsComm.DocId value) {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).setDocId(value);
                return this;
            }

            public Builder setDocId(OnlineDocsComm.DocId.Builder builderForValue) {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).setDocId(builderForValue);
                return this;
            }

            public Builder mergeDocId(OnlineDocsComm.DocId value) {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).mergeDocId(value);
                return this;
            }

            public Builder clearDocId() {
                copyOnWrite();
                ((SetVersionRecordReq) this.instance).clearDocId();
                return this;
            }
        }

        private SetVersionRecordReq() {
        }

        @Override
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override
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
            this.header_ = (Header.ReqHeader) builderForValue.build();
        }

        private void mergeHeader(Header.ReqHeader value) {
            if (value != null) {
                Header.ReqHeader reqHeader = this.header_;
                if (reqHeader == null || reqHeader == Header.ReqHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = (Header.ReqHeader) ((Header.ReqHeader.Builder) Header.ReqHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
                return;
            }
            throw new NullPointerException();
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override
        public boolean hasRecord() {
            return this.record_ != null;
        }

        @Override
        public com.tencent.doc.model.Versionrecord.Record getRecord() {
            com.tencent.doc.model.Versionrecord.Record record = this.record_;
            return record == null ? com.tencent.doc.model.Versionrecord.Record.getDefaultInstance() : record;
        }

        private void setRecord(com.tencent.doc.model.Versionrecord.Record value) {
            if (value != null) {
                this.record_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setRecord(com.tencent.doc.model.Versionrecord.Record.Builder builderForValue) {
            this.record_ = (com.tencent.doc.model.Versionrecord.Record) builderForValue.build();
        }

        private void mergeRecord(com.tencent.doc.model.Versionrecord.Record value) {
            if (value != null) {
                com.tencent.doc.model.Versionrecord.Record record = this.record_;
                if (record == null || record == com.tencent.doc.model.Versionrecord.Record.getDefaultInstance()) {
                    this.record_ = value;
                } else {
                    this.record_ = (com.tencent.doc.model.Versionrecord.Record) ((com.tencent.doc.model.Versionrecord.Record.Builder) com.tencent.doc.model.Versionrecord.Record.newBuilder(this.record_).mergeFrom(value)).buildPartial();
                }
                return;
            }
            throw new NullPointerException();
        }

        private void clearRecord() {
            this.record_ = null;
        }

        @Override
        public int getOpTypeValue() {
            return this.opType_;
        }

        @Override
        public OpType getOpType() {
            OpType result = OpType.forNumber(this.opType_);
            return result == null ? OpType.UNRECOGNIZED : result;
        }

        private void setOpTypeValue(int value) {
            this.opType_ = value;
        }

        private void setOpType(OpType value) {
            if (value != null) {
                this.opType_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearOpType() {
            this.opType_ = 0;
        }

        @Override
        public boolean hasDocId() {
            return this.docId_ != null;
        }

        @Override
        public OnlineDocsComm.DocId getDocId() {
            OnlineDocsComm.DocId docId = this.docId_;
            return docId == null ? OnlineDocsComm.DocId.getDefaultInstance() : docId;
        }

        private void setDocId(OnlineDocsComm.DocId value) {
            if (value != null) {
                this.docId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setDocId(OnlineDocsComm.DocId.Builder builderForValue) {
            this.docId_ = (OnlineDocsComm.DocId) builderForValue.build();
        }

        private void mergeDocId(OnlineDocsComm.DocId value) {
            if (value != null) {
                OnlineDocsComm.DocId docId = this.docId_;
                if (docId == null || docId == OnlineDocsComm.DocId.getDefaultInstance()) {
                    this.docId_ = value;
                } else {
                    this.docId_ = (OnlineDocsComm.DocId) ((OnlineDocsComm.DocId.Builder) OnlineDocsComm.DocId.newBuilder(this.docId_).mergeFrom(value)).buildPartial();
                }
                return;
            }
            throw new NullPointerException();
        }

        private void clearDocId() {
            this.docId_ = null;
        }

        public static SetVersionRecordReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (SetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SetVersionRecordReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SetVersionRecordReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (SetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SetVersionRecordReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SetVersionRecordReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (SetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SetVersionRecordReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SetVersionRecordReq parseFrom(InputStream input) throws IOException {
            return (SetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SetVersionRecordReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SetVersionRecordReq parseDelimitedFrom(InputStream input) throws IOException {
            return (SetVersionRecordReq) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SetVersionRecordReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SetVersionRecordReq) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SetVersionRecordReq parseFrom(CodedInputStream input) throws IOException {
            return (SetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SetVersionRecordReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SetVersionRecordReq) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SetVersionRecordReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SetVersionRecordReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    // field names in declaration order, followed by the encoded message layout
                    Object[] objects = {"header_", "record_", "opType_", "docId_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\t\u0002\t\u0003\f\u0004\t", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<SetVersionRecordReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (SetVersionRecordReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static SetVersionRecordReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SetVersionRecordReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface SetVersionRecordReqOrBuilder extends MessageLiteOrBuilder {
        OnlineDocsComm.DocId getDocId();

        Header.ReqHeader getHeader();

        SetVersionRecordReq.OpType getOpType();

        int getOpTypeValue();

        com.tencent.doc.model.Versionrecord.Record getRecord();

        boolean hasDocId();

        boolean hasHeader();

        boolean hasRecord();
    }

    public static final class SetVersionRecordRsp extends GeneratedMessageLite<SetVersionRecordRsp, SetVersionRecordRsp.Builder> implements SetVersionRecordRspOrBuilder {
        private static final SetVersionRecordRsp DEFAULT_INSTANCE = new SetVersionRecordRsp();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<SetVersionRecordRsp> PARSER;
        private Header.RspHeader header_;

        static {
            GeneratedMessageLite.registerDefaultInstance(SetVersionRecordRsp.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<SetVersionRecordRsp, Builder> implements SetVersionRecordRspOrBuilder {
            private Builder() {
                super(SetVersionRecordRsp.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasHeader() {
                return ((SetVersionRecordRsp) this.instance).hasHeader();
            }

            @Override
            public Header.RspHeader getHeader() {
                return ((SetVersionRecordRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((SetVersionRecordRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((SetVersionRecordRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((SetVersionRecordRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((SetVersionRecordRsp) this.instance).clearHeader();
                return this;
            }
        }

        private SetVersionRecordRsp() {
        }

        @Override
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override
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
            this.header_ = (Header.RspHeader) builderForValue.build();
        }

        private void mergeHeader(Header.RspHeader value) {
            if (value != null) {
                Header.RspHeader rspHeader = this.header_;
                if (rspHeader == null || rspHeader == Header.RspHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = (Header.RspHeader) ((Header.RspHeader.Builder) Header.RspHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
                return;
            }
            throw new NullPointerException();
        }

        private void clearHeader() {
            this.header_ = null;
        }

        public static SetVersionRecordRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (SetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SetVersionRecordRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SetVersionRecordRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (SetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SetVersionRecordRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SetVersionRecordRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (SetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SetVersionRecordRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SetVersionRecordRsp parseFrom(InputStream input) throws IOException {
            return (SetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SetVersionRecordRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SetVersionRecordRsp parseDelimitedFrom(InputStream input) throws IOException {
            return (SetVersionRecordRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SetVersionRecordRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SetVersionRecordRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SetVersionRecordRsp parseFrom(CodedInputStream input) throws IOException {
            return (SetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SetVersionRecordRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SetVersionRecordRsp) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SetVersionRecordRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SetVersionRecordRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    // field names in declaration order, followed by the encoded message layout
                    Object[] objects = {"header_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<SetVersionRecordRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (SetVersionRecordRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static SetVersionRecordRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SetVersionRecordRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface SetVersionRecordRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        boolean hasHeader();
    }

    public static final class BatchGetVersionRecordsReq extends GeneratedMessageLite<BatchGetVersionRecordsReq, BatchGetVersionRecordsReq.Builder> implements BatchGetVersionRecordsReqOrBuilder {
        public static final int DOC_ID_FIELD_NUMBER = 2;
        private static final BatchGetVersionRecordsReq DEFAULT_INSTANCE = new BatchGetVersionRecordsReq();
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int LIMIT_FIELD_NUMBER = 4;
        public static final int PAGE_FIELD_NUMBER = 3;
        private static volatile Parser<BatchGetVersionRecordsReq> PARSER;
        private OnlineDocsComm.DocId docId_;
        private Header.ReqHeader header_;
        private int limit_;
        private int page_;

        static {
            GeneratedMessageLite.registerDefaultInstance(BatchGetVersionRecordsReq.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<BatchGetVersionRecordsReq, Builder> implements BatchGetVersionRecordsReqOrBuilder {
            private Builder() {
                super(BatchGetVersionRecordsReq.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasHeader() {
                return ((BatchGetVersionRecordsReq) this.instance).hasHeader();
            }

            @Override
            public Header.ReqHeader getHeader() {
                return ((BatchGetVersionRecordsReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((BatchGetVersionRecordsReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((BatchGetVersionRecordsReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((BatchGetVersionRecordsReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((BatchGetVersionRecordsReq) this.instance).clearHeader();
                return this;
            }

            @Override
            public boolean hasDocId() {
                return ((BatchGetVersionRecordsReq) this.instance).hasDocId();
            }

            @Override
            public OnlineDocsComm.DocId getDocId() {
                return ((BatchGetVersionRecordsReq) this.instance).getDocId();
            }

            public Builder setDocId(OnlineDocsComm.DocId value) {
                copyOnWrite();
                ((BatchGetVersionRecordsReq) this.instance).setDocId(value);
                return this;
            }

            public Builder setDocId(OnlineDocsComm.DocId.Builder builderForValue) {
                copyOnWrite();
                ((BatchGetVersionRecordsReq) this.instance).setDocId(builderForValue);
                return this;
            }

            public Builder mergeDocId(OnlineDocsComm.DocId value) {
                copyOnWrite();
                ((BatchGetVersionRecordsReq) this.instance).mergeDocId(value);
                return this;
            }

            public Builder clearDocId() {
                copyOnWrite();
                ((BatchGetVersionRecordsReq) this.instance).clearDocId();
                return this;
            }

            @Override
            public int getPage() {
                return ((BatchGetVersionRecordsReq) this.instance).getPage();
            }

            public Builder setPage(int value) {
                copyOnWrite();
                ((BatchGetVersionRecordsReq) this.instance).setPage(value);
                return this;
            }

            public Builder clearPage() {
                copyOnWrite();
                ((BatchGetVersionRecordsReq) this.instance).clearPage();
                return this;
            }

            @Override
            public int getLimit() {
                return ((BatchGetVersionRecordsReq) this.instance).getLimit();
            }

            public Builder setLimit(int value) {
                copyOnWrite();
                ((BatchGetVersionRecordsReq) this.instance).setLimit(value);
                return this;
            }

            public Builder clearLimit() {
                copyOnWrite();
                ((BatchGetVersionRecordsReq) this.instance).clearLimit();
                return this;
            }
        }

        private BatchGetVersionRecordsReq() {
        }

        @Override
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override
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
            this.header_ = (Header.ReqHeader) builderForValue.build();
        }

        private void mergeHeader(Header.ReqHeader value) {
            if (value != null) {
                Header.ReqHeader reqHeader = this.header_;
                if (reqHeader == null || reqHeader == Header.ReqHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = (Header.ReqHeader) ((Header.ReqHeader.Builder) Header.ReqHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
                return;
            }
            throw new NullPointerException();
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override
        public boolean hasDocId() {
            return this.docId_ != null;
        }

        @Override
        public OnlineDocsComm.DocId getDocId() {
            OnlineDocsComm.DocId docId = this.docId_;
            return docId == null ? OnlineDocsComm.DocId.getDefaultInstance() : docId;
        }

        private void setDocId(OnlineDocsComm.DocId value) {
            if (value != null) {
                this.docId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setDocId(OnlineDocsComm.DocId.Builder builderForValue) {
            this.docId_ = (OnlineDocsComm.DocId) builderForValue.build();
        }

        private void mergeDocId(OnlineDocsComm.DocId value) {
            if (value != null) {
                OnlineDocsComm.DocId docId = this.docId_;
                if (docId == null || docId == OnlineDocsComm.DocId.getDefaultInstance()) {
                    this.docId_ = value;
                } else {
                    this.docId_ = (OnlineDocsComm.DocId) ((OnlineDocsComm.DocId.Builder) OnlineDocsComm.DocId.newBuilder(this.docId_).mergeFrom(value)).buildPartial();
                }
                return;
            }
            throw new NullPointerException();
        }

        private void clearDocId() {
            this.docId_ = null;
        }

        @Override
        public int getPage() {
            return this.page_;
        }

        private void setPage(int value) {
            this.page_ = value;
        }

        private void clearPage() {
            this.page_ = 0;
        }

        @Override
        public int getLimit() {
            return this.limit_;
        }

        private void setLimit(int value) {
            this.limit_ = value;
        }

        private void clearLimit() {
            this.limit_ = 0;
        }

        public static BatchGetVersionRecordsReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (BatchGetVersionRecordsReq) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static BatchGetVersionRecordsReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (BatchGetVersionRecordsReq) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static BatchGetVersionRecordsReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (BatchGetVersionRecordsReq) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static BatchGetVersionRecordsReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (BatchGetVersionRecordsReq) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static BatchGetVersionRecordsReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (BatchGetVersionRecordsReq) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static BatchGetVersionRecordsReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (BatchGetVersionRecordsReq) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static BatchGetVersionRecordsReq parseFrom(InputStream input) throws IOException {
            return (BatchGetVersionRecordsReq) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static BatchGetVersionRecordsReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (BatchGetVersionRecordsReq) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BatchGetVersionRecordsReq parseDelimitedFrom(InputStream input) throws IOException {
            return (BatchGetVersionRecordsReq) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static BatchGetVersionRecordsReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (BatchGetVersionRecordsReq) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BatchGetVersionRecordsReq parseFrom(CodedInputStream input) throws IOException {
            return (BatchGetVersionRecordsReq) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static BatchGetVersionRecordsReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (BatchGetVersionRecordsReq) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(BatchGetVersionRecordsReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new BatchGetVersionRecordsReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    // field names in declaration order, followed by the encoded message layout
                    Object[] objects = {"header_", "docId_", "page_", "limit_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\t\u0002\t\u0003\u000b\u0004\u000b", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<BatchGetVersionRecordsReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (BatchGetVersionRecordsReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static BatchGetVersionRecordsReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<BatchGetVersionRecordsReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface BatchGetVersionRecordsRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        int getNums();

        int getPage();

        int getPages();

        com.tencent.doc.model.Versionrecord.Record getRecordList(int index);

        int getRecordListCount();

        List<com.tencent.doc.model.Versionrecord.Record> getRecordListList();

        boolean hasHeader();
    }

    public static final class BatchGetVersionRecordsRsp extends GeneratedMessageLite<BatchGetVersionRecordsRsp, BatchGetVersionRecordsRsp.Builder> implements BatchGetVersionRecordsRspOrBuilder {
        private static final BatchGetVersionRecordsRsp DEFAULT_INSTANCE = new BatchGetVersionRecordsRsp();
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int NUMS_FIELD_NUMBER = 5;
        public static final int PAGES_FIELD_NUMBER = 3;
        public static final int PAGE_FIELD_NUMBER = 2;
        private static volatile Parser<BatchGetVersionRecordsRsp> PARSER;
        public static final int RECORD_LIST_FIELD_NUMBER = 4;
        private Header.RspHeader header_;
        private int nums_;
        private int page_;
        private int pages_;
        private Internal.ProtobufList<com.tencent.doc.model.Versionrecord.Record> recordList_ = emptyProtobufList();

        static {
            GeneratedMessageLite.registerDefaultInstance(BatchGetVersionRecordsRsp.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<BatchGetVersionRecordsRsp, Builder> implements BatchGetVersionRecordsRspOrBuilder {
            private Builder() {
                super(BatchGetVersionRecordsRsp.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasHeader() {
                return ((BatchGetVersionRecordsRsp) this.instance).hasHeader();
            }

            @Override
            public Header.RspHeader getHeader() {
                return ((BatchGetVersionRecordsRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).clearHeader();
                return this;
            }

            @Override
            public int getPage() {
                return ((BatchGetVersionRecordsRsp) this.instance).getPage();
            }

            public Builder setPage(int value) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).setPage(value);
                return this;
            }

            public Builder clearPage() {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).clearPage();
                return this;
            }

            @Override
            public int getPages() {
                return ((BatchGetVersionRecordsRsp) this.instance).getPages();
            }

            public Builder setPages(int value) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).setPages(value);
                return this;
            }

            public Builder clearPages() {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).clearPages();
                return this;
            }

            @Override
            public List<com.tencent.doc.model.Versionrecord.Record> getRecordListList() {
                return Collections.unmodifiableList(((BatchGetVersionRecordsRsp) this.instance).getRecordListList());
            }

            @Override
            public int getRecordListCount() {
                return ((BatchGetVersionRecordsRsp) this.instance).getRecordListCount();
            }

            @Override
            public com.tencent.doc.model.Versionrecord.Record getRecordList(int index) {
                return ((BatchGetVersionRecordsRsp) this.instance).getRecordList(index);
            }

            public Builder setRecordList(int index, com.tencent.doc.model.Versionrecord.Record value) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).setRecordList(index, value);
                return this;
            }

            public Builder setRecordList(int index, com.tencent.doc.model.Versionrecord.Record.Builder builderForValue) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).setRecordList(index, builderForValue);
                return this;
            }

            public Builder addRecordList(com.tencent.doc.model.Versionrecord.Record value) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).addRecordList(value);
                return this;
            }

            public Builder addRecordList(int index, com.tencent.doc.model.Versionrecord.Record value) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).addRecordList(index, value);
                return this;
            }

            public Builder addRecordList(com.tencent.doc.model.Versionrecord.Record.Builder builderForValue) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).addRecordList(builderForValue);
                return this;
            }

            public Builder addRecordList(int index, com.tencent.doc.model.Versionrecord.Record.Builder builderForValue) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).addRecordList(index, builderForValue);
                return this;
            }

            public Builder addAllRecordList(Iterable<? extends com.tencent.doc.model.Versionrecord.Record> values) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).addAllRecordList(values);
                return this;
            }

            public Builder clearRecordList() {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).clearRecordList();
                return this;
            }

            public Builder removeRecordList(int index) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).removeRecordList(index);
                return this;
            }

            @Override
            public int getNums() {
                return ((BatchGetVersionRecordsRsp) this.instance).getNums();
            }

            public Builder setNums(int value) {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).setNums(value);
                return this;
            }

            public Builder clearNums() {
                copyOnWrite();
                ((BatchGetVersionRecordsRsp) this.instance).clearNums();
                return this;
            }
        }

        private BatchGetVersionRecordsRsp() {
        }

        @Override
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override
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
            this.header_ = (Header.RspHeader) builderForValue.build();
        }

        private void mergeHeader(Header.RspHeader value) {
            if (value != null) {
                Header.RspHeader rspHeader = this.header_;
                if (rspHeader == null || rspHeader == Header.RspHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = (Header.RspHeader) ((Header.RspHeader.Builder) Header.RspHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
                return;
            }
            throw new NullPointerException();
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override
        public int getPage() {
            return this.page_;
        }

        private void setPage(int value) {
            this.page_ = value;
        }

        private void clearPage() {
            this.page_ = 0;
        }

        @Override
        public int getPages() {
            return this.pages_;
        }

        private void setPages(int value) {
            this.pages_ = value;
        }

        private void clearPages() {
            this.pages_ = 0;
        }

        @Override
        public List<com.tencent.doc.model.Versionrecord.Record> getRecordListList() {
            return this.recordList_;
        }

        public List<? extends com.tencent.doc.model.Versionrecord.RecordOrBuilder> getRecordListOrBuilderList() {
            return this.recordList_;
        }

        @Override
        public int getRecordListCount() {
            return this.recordList_.size();
        }

        @Override
        public com.tencent.doc.model.Versionrecord.Record getRecordList(int index) {
            return this.recordList_.get(index);
        }

        public com.tencent.doc.model.Versionrecord.RecordOrBuilder getRecordListOrBuilder(int index) {
            return this.recordList_.get(index);
        }

        private void ensureRecordListIsMutable() {
            if (!this.recordList_.isModifiable()) {
                this.recordList_ = GeneratedMessageLite.mutableCopy(this.recordList_);
            }
        }

        private void setRecordList(int index, com.tencent.doc.model.Versionrecord.Record value) {
            if (value != null) {
                ensureRecordListIsMutable();
                this.recordList_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void setRecordList(int index, com.tencent.doc.model.Versionrecord.Record.Builder builderForValue) {
            ensureRecordListIsMutable();
            this.recordList_.set(index, builderForValue.build());
        }

        private void addRecordList(com.tencent.doc.model.Versionrecord.Record value) {
            if (value != null) {
                ensureRecordListIsMutable();
                this.recordList_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addRecordList(int index, com.tencent.doc.model.Versionrecord.Record value) {
            if (value != null) {
                ensureRecordListIsMutable();
                this.recordList_.add(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addRecordList(com.tencent.doc.model.Versionrecord.Record.Builder builderForValue) {
            ensureRecordListIsMutable();
            this.recordList_.add(builderForValue.build());
        }

        private void addRecordList(int index, com.tencent.doc.model.Versionrecord.Record.Builder builderForValue) {
            ensureRecordListIsMutable();
            this.recordList_.add(index, builderForValue.build());
        }

        private void addAllRecordList(Iterable<? extends com.tencent.doc.model.Versionrecord.Record> values) {
            ensureRecordListIsMutable();
            AbstractMessageLite.addAll(values, this.recordList_);
        }

        private void clearRecordList() {
            this.recordList_ = emptyProtobufList();
        }

        private void removeRecordList(int index) {
            ensureRecordListIsMutable();
            this.recordList_.remove(index);
        }

        @Override
        public int getNums() {
            return this.nums_;
        }

        private void setNums(int value) {
            this.nums_ = value;
        }

        private void clearNums() {
            this.nums_ = 0;
        }

        public static BatchGetVersionRecordsRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (BatchGetVersionRecordsRsp) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static BatchGetVersionRecordsRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (BatchGetVersionRecordsRsp) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static BatchGetVersionRecordsRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (BatchGetVersionRecordsRsp) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static BatchGetVersionRecordsRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (BatchGetVersionRecordsRsp) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static BatchGetVersionRecordsRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (BatchGetVersionRecordsRsp) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static BatchGetVersionRecordsRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (BatchGetVersionRecordsRsp) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static BatchGetVersionRecordsRsp parseFrom(InputStream input) throws IOException {
            return (BatchGetVersionRecordsRsp) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static BatchGetVersionRecordsRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (BatchGetVersionRecordsRsp) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BatchGetVersionRecordsRsp parseDelimitedFrom(InputStream input) throws IOException {
            return (BatchGetVersionRecordsRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static BatchGetVersionRecordsRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (BatchGetVersionRecordsRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BatchGetVersionRecordsRsp parseFrom(CodedInputStream input) throws IOException {
            return (BatchGetVersionRecordsRsp) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static BatchGetVersionRecordsRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (BatchGetVersionRecordsRsp) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(BatchGetVersionRecordsRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new BatchGetVersionRecordsRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    // field names in declaration order (with the repeated field's element class), followed by the encoded message layout
                    Object[] objects = {"header_", "page_", "pages_", "recordList_",
                            com.tencent.doc.model.Versionrecord.Record.class, "nums_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0005\0\0\u0001\u0005\u0005\0\u0001\0\u0001\t\u0002\u000b\u0003\u000b\u0004\u001b\u0005\u000b",
                            objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<BatchGetVersionRecordsRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (BatchGetVersionRecordsRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static BatchGetVersionRecordsRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<BatchGetVersionRecordsRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
