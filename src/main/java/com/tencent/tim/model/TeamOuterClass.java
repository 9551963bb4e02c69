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

        MemberOuterClass.Member getMembers(int i);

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
                public UpdateType findValueByNumber(int i) {
                    return UpdateType.forNumber(i);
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
            public static UpdateType valueOf(int i) {
                return forNumber(i);
            }

            public static UpdateType forNumber(int i) {
                if (i == 0) {
                    return NONE;
                }
                if (i == 2) {
                    return JoinTeam;
                }
                if (i == 3) {
                    return ExitTeam;
                }
                if (i != 4) {
                    return i != 10 ? null : DeleteTeam;
                }
                return UpdateMember;
            }

            public static Internal.EnumLiteMap<UpdateType> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return UpdateTypeVerifier.INSTANCE;
            }

            private UpdateType(int i) {
                this.value = i;
            }

            static final class UpdateTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new UpdateTypeVerifier();

                private UpdateTypeVerifier() {
                }

                @Override // com.google.protobuf.Internal.EnumVerifier
                public boolean isInRange(int i) {
                    return UpdateType.forNumber(i) != null;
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

        private void setTypeValue(int i) {
            this.type_ = i;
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
        public MemberOuterClass.Member getMembers(int i) {
            return this.members_.get(i);
        }

        public MemberOuterClass.MemberOrBuilder getMembersOrBuilder(int i) {
            return this.members_.get(i);
        }

        private void ensureMembersIsMutable() {
            if (!this.members_.isModifiable()) {
                this.members_ = GeneratedMessageLite.mutableCopy(this.members_);
            }
        }

        private void setMembers(int i, MemberOuterClass.Member member) {
            if (member != null) {
                ensureMembersIsMutable();
                this.members_.set(i, member);
                return;
            }
            throw new NullPointerException();
        }

        private void setMembers(int i, MemberOuterClass.Member.Builder builder) {
            ensureMembersIsMutable();
            this.members_.set(i, builder.build());
        }

        private void addMembers(MemberOuterClass.Member member) {
            if (member != null) {
                ensureMembersIsMutable();
                this.members_.add(member);
                return;
            }
            throw new NullPointerException();
        }

        private void addMembers(int i, MemberOuterClass.Member member) {
            if (member != null) {
                ensureMembersIsMutable();
                this.members_.add(i, member);
                return;
            }
            throw new NullPointerException();
        }

        private void addMembers(MemberOuterClass.Member.Builder builder) {
            ensureMembersIsMutable();
            this.members_.add(builder.build());
        }

        private void addMembers(int i, MemberOuterClass.Member.Builder builder) {
            ensureMembersIsMutable();
            this.members_.add(i, builder.build());
        }

        private void addAllMembers(Iterable<? extends MemberOuterClass.Member> iterable) {
            ensureMembersIsMutable();
            AbstractMessageLite.addAll(iterable, this.members_);
        }

        private void clearMembers() {
            this.members_ = emptyProtobufList();
        }

        private void removeMembers(int i) {
            ensureMembersIsMutable();
            this.members_.remove(i);
        }

        public static TeamPushContent parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static TeamPushContent parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static TeamPushContent parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static TeamPushContent parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static TeamPushContent parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static TeamPushContent parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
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

            public Builder setTypeValue(int i) {
                copyOnWrite();
                ((TeamPushContent) this.instance).setTypeValue(i);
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
            public MemberOuterClass.Member getMembers(int i) {
                return ((TeamPushContent) this.instance).getMembers(i);
            }

            public Builder setMembers(int i, MemberOuterClass.Member member) {
                copyOnWrite();
                ((TeamPushContent) this.instance).setMembers(i, member);
                return this;
            }

            public Builder setMembers(int i, MemberOuterClass.Member.Builder builder) {
                copyOnWrite();
                ((TeamPushContent) this.instance).setMembers(i, builder);
                return this;
            }

            public Builder addMembers(MemberOuterClass.Member member) {
                copyOnWrite();
                ((TeamPushContent) this.instance).addMembers(member);
                return this;
            }

            public Builder addMembers(int i, MemberOuterClass.Member member) {
                copyOnWrite();
                ((TeamPushContent) this.instance).addMembers(i, member);
                return this;
            }

            public Builder addMembers(MemberOuterClass.Member.Builder builder) {
                copyOnWrite();
                ((TeamPushContent) this.instance).addMembers(builder);
                return this;
            }

            public Builder addMembers(int i, MemberOuterClass.Member.Builder builder) {
                copyOnWrite();
                ((TeamPushContent) this.instance).addMembers(i, builder);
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

            public Builder removeMembers(int i) {
                copyOnWrite();
                ((TeamPushContent) this.instance).removeMembers(i);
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

        private void setId(String str) {
            if (str != null) {
                this.id_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void clearId() {
            this.id_ = getDefaultInstance().getId();
        }

        private void setIdBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.id_ = byteString.toStringUtf8();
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

        private void setName(String str) {
            if (str != null) {
                this.name_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void clearName() {
            this.name_ = getDefaultInstance().getName();
        }

        private void setNameBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.name_ = byteString.toStringUtf8();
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

        private void setDesc(String str) {
            if (str != null) {
                this.desc_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void clearDesc() {
            this.desc_ = getDefaultInstance().getDesc();
        }

        private void setDescBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.desc_ = byteString.toStringUtf8();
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

        private void setLogo(String str) {
            if (str != null) {
                this.logo_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void clearLogo() {
            this.logo_ = getDefaultInstance().getLogo();
        }

        private void setLogoBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.logo_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public int getCreateTime() {
            return this.createTime_;
        }

        private void setCreateTime(int i) {
            this.createTime_ = i;
        }

        private void clearCreateTime() {
            this.createTime_ = 0;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
        public int getUpdateTime() {
            return this.updateTime_;
        }

        private void setUpdateTime(int i) {
            this.updateTime_ = i;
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

        private void setCreatorId(String str) {
            if (str != null) {
                this.creatorId_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void clearCreatorId() {
            this.creatorId_ = getDefaultInstance().getCreatorId();
        }

        private void setCreatorIdBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.creatorId_ = byteString.toStringUtf8();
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

        public static Team parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static Team parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static Team parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static Team parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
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

            public Builder setId(String str) {
                copyOnWrite();
                ((Team) this.instance).setId(str);
                return this;
            }

            public Builder clearId() {
                copyOnWrite();
                ((Team) this.instance).clearId();
                return this;
            }

            public Builder setIdBytes(ByteString byteString) {
                copyOnWrite();
                ((Team) this.instance).setIdBytes(byteString);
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

            public Builder setName(String str) {
                copyOnWrite();
                ((Team) this.instance).setName(str);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((Team) this.instance).clearName();
                return this;
            }

            public Builder setNameBytes(ByteString byteString) {
                copyOnWrite();
                ((Team) this.instance).setNameBytes(byteString);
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

            public Builder setDesc(String str) {
                copyOnWrite();
                ((Team) this.instance).setDesc(str);
                return this;
            }

            public Builder clearDesc() {
                copyOnWrite();
                ((Team) this.instance).clearDesc();
                return this;
            }

            public Builder setDescBytes(ByteString byteString) {
                copyOnWrite();
                ((Team) this.instance).setDescBytes(byteString);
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

            public Builder setLogo(String str) {
                copyOnWrite();
                ((Team) this.instance).setLogo(str);
                return this;
            }

            public Builder clearLogo() {
                copyOnWrite();
                ((Team) this.instance).clearLogo();
                return this;
            }

            public Builder setLogoBytes(ByteString byteString) {
                copyOnWrite();
                ((Team) this.instance).setLogoBytes(byteString);
                return this;
            }

            @Override // com.tencent.tim.model.TeamOuterClass.TeamOrBuilder
            public int getCreateTime() {
                return ((Team) this.instance).getCreateTime();
            }

            public Builder setCreateTime(int i) {
                copyOnWrite();
                ((Team) this.instance).setCreateTime(i);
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

            public Builder setUpdateTime(int i) {
                copyOnWrite();
                ((Team) this.instance).setUpdateTime(i);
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

            public Builder setCreatorId(String str) {
                copyOnWrite();
                ((Team) this.instance).setCreatorId(str);
                return this;
            }

            public Builder clearCreatorId() {
                copyOnWrite();
                ((Team) this.instance).clearCreatorId();
                return this;
            }

            public Builder setCreatorIdBytes(ByteString byteString) {
                copyOnWrite();
                ((Team) this.instance).setCreatorIdBytes(byteString);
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

        private void setId(int i) {
            this.id_ = i;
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

        private void setDesc(String str) {
            if (str != null) {
                this.desc_ = str;
                return;
            }
            throw new NullPointerException();
        }

        private void clearDesc() {
            this.desc_ = getDefaultInstance().getDesc();
        }

        private void setDescBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.desc_ = byteString.toStringUtf8();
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

        public static TeamType parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static TeamType parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static TeamType parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static TeamType parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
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

            public Builder setId(int i) {
                copyOnWrite();
                ((TeamType) this.instance).setId(i);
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

            public Builder setDesc(String str) {
                copyOnWrite();
                ((TeamType) this.instance).setDesc(str);
                return this;
            }

            public Builder clearDesc() {
                copyOnWrite();
                ((TeamType) this.instance).clearDesc();
                return this;
            }

            public Builder setDescBytes(ByteString byteString) {
                copyOnWrite();
                ((TeamType) this.instance).setDescBytes(byteString);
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
                public JoinWay findValueByNumber(int i) {
                    return JoinWay.forNumber(i);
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
            public static JoinWay valueOf(int i) {
                return forNumber(i);
            }

            public static JoinWay forNumber(int i) {
                if (i == 0) {
                    return NONE;
                }
                if (i == 1) {
                    return Direct;
                }
                if (i != 2) {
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

            private JoinWay(int i) {
                this.value = i;
            }

            static final class JoinWayVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new JoinWayVerifier();

                private JoinWayVerifier() {
                }

                @Override // com.google.protobuf.Internal.EnumVerifier
                public boolean isInRange(int i) {
                    return JoinWay.forNumber(i) != null;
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

        private void setJoinWayValue(int i) {
            this.joinWay_ = i;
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

        private void setInviteLinkExpired(int i) {
            this.inviteLinkExpired_ = i;
        }

        private void clearInviteLinkExpired() {
            this.inviteLinkExpired_ = 0;
        }

        @Override // com.tencent.tim.model.TeamOuterClass.TeamPropertyOrBuilder
        public int getGuestShowMsgItems() {
            return this.guestShowMsgItems_;
        }

        private void setGuestShowMsgItems(int i) {
            this.guestShowMsgItems_ = i;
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

        public static TeamProperty parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static TeamProperty parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static TeamProperty parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static TeamProperty parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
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

            public Builder setJoinWayValue(int i) {
                copyOnWrite();
                ((TeamProperty) this.instance).setJoinWayValue(i);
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

            public Builder setInviteLinkExpired(int i) {
                copyOnWrite();
                ((TeamProperty) this.instance).setInviteLinkExpired(i);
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

            public Builder setGuestShowMsgItems(int i) {
                copyOnWrite();
                ((TeamProperty) this.instance).setGuestShowMsgItems(i);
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
