package com.tencent.doc.model;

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

public final class Versionrecord {
    private Versionrecord() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public interface RecordOrBuilder extends MessageLiteOrBuilder {
        String getAlias();

        ByteString getAliasBytes();

        long getCreateTime();

        long getCreatorToid();

        int getPadRev();

        long getRecordId();

        Record.RecordType getRecordType();

        int getRecordTypeValue();

        String getUrl();

        ByteString getUrlBytes();

        long getV();
    }

    public static final class Record extends GeneratedMessageLite<Record, Record.Builder> implements RecordOrBuilder {
        public static final int ALIAS_FIELD_NUMBER = 6;
        public static final int CREATE_TIME_FIELD_NUMBER = 8;
        public static final int CREATOR_TOID_FIELD_NUMBER = 5;
        private static final Record DEFAULT_INSTANCE = new Record();
        public static final int PAD_REV_FIELD_NUMBER = 3;
        private static volatile Parser<Record> PARSER = null;
        public static final int RECORD_ID_FIELD_NUMBER = 1;
        public static final int RECORD_TYPE_FIELD_NUMBER = 4;
        public static final int URL_FIELD_NUMBER = 7;
        public static final int V_FIELD_NUMBER = 9;
        private long createTime_;
        private long creatorToid_;
        private int padRev_;
        private long recordId_;
        private int recordType_;
        private long v_;
        private String alias_ = "";
        private String url_ = "";

