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

public final class HelloWorld {
    private HelloWorld() {
    }

    public static void registerExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public interface HelloReqOrBuilder extends MessageLiteOrBuilder {
        boolean hasHeader();

        Header.ReqHeader getHeader();

        String getInput();

        ByteString getInputBytes();
    }

    public static final class HelloReq extends GeneratedMessageLite<HelloReq, HelloReq.Builder> implements HelloReqOrBuilder {
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int INPUT_FIELD_NUMBER = 2;
        private static final HelloReq DEFAULT_INSTANCE = new HelloReq();
        private static volatile Parser<HelloReq> PARSER;
        private Header.ReqHeader header_;
        private String input_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(HelloReq.class, DEFAULT_INSTANCE);
        }

        private HelloReq() {
        }

        public boolean hasHeader() {
            return this.header_ != null;
        }

        public Header.ReqHeader getHeader() {
            Header.ReqHeader reqHeader = this.header_;
            return reqHeader == null ? Header.ReqHeader.getDefaultInstance() : reqHeader;
        }

        private void setHeader(Header.ReqHeader value) {
            value.getClass();
            this.header_ = value;
        }

        private void setHeader(Header.ReqHeader.Builder builderForValue) {
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.ReqHeader value) {
            value.getClass();
            Header.ReqHeader reqHeader = this.header_;
            if (reqHeader == null || reqHeader == Header.ReqHeader.getDefaultInstance()) {
                this.header_ = value;
            } else {
                this.header_ = Header.ReqHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        public String getInput() {
            return this.input_;
        }

        public ByteString getInputBytes() {
            return ByteString.copyFromUtf8(this.input_);
        }

        private void setInput(String value) {
            value.getClass();
            this.input_ = value;
        }

        private void clearInput() {
            this.input_ = getDefaultInstance().getInput();
        }

        private void setInputBytes(ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            this.input_ = value.toStringUtf8();
        }

        public static HelloReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (HelloReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HelloReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (HelloReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static HelloReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (HelloReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HelloReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (HelloReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static HelloReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (HelloReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HelloReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (HelloReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static HelloReq parseFrom(InputStream input) throws IOException {
            return (HelloReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static HelloReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (HelloReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static HelloReq parseDelimitedFrom(InputStream input) throws IOException {
            return (HelloReq) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static HelloReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (HelloReq) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static HelloReq parseFrom(CodedInputStream input) throws IOException {
            return (HelloReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static HelloReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (HelloReq) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(HelloReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new HelloReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002Ȉ", new Object[]{"header_", "input_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<HelloReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (HelloReq.class) {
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

        public static HelloReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<HelloReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<HelloReq, Builder> implements HelloReqOrBuilder {
            private Builder() {
                super(HelloReq.DEFAULT_INSTANCE);
            }

            public boolean hasHeader() {
                return ((HelloReq) this.instance).hasHeader();
            }

            public Header.ReqHeader getHeader() {
                return ((HelloReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((HelloReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((HelloReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((HelloReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((HelloReq) this.instance).clearHeader();
                return this;
            }

            public String getInput() {
                return ((HelloReq) this.instance).getInput();
            }

            public ByteString getInputBytes() {
                return ((HelloReq) this.instance).getInputBytes();
            }

            public Builder setInput(String value) {
                copyOnWrite();
                ((HelloReq) this.instance).setInput(value);
                return this;
            }

            public Builder clearInput() {
                copyOnWrite();
                ((HelloReq) this.instance).clearInput();
                return this;
            }

            public Builder setInputBytes(ByteString value) {
                copyOnWrite();
                ((HelloReq) this.instance).setInputBytes(value);
                return this;
            }
        }
    }

    public interface HelloRspOrBuilder extends MessageLiteOrBuilder {
        boolean hasHeader();

        Header.RspHeader getHeader();

        String getResult();

        ByteString getResultBytes();
    }

    public static final class HelloRsp extends GeneratedMessageLite<HelloRsp, HelloRsp.Builder> implements HelloRspOrBuilder {
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int RESULT_FIELD_NUMBER = 2;
        private static final HelloRsp DEFAULT_INSTANCE = new HelloRsp();
        private static volatile Parser<HelloRsp> PARSER;
        private Header.RspHeader header_;
        private String result_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(HelloRsp.class, DEFAULT_INSTANCE);
        }

        private HelloRsp() {
        }

        public boolean hasHeader() {
            return this.header_ != null;
        }

        public Header.RspHeader getHeader() {
            Header.RspHeader rspHeader = this.header_;
            return rspHeader == null ? Header.RspHeader.getDefaultInstance() : rspHeader;
        }

        private void setHeader(Header.RspHeader value) {
            value.getClass();
            this.header_ = value;
        }

        private void setHeader(Header.RspHeader.Builder builderForValue) {
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.RspHeader value) {
            value.getClass();
            Header.RspHeader rspHeader = this.header_;
            if (rspHeader == null || rspHeader == Header.RspHeader.getDefaultInstance()) {
                this.header_ = value;
            } else {
                this.header_ = Header.RspHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        public String getResult() {
            return this.result_;
        }

        public ByteString getResultBytes() {
            return ByteString.copyFromUtf8(this.result_);
        }

        private void setResult(String value) {
            value.getClass();
            this.result_ = value;
        }

        private void clearResult() {
            this.result_ = getDefaultInstance().getResult();
        }

        private void setResultBytes(ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            this.result_ = value.toStringUtf8();
        }

        public static HelloRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (HelloRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HelloRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (HelloRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static HelloRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (HelloRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HelloRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (HelloRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static HelloRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (HelloRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HelloRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (HelloRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static HelloRsp parseFrom(InputStream input) throws IOException {
            return (HelloRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static HelloRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (HelloRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static HelloRsp parseDelimitedFrom(InputStream input) throws IOException {
            return (HelloRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static HelloRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (HelloRsp) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static HelloRsp parseFrom(CodedInputStream input) throws IOException {
            return (HelloRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static HelloRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (HelloRsp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(HelloRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new HelloRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002Ȉ", new Object[]{"header_", "result_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<HelloRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (HelloRsp.class) {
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

        public static HelloRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<HelloRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<HelloRsp, Builder> implements HelloRspOrBuilder {
            private Builder() {
                super(HelloRsp.DEFAULT_INSTANCE);
            }

            public boolean hasHeader() {
                return ((HelloRsp) this.instance).hasHeader();
            }

            public Header.RspHeader getHeader() {
                return ((HelloRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((HelloRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((HelloRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((HelloRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((HelloRsp) this.instance).clearHeader();
                return this;
            }

            public String getResult() {
                return ((HelloRsp) this.instance).getResult();
            }

            public ByteString getResultBytes() {
                return ((HelloRsp) this.instance).getResultBytes();
            }

            public Builder setResult(String value) {
                copyOnWrite();
                ((HelloRsp) this.instance).setResult(value);
                return this;
            }

            public Builder clearResult() {
                copyOnWrite();
                ((HelloRsp) this.instance).clearResult();
                return this;
            }

            public Builder setResultBytes(ByteString value) {
                copyOnWrite();
                ((HelloRsp) this.instance).setResultBytes(value);
                return this;
            }
        }
    }
}
