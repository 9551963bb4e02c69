package com.tencent.tim.model;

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

public final class InviteOuterClass {
    private InviteOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }
    
    public static final class Invite extends GeneratedMessageLite<Invite, Invite.Builder> implements InviteOrBuilder {
        public static final int CREATE_TIME_FIELD_NUMBER = 2;
        private static final Invite DEFAULT_INSTANCE;
        public static final int EXPIRED_TIME_FIELD_NUMBER = 16;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int NEED_APPLY_FIELD_NUMBER = 20;
        private static volatile Parser<Invite> PARSER = null;
        public static final int TEAM_FIELD_NUMBER = 5;
        public static final int UPDATE_TIME_FIELD_NUMBER = 3;
        public static final int URL_FIELD_NUMBER = 15;
        public static final int USER_FIELD_NUMBER = 4;
        private int createTime_;
        private int expiredTime_;
        private String id_ = "";
        private boolean needApply_;
        private TeamOuterClass.Team team_;
        private int updateTime_;
        private String url_ = "";
        private UserOuterClass.User user_;

        static {
            Invite defaultInstance = new Invite();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(Invite.class, defaultInstance);
        }

        private Invite() {
        }

        @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
        public String getId() {
            return this.id_;
        }

        @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
        public ByteString getIdBytes() {
            return ByteString.copyFromUtf8(this.id_);
        }

        private void setId(String value) {
            if (value != null) {
                this.id_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearId() {
            this.id_ = getDefaultInstance().getId();
        }

        private void setIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.id_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
        public int getCreateTime() {
            return this.createTime_;
        }

        private void setCreateTime(int value) {
            this.createTime_ = value;
        }

        private void clearCreateTime() {
            this.createTime_ = 0;
        }

        @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
        public int getUpdateTime() {
            return this.updateTime_;
        }

        private void setUpdateTime(int value) {
            this.updateTime_ = value;
        }

        private void clearUpdateTime() {
            this.updateTime_ = 0;
        }

        @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
        public boolean hasUser() {
            return this.user_ != null;
        }

        @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
        public UserOuterClass.User getUser() {
            UserOuterClass.User user = this.user_;
            return user == null ? UserOuterClass.User.getDefaultInstance() : user;
        }

        private void setUser(UserOuterClass.User value) {
            if (value != null) {
                this.user_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setUser(UserOuterClass.User.Builder builderForValue) {
            this.user_ = (UserOuterClass.User) builderForValue.build();
        }

        private void mergeUser(UserOuterClass.User value) {
            if (value != null) {
                UserOuterClass.User user2 = this.user_;
                if (user2 == null || user2 == UserOuterClass.User.getDefaultInstance()) {
                    this.user_ = value;
                } else {
                    this.user_ = (UserOuterClass.User) ((UserOuterClass.User.Builder) UserOuterClass.User.newBuilder(this.user_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearUser() {
            this.user_ = null;
        }

        @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
        public boolean hasTeam() {
            return this.team_ != null;
        }

        @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
        public TeamOuterClass.Team getTeam() {
            TeamOuterClass.Team team = this.team_;
            return team == null ? TeamOuterClass.Team.getDefaultInstance() : team;
        }

        private void setTeam(TeamOuterClass.Team value) {
            if (value != null) {
                this.team_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setTeam(TeamOuterClass.Team.Builder builderForValue) {
            this.team_ = (TeamOuterClass.Team) builderForValue.build();
        }

        private void mergeTeam(TeamOuterClass.Team value) {
            if (value != null) {
                TeamOuterClass.Team team2 = this.team_;
                if (team2 == null || team2 == TeamOuterClass.Team.getDefaultInstance()) {
                    this.team_ = value;
                } else {
                    this.team_ = (TeamOuterClass.Team) ((TeamOuterClass.Team.Builder) TeamOuterClass.Team.newBuilder(this.team_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearTeam() {
            this.team_ = null;
        }

        @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
        public String getUrl() {
            return this.url_;
        }

        @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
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

        @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
        public int getExpiredTime() {
            return this.expiredTime_;
        }

        private void setExpiredTime(int value) {
            this.expiredTime_ = value;
        }

        private void clearExpiredTime() {
            this.expiredTime_ = 0;
        }

        @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
        public boolean getNeedApply() {
            return this.needApply_;
        }

        private void setNeedApply(boolean value) {
            this.needApply_ = value;
        }

        private void clearNeedApply() {
            this.needApply_ = false;
        }

        public static Invite parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Invite parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Invite parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Invite parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Invite parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Invite parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Invite parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Invite parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Invite parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Invite parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Invite parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Invite parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Invite prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Invite();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"id_", "createTime_", "updateTime_", "user_", "team_", "url_", "expiredTime_", "needApply_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\b\0\0\u0001\u0014\b\0\0\0\u0001\u0208\u0002\u000b\u0003\u000b\u0004\t\u0005\t\u000f\u0208\u0010\u000b\u0014\u0007", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Invite> parser = PARSER;
                    if (parser == null) {
                        synchronized (Invite.class) {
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

        public static Invite getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Invite> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Invite, Builder> implements InviteOrBuilder {
            private Builder() {
                super(Invite.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
            public String getId() {
                return ((Invite) this.instance).getId();
            }

            @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
            public ByteString getIdBytes() {
                return ((Invite) this.instance).getIdBytes();
            }

            public Builder setId(String value) {
                copyOnWrite();
                ((Invite) this.instance).setId(value);
                return this;
            }

            public Builder clearId() {
                copyOnWrite();
                ((Invite) this.instance).clearId();
                return this;
            }

            public Builder setIdBytes(ByteString value) {
                copyOnWrite();
                ((Invite) this.instance).setIdBytes(value);
                return this;
            }

            @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
            public int getCreateTime() {
                return ((Invite) this.instance).getCreateTime();
            }

            public Builder setCreateTime(int value) {
                copyOnWrite();
                ((Invite) this.instance).setCreateTime(value);
                return this;
            }

            public Builder clearCreateTime() {
                copyOnWrite();
                ((Invite) this.instance).clearCreateTime();
                return this;
            }

            @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
            public int getUpdateTime() {
                return ((Invite) this.instance).getUpdateTime();
            }

            public Builder setUpdateTime(int value) {
                copyOnWrite();
                ((Invite) this.instance).setUpdateTime(value);
                return this;
            }

            public Builder clearUpdateTime() {
                copyOnWrite();
                ((Invite) this.instance).clearUpdateTime();
                return this;
            }

            @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
            public boolean hasUser() {
                return ((Invite) this.instance).hasUser();
            }

            @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
            public UserOuterClass.User getUser() {
                return ((Invite) this.instance).getUser();
            }

            public Builder setUser(UserOuterClass.User value) {
                copyOnWrite();
                ((Invite) this.instance).setUser(value);
                return this;
            }

            public Builder setUser(UserOuterClass.User.Builder builderForValue) {
                copyOnWrite();
                ((Invite) this.instance).setUser(builderForValue);
                return this;
            }

            public Builder mergeUser(UserOuterClass.User value) {
                copyOnWrite();
                ((Invite) this.instance).mergeUser(value);
                return this;
            }

            public Builder clearUser() {
                copyOnWrite();
                ((Invite) this.instance).clearUser();
                return this;
            }

            @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
            public boolean hasTeam() {
                return ((Invite) this.instance).hasTeam();
            }

            @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
            public TeamOuterClass.Team getTeam() {
                return ((Invite) this.instance).getTeam();
            }

            public Builder setTeam(TeamOuterClass.Team value) {
                copyOnWrite();
                ((Invite) this.instance).setTeam(value);
                return this;
            }

            public Builder setTeam(TeamOuterClass.Team.Builder builderForValue) {
                copyOnWrite();
                ((Invite) this.instance).setTeam(builderForValue);
                return this;
            }

            public Builder mergeTeam(TeamOuterClass.Team value) {
                copyOnWrite();
                ((Invite) this.instance).mergeTeam(value);
                return this;
            }

            public Builder clearTeam() {
                copyOnWrite();
                ((Invite) this.instance).clearTeam();
                return this;
            }

            @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
            public String getUrl() {
                return ((Invite) this.instance).getUrl();
            }

            @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
            public ByteString getUrlBytes() {
                return ((Invite) this.instance).getUrlBytes();
            }

            public Builder setUrl(String value) {
                copyOnWrite();
                ((Invite) this.instance).setUrl(value);
                return this;
            }

            public Builder clearUrl() {
                copyOnWrite();
                ((Invite) this.instance).clearUrl();
                return this;
            }

            public Builder setUrlBytes(ByteString value) {
                copyOnWrite();
                ((Invite) this.instance).setUrlBytes(value);
                return this;
            }

            @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
            public int getExpiredTime() {
                return ((Invite) this.instance).getExpiredTime();
            }

            public Builder setExpiredTime(int value) {
                copyOnWrite();
                ((Invite) this.instance).setExpiredTime(value);
                return this;
            }

            public Builder clearExpiredTime() {
                copyOnWrite();
                ((Invite) this.instance).clearExpiredTime();
                return this;
            }

            @Override // com.tencent.tim.model.InviteOuterClass.InviteOrBuilder
            public boolean getNeedApply() {
                return ((Invite) this.instance).getNeedApply();
            }

            public Builder setNeedApply(boolean value) {
                copyOnWrite();
                ((Invite) this.instance).setNeedApply(value);
                return this;
            }

            public Builder clearNeedApply() {
                copyOnWrite();
                ((Invite) this.instance).clearNeedApply();
                return this;
            }
        }
    }

    public interface InviteOrBuilder extends MessageLiteOrBuilder {
        int getCreateTime();

        int getExpiredTime();

        String getId();

        ByteString getIdBytes();

        boolean getNeedApply();

        TeamOuterClass.Team getTeam();

        int getUpdateTime();

        String getUrl();

        ByteString getUrlBytes();

        UserOuterClass.User getUser();

        boolean hasTeam();

        boolean hasUser();
    }
}