        private Record() {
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

        @Override
        public int getPadRev() {
            return this.padRev_;
        }

        private void setPadRev(int value) {
            this.padRev_ = value;
        }

        private void clearPadRev() {
            this.padRev_ = 0;
        }

        @Override
        public int getRecordTypeValue() {
            return this.recordType_;
        }

        @Override
        public RecordType getRecordType() {
            RecordType result = RecordType.forNumber(this.recordType_);
            return result == null ? RecordType.UNRECOGNIZED : result;
        }

        private void setRecordTypeValue(int value) {
            this.recordType_ = value;
        }

        private void setRecordType(RecordType value) {
            if (value != null) {
                this.recordType_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearRecordType() {
            this.recordType_ = 0;
        }

        @Override
        public long getCreatorToid() {
            return this.creatorToid_;
        }

        private void setCreatorToid(long value) {
            this.creatorToid_ = value;
        }

        private void clearCreatorToid() {
            this.creatorToid_ = 0;
        }

        @Override
        public String getAlias() {
            return this.alias_;
        }

        @Override
        public ByteString getAliasBytes() {
            return ByteString.copyFromUtf8(this.alias_);
        }

        private void setAlias(String value) {
            if (value != null) {
                this.alias_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAlias() {
            this.alias_ = getDefaultInstance().getAlias();
        }

        private void setAliasBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.alias_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public String getUrl() {
            return this.url_;
        }

        @Override
        public ByteString getUrlBytes() {
            return ByteString.copyFromUtf8(this.url_);
        }

        private void setUrl(String value) {
            if (value != null) {
                this.url_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearUrl() {
            this.url_ = getDefaultInstance().getUrl();
        }

        private void setUrlBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.url_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public long getCreateTime() {
            return this.createTime_;
        }

        private void setCreateTime(long value) {
            this.createTime_ = value;
        }

        private void clearCreateTime() {
            this.createTime_ = 0;
        }

        @Override
        public long getV() {
            return this.v_;
        }

        private void setV(long value) {
            this.v_ = value;
        }

        private void clearV() {
            this.v_ = 0;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Record();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\t\b\u0000\u0000\u0000\u0001\u0003\u0003\u000b\u0004\f\u0005\u0003\u0006\u0208\u0007\u0208\b\u0003\t\u0003", new Object[]{"recordId_", "padRev_", "recordType_", "creatorToid_", "alias_", "url_", "createTime_", "v_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Record> parser = PARSER;
                    if (parser == null) {
                        synchronized (Record.class) {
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

        public static Record getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Record> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Record, Builder> implements RecordOrBuilder {
            private Builder() {
                super(Record.DEFAULT_INSTANCE);
            }

            @Override
            public long getRecordId() {
                return ((Record) this.instance).getRecordId();
            }

            public Builder setRecordId(long value) {
                copyOnWrite();
                ((Record) this.instance).setRecordId(value);
                return this;
            }

            public Builder clearRecordId() {
                copyOnWrite();
                ((Record) this.instance).clearRecordId();
                return this;
            }

            @Override
            public int getPadRev() {
                return ((Record) this.instance).getPadRev();
            }

            public Builder setPadRev(int value) {
                copyOnWrite();
                ((Record) this.instance).setPadRev(value);
                return this;
            }

            public Builder clearPadRev() {
                copyOnWrite();
                ((Record) this.instance).clearPadRev();
                return this;
            }

            @Override
            public int getRecordTypeValue() {
                return ((Record) this.instance).getRecordTypeValue();
            }

            public Builder setRecordTypeValue(int value) {
                copyOnWrite();
                ((Record) this.instance).setRecordTypeValue(value);
                return this;
            }

            @Override
            public RecordType getRecordType() {
                return ((Record) this.instance).getRecordType();
            }

            public Builder setRecordType(RecordType value) {
                copyOnWrite();
                ((Record) this.instance).setRecordType(value);
                return this;
            }

            public Builder clearRecordType() {
                copyOnWrite();
                ((Record) this.instance).clearRecordType();
                return this;
            }

            @Override
            public long getCreatorToid() {
                return ((Record) this.instance).getCreatorToid();
            }

            public Builder setCreatorToid(long value) {
                copyOnWrite();
                ((Record) this.instance).setCreatorToid(value);
                return this;
            }

            public Builder clearCreatorToid() {
                copyOnWrite();
                ((Record) this.instance).clearCreatorToid();
                return this;
            }

            @Override
            public String getAlias() {
                return ((Record) this.instance).getAlias();
            }

            @Override
            public ByteString getAliasBytes() {
                return ((Record) this.instance).getAliasBytes();
            }

            public Builder setAlias(String value) {
                copyOnWrite();
                ((Record) this.instance).setAlias(value);
                return this;
            }

            public Builder clearAlias() {
                copyOnWrite();
                ((Record) this.instance).clearAlias();
                return this;
            }

            public Builder setAliasBytes(ByteString value) {
                copyOnWrite();
                ((Record) this.instance).setAliasBytes(value);
                return this;
            }

            @Override
            public String getUrl() {
                return ((Record) this.instance).getUrl();
            }

            @Override
            public ByteString getUrlBytes() {
                return ((Record) this.instance).getUrlBytes();
            }

            public Builder setUrl(String value) {
                copyOnWrite();
                ((Record) this.instance).setUrl(value);
                return this;
            }

            public Builder clearUrl() {
                copyOnWrite();
                ((Record) this.instance).clearUrl();
                return this;
            }

            public Builder setUrlBytes(ByteString value) {
                copyOnWrite();
                ((Record) this.instance).setUrlBytes(value);
                return this;
            }

            @Override
            public long getCreateTime() {
                return ((Record) this.instance).getCreateTime();
            }

            public Builder setCreateTime(long value) {
                copyOnWrite();
                ((Record) this.instance).setCreateTime(value);
                return this;
            }

            public Builder clearCreateTime() {
                copyOnWrite();
                ((Record) this.instance).clearCreateTime();
                return this;
            }

            @Override
            public long getV() {
                return ((Record) this.instance).getV();
            }

            public Builder setV(long value) {
                copyOnWrite();
                ((Record) this.instance).setV(value);
                return this;
            }

            public Builder clearV() {
                copyOnWrite();
                ((Record) this.instance).clearV();
                return this;
            }
        }

        public enum RecordType implements Internal.EnumLite {
            RECORD_TYPE_USER_NEW(0),
            RECORD_TYPE_MAKE_COPY(1),
            RECORD_TYPE_EXPORT_PAD(2),
            RECORD_TYPE_LONGPIC(3),
            RECORD_TYPE_TEMPLATE(4),
            RECORD_TYPE_PRINT_PAD(5),
            RECORD_TYPE_COPY_FULL_TEXT(6),
            RECORD_TYPE_IMPORT_PAD(7),
            RECORD_TYPE_NEW_CREATE(8),
            UNRECOGNIZED(-1);
            
            public static final int RECORD_TYPE_COPY_FULL_TEXT_VALUE = 6;
            public static final int RECORD_TYPE_EXPORT_PAD_VALUE = 2;
            public static final int RECORD_TYPE_IMPORT_PAD_VALUE = 7;
            public static final int RECORD_TYPE_LONGPIC_VALUE = 3;
            public static final int RECORD_TYPE_MAKE_COPY_VALUE = 1;
            public static final int RECORD_TYPE_NEW_CREATE_VALUE = 8;
            public static final int RECORD_TYPE_PRINT_PAD_VALUE = 5;
            public static final int RECORD_TYPE_TEMPLATE_VALUE = 4;
            public static final int RECORD_TYPE_USER_NEW_VALUE = 0;
            private static final Internal.EnumLiteMap<RecordType> internalValueMap = new Internal.EnumLiteMap<RecordType>() {
                @Override
                public RecordType findValueByNumber(int number) {
                    return RecordType.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static RecordType valueOf(int value2) {
                return forNumber(value2);
            }

            public static RecordType forNumber(int value2) {
                switch (value2) {
                    case 0:
                        return RECORD_TYPE_USER_NEW;
                    case 1:
                        return RECORD_TYPE_MAKE_COPY;
                    case 2:
                        return RECORD_TYPE_EXPORT_PAD;
                    case 3:
                        return RECORD_TYPE_LONGPIC;
                    case 4:
                        return RECORD_TYPE_TEMPLATE;
                    case 5:
                        return RECORD_TYPE_PRINT_PAD;
                    case 6:
                        return RECORD_TYPE_COPY_FULL_TEXT;
                    case 7:
                        return RECORD_TYPE_IMPORT_PAD;
                    case 8:
                        return RECORD_TYPE_NEW_CREATE;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<RecordType> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return RecordTypeVerifier.INSTANCE;
            }

            static final class RecordTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new RecordTypeVerifier();

                private RecordTypeVerifier() {
                }

                @Override
                public boolean isInRange(int number) {
                    return RecordType.forNumber(number) != null;
                }
            }

            private RecordType(int value2) {
                this.value = value2;
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(Record.class, DEFAULT_INSTANCE);
        }

        public static Record parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Record) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Record parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Record) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Record parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Record) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Record parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Record) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Record parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Record) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Record parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Record) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Record parseFrom(InputStream input) throws IOException {
            return (Record) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Record parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Record) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Record parseDelimitedFrom(InputStream input) throws IOException {
            return (Record) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Record parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Record) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Record parseFrom(CodedInputStream input) throws IOException {
            return (Record) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Record parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Record) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Record prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
    }
}
