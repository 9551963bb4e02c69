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
import com.tencent.tim.model.Online.ConnectPeer.ClientType;
import com.tencent.tim.model.Online.ConnectPeer.DeviceType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class Push {

    private Push() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static final class PushReq extends GeneratedMessageLite<PushReq, PushReq.Builder> implements PushReqOrBuilder {
        public static final int APNSUMMARY_FIELD_NUMBER = 6;
        public static final int APNTITLE_FIELD_NUMBER = 5;
        private static final PushReq DEFAULT_INSTANCE = new PushReq();
        public static final int CONTENT_FIELD_NUMBER = 3;
        public static final int EXTENDCONTENT_FIELD_NUMBER = 7;
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<PushReq> PARSER = null;
        public static final int TARGET_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 4;
        private ByteString content_ = ByteString.EMPTY;
        private Header.ReqHeader header_;
        private String aPNSummary_ = "";
        private String aPNTitle_ = "";
        private int type_;
        private Target target_;
        private ByteString extendContent_ = ByteString.EMPTY;

        private PushReq() {
        }

        public enum ContentType implements Internal.EnumLite {
            Message(0),
            MessageMeta(1),
            Team(2),
            TeamPushContent(3),
            NotificationBudget(4),
            UNRECOGNIZED(-1);
            
            public static final int MessageMeta_VALUE = 1;
            public static final int Message_VALUE = 0;
            public static final int NotificationBudget_VALUE = 4;
            public static final int TeamPushContent_VALUE = 3;
            public static final int Team_VALUE = 2;
            private static final Internal.EnumLiteMap<ContentType> internalValueMap = new Internal.EnumLiteMap<ContentType>() {

                @Override // com.google.protobuf.Internal.EnumLiteMap
                public ContentType findValueByNumber(int number) {
                    return findByNumber(number);
                }

                public ContentType findByNumber(int digits) {
                    return forNumber(digits);
                }
            };
            private final int value;

            private ContentType(int value) {
                this.value = value;
            }

            @Override // com.google.protobuf.Internal.EnumLite
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static ContentType valueOf(int digits) {
                return forNumber(digits);
            }

            public static ContentType forNumber(int digits) {
                if (digits == 0) {
                    return Message;
                }
                if (digits == 1) {
                    return MessageMeta;
                }
                if (digits == 2) {
                    return Team;
                }
                if (digits == 3) {
                    return TeamPushContent;
                }
                if (digits != 4) {
                    return null;
                }
                return NotificationBudget;
            }

            public static Internal.EnumLiteMap<ContentType> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return ContentTypeVerifier.VERIFIER;
            }

            static final class ContentTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier VERIFIER = new ContentTypeVerifier();

                private ContentTypeVerifier() {
                }

                @Override // com.google.protobuf.Internal.EnumVerifier
                public boolean isInRange(int number) {
                    return ContentType.forNumber(number) != null;
                }
            }
        }

        @Override // com.tencent.tim.api.Push.PushReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Push.PushReqOrBuilder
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
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.Push.PushReqOrBuilder
        public boolean hasTarget() {
            return this.target_ != null;
        }

        @Override // com.tencent.tim.api.Push.PushReqOrBuilder
        public Target getTarget() {
            return this.target_ == null ? Target.getDefaultInstance() : this.target_;
        }

        private void setTarget(Target value) {
            if (value != null) {
                this.target_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setTarget(Target.Builder builderForValue) {
            this.target_ = (Target) builderForValue.build();
        }

        private void mergeTarget(Target value) {
            if (value != null) {
                Target target = this.target_;
                if (target == null || target == Target.getDefaultInstance()) {
                    this.target_ = value;
                } else {
                    this.target_ = (Target) ((Target.Builder) Target.newBuilder(this.target_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearTarget() {
            this.target_ = null;
        }

        @Override // com.tencent.tim.api.Push.PushReqOrBuilder
        public ByteString getContent() {
            return this.content_;
        }

        private void setContent(ByteString value) {
            if (value != null) {
                this.content_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearContent() {
            this.content_ = getDefaultInstance().getContent();
        }

        @Override // com.tencent.tim.api.Push.PushReqOrBuilder
        public int getTypeValue() {
            return this.type_;
        }

        @Override // com.tencent.tim.api.Push.PushReqOrBuilder
        public ContentType getType() {
            ContentType result = ContentType.forNumber(this.type_);
            return result == null ? ContentType.UNRECOGNIZED : result;
        }

        private void setTypeValue(int value) {
            this.type_ = value;
        }

        private void setType(ContentType value) {
            if (value != null) {
                this.type_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearType() {
            this.type_ = 0;
        }

        @Override // com.tencent.tim.api.Push.PushReqOrBuilder
        public String getAPNTitle() {
            return this.aPNTitle_;
        }

        @Override // com.tencent.tim.api.Push.PushReqOrBuilder
        public ByteString getAPNTitleBytes() {
            return ByteString.copyFromUtf8(this.aPNTitle_);
        }

        private void setAPNTitle(String value) {
            if (value != null) {
                this.aPNTitle_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAPNTitle() {
            this.aPNTitle_ = getDefaultInstance().getAPNTitle();
        }

        private void setAPNTitleBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.aPNTitle_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.api.Push.PushReqOrBuilder
        public String getAPNSummary() {
            return this.aPNSummary_;
        }

        @Override // com.tencent.tim.api.Push.PushReqOrBuilder
        public ByteString getAPNSummaryBytes() {
            return ByteString.copyFromUtf8(this.aPNSummary_);
        }

        private void setAPNSummary(String value) {
            if (value != null) {
                this.aPNSummary_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearAPNSummary() {
            this.aPNSummary_ = getDefaultInstance().getAPNSummary();
        }

        private void setAPNSummaryBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.aPNSummary_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.api.Push.PushReqOrBuilder
        public ByteString getExtendContent() {
            return this.extendContent_;
        }

        private void setExtendContent(ByteString value) {
            if (value != null) {
                this.extendContent_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearExtendContent() {
            this.extendContent_ = getDefaultInstance().getExtendContent();
        }

        public static PushReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PushReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PushReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PushReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PushReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PushReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PushReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PushReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\t\u0002\t\u0003\n\u0004\f\u0005Ȉ\u0006Ȉ\u0007\n", new Object[]{"header_", "target_", "content_", "type_", "aPNTitle_", "aPNSummary_", "extendContent_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<PushReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (PushReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
            GeneratedMessageLite.registerDefaultInstance(PushReq.class, DEFAULT_INSTANCE);
        }

        public static PushReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PushReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PushReq, Builder> implements PushReqOrBuilder {
            private Builder() {
                super(PushReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Push.PushReqOrBuilder
            public boolean hasHeader() {
                return ((PushReq) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Push.PushReqOrBuilder
            public Header.ReqHeader getHeader() {
                return ((PushReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((PushReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((PushReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((PushReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((PushReq) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.Push.PushReqOrBuilder
            public boolean hasTarget() {
                return ((PushReq) this.instance).hasTarget();
            }

            @Override // com.tencent.tim.api.Push.PushReqOrBuilder
            public Target getTarget() {
                return ((PushReq) this.instance).getTarget();
            }

            public Builder setTarget(Target value) {
                copyOnWrite();
                ((PushReq) this.instance).setTarget(value);
                return this;
            }

            public Builder setTarget(Target.Builder builderForValue) {
                copyOnWrite();
                ((PushReq) this.instance).setTarget(builderForValue);
                return this;
            }

            public Builder mergeTarget(Target value) {
                copyOnWrite();
                ((PushReq) this.instance).mergeTarget(value);
                return this;
            }

            public Builder clearTarget() {
                copyOnWrite();
                ((PushReq) this.instance).clearTarget();
                return this;
            }

            @Override // com.tencent.tim.api.Push.PushReqOrBuilder
            public ByteString getContent() {
                return ((PushReq) this.instance).getContent();
            }

            public Builder setContent(ByteString value) {
                copyOnWrite();
                ((PushReq) this.instance).setContent(value);
                return this;
            }

            public Builder clearContent() {
                copyOnWrite();
                ((PushReq) this.instance).clearContent();
                return this;
            }

            @Override // com.tencent.tim.api.Push.PushReqOrBuilder
            public int getTypeValue() {
                return ((PushReq) this.instance).getTypeValue();
            }

            public Builder setTypeValue(int value) {
                copyOnWrite();
                ((PushReq) this.instance).setTypeValue(value);
                return this;
            }

            @Override // com.tencent.tim.api.Push.PushReqOrBuilder
            public ContentType getType() {
                return ((PushReq) this.instance).getType();
            }

            public Builder setType(ContentType value) {
                copyOnWrite();
                ((PushReq) this.instance).setType(value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((PushReq) this.instance).clearType();
                return this;
            }

            @Override // com.tencent.tim.api.Push.PushReqOrBuilder
            public String getAPNTitle() {
                return ((PushReq) this.instance).getAPNTitle();
            }

            @Override // com.tencent.tim.api.Push.PushReqOrBuilder
            public ByteString getAPNTitleBytes() {
                return ((PushReq) this.instance).getAPNTitleBytes();
            }

            public Builder setAPNTitle(String value) {
                copyOnWrite();
                ((PushReq) this.instance).setAPNTitle(value);
                return this;
            }

            public Builder clearAPNTitle() {
                copyOnWrite();
                ((PushReq) this.instance).clearAPNTitle();
                return this;
            }

            public Builder setAPNTitleBytes(ByteString value) {
                copyOnWrite();
                ((PushReq) this.instance).setAPNTitleBytes(value);
                return this;
            }

            @Override // com.tencent.tim.api.Push.PushReqOrBuilder
            public String getAPNSummary() {
                return ((PushReq) this.instance).getAPNSummary();
            }

            @Override // com.tencent.tim.api.Push.PushReqOrBuilder
            public ByteString getAPNSummaryBytes() {
                return ((PushReq) this.instance).getAPNSummaryBytes();
            }

            public Builder setAPNSummary(String value) {
                copyOnWrite();
                ((PushReq) this.instance).setAPNSummary(value);
                return this;
            }

            public Builder clearAPNSummary() {
                copyOnWrite();
                ((PushReq) this.instance).clearAPNSummary();
                return this;
            }

            public Builder setAPNSummaryBytes(ByteString value) {
                copyOnWrite();
                ((PushReq) this.instance).setAPNSummaryBytes(value);
                return this;
            }

            @Override // com.tencent.tim.api.Push.PushReqOrBuilder
            public ByteString getExtendContent() {
                return ((PushReq) this.instance).getExtendContent();
            }

            public Builder setExtendContent(ByteString value) {
                copyOnWrite();
                ((PushReq) this.instance).setExtendContent(value);
                return this;
            }

            public Builder clearExtendContent() {
                copyOnWrite();
                ((PushReq) this.instance).clearExtendContent();
                return this;
            }
        }
    }

    public interface PushReqOrBuilder extends MessageLiteOrBuilder {
        String getAPNSummary();

        ByteString getAPNSummaryBytes();

        String getAPNTitle();

        ByteString getAPNTitleBytes();

        ByteString getContent();

        ByteString getExtendContent();

        Header.ReqHeader getHeader();

        Target getTarget();

        PushReq.ContentType getType();

        int getTypeValue();

        boolean hasHeader();

        boolean hasTarget();
    }

    public static final class Target extends GeneratedMessageLite<Target, Target.Builder> implements TargetOrBuilder {
        private static final Target DEFAULT_INSTANCE = new Target();
        private static volatile Parser<Target> PARSER = null;
        public static final int TEAM_ID_FIELD_NUMBER = 1;
        public static final int USER_IDS_FIELD_NUMBER = 2;
        private String teamId_ = "";
        private Internal.ProtobufList<String> userIds_ = GeneratedMessageLite.emptyProtobufList();

        private Target() {
        }

        @Override // com.tencent.tim.api.Push.TargetOrBuilder
        public String getTeamId() {
            return this.teamId_;
        }

        @Override // com.tencent.tim.api.Push.TargetOrBuilder
        public ByteString getTeamIdBytes() {
            return ByteString.copyFromUtf8(this.teamId_);
        }

        private void setTeamId(String value) {
            if (value != null) {
                this.teamId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearTeamId() {
            this.teamId_ = getDefaultInstance().getTeamId();
        }

        private void setTeamIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.teamId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.api.Push.TargetOrBuilder
        public List<String> getUserIdsList() {
            return this.userIds_;
        }

        @Override // com.tencent.tim.api.Push.TargetOrBuilder
        public int getUserIdsCount() {
            return this.userIds_.size();
        }

        @Override // com.tencent.tim.api.Push.TargetOrBuilder
        public String getUserIds(int index) {
            return this.userIds_.get(index);
        }

        @Override // com.tencent.tim.api.Push.TargetOrBuilder
        public ByteString getUserIdsBytes(int index) {
            return ByteString.copyFromUtf8(this.userIds_.get(index));
        }

        private void ensureUserIdsIsMutable() {
            if (!this.userIds_.isModifiable()) {
                this.userIds_ = GeneratedMessageLite.mutableCopy(this.userIds_);
            }
        }

        private void setUserIds(int index, String value) {
            if (value != null) {
                ensureUserIdsIsMutable();
                this.userIds_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addUserIds(String value) {
            if (value != null) {
                ensureUserIdsIsMutable();
                this.userIds_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addAllUserIds(Iterable<String> values) {
            ensureUserIdsIsMutable();
            AbstractMessageLite.addAll(values, this.userIds_);
        }

        private void clearUserIds() {
            this.userIds_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addUserIdsBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                ensureUserIdsIsMutable();
                this.userIds_.add(value.toStringUtf8());
                return;
            }
            throw new NullPointerException();
        }

        public static Target parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Target parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Target parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Target parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Target parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Target parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Target parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Target parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Target parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Target parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Target parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Target parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Target prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Target();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001Ȉ\u0002Ț", new Object[]{"teamId_", "userIds_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Target> parser = PARSER;
                    if (parser == null) {
                        synchronized (Target.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
            GeneratedMessageLite.registerDefaultInstance(Target.class, DEFAULT_INSTANCE);
        }

        public static Target getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Target> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Target, Builder> implements TargetOrBuilder {
            private Builder() {
                super(Target.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Push.TargetOrBuilder
            public String getTeamId() {
                return ((Target) this.instance).getTeamId();
            }

            @Override // com.tencent.tim.api.Push.TargetOrBuilder
            public ByteString getTeamIdBytes() {
                return ((Target) this.instance).getTeamIdBytes();
            }

            public Builder setTeamId(String value) {
                copyOnWrite();
                ((Target) this.instance).setTeamId(value);
                return this;
            }

            public Builder clearTeamId() {
                copyOnWrite();
                ((Target) this.instance).clearTeamId();
                return this;
            }

            public Builder setTeamIdBytes(ByteString value) {
                copyOnWrite();
                ((Target) this.instance).setTeamIdBytes(value);
                return this;
            }

            @Override // com.tencent.tim.api.Push.TargetOrBuilder
            public List<String> getUserIdsList() {
                return Collections.unmodifiableList(((Target) this.instance).getUserIdsList());
            }

            @Override // com.tencent.tim.api.Push.TargetOrBuilder
            public int getUserIdsCount() {
                return ((Target) this.instance).getUserIdsCount();
            }

            @Override // com.tencent.tim.api.Push.TargetOrBuilder
            public String getUserIds(int index) {
                return ((Target) this.instance).getUserIds(index);
            }

            @Override // com.tencent.tim.api.Push.TargetOrBuilder
            public ByteString getUserIdsBytes(int index) {
                return ((Target) this.instance).getUserIdsBytes(index);
            }

            public Builder setUserIds(int index, String value) {
                copyOnWrite();
                ((Target) this.instance).setUserIds(index, value);
                return this;
            }

            public Builder addUserIds(String value) {
                copyOnWrite();
                ((Target) this.instance).addUserIds(value);
                return this;
            }

            public Builder addAllUserIds(Iterable<String> values) {
                copyOnWrite();
                ((Target) this.instance).addAllUserIds(values);
                return this;
            }

            public Builder clearUserIds() {
                copyOnWrite();
                ((Target) this.instance).clearUserIds();
                return this;
            }

            public Builder addUserIdsBytes(ByteString value) {
                copyOnWrite();
                ((Target) this.instance).addUserIdsBytes(value);
                return this;
            }
        }
    }

    public interface TargetOrBuilder extends MessageLiteOrBuilder {
        String getTeamId();

        ByteString getTeamIdBytes();

        String getUserIds(int index);

        ByteString getUserIdsBytes(int index);

        int getUserIdsCount();

        List<String> getUserIdsList();
    }

    public static final class PushRsp extends GeneratedMessageLite<PushRsp, PushRsp.Builder> implements PushRspOrBuilder {
        private static final PushRsp DEFAULT_INSTANCE = new PushRsp();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<PushRsp> PARSER;
        private Header.RspHeader header_;

        private PushRsp() {
        }

        @Override // com.tencent.tim.api.Push.PushRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Push.PushRspOrBuilder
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
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        public static PushRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PushRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PushRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PushRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PushRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PushRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PushRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PushRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"header_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<PushRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (PushRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
            GeneratedMessageLite.registerDefaultInstance(PushRsp.class, DEFAULT_INSTANCE);
        }

        public static PushRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PushRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PushRsp, Builder> implements PushRspOrBuilder {
            private Builder() {
                super(PushRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Push.PushRspOrBuilder
            public boolean hasHeader() {
                return ((PushRsp) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Push.PushRspOrBuilder
            public Header.RspHeader getHeader() {
                return ((PushRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((PushRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((PushRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((PushRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((PushRsp) this.instance).clearHeader();
                return this;
            }
        }
    }

    public interface PushRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        boolean hasHeader();
    }

    public static final class ConnectorDoPushReq extends GeneratedMessageLite<ConnectorDoPushReq, ConnectorDoPushReq.Builder> implements ConnectorDoPushReqOrBuilder {
        public static final int CONTENT_FIELD_NUMBER = 3;
        private static final ConnectorDoPushReq DEFAULT_INSTANCE = new ConnectorDoPushReq();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<ConnectorDoPushReq> PARSER = null;
        public static final int USER_IDS_FIELD_NUMBER = 2;
        private ByteString content_ = ByteString.EMPTY;
        private Header.ReqHeader header_;
        private Internal.ProtobufList<String> userIds_ = GeneratedMessageLite.emptyProtobufList();

        private ConnectorDoPushReq() {
        }

        @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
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
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
        public List<String> getUserIdsList() {
            return this.userIds_;
        }

        @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
        public int getUserIdsCount() {
            return this.userIds_.size();
        }

        @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
        public String getUserIds(int index) {
            return this.userIds_.get(index);
        }

        @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
        public ByteString getUserIdsBytes(int index) {
            return ByteString.copyFromUtf8(this.userIds_.get(index));
        }

        private void ensureUserIdsIsMutable() {
            if (!this.userIds_.isModifiable()) {
                this.userIds_ = GeneratedMessageLite.mutableCopy(this.userIds_);
            }
        }

        private void setUserIds(int index, String value) {
            if (value != null) {
                ensureUserIdsIsMutable();
                this.userIds_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addUserIds(String value) {
            if (value != null) {
                ensureUserIdsIsMutable();
                this.userIds_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addAllUserIds(Iterable<String> values) {
            ensureUserIdsIsMutable();
            AbstractMessageLite.addAll(values, this.userIds_);
        }

        private void clearUserIds() {
            this.userIds_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addUserIdsBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                ensureUserIdsIsMutable();
                this.userIds_.add(value.toStringUtf8());
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
        public ByteString getContent() {
            return this.content_;
        }

        private void setContent(ByteString value) {
            if (value != null) {
                this.content_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearContent() {
            this.content_ = getDefaultInstance().getContent();
        }

        public static ConnectorDoPushReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectorDoPushReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectorDoPushReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectorDoPushReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectorDoPushReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectorDoPushReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectorDoPushReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectorDoPushReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectorDoPushReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectorDoPushReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectorDoPushReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectorDoPushReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ConnectorDoPushReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ConnectorDoPushReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\t\u0002Ț\u0003\n", new Object[]{"header_", "userIds_", "content_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ConnectorDoPushReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (ConnectorDoPushReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
            GeneratedMessageLite.registerDefaultInstance(ConnectorDoPushReq.class, DEFAULT_INSTANCE);
        }

        public static ConnectorDoPushReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ConnectorDoPushReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ConnectorDoPushReq, Builder> implements ConnectorDoPushReqOrBuilder {
            private Builder() {
                super(ConnectorDoPushReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
            public boolean hasHeader() {
                return ((ConnectorDoPushReq) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
            public Header.ReqHeader getHeader() {
                return ((ConnectorDoPushReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((ConnectorDoPushReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((ConnectorDoPushReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((ConnectorDoPushReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((ConnectorDoPushReq) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
            public List<String> getUserIdsList() {
                return Collections.unmodifiableList(((ConnectorDoPushReq) this.instance).getUserIdsList());
            }

            @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
            public int getUserIdsCount() {
                return ((ConnectorDoPushReq) this.instance).getUserIdsCount();
            }

            @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
            public String getUserIds(int index) {
                return ((ConnectorDoPushReq) this.instance).getUserIds(index);
            }

            @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
            public ByteString getUserIdsBytes(int index) {
                return ((ConnectorDoPushReq) this.instance).getUserIdsBytes(index);
            }

            public Builder setUserIds(int index, String value) {
                copyOnWrite();
                ((ConnectorDoPushReq) this.instance).setUserIds(index, value);
                return this;
            }

            public Builder addUserIds(String value) {
                copyOnWrite();
                ((ConnectorDoPushReq) this.instance).addUserIds(value);
                return this;
            }

            public Builder addAllUserIds(Iterable<String> values) {
                copyOnWrite();
                ((ConnectorDoPushReq) this.instance).addAllUserIds(values);
                return this;
            }

            public Builder clearUserIds() {
                copyOnWrite();
                ((ConnectorDoPushReq) this.instance).clearUserIds();
                return this;
            }

            public Builder addUserIdsBytes(ByteString value) {
                copyOnWrite();
                ((ConnectorDoPushReq) this.instance).addUserIdsBytes(value);
                return this;
            }

            @Override // com.tencent.tim.api.Push.ConnectorDoPushReqOrBuilder
            public ByteString getContent() {
                return ((ConnectorDoPushReq) this.instance).getContent();
            }

            public Builder setContent(ByteString value) {
                copyOnWrite();
                ((ConnectorDoPushReq) this.instance).setContent(value);
                return this;
            }

            public Builder clearContent() {
                copyOnWrite();
                ((ConnectorDoPushReq) this.instance).clearContent();
                return this;
            }
        }
    }

    public interface ConnectorDoPushReqOrBuilder extends MessageLiteOrBuilder {
        ByteString getContent();

        Header.ReqHeader getHeader();

        String getUserIds(int index);

        ByteString getUserIdsBytes(int index);

        int getUserIdsCount();

        List<String> getUserIdsList();

        boolean hasHeader();
    }

    public static final class ConnectorDoPushRsp extends GeneratedMessageLite<ConnectorDoPushRsp, ConnectorDoPushRsp.Builder> implements ConnectorDoPushRspOrBuilder {
        private static final ConnectorDoPushRsp DEFAULT_INSTANCE = new ConnectorDoPushRsp();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<ConnectorDoPushRsp> PARSER;
        public static final int UNREACHABLE_USERS_FIELD_NUMBER = 2;
        private Header.RspHeader header_;
        private Internal.ProtobufList<String> unreachableUsers_ = GeneratedMessageLite.emptyProtobufList();

        private ConnectorDoPushRsp() {
        }

        @Override // com.tencent.tim.api.Push.ConnectorDoPushRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Push.ConnectorDoPushRspOrBuilder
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
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.Push.ConnectorDoPushRspOrBuilder
        public List<String> getUnreachableUsersList() {
            return this.unreachableUsers_;
        }

        @Override // com.tencent.tim.api.Push.ConnectorDoPushRspOrBuilder
        public int getUnreachableUsersCount() {
            return this.unreachableUsers_.size();
        }

        @Override // com.tencent.tim.api.Push.ConnectorDoPushRspOrBuilder
        public String getUnreachableUsers(int index) {
            return this.unreachableUsers_.get(index);
        }

        @Override // com.tencent.tim.api.Push.ConnectorDoPushRspOrBuilder
        public ByteString getUnreachableUsersBytes(int index) {
            return ByteString.copyFromUtf8(this.unreachableUsers_.get(index));
        }

        private void ensureUnreachableUsersIsMutable() {
            if (!this.unreachableUsers_.isModifiable()) {
                this.unreachableUsers_ = GeneratedMessageLite.mutableCopy(this.unreachableUsers_);
            }
        }

        private void setUnreachableUsers(int index, String value) {
            if (value != null) {
                ensureUnreachableUsersIsMutable();
                this.unreachableUsers_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addUnreachableUsers(String value) {
            if (value != null) {
                ensureUnreachableUsersIsMutable();
                this.unreachableUsers_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addAllUnreachableUsers(Iterable<String> values) {
            ensureUnreachableUsersIsMutable();
            AbstractMessageLite.addAll(values, this.unreachableUsers_);
        }

        private void clearUnreachableUsers() {
            this.unreachableUsers_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addUnreachableUsersBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                ensureUnreachableUsersIsMutable();
                this.unreachableUsers_.add(value.toStringUtf8());
                return;
            }
            throw new NullPointerException();
        }

        public static ConnectorDoPushRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectorDoPushRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectorDoPushRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectorDoPushRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectorDoPushRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectorDoPushRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectorDoPushRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectorDoPushRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectorDoPushRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectorDoPushRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectorDoPushRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectorDoPushRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ConnectorDoPushRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ConnectorDoPushRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t\u0002Ț", new Object[]{"header_", "unreachableUsers_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ConnectorDoPushRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (ConnectorDoPushRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
            GeneratedMessageLite.registerDefaultInstance(ConnectorDoPushRsp.class, DEFAULT_INSTANCE);
        }

        public static ConnectorDoPushRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ConnectorDoPushRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ConnectorDoPushRsp, Builder> implements ConnectorDoPushRspOrBuilder {
            private Builder() {
                super(ConnectorDoPushRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Push.ConnectorDoPushRspOrBuilder
            public boolean hasHeader() {
                return ((ConnectorDoPushRsp) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Push.ConnectorDoPushRspOrBuilder
            public Header.RspHeader getHeader() {
                return ((ConnectorDoPushRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((ConnectorDoPushRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((ConnectorDoPushRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((ConnectorDoPushRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((ConnectorDoPushRsp) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.Push.ConnectorDoPushRspOrBuilder
            public List<String> getUnreachableUsersList() {
                return Collections.unmodifiableList(((ConnectorDoPushRsp) this.instance).getUnreachableUsersList());
            }

            @Override // com.tencent.tim.api.Push.ConnectorDoPushRspOrBuilder
            public int getUnreachableUsersCount() {
                return ((ConnectorDoPushRsp) this.instance).getUnreachableUsersCount();
            }

            @Override // com.tencent.tim.api.Push.ConnectorDoPushRspOrBuilder
            public String getUnreachableUsers(int index) {
                return ((ConnectorDoPushRsp) this.instance).getUnreachableUsers(index);
            }

            @Override // com.tencent.tim.api.Push.ConnectorDoPushRspOrBuilder
            public ByteString getUnreachableUsersBytes(int index) {
                return ((ConnectorDoPushRsp) this.instance).getUnreachableUsersBytes(index);
            }

            public Builder setUnreachableUsers(int index, String value) {
                copyOnWrite();
                ((ConnectorDoPushRsp) this.instance).setUnreachableUsers(index, value);
                return this;
            }

            public Builder addUnreachableUsers(String value) {
                copyOnWrite();
                ((ConnectorDoPushRsp) this.instance).addUnreachableUsers(value);
                return this;
            }

            public Builder addAllUnreachableUsers(Iterable<String> values) {
                copyOnWrite();
                ((ConnectorDoPushRsp) this.instance).addAllUnreachableUsers(values);
                return this;
            }

            public Builder clearUnreachableUsers() {
                copyOnWrite();
                ((ConnectorDoPushRsp) this.instance).clearUnreachableUsers();
                return this;
            }

            public Builder addUnreachableUsersBytes(ByteString value) {
                copyOnWrite();
                ((ConnectorDoPushRsp) this.instance).addUnreachableUsersBytes(value);
                return this;
            }
        }
    }

    public interface ConnectorDoPushRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        String getUnreachableUsers(int index);

        ByteString getUnreachableUsersBytes(int index);

        int getUnreachableUsersCount();

        List<String> getUnreachableUsersList();

        boolean hasHeader();
    }

    public static final class ConnectorLoginOutReq extends GeneratedMessageLite<ConnectorLoginOutReq, ConnectorLoginOutReq.Builder> implements ConnectorLoginOutReqOrBuilder {
        public static final int CLIENT_FIELD_NUMBER = 3;
        private static final ConnectorLoginOutReq DEFAULT_INSTANCE = new ConnectorLoginOutReq();
        public static final int DEVICE_FIELD_NUMBER = 2;
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<ConnectorLoginOutReq> PARSER;
        private int client_;
        private int device_;
        private Header.ReqHeader header_;

        private ConnectorLoginOutReq() {
        }

        @Override // com.tencent.tim.api.Push.ConnectorLoginOutReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Push.ConnectorLoginOutReqOrBuilder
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
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.Push.ConnectorLoginOutReqOrBuilder
        public int getDeviceValue() {
            return this.device_;
        }

        @Override // com.tencent.tim.api.Push.ConnectorLoginOutReqOrBuilder
        public DeviceType getDevice() {
            DeviceType result = DeviceType.forNumber(this.device_);
            return result == null ? DeviceType.UNRECOGNIZED : result;
        }

        private void setDeviceValue(int value) {
            this.device_ = value;
        }

        private void setDevice(DeviceType value) {
            if (value != null) {
                this.device_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearDevice() {
            this.device_ = 0;
        }

        @Override // com.tencent.tim.api.Push.ConnectorLoginOutReqOrBuilder
        public int getClientValue() {
            return this.client_;
        }

        @Override // com.tencent.tim.api.Push.ConnectorLoginOutReqOrBuilder
        public ClientType getClient() {
            ClientType result = ClientType.forNumber(this.client_);
            return result == null ? ClientType.UNRECOGNIZED : result;
        }

        private void setClientValue(int value) {
            this.client_ = value;
        }

        private void setClient(ClientType value) {
            if (value != null) {
                this.client_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearClient() {
            this.client_ = 0;
        }

        public static ConnectorLoginOutReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectorLoginOutReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectorLoginOutReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectorLoginOutReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectorLoginOutReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectorLoginOutReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectorLoginOutReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectorLoginOutReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectorLoginOutReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectorLoginOutReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectorLoginOutReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectorLoginOutReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ConnectorLoginOutReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ConnectorLoginOutReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\f\u0003\f", new Object[]{"header_", "device_", "client_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ConnectorLoginOutReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (ConnectorLoginOutReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
            GeneratedMessageLite.registerDefaultInstance(ConnectorLoginOutReq.class, DEFAULT_INSTANCE);
        }

        public static ConnectorLoginOutReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ConnectorLoginOutReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ConnectorLoginOutReq, Builder> implements ConnectorLoginOutReqOrBuilder {
            private Builder() {
                super(ConnectorLoginOutReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Push.ConnectorLoginOutReqOrBuilder
            public boolean hasHeader() {
                return ((ConnectorLoginOutReq) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Push.ConnectorLoginOutReqOrBuilder
            public Header.ReqHeader getHeader() {
                return ((ConnectorLoginOutReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((ConnectorLoginOutReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((ConnectorLoginOutReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((ConnectorLoginOutReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((ConnectorLoginOutReq) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.Push.ConnectorLoginOutReqOrBuilder
            public int getDeviceValue() {
                return ((ConnectorLoginOutReq) this.instance).getDeviceValue();
            }

            public Builder setDeviceValue(int value) {
                copyOnWrite();
                ((ConnectorLoginOutReq) this.instance).setDeviceValue(value);
                return this;
            }

            @Override // com.tencent.tim.api.Push.ConnectorLoginOutReqOrBuilder
            public DeviceType getDevice() {
                return ((ConnectorLoginOutReq) this.instance).getDevice();
            }

            public Builder setDevice(DeviceType value) {
                copyOnWrite();
                ((ConnectorLoginOutReq) this.instance).setDevice(value);
                return this;
            }

            public Builder clearDevice() {
                copyOnWrite();
                ((ConnectorLoginOutReq) this.instance).clearDevice();
                return this;
            }

            @Override // com.tencent.tim.api.Push.ConnectorLoginOutReqOrBuilder
            public int getClientValue() {
                return ((ConnectorLoginOutReq) this.instance).getClientValue();
            }

            public Builder setClientValue(int value) {
                copyOnWrite();
                ((ConnectorLoginOutReq) this.instance).setClientValue(value);
                return this;
            }

            @Override // com.tencent.tim.api.Push.ConnectorLoginOutReqOrBuilder
            public ClientType getClient() {
                return ((ConnectorLoginOutReq) this.instance).getClient();
            }

            public Builder setClient(ClientType value) {
                copyOnWrite();
                ((ConnectorLoginOutReq) this.instance).setClient(value);
                return this;
            }

            public Builder clearClient() {
                copyOnWrite();
                ((ConnectorLoginOutReq) this.instance).clearClient();
                return this;
            }
        }
    }

    public interface ConnectorLoginOutReqOrBuilder extends MessageLiteOrBuilder {
        ClientType getClient();

        int getClientValue();

        DeviceType getDevice();

        int getDeviceValue();

        Header.ReqHeader getHeader();

        boolean hasHeader();
    }

    public static final class ConnectorLoginOutRsp extends GeneratedMessageLite<ConnectorLoginOutRsp, ConnectorLoginOutRsp.Builder> implements ConnectorLoginOutRspOrBuilder {
        private static final ConnectorLoginOutRsp DEFAULT_INSTANCE = new ConnectorLoginOutRsp();
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<ConnectorLoginOutRsp> PARSER;
        private Header.RspHeader header_;

        private ConnectorLoginOutRsp() {
        }

        @Override // com.tencent.tim.api.Push.ConnectorLoginOutRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Push.ConnectorLoginOutRspOrBuilder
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
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        public static ConnectorLoginOutRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectorLoginOutRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectorLoginOutRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectorLoginOutRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectorLoginOutRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectorLoginOutRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectorLoginOutRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectorLoginOutRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectorLoginOutRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectorLoginOutRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectorLoginOutRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectorLoginOutRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ConnectorLoginOutRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ConnectorLoginOutRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"header_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ConnectorLoginOutRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (ConnectorLoginOutRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
            GeneratedMessageLite.registerDefaultInstance(ConnectorLoginOutRsp.class, DEFAULT_INSTANCE);
        }

        public static ConnectorLoginOutRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ConnectorLoginOutRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ConnectorLoginOutRsp, Builder> implements ConnectorLoginOutRspOrBuilder {
            private Builder() {
                super(ConnectorLoginOutRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Push.ConnectorLoginOutRspOrBuilder
            public boolean hasHeader() {
                return ((ConnectorLoginOutRsp) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Push.ConnectorLoginOutRspOrBuilder
            public Header.RspHeader getHeader() {
                return ((ConnectorLoginOutRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((ConnectorLoginOutRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((ConnectorLoginOutRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((ConnectorLoginOutRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((ConnectorLoginOutRsp) this.instance).clearHeader();
                return this;
            }
        }
    }

    public interface ConnectorLoginOutRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        boolean hasHeader();
    }
}
