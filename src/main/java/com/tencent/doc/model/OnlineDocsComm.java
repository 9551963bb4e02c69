package com.tencent.doc.model;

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

public final class OnlineDocsComm {
    private OnlineDocsComm() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public interface DocIdOrBuilder extends MessageLiteOrBuilder {
        long getDomainId();

        ByteString getPadId();
    }

    public static final class DocId extends GeneratedMessageLite<DocId, DocId.Builder> implements DocIdOrBuilder {
        public static final int DOMAIN_ID_FIELD_NUMBER = 1;
        private static final DocId DEFAULT_INSTANCE = new DocId();
        private static volatile Parser<DocId> PARSER = null;
        public static final int PAD_ID_FIELD_NUMBER = 2;
        private long domainId_;
        private ByteString padId_ = ByteString.EMPTY;

        private DocId() {
        }

        @Override
        public long getDomainId() {
            return this.domainId_;
        }

        private void setDomainId(long value) {
            this.domainId_ = value;
        }

        private void clearDomainId() {
            this.domainId_ = 0;
        }

        @Override
        public ByteString getPadId() {
            return this.padId_;
        }

        private void setPadId(ByteString value) {
            if (value != null) {
                this.padId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearPadId() {
            this.padId_ = getDefaultInstance().getPadId();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<DocId, Builder> implements DocIdOrBuilder {
            private Builder() {
                super(DocId.DEFAULT_INSTANCE);
            }

            @Override
            public long getDomainId() {
                return ((DocId) this.instance).getDomainId();
            }

            public Builder setDomainId(long value) {
                copyOnWrite();
                ((DocId) this.instance).setDomainId(value);
                return this;
            }

            public Builder clearDomainId() {
                copyOnWrite();
                ((DocId) this.instance).clearDomainId();
                return this;
            }

            @Override
            public ByteString getPadId() {
                return ((DocId) this.instance).getPadId();
            }

            public Builder setPadId(ByteString value) {
                copyOnWrite();
                ((DocId) this.instance).setPadId(value);
                return this;
            }

            public Builder clearPadId() {
                copyOnWrite();
                ((DocId) this.instance).clearPadId();
                return this;
            }
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DocId();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0003\u0002\n", new Object[]{"domainId_", "padId_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<DocId> parser = PARSER;
                    if (parser == null) {
                        synchronized (DocId.class) {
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

        public static DocId getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DocId> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(DocId.class, DEFAULT_INSTANCE);
        }

        public static DocId parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (DocId) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DocId parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DocId) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DocId parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DocId) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DocId parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DocId) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DocId parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DocId) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DocId parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DocId) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DocId parseFrom(InputStream input) throws IOException {
            return (DocId) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DocId parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DocId) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DocId parseDelimitedFrom(InputStream input) throws IOException {
            return (DocId) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DocId parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DocId) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DocId parseFrom(CodedInputStream input) throws IOException {
            return (DocId) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DocId parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DocId) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(DocId prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
    }
}
