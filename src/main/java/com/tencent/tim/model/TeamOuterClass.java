package com.tencent.tim.model;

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

public final class TeamOuterClass {
    private TeamOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public interface TeamPushContentOrBuilder extends MessageLiteOrBuilder {
        TeamPushContent.UpdateType getType();

        int getTypeValue();

        Team getTeam();

        int getMembersCount();

        MemberOuterClass.Member getMembers(int index);

        List<MemberOuterClass.Member> getMembersList();

        boolean hasTeam();
    }

    public interface TeamOrBuilder extends MessageLiteOrBuilder {
        String getId();

        ByteString getIdBytes();

        String getName();

        ByteString getNameBytes();

        String getDesc();

        ByteString getDescBytes();

        String getLogo();

        ByteString getLogoBytes();

        int getCreateTime();

        int getUpdateTime();

        String getCreatorId();

        ByteString getCreatorIdBytes();

        TeamType getType();

        boolean hasType();

        TeamProperty getProperty();

        boolean hasProperty();
    }

    public interface TeamPropertyOrBuilder extends MessageLiteOrBuilder {
        int getJoinWayValue();

        TeamProperty.JoinWay getJoinWay();

        boolean getAllowSearch();

        int getInviteLinkExpired();

        int getGuestShowMsgItems();
    }

    public interface TeamTypeOrBuilder extends MessageLiteOrBuilder {
        int getId();

        String getDesc();

        ByteString getDescBytes();
    }

    public static final class TeamPushContent extends GeneratedMessageLite<TeamPushContent, TeamPushContent.Builder> implements TeamPushContentOrBuilder {
        public static final int MEMBERS_FIELD_NUMBER = 3;
        private static final TeamPushContent DEFAULT_INSTANCE = new TeamPushContent();
        private static volatile Parser<TeamPushContent> PARSER = null;
        public static final int TEAM_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 1;
        private Internal.ProtobufList<MemberOuterClass.Member> members_ = emptyProtobufList();
        private Team team_;
        private int type_;

        static {
            GeneratedMessageLite.registerDefaultInstance(TeamPushContent.class, DEFAULT_INSTANCE);
        }

        public enum UpdateType implements Internal.EnumLite {
            NONE(0),
            JoinTeam(2),
            ExitTeam(3),
            UpdateMember(4),
            DeleteTeam(10),
            UNRECOGNIZED(-1);
            
            public static final int DeleteTeam_VALUE = 10;
            public static final int ExitTeam_VALUE = 3;
            public static final int JoinTeam_VALUE = 2;
            public static final int NONE_VALUE = 0;
            public static final int UpdateMember_VALUE = 4;
            private static final Internal.EnumLiteMap<UpdateType> internalValueMap = new Internal.EnumLiteMap<UpdateType>() {
                @Override // com.google.protobuf.Internal.EnumLiteMap
                public UpdateType findValueByNumber(int number) {
                    return UpdateType.forNumber(number);
                }
            };
            private final int value;

            @Override // com.google.protobuf.Internal.EnumLite
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static UpdateType valueOf(int value) {
                return forNumber(value);
            }

            public static UpdateType forNumber(int value) {
                if (value == 0) {
                    return NONE;
                }
                if (value == 2) {
                    return JoinTeam;
                }
                if (value == 3) {
                    return ExitTeam;
                }
                if (value != 4) {
                    return value != 10 ? null : DeleteTeam;
                }
                return UpdateMember;
            }

            public static Internal.EnumLiteMap<UpdateType> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return UpdateTypeVerifier.INSTANCE;
            }

            private UpdateType(int value) {
                this.value = value;
            }

            static final class UpdateTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new UpdateTypeVerifier();

                private UpdateTypeVerifier() {
                }

