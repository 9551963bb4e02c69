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

public final class Relationship {
    private Relationship() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface AddRecentFriendReqOrBuilder extends MessageLiteOrBuilder {
        Header.ReqHeader getHeader();

        com.tencent.tim.model.Relationship.RelationUser getUsers(int index);

        int getUsersCount();

        List<com.tencent.tim.model.Relationship.RelationUser> getUsersList();

        boolean hasHeader();
    }

    public static final class GetRecentFriendsReq extends GeneratedMessageLite<GetRecentFriendsReq, GetRecentFriendsReq.Builder> implements GetRecentFriendsReqOrBuilder {
        public static final int HEADER_FIELD_NUMBER = 1;
        private static final GetRecentFriendsReq DEFAULT_INSTANCE;
        private static volatile Parser<GetRecentFriendsReq> PARSER;
        private Header.ReqHeader header_;

        private GetRecentFriendsReq() {
        }

        @Override // com.tencent.tim.api.Relationship.GetRecentFriendsReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Relationship.GetRecentFriendsReqOrBuilder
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
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.ReqHeader value) {
            if (value != null) {
                Header.ReqHeader reqHeader = this.header_;
                if (reqHeader == null || reqHeader == Header.ReqHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = Header.ReqHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        public static GetRecentFriendsReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRecentFriendsReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRecentFriendsReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRecentFriendsReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRecentFriendsReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRecentFriendsReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRecentFriendsReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRecentFriendsReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetRecentFriendsReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRecentFriendsReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetRecentFriendsReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRecentFriendsReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetRecentFriendsReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetRecentFriendsReq, Builder> implements GetRecentFriendsReqOrBuilder {
            private Builder() {
                super(GetRecentFriendsReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Relationship.GetRecentFriendsReqOrBuilder
            public boolean hasHeader() {
                return ((GetRecentFriendsReq) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Relationship.GetRecentFriendsReqOrBuilder
            public Header.ReqHeader getHeader() {
                return ((GetRecentFriendsReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((GetRecentFriendsReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((GetRecentFriendsReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((GetRecentFriendsReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((GetRecentFriendsReq) this.instance).clearHeader();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetRecentFriendsReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GetRecentFriendsReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetRecentFriendsReq.class) {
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
            GetRecentFriendsReq defaultInstance = new GetRecentFriendsReq();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(GetRecentFriendsReq.class, defaultInstance);
        }

        public static GetRecentFriendsReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetRecentFriendsReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface GetRecentFriendsReqOrBuilder extends MessageLiteOrBuilder {
        Header.ReqHeader getHeader();

        boolean hasHeader();
    }

    public interface GetRecentFriendsRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        com.tencent.tim.model.Relationship.RelationUser getUsers(int index);

        int getUsersCount();

        List<com.tencent.tim.model.Relationship.RelationUser> getUsersList();

        boolean hasHeader();
    }

    public static final class GetRecentFriendsRsp extends GeneratedMessageLite<GetRecentFriendsRsp, GetRecentFriendsRsp.Builder> implements GetRecentFriendsRspOrBuilder {
        public static final int HEADER_FIELD_NUMBER = 1;
        private static final GetRecentFriendsRsp DEFAULT_INSTANCE;
        private static volatile Parser<GetRecentFriendsRsp> PARSER;
        public static final int USERS_FIELD_NUMBER = 4;
        private Header.RspHeader header_;
        private Internal.ProtobufList<com.tencent.tim.model.Relationship.RelationUser> users_ = emptyProtobufList();

        private GetRecentFriendsRsp() {
        }

        @Override // com.tencent.tim.api.Relationship.GetRecentFriendsRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Relationship.GetRecentFriendsRspOrBuilder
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
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.RspHeader value) {
            if (value != null) {
                Header.RspHeader rspHeader = this.header_;
                if (rspHeader == null || rspHeader == Header.RspHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = Header.RspHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.Relationship.GetRecentFriendsRspOrBuilder
        public List<com.tencent.tim.model.Relationship.RelationUser> getUsersList() {
            return this.users_;
        }

        public List<? extends com.tencent.tim.model.Relationship.RelationUserOrBuilder> getUsersOrBuilderList() {
            return this.users_;
        }

        @Override // com.tencent.tim.api.Relationship.GetRecentFriendsRspOrBuilder
        public int getUsersCount() {
            return this.users_.size();
        }

        @Override // com.tencent.tim.api.Relationship.GetRecentFriendsRspOrBuilder
        public com.tencent.tim.model.Relationship.RelationUser getUsers(int index) {
            return this.users_.get(index);
        }

        public com.tencent.tim.model.Relationship.RelationUserOrBuilder getUsersOrBuilder(int index) {
            return this.users_.get(index);
        }

        private void ensureUsersIsMutable() {
            Internal.ProtobufList<com.tencent.tim.model.Relationship.RelationUser> tmp = this.users_;
            if (!tmp.isModifiable()) {
                this.users_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setUsers(int index, com.tencent.tim.model.Relationship.RelationUser value) {
            if (value != null) {
                ensureUsersIsMutable();
                this.users_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void setUsers(int index, com.tencent.tim.model.Relationship.RelationUser.Builder builderForValue) {
            ensureUsersIsMutable();
            this.users_.set(index, builderForValue.build());
        }

        private void addUsers(com.tencent.tim.model.Relationship.RelationUser value) {
            if (value != null) {
                ensureUsersIsMutable();
                this.users_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addUsers(int index, com.tencent.tim.model.Relationship.RelationUser value) {
            if (value != null) {
                ensureUsersIsMutable();
                this.users_.add(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addUsers(com.tencent.tim.model.Relationship.RelationUser.Builder builderForValue) {
            ensureUsersIsMutable();
            this.users_.add(builderForValue.build());
        }

        private void addUsers(int index, com.tencent.tim.model.Relationship.RelationUser.Builder builderForValue) {
            ensureUsersIsMutable();
            this.users_.add(index, builderForValue.build());
        }

        private void addAllUsers(Iterable<? extends com.tencent.tim.model.Relationship.RelationUser> values) {
            ensureUsersIsMutable();
            AbstractMessageLite.addAll(values, this.users_);
        }

        private void clearUsers() {
            this.users_ = emptyProtobufList();
        }

        private void removeUsers(int index) {
            ensureUsersIsMutable();
            this.users_.remove(index);
        }

        public static GetRecentFriendsRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRecentFriendsRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRecentFriendsRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRecentFriendsRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRecentFriendsRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRecentFriendsRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetRecentFriendsRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRecentFriendsRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetRecentFriendsRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRecentFriendsRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetRecentFriendsRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRecentFriendsRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetRecentFriendsRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetRecentFriendsRsp, Builder> implements GetRecentFriendsRspOrBuilder {
            private Builder() {
                super(GetRecentFriendsRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Relationship.GetRecentFriendsRspOrBuilder
            public boolean hasHeader() {
                return ((GetRecentFriendsRsp) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Relationship.GetRecentFriendsRspOrBuilder
            public Header.RspHeader getHeader() {
                return ((GetRecentFriendsRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((GetRecentFriendsRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((GetRecentFriendsRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((GetRecentFriendsRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((GetRecentFriendsRsp) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.Relationship.GetRecentFriendsRspOrBuilder
            public List<com.tencent.tim.model.Relationship.RelationUser> getUsersList() {
                return Collections.unmodifiableList(((GetRecentFriendsRsp) this.instance).getUsersList());
            }

            @Override // com.tencent.tim.api.Relationship.GetRecentFriendsRspOrBuilder
            public int getUsersCount() {
                return ((GetRecentFriendsRsp) this.instance).getUsersCount();
            }

            @Override // com.tencent.tim.api.Relationship.GetRecentFriendsRspOrBuilder
            public com.tencent.tim.model.Relationship.RelationUser getUsers(int index) {
                return ((GetRecentFriendsRsp) this.instance).getUsers(index);
            }

            public Builder setUsers(int index, com.tencent.tim.model.Relationship.RelationUser value) {
                copyOnWrite();
                ((GetRecentFriendsRsp) this.instance).setUsers(index, value);
                return this;
            }

            public Builder setUsers(int index, com.tencent.tim.model.Relationship.RelationUser.Builder builderForValue) {
                copyOnWrite();
                ((GetRecentFriendsRsp) this.instance).setUsers(index, builderForValue);
                return this;
            }

            public Builder addUsers(com.tencent.tim.model.Relationship.RelationUser value) {
                copyOnWrite();
                ((GetRecentFriendsRsp) this.instance).addUsers(value);
                return this;
            }

            public Builder addUsers(int index, com.tencent.tim.model.Relationship.RelationUser value) {
                copyOnWrite();
                ((GetRecentFriendsRsp) this.instance).addUsers(index, value);
                return this;
            }

            public Builder addUsers(com.tencent.tim.model.Relationship.RelationUser.Builder builderForValue) {
                copyOnWrite();
                ((GetRecentFriendsRsp) this.instance).addUsers(builderForValue);
                return this;
            }

            public Builder addUsers(int index, com.tencent.tim.model.Relationship.RelationUser.Builder builderForValue) {
                copyOnWrite();
                ((GetRecentFriendsRsp) this.instance).addUsers(index, builderForValue);
                return this;
            }

            public Builder addAllUsers(Iterable<? extends com.tencent.tim.model.Relationship.RelationUser> values) {
                copyOnWrite();
                ((GetRecentFriendsRsp) this.instance).addAllUsers(values);
                return this;
            }

            public Builder clearUsers() {
                copyOnWrite();
                ((GetRecentFriendsRsp) this.instance).clearUsers();
                return this;
            }

            public Builder removeUsers(int index) {
                copyOnWrite();
                ((GetRecentFriendsRsp) this.instance).removeUsers(index);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetRecentFriendsRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_", "users_", com.tencent.tim.model.Relationship.RelationUser.class};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0004\u0002\u0000\u0001\u0000\u0001\t\u0004\u001b", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GetRecentFriendsRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetRecentFriendsRsp.class) {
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
            GetRecentFriendsRsp defaultInstance = new GetRecentFriendsRsp();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(GetRecentFriendsRsp.class, defaultInstance);
        }

        public static GetRecentFriendsRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetRecentFriendsRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface AddRecentFriendRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        boolean hasHeader();
    }

    public static final class AddRecentFriendRsp extends GeneratedMessageLite<AddRecentFriendRsp, AddRecentFriendRsp.Builder> implements AddRecentFriendRspOrBuilder {
        public static final int HEADER_FIELD_NUMBER = 1;
        private static final AddRecentFriendRsp DEFAULT_INSTANCE;
        private static volatile Parser<AddRecentFriendRsp> PARSER;
        private Header.RspHeader header_;

        private AddRecentFriendRsp() {
        }

        @Override // com.tencent.tim.api.Relationship.AddRecentFriendRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Relationship.AddRecentFriendRspOrBuilder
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
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.RspHeader value) {
            if (value != null) {
                Header.RspHeader rspHeader = this.header_;
                if (rspHeader == null || rspHeader == Header.RspHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = Header.RspHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        public static AddRecentFriendRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddRecentFriendRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddRecentFriendRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddRecentFriendRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddRecentFriendRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddRecentFriendRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddRecentFriendRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AddRecentFriendRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AddRecentFriendRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AddRecentFriendRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AddRecentFriendRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AddRecentFriendRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AddRecentFriendRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AddRecentFriendRsp, Builder> implements AddRecentFriendRspOrBuilder {
            private Builder() {
                super(AddRecentFriendRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Relationship.AddRecentFriendRspOrBuilder
            public boolean hasHeader() {
                return ((AddRecentFriendRsp) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Relationship.AddRecentFriendRspOrBuilder
            public Header.RspHeader getHeader() {
                return ((AddRecentFriendRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((AddRecentFriendRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((AddRecentFriendRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((AddRecentFriendRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((AddRecentFriendRsp) this.instance).clearHeader();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AddRecentFriendRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AddRecentFriendRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (AddRecentFriendRsp.class) {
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
            AddRecentFriendRsp defaultInstance = new AddRecentFriendRsp();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(AddRecentFriendRsp.class, defaultInstance);
        }

        public static AddRecentFriendRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AddRecentFriendRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class AddRecentFriendReq extends GeneratedMessageLite<AddRecentFriendReq, AddRecentFriendReq.Builder> implements AddRecentFriendReqOrBuilder {
        public static final int HEADER_FIELD_NUMBER = 1;
        private static final AddRecentFriendReq DEFAULT_INSTANCE;
        private static volatile Parser<AddRecentFriendReq> PARSER;
        public static final int USERS_FIELD_NUMBER = 3;
        private Header.ReqHeader header_;
        private Internal.ProtobufList<com.tencent.tim.model.Relationship.RelationUser> users_ = emptyProtobufList();

        private AddRecentFriendReq() {
        }

        @Override // com.tencent.tim.api.Relationship.AddRecentFriendReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.Relationship.AddRecentFriendReqOrBuilder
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
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.ReqHeader value) {
            if (value != null) {
                Header.ReqHeader reqHeader = this.header_;
                if (reqHeader == null || reqHeader == Header.ReqHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = Header.ReqHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.Relationship.AddRecentFriendReqOrBuilder
        public List<com.tencent.tim.model.Relationship.RelationUser> getUsersList() {
            return this.users_;
        }

        public List<? extends com.tencent.tim.model.Relationship.RelationUserOrBuilder> getUsersOrBuilderList() {
            return this.users_;
        }

        @Override // com.tencent.tim.api.Relationship.AddRecentFriendReqOrBuilder
        public int getUsersCount() {
            return this.users_.size();
        }

        @Override // com.tencent.tim.api.Relationship.AddRecentFriendReqOrBuilder
        public com.tencent.tim.model.Relationship.RelationUser getUsers(int index) {
            return this.users_.get(index);
        }

        public com.tencent.tim.model.Relationship.RelationUserOrBuilder getUsersOrBuilder(int index) {
            return this.users_.get(index);
        }

        private void ensureUsersIsMutable() {
            Internal.ProtobufList<com.tencent.tim.model.Relationship.RelationUser> tmp = this.users_;
            if (!tmp.isModifiable()) {
                this.users_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setUsers(int index, com.tencent.tim.model.Relationship.RelationUser value) {
            if (value != null) {
                ensureUsersIsMutable();
                this.users_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void setUsers(int index, com.tencent.tim.model.Relationship.RelationUser.Builder builderForValue) {
            ensureUsersIsMutable();
            this.users_.set(index, builderForValue.build());
        }

        private void addUsers(com.tencent.tim.model.Relationship.RelationUser value) {
            if (value != null) {
                ensureUsersIsMutable();
                this.users_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addUsers(int index, com.tencent.tim.model.Relationship.RelationUser value) {
            if (value != null) {
                ensureUsersIsMutable();
                this.users_.add(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addUsers(com.tencent.tim.model.Relationship.RelationUser.Builder builderForValue) {
            ensureUsersIsMutable();
            this.users_.add(builderForValue.build());
        }

        private void addUsers(int index, com.tencent.tim.model.Relationship.RelationUser.Builder builderForValue) {
            ensureUsersIsMutable();
            this.users_.add(index, builderForValue.build());
        }

        private void addAllUsers(Iterable<? extends com.tencent.tim.model.Relationship.RelationUser> values) {
            ensureUsersIsMutable();
            AbstractMessageLite.addAll(values, this.users_);
        }

        private void clearUsers() {
            this.users_ = emptyProtobufList();
        }

        private void removeUsers(int index) {
            ensureUsersIsMutable();
            this.users_.remove(index);
        }

        public static AddRecentFriendReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddRecentFriendReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddRecentFriendReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddRecentFriendReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddRecentFriendReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddRecentFriendReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddRecentFriendReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AddRecentFriendReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AddRecentFriendReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AddRecentFriendReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AddRecentFriendReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AddRecentFriendReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AddRecentFriendReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AddRecentFriendReq, Builder> implements AddRecentFriendReqOrBuilder {
            private Builder() {
                super(AddRecentFriendReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.Relationship.AddRecentFriendReqOrBuilder
            public boolean hasHeader() {
                return ((AddRecentFriendReq) this.instance).hasHeader();
            }

            @Override // com.tencent.tim.api.Relationship.AddRecentFriendReqOrBuilder
            public Header.ReqHeader getHeader() {
                return ((AddRecentFriendReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((AddRecentFriendReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((AddRecentFriendReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((AddRecentFriendReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((AddRecentFriendReq) this.instance).clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.Relationship.AddRecentFriendReqOrBuilder
            public List<com.tencent.tim.model.Relationship.RelationUser> getUsersList() {
                return Collections.unmodifiableList(((AddRecentFriendReq) this.instance).getUsersList());
            }

            @Override // com.tencent.tim.api.Relationship.AddRecentFriendReqOrBuilder
            public int getUsersCount() {
                return ((AddRecentFriendReq) this.instance).getUsersCount();
            }

            @Override // com.tencent.tim.api.Relationship.AddRecentFriendReqOrBuilder
            public com.tencent.tim.model.Relationship.RelationUser getUsers(int index) {
                return ((AddRecentFriendReq) this.instance).getUsers(index);
            }

            public Builder setUsers(int index, com.tencent.tim.model.Relationship.RelationUser value) {
                copyOnWrite();
                ((AddRecentFriendReq) this.instance).setUsers(index, value);
                return this;
            }

            public Builder setUsers(int index, com.tencent.tim.model.Relationship.RelationUser.Builder builderForValue) {
                copyOnWrite();
                ((AddRecentFriendReq) this.instance).setUsers(index, builderForValue);
                return this;
            }

            public Builder addUsers(com.tencent.tim.model.Relationship.RelationUser value) {
                copyOnWrite();
                ((AddRecentFriendReq) this.instance).addUsers(value);
                return this;
            }

            public Builder addUsers(int index, com.tencent.tim.model.Relationship.RelationUser value) {
                copyOnWrite();
                ((AddRecentFriendReq) this.instance).addUsers(index, value);
                return this;
            }

            public Builder addUsers(com.tencent.tim.model.Relationship.RelationUser.Builder builderForValue) {
                copyOnWrite();
                ((AddRecentFriendReq) this.instance).addUsers(builderForValue);
                return this;
            }

            public Builder addUsers(int index, com.tencent.tim.model.Relationship.RelationUser.Builder builderForValue) {
                copyOnWrite();
                ((AddRecentFriendReq) this.instance).addUsers(index, builderForValue);
                return this;
            }

            public Builder addAllUsers(Iterable<? extends com.tencent.tim.model.Relationship.RelationUser> values) {
                copyOnWrite();
                ((AddRecentFriendReq) this.instance).addAllUsers(values);
                return this;
            }

            public Builder clearUsers() {
                copyOnWrite();
                ((AddRecentFriendReq) this.instance).clearUsers();
                return this;
            }

            public Builder removeUsers(int index) {
                copyOnWrite();
                ((AddRecentFriendReq) this.instance).removeUsers(index);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AddRecentFriendReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_", "users_", com.tencent.tim.model.Relationship.RelationUser.class};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0003\u0002\u0000\u0001\u0000\u0001\t\u0003\u001b", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AddRecentFriendReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (AddRecentFriendReq.class) {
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
            AddRecentFriendReq defaultInstance = new AddRecentFriendReq();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(AddRecentFriendReq.class, defaultInstance);
        }

        public static AddRecentFriendReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AddRecentFriendReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