                @Override // com.google.protobuf.Internal.EnumVerifier
                public boolean isInRange(int number) {
                    return UpdateType.forNumber(number) != null;
                }
            }
        }

        private TeamPushContent() {
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
        public int getTypeValue() {
            return this.type_;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
        public UpdateType getType() {
            UpdateType forNumber = UpdateType.forNumber(this.type_);
            return forNumber == null ? UpdateType.UNRECOGNIZED : forNumber;
        }

        private void setTypeValue(int value) {
            this.type_ = value;
        }

        private void setType(UpdateType updateType) {
            if (updateType != null) {
                this.type_ = updateType.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearType() {
            this.type_ = 0;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
        public boolean hasTeam() {
            return this.team_ != null;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
        public Team getTeam() {
            Team team = this.team_;
            return team == null ? Team.getDefaultInstance() : team;
        }

        private void setTeam(Team team) {
            if (team != null) {
                this.team_ = team;
                return;
            }
            throw new NullPointerException();
        }

        private void setTeam(Team.Builder builder) {
            this.team_ = (Team) builder.build();
        }

        private void mergeTeam(Team team) {
            if (team != null) {
                Team team2 = this.team_;
                if (team2 == null || team2 == Team.getDefaultInstance()) {
                    this.team_ = team;
                } else {
                    this.team_ = (Team) ((Team.Builder) Team.newBuilder(this.team_).mergeFrom(team)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearTeam() {
            this.team_ = null;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
        public List<MemberOuterClass.Member> getMembersList() {
            return this.members_;
        }

        public List<? extends MemberOuterClass.MemberOrBuilder> getMembersOrBuilderList() {
            return this.members_;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
        public int getMembersCount() {
            return this.members_.size();
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
        public MemberOuterClass.Member getMembers(int index) {
            return this.members_.get(index);
        }

        public MemberOuterClass.MemberOrBuilder getMembersOrBuilder(int index) {
            return this.members_.get(index);
        }

        private void ensureMembersIsMutable() {
            if (!this.members_.isModifiable()) {
                this.members_ = GeneratedMessageLite.mutableCopy(this.members_);
            }
        }

        private void setMembers(int index, MemberOuterClass.Member member) {
            if (member != null) {
                ensureMembersIsMutable();
                this.members_.set(index, member);
                return;
            }
            throw new NullPointerException();
        }

        private void setMembers(int index, MemberOuterClass.Member.Builder builder) {
            ensureMembersIsMutable();
            this.members_.set(index, builder.build());
        }

        private void addMembers(MemberOuterClass.Member member) {
            if (member != null) {
                ensureMembersIsMutable();
                this.members_.add(member);
                return;
            }
            throw new NullPointerException();
        }

        private void addMembers(int index, MemberOuterClass.Member member) {
            if (member != null) {
                ensureMembersIsMutable();
                this.members_.add(index, member);
                return;
            }
            throw new NullPointerException();
        }

        private void addMembers(MemberOuterClass.Member.Builder builder) {
            ensureMembersIsMutable();
            this.members_.add(builder.build());
        }

        private void addMembers(int index, MemberOuterClass.Member.Builder builder) {
            ensureMembersIsMutable();
            this.members_.add(index, builder.build());
        }

        private void addAllMembers(Iterable<? extends MemberOuterClass.Member> iterable) {
            ensureMembersIsMutable();
            AbstractMessageLite.addAll(iterable, this.members_);
        }

        private void clearMembers() {
            this.members_ = emptyProtobufList();
        }

        private void removeMembers(int index) {
            ensureMembersIsMutable();
            this.members_.remove(index);
        }

        public static TeamPushContent parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static TeamPushContent parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static TeamPushContent parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TeamPushContent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static TeamPushContent parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TeamPushContent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static TeamPushContent parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static TeamPushContent parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static TeamPushContent parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static TeamPushContent parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static TeamPushContent parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static TeamPushContent parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(TeamPushContent teamPushContent) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(teamPushContent);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new TeamPushContent();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\f\u0002\t\u0003\u001b", new Object[]{"type_", "team_", "members_", MemberOuterClass.Member.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<TeamPushContent> parser = PARSER;
                    if (parser == null) {
                        synchronized (TeamPushContent.class) {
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

        public static TeamPushContent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TeamPushContent> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<TeamPushContent, TeamPushContent.Builder> implements TeamPushContentOrBuilder {
            private Builder() {
                super(TeamPushContent.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
            public int getTypeValue() {
                return ((TeamPushContent) this.instance).getTypeValue();
            }

            public Builder setTypeValue(int value) {
                copyOnWrite();
                ((TeamPushContent) this.instance).setTypeValue(value);
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
            public UpdateType getType() {
                return ((TeamPushContent) this.instance).getType();
            }

            public Builder setType(UpdateType updateType) {
                copyOnWrite();
                ((TeamPushContent) this.instance).setType(updateType);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((TeamPushContent) this.instance).clearType();
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
            public boolean hasTeam() {
                return ((TeamPushContent) this.instance).hasTeam();
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
            public Team getTeam() {
                return ((TeamPushContent) this.instance).getTeam();
            }

            public Builder setTeam(Team team) {
                copyOnWrite();
                ((TeamPushContent) this.instance).setTeam(team);
                return this;
            }

            public Builder setTeam(Team.Builder builder) {
                copyOnWrite();
                ((TeamPushContent) this.instance).setTeam(builder);
                return this;
            }

            public Builder mergeTeam(Team team) {
                copyOnWrite();
                ((TeamPushContent) this.instance).mergeTeam(team);
                return this;
            }

            public Builder clearTeam() {
                copyOnWrite();
                ((TeamPushContent) this.instance).clearTeam();
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
            public List<MemberOuterClass.Member> getMembersList() {
                return Collections.unmodifiableList(((TeamPushContent) this.instance).getMembersList());
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
            public int getMembersCount() {
                return ((TeamPushContent) this.instance).getMembersCount();
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamPushContentOrBuilder
            public MemberOuterClass.Member getMembers(int index) {
                return ((TeamPushContent) this.instance).getMembers(index);
            }

            public Builder setMembers(int index, MemberOuterClass.Member member) {
                copyOnWrite();
                ((TeamPushContent) this.instance).setMembers(index, member);
                return this;
            }

            public Builder setMembers(int index, MemberOuterClass.Member.Builder builder) {
                copyOnWrite();
                ((TeamPushContent) this.instance).setMembers(index, builder);
                return this;
            }

            public Builder addMembers(MemberOuterClass.Member member) {
                copyOnWrite();
                ((TeamPushContent) this.instance).addMembers(member);
                return this;
            }

            public Builder addMembers(int index, MemberOuterClass.Member member) {
                copyOnWrite();
                ((TeamPushContent) this.instance).addMembers(index, member);
                return this;
            }

            public Builder addMembers(MemberOuterClass.Member.Builder builder) {
                copyOnWrite();
                ((TeamPushContent) this.instance).addMembers(builder);
                return this;
            }

            public Builder addMembers(int index, MemberOuterClass.Member.Builder builder) {
                copyOnWrite();
                ((TeamPushContent) this.instance).addMembers(index, builder);
                return this;
            }

            public Builder addAllMembers(Iterable<? extends MemberOuterClass.Member> iterable) {
                copyOnWrite();
                ((TeamPushContent) this.instance).addAllMembers(iterable);
                return this;
            }

            public Builder clearMembers() {
                copyOnWrite();
                ((TeamPushContent) this.instance).clearMembers();
                return this;
            }

            public Builder removeMembers(int index) {
                copyOnWrite();
                ((TeamPushContent) this.instance).removeMembers(index);
                return this;
            }
        }
    }

    public static final class Team extends GeneratedMessageLite<Team, Team.Builder> implements TeamOrBuilder {
        public static final int CREATE_TIME_FIELD_NUMBER = 5;
        public static final int CREATOR_ID_FIELD_NUMBER = 7;
        private static final Team DEFAULT_INSTANCE = new Team();
        public static final int DESC_FIELD_NUMBER = 3;
        public static final int ID_FIELD_NUMBER = 1;
        private static volatile Parser<Team> PARSER = null;
        public static final int LOGO_FIELD_NUMBER = 4;
        public static final int NAME_FIELD_NUMBER = 2;
        public static final int PROPERTY_FIELD_NUMBER = 11;
        public static final int TYPE_FIELD_NUMBER = 10;
        public static final int UPDATE_TIME_FIELD_NUMBER = 6;
        private int createTime_;
        private String creatorId_ = "";
        private String desc_ = "";
        private String id_ = "";
        private String logo_ = "";
        private String name_ = "";
        private TeamProperty property_;
        private TeamType type_;
        private int updateTime_;

        static {
            GeneratedMessageLite.registerDefaultInstance(Team.class, DEFAULT_INSTANCE);
        }

        private Team() {
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public String getId() {
            return this.id_;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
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

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public String getName() {
            return this.name_;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        private void setName(String value) {
            if (value != null) {
                this.name_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearName() {
            this.name_ = getDefaultInstance().getName();
        }

        private void setNameBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.name_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public String getDesc() {
            return this.desc_;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public ByteString getDescBytes() {
            return ByteString.copyFromUtf8(this.desc_);
        }

        private void setDesc(String value) {
            if (value != null) {
                this.desc_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearDesc() {
            this.desc_ = getDefaultInstance().getDesc();
        }

        private void setDescBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.desc_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public String getLogo() {
            return this.logo_;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public ByteString getLogoBytes() {
            return ByteString.copyFromUtf8(this.logo_);
        }

        private void setLogo(String value) {
            if (value != null) {
                this.logo_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearLogo() {
            this.logo_ = getDefaultInstance().getLogo();
        }

        private void setLogoBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.logo_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public int getCreateTime() {
            return this.createTime_;
        }

        private void setCreateTime(int value) {
            this.createTime_ = value;
        }

        private void clearCreateTime() {
            this.createTime_ = 0;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public int getUpdateTime() {
            return this.updateTime_;
        }

        private void setUpdateTime(int value) {
            this.updateTime_ = value;
        }

        private void clearUpdateTime() {
            this.updateTime_ = 0;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public String getCreatorId() {
            return this.creatorId_;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public ByteString getCreatorIdBytes() {
            return ByteString.copyFromUtf8(this.creatorId_);
        }

        private void setCreatorId(String value) {
            if (value != null) {
                this.creatorId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearCreatorId() {
            this.creatorId_ = getDefaultInstance().getCreatorId();
        }

        private void setCreatorIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.creatorId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public boolean hasType() {
            return this.type_ != null;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public TeamType getType() {
            TeamType teamType = this.type_;
            return teamType == null ? TeamType.getDefaultInstance() : teamType;
        }

        private void setType(TeamType teamType) {
            if (teamType != null) {
                this.type_ = teamType;
                return;
            }
            throw new NullPointerException();
        }

        private void setType(TeamType.Builder builder) {
            this.type_ = (TeamType) builder.build();
        }

        private void mergeType(TeamType teamType) {
            if (teamType != null) {
                TeamType teamType2 = this.type_;
                if (teamType2 == null || teamType2 == TeamType.getDefaultInstance()) {
                    this.type_ = teamType;
                } else {
                    this.type_ = (TeamType) ((TeamType.Builder) TeamType.newBuilder(this.type_).mergeFrom(teamType)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearType() {
            this.type_ = null;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public boolean hasProperty() {
            return this.property_ != null;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public TeamProperty getProperty() {
            TeamProperty teamProperty = this.property_;
            return teamProperty == null ? TeamProperty.getDefaultInstance() : teamProperty;
        }

        private void setProperty(TeamProperty teamProperty) {
            if (teamProperty != null) {
                this.property_ = teamProperty;
                return;
            }
            throw new NullPointerException();
        }

        private void setProperty(TeamProperty.Builder builder) {
            this.property_ = (TeamProperty) builder.build();
        }

        private void mergeProperty(TeamProperty teamProperty) {
            if (teamProperty != null) {
                TeamProperty teamProperty2 = this.property_;
                if (teamProperty2 == null || teamProperty2 == TeamProperty.getDefaultInstance()) {
                    this.property_ = teamProperty;
                } else {
                    this.property_ = (TeamProperty) ((TeamProperty.Builder) TeamProperty.newBuilder(this.property_).mergeFrom(teamProperty)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearProperty() {
            this.property_ = null;
        }

        public static Team parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Team parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static Team parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Team parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Team parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Team parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Team parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Team parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Team parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Team parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Team parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static Team parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Team team) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(team);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Team();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\t\u0000\u0000\u0001\u000b\t\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u000b\u0006\u000b\u0007\u0208\n\t\u000b\t", new Object[]{"id_", "name_", "desc_", "logo_", "createTime_", "updateTime_", "creatorId_", "type_", "property_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Team> parser = PARSER;
                    if (parser == null) {
                        synchronized (Team.class) {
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

        public static Team getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Team> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Team, Team.Builder> implements TeamOrBuilder {
            private Builder() {
                super(Team.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public String getId() {
                return ((Team) this.instance).getId();
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public ByteString getIdBytes() {
                return ((Team) this.instance).getIdBytes();
            }

            public Builder setId(String value) {
                copyOnWrite();
                ((Team) this.instance).setId(value);
                return this;
            }

            public Builder clearId() {
                copyOnWrite();
                ((Team) this.instance).clearId();
                return this;
            }

            public Builder setIdBytes(ByteString value) {
                copyOnWrite();
                ((Team) this.instance).setIdBytes(value);
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public String getName() {
                return ((Team) this.instance).getName();
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public ByteString getNameBytes() {
                return ((Team) this.instance).getNameBytes();
            }

            public Builder setName(String value) {
                copyOnWrite();
                ((Team) this.instance).setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((Team) this.instance).clearName();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                copyOnWrite();
                ((Team) this.instance).setNameBytes(value);
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public String getDesc() {
                return ((Team) this.instance).getDesc();
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public ByteString getDescBytes() {
                return ((Team) this.instance).getDescBytes();
            }

            public Builder setDesc(String value) {
                copyOnWrite();
                ((Team) this.instance).setDesc(value);
                return this;
            }

            public Builder clearDesc() {
                copyOnWrite();
                ((Team) this.instance).clearDesc();
                return this;
            }

            public Builder setDescBytes(ByteString value) {
                copyOnWrite();
                ((Team) this.instance).setDescBytes(value);
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public String getLogo() {
                return ((Team) this.instance).getLogo();
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public ByteString getLogoBytes() {
                return ((Team) this.instance).getLogoBytes();
            }

            public Builder setLogo(String value) {
                copyOnWrite();
                ((Team) this.instance).setLogo(value);
                return this;
            }

            public Builder clearLogo() {
                copyOnWrite();
                ((Team) this.instance).clearLogo();
                return this;
            }

            public Builder setLogoBytes(ByteString value) {
                copyOnWrite();
                ((Team) this.instance).setLogoBytes(value);
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public int getCreateTime() {
                return ((Team) this.instance).getCreateTime();
            }

            public Builder setCreateTime(int value) {
                copyOnWrite();
                ((Team) this.instance).setCreateTime(value);
                return this;
            }

            public Builder clearCreateTime() {
                copyOnWrite();
                ((Team) this.instance).clearCreateTime();
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public int getUpdateTime() {
                return ((Team) this.instance).getUpdateTime();
            }

            public Builder setUpdateTime(int value) {
                copyOnWrite();
                ((Team) this.instance).setUpdateTime(value);
                return this;
            }

            public Builder clearUpdateTime() {
                copyOnWrite();
                ((Team) this.instance).clearUpdateTime();
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public String getCreatorId() {
                return ((Team) this.instance).getCreatorId();
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public ByteString getCreatorIdBytes() {
                return ((Team) this.instance).getCreatorIdBytes();
            }

            public Builder setCreatorId(String value) {
                copyOnWrite();
                ((Team) this.instance).setCreatorId(value);
                return this;
            }

            public Builder clearCreatorId() {
                copyOnWrite();
                ((Team) this.instance).clearCreatorId();
                return this;
            }

            public Builder setCreatorIdBytes(ByteString value) {
                copyOnWrite();
                ((Team) this.instance).setCreatorIdBytes(value);
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public boolean hasType() {
                return ((Team) this.instance).hasType();
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public TeamType getType() {
                return ((Team) this.instance).getType();
            }

            public Builder setType(TeamType teamType) {
                copyOnWrite();
                ((Team) this.instance).setType(teamType);
                return this;
            }

            public Builder setType(TeamType.Builder builder) {
                copyOnWrite();
                ((Team) this.instance).setType(builder);
                return this;
            }

            public Builder mergeType(TeamType teamType) {
                copyOnWrite();
                ((Team) this.instance).mergeType(teamType);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((Team) this.instance).clearType();
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public boolean hasProperty() {
                return ((Team) this.instance).hasProperty();
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public TeamProperty getProperty() {
                return ((Team) this.instance).getProperty();
            }

            public Builder setProperty(TeamProperty teamProperty) {
                copyOnWrite();
                ((Team) this.instance).setProperty(teamProperty);
                return this;
            }

            public Builder setProperty(TeamProperty.Builder builder) {
                copyOnWrite();
                ((Team) this.instance).setProperty(builder);
                return this;
            }

            public Builder mergeProperty(TeamProperty teamProperty) {
                copyOnWrite();
                ((Team) this.instance).mergeProperty(teamProperty);
                return this;
            }

            public Builder clearProperty() {
                copyOnWrite();
                ((Team) this.instance).clearProperty();
                return this;
            }
        }
    }

    public static final class TeamType extends GeneratedMessageLite<TeamType, TeamType.Builder> implements TeamTypeOrBuilder {
        public static final int DESC_FIELD_NUMBER = 2;
        public static final int ID_FIELD_NUMBER = 1;
        private static final TeamType DEFAULT_INSTANCE = new TeamType();
        private static volatile Parser<TeamType> PARSER;
        private String desc_ = "";
        private int id_;

        static {
            GeneratedMessageLite.registerDefaultInstance(TeamType.class, DEFAULT_INSTANCE);
        }

        private TeamType() {
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamTypeOrBuilder
        public int getId() {
            return this.id_;
        }

        private void setId(int value) {
            this.id_ = value;
        }

        private void clearId() {
            this.id_ = 0;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamTypeOrBuilder
        public String getDesc() {
            return this.desc_;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamTypeOrBuilder
        public ByteString getDescBytes() {
            return ByteString.copyFromUtf8(this.desc_);
        }

        private void setDesc(String value) {
            if (value != null) {
                this.desc_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearDesc() {
            this.desc_ = getDefaultInstance().getDesc();
        }

        private void setDescBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.desc_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public static TeamType parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static TeamType parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static TeamType parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TeamType parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static TeamType parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TeamType parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static TeamType parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static TeamType parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static TeamType parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static TeamType parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static TeamType parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static TeamType parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(TeamType teamType) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(teamType);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new TeamType();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\u0208", new Object[]{"id_", "desc_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<TeamType> parser = PARSER;
                    if (parser == null) {
                        synchronized (TeamType.class) {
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

        public static TeamType getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TeamType> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<TeamType, TeamType.Builder> implements TeamTypeOrBuilder {
            private Builder() {
                super(TeamType.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamTypeOrBuilder
            public int getId() {
                return ((TeamType) this.instance).getId();
            }

            public Builder setId(int value) {
                copyOnWrite();
                ((TeamType) this.instance).setId(value);
                return this;
            }

            public Builder clearId() {
                copyOnWrite();
                ((TeamType) this.instance).clearId();
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamTypeOrBuilder
            public String getDesc() {
                return ((TeamType) this.instance).getDesc();
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamTypeOrBuilder
            public ByteString getDescBytes() {
                return ((TeamType) this.instance).getDescBytes();
            }

            public Builder setDesc(String value) {
                copyOnWrite();
                ((TeamType) this.instance).setDesc(value);
                return this;
            }

            public Builder clearDesc() {
                copyOnWrite();
                ((TeamType) this.instance).clearDesc();
                return this;
            }

            public Builder setDescBytes(ByteString value) {
                copyOnWrite();
                ((TeamType) this.instance).setDescBytes(value);
                return this;
            }
        }
    }

    public static final class TeamProperty extends GeneratedMessageLite<TeamProperty, TeamProperty.Builder> implements TeamPropertyOrBuilder {
        public static final int ALLOW_SEARCH_FIELD_NUMBER = 3;
        private static final TeamProperty DEFAULT_INSTANCE = new TeamProperty();
        public static final int GUEST_SHOW_MSG_ITEMS_FIELD_NUMBER = 5;
        public static final int INVITE_LINK_EXPIRED_FIELD_NUMBER = 4;
        public static final int JOIN_WAY_FIELD_NUMBER = 2;
        private static volatile Parser<TeamProperty> PARSER;
        private boolean allowSearch_;
        private int guestShowMsgItems_;
        private int inviteLinkExpired_;
        private int joinWay_;

        static {
            GeneratedMessageLite.registerDefaultInstance(TeamProperty.class, DEFAULT_INSTANCE);
        }

        public enum JoinWay implements Internal.EnumLite {
            NONE(0),
            Direct(1),
            Verify(2),
            UNRECOGNIZED(-1);
            
            public static final int Direct_VALUE = 1;
            public static final int NONE_VALUE = 0;
            public static final int Verify_VALUE = 2;
            private static final Internal.EnumLiteMap<JoinWay> internalValueMap = new Internal.EnumLiteMap<JoinWay>() {
                @Override // com.google.protobuf.Internal.EnumLiteMap
                public JoinWay findValueByNumber(int number) {
                    return JoinWay.forNumber(number);
                }
            };
            private final int value;

            @Override // com.google.protobuf.Internal.EnumLite
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static JoinWay valueOf(int value) {
                return forNumber(value);
            }

            public static JoinWay forNumber(int value) {
                if (value == 0) {
                    return NONE;
                }
                if (value == 1) {
                    return Direct;
                }
                if (value != 2) {
                    return null;
                }
                return Verify;
            }

            public static Internal.EnumLiteMap<JoinWay> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return JoinWayVerifier.INSTANCE;
            }

            private JoinWay(int value) {
                this.value = value;
            }

            static final class JoinWayVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new JoinWayVerifier();

                private JoinWayVerifier() {
                }

                @Override // com.google.protobuf.Internal.EnumVerifier
                public boolean isInRange(int number) {
                    return JoinWay.forNumber(number) != null;
                }
            }
        }

        private TeamProperty() {
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamPropertyOrBuilder
        public int getJoinWayValue() {
            return this.joinWay_;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamPropertyOrBuilder
        public JoinWay getJoinWay() {
            JoinWay forNumber = JoinWay.forNumber(this.joinWay_);
            return forNumber == null ? JoinWay.UNRECOGNIZED : forNumber;
        }

        private void setJoinWayValue(int value) {
            this.joinWay_ = value;
        }

        private void setJoinWay(JoinWay joinWay) {
            if (joinWay != null) {
                this.joinWay_ = joinWay.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearJoinWay() {
            this.joinWay_ = 0;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamPropertyOrBuilder
        public boolean getAllowSearch() {
            return this.allowSearch_;
        }

        private void setAllowSearch(boolean value) {
            this.allowSearch_ = value;
        }

        private void clearAllowSearch() {
            this.allowSearch_ = false;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamPropertyOrBuilder
        public int getInviteLinkExpired() {
            return this.inviteLinkExpired_;
        }

        private void setInviteLinkExpired(int value) {
            this.inviteLinkExpired_ = value;
        }

        private void clearInviteLinkExpired() {
            this.inviteLinkExpired_ = 0;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamPropertyOrBuilder
        public int getGuestShowMsgItems() {
            return this.guestShowMsgItems_;
        }

        private void setGuestShowMsgItems(int value) {
            this.guestShowMsgItems_ = value;
        }

        private void clearGuestShowMsgItems() {
            this.guestShowMsgItems_ = 0;
        }

        public static TeamProperty parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static TeamProperty parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static TeamProperty parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TeamProperty parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static TeamProperty parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TeamProperty parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static TeamProperty parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static TeamProperty parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static TeamProperty parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static TeamProperty parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static TeamProperty parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static TeamProperty parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(TeamProperty teamProperty) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(teamProperty);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new TeamProperty();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0002\u0005\u0004\u0000\u0000\u0000\u0002\f\u0003\u0007\u0004\u000b\u0005\u0004", new Object[]{"joinWay_", "allowSearch_", "inviteLinkExpired_", "guestShowMsgItems_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<TeamProperty> parser = PARSER;
                    if (parser == null) {
                        synchronized (TeamProperty.class) {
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

        public static TeamProperty getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TeamProperty> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<TeamProperty, TeamProperty.Builder> implements TeamPropertyOrBuilder {
            private Builder() {
                super(TeamProperty.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamPropertyOrBuilder
            public int getJoinWayValue() {
                return ((TeamProperty) this.instance).getJoinWayValue();
            }

            public Builder setJoinWayValue(int value) {
                copyOnWrite();
                ((TeamProperty) this.instance).setJoinWayValue(value);
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamPropertyOrBuilder
            public JoinWay getJoinWay() {
                return ((TeamProperty) this.instance).getJoinWay();
            }

            public Builder setJoinWay(JoinWay joinWay) {
                copyOnWrite();
                ((TeamProperty) this.instance).setJoinWay(joinWay);
                return this;
            }

            public Builder clearJoinWay() {
                copyOnWrite();
                ((TeamProperty) this.instance).clearJoinWay();
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamPropertyOrBuilder
            public boolean getAllowSearch() {
                return ((TeamProperty) this.instance).getAllowSearch();
            }

            public Builder setAllowSearch(boolean value) {
                copyOnWrite();
                ((TeamProperty) this.instance).setAllowSearch(value);
                return this;
            }

            public Builder clearAllowSearch() {
                copyOnWrite();
                ((TeamProperty) this.instance).clearAllowSearch();
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamPropertyOrBuilder
            public int getInviteLinkExpired() {
                return ((TeamProperty) this.instance).getInviteLinkExpired();
            }

            public Builder setInviteLinkExpired(int value) {
                copyOnWrite();
                ((TeamProperty) this.instance).setInviteLinkExpired(value);
                return this;
            }

            public Builder clearInviteLinkExpired() {
                copyOnWrite();
                ((TeamProperty) this.instance).clearInviteLinkExpired();
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamPropertyOrBuilder
            public int getGuestShowMsgItems() {
                return ((TeamProperty) this.instance).getGuestShowMsgItems();
            }

            public Builder setGuestShowMsgItems(int value) {
                copyOnWrite();
                ((TeamProperty) this.instance).setGuestShowMsgItems(value);
                return this;
            }

            public Builder clearGuestShowMsgItems() {
                copyOnWrite();
                ((TeamProperty) this.instance).clearGuestShowMsgItems();
                return this;
            }
        }
    }
}
