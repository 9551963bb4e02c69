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
import com.tencent.tim.model.UserOuterClass;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class User {
    private User() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface GetUserRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        UserOuterClass.User getUser();

        boolean hasHeader();

        boolean hasUser();
    }

    public interface GetUserReqOrBuilder extends MessageLiteOrBuilder {
        Header.ReqHeader getHeader();

        String getUserId();

        ByteString getUserIdBytes();

        boolean hasHeader();
    }

    public interface GetUsersRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        UserOuterClass.User getUsers(int index);

        int getUsersCount();

        List<UserOuterClass.User> getUsersList();

        boolean hasHeader();
    }

    public interface GetUsersReqOrBuilder extends MessageLiteOrBuilder {
        Header.ReqHeader getHeader();

        String getUserIds(int index);

        ByteString getUserIdsBytes(int index);

        int getUserIdsCount();

        List<String> getUserIdsList();

        boolean hasHeader();
    }

    public interface GetUserByUinRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        UserOuterClass.User getUser();

        boolean hasHeader();

        boolean hasUser();
    }

    public interface GetUserByUinReqOrBuilder extends MessageLiteOrBuilder {
        Header.ReqHeader getHeader();

        String getUin();

        ByteString getUinBytes();

        boolean hasHeader();
    }

    public interface AuthUserReqOrBuilder extends MessageLiteOrBuilder {
        Header.ReqHeader getHeader();

        AuthUserReq.LoginMethod getLoginMethod();

        int getLoginMethodValue();

        Header.MiniProgramToken getMpToken();

        Header.WXToken getWxToken();

        boolean hasHeader();

        boolean hasMpToken();

        boolean hasWxToken();
    }

    public interface AuthUserRspOrBuilder extends MessageLiteOrBuilder {
        Header.DocToken getDocToken();

        Header.RspHeader getHeader();

        Header.TimToken getTimToken();

        boolean hasDocToken();

        boolean hasHeader();

        boolean hasTimToken();
    }

    public interface UpdateUserRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        boolean hasHeader();
    }

    public interface UpdateUserReqOrBuilder extends MessageLiteOrBuilder {
        int getField();

        Header.ReqHeader getHeader();

        UserOuterClass.User getUser();

        String getUserId();

        ByteString getUserIdBytes();

        boolean hasHeader();

        boolean hasUser();
    }

    public static final class AuthUserReq extends GeneratedMessageLite<AuthUserReq, AuthUserReq.Builder> implements AuthUserReqOrBuilder {
        private static final AuthUserReq DEFAULT_INSTANCE;
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int LOGIN_METHOD_FIELD_NUMBER = 4;
        public static final int MP_TOKEN_FIELD_NUMBER = 3;
        private static volatile Parser<AuthUserReq> PARSER = null;
        public static final int WX_TOKEN_FIELD_NUMBER = 2;
        private Header.ReqHeader header_;
        private int loginMethod_;
        private Header.MiniProgramToken mpToken_;
        private Header.WXToken wxToken_;

        public enum LoginMethod implements Internal.EnumLite {
            QQ(0),
            WX(1),
            QQMP(2),
            WXMP(3),
            UNRECOGNIZED(-1);

            public static final int QQMP_VALUE = 2;
            public static final int QQ_VALUE = 0;
            public static final int WXMP_VALUE = 3;
            public static final int WX_VALUE = 1;
            private static final Internal.EnumLiteMap<LoginMethod> internalValueMap = new Internal.EnumLiteMap<LoginMethod>() {
                @Override // com.google.protobuf.Internal.EnumLiteMap
                public LoginMethod findValueByNumber(int number) {
                    return LoginMethod.forNumber(number);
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
            public static LoginMethod valueOf(int value) {
                return forNumber(value);
            }

            public static LoginMethod forNumber(int value) {
                if (value == 0) {
                    return QQ;
                }
                if (value == 1) {
                    return WX;
                }
                if (value == 2) {
                    return QQMP;
                }
                if (value != 3) {
                    return null;
                }
                return WXMP;
            }

            public static Internal.EnumLiteMap<LoginMethod> internalGetValueMap() {
                return internalValueMap;
            }

            static final class LoginMethodVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier VERIFIER = new LoginMethodVerifier();

                private LoginMethodVerifier() {
                }

                @Override // com.google.protobuf.Internal.EnumVerifier
                public boolean isInRange(int number) {
                    return LoginMethod.forNumber(number) != null;
                }
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return LoginMethodVerifier.VERIFIER;
            }

            LoginMethod(int value) {
                this.value = value;
            }
        }

        private AuthUserReq() {
        }

        public static AuthUserReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AuthUserReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthUserReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AuthUserReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthUserReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AuthUserReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthUserReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AuthUserReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AuthUserReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AuthUserReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AuthUserReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AuthUserReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AuthUserReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AuthUserReq, Builder> implements AuthUserReqOrBuilder {
            private Builder() {
                super(AuthUserReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
            public boolean hasHeader() {
                return this.instance.hasHeader();
            }

            @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
            public Header.ReqHeader getHeader() {
                return this.instance.getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                this.instance.setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                this.instance.setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                this.instance.mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                this.instance.clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
            public boolean hasWxToken() {
                return this.instance.hasWxToken();
            }

            @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
            public Header.WXToken getWxToken() {
                return this.instance.getWxToken();
            }

            public Builder setWxToken(Header.WXToken value) {
                copyOnWrite();
                this.instance.setWxToken(value);
                return this;
            }

            public Builder setWxToken(Header.WXToken.Builder builderForValue) {
                copyOnWrite();
                this.instance.setWxToken(builderForValue);
                return this;
            }

            public Builder mergeWxToken(Header.WXToken value) {
                copyOnWrite();
                this.instance.mergeWxToken(value);
                return this;
            }

            public Builder clearWxToken() {
                copyOnWrite();
                this.instance.clearWxToken();
                return this;
            }

            @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
            public boolean hasMpToken() {
                return this.instance.hasMpToken();
            }

            @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
            public Header.MiniProgramToken getMpToken() {
                return this.instance.getMpToken();
            }

            public Builder setMpToken(Header.MiniProgramToken value) {
                copyOnWrite();
                this.instance.setMpToken(value);
                return this;
            }

            public Builder setMpToken(Header.MiniProgramToken.Builder builderForValue) {
                copyOnWrite();
                this.instance.setMpToken(builderForValue);
                return this;
            }

            public Builder mergeMpToken(Header.MiniProgramToken value) {
                copyOnWrite();
                this.instance.mergeMpToken(value);
                return this;
            }

            public Builder clearMpToken() {
                copyOnWrite();
                this.instance.clearMpToken();
                return this;
            }

            @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
            public int getLoginMethodValue() {
                return this.instance.getLoginMethodValue();
            }

            public Builder setLoginMethodValue(int value) {
                copyOnWrite();
                this.instance.setLoginMethodValue(value);
                return this;
            }

            @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
            public LoginMethod getLoginMethod() {
                return this.instance.getLoginMethod();
            }

            public Builder setLoginMethod(LoginMethod value) {
                copyOnWrite();
                this.instance.setLoginMethod(value);
                return this;
            }

            public Builder clearLoginMethod() {
                copyOnWrite();
                this.instance.clearLoginMethod();
                return this;
            }
        }

        @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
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
                    return;
                } else {
                    this.header_ = Header.ReqHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
        public boolean hasWxToken() {
            return this.wxToken_ != null;
        }

        @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
        public Header.WXToken getWxToken() {
            Header.WXToken wXToken = this.wxToken_;
            return wXToken == null ? Header.WXToken.getDefaultInstance() : wXToken;
        }

        private void setWxToken(Header.WXToken value) {
            if (value != null) {
                this.wxToken_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setWxToken(Header.WXToken.Builder builderForValue) {
            this.wxToken_ = builderForValue.build();
        }

        private void mergeWxToken(Header.WXToken value) {
            if (value != null) {
                Header.WXToken wXToken = this.wxToken_;
                if (wXToken == null || wXToken == Header.WXToken.getDefaultInstance()) {
                    this.wxToken_ = value;
                    return;
                } else {
                    this.wxToken_ = Header.WXToken.newBuilder(this.wxToken_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearWxToken() {
            this.wxToken_ = null;
        }

        @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
        public boolean hasMpToken() {
            return this.mpToken_ != null;
        }

        @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
        public Header.MiniProgramToken getMpToken() {
            Header.MiniProgramToken miniProgramToken = this.mpToken_;
            return miniProgramToken == null ? Header.MiniProgramToken.getDefaultInstance() : miniProgramToken;
        }

        private void setMpToken(Header.MiniProgramToken value) {
            if (value != null) {
                this.mpToken_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setMpToken(Header.MiniProgramToken.Builder builderForValue) {
            this.mpToken_ = builderForValue.build();
        }

        private void mergeMpToken(Header.MiniProgramToken value) {
            if (value != null) {
                Header.MiniProgramToken miniProgramToken = this.mpToken_;
                if (miniProgramToken == null || miniProgramToken == Header.MiniProgramToken.getDefaultInstance()) {
                    this.mpToken_ = value;
                    return;
                } else {
                    this.mpToken_ = Header.MiniProgramToken.newBuilder(this.mpToken_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearMpToken() {
            this.mpToken_ = null;
        }

        @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
        public int getLoginMethodValue() {
            return this.loginMethod_;
        }

        @Override // com.tencent.tim.api.User.AuthUserReqOrBuilder
        public LoginMethod getLoginMethod() {
            LoginMethod result = LoginMethod.forNumber(this.loginMethod_);
            return result == null ? LoginMethod.UNRECOGNIZED : result;
        }

        private void setLoginMethodValue(int value) {
            this.loginMethod_ = value;
        }

        private void setLoginMethod(LoginMethod value) {
            if (value != null) {
                this.loginMethod_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearLoginMethod() {
            this.loginMethod_ = 0;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AuthUserReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_", "wxToken_", "mpToken_", "loginMethod_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t\u0004\f", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AuthUserReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (AuthUserReq.class) {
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

        public static AuthUserReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AuthUserReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            AuthUserReq authUserReq = new AuthUserReq();
            DEFAULT_INSTANCE = authUserReq;
            GeneratedMessageLite.registerDefaultInstance(AuthUserReq.class, authUserReq);
        }
    }

    public static final class AuthUserRsp extends GeneratedMessageLite<AuthUserRsp, AuthUserRsp.Builder> implements AuthUserRspOrBuilder {
        private static final AuthUserRsp DEFAULT_INSTANCE;
        public static final int DOC_TOKEN_FIELD_NUMBER = 3;
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<AuthUserRsp> PARSER = null;
        public static final int TIM_TOKEN_FIELD_NUMBER = 2;
        private Header.DocToken docToken_;
        private Header.RspHeader header_;
        private Header.TimToken timToken_;

        private AuthUserRsp() {
        }

        public static AuthUserRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AuthUserRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthUserRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AuthUserRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthUserRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AuthUserRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthUserRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AuthUserRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AuthUserRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AuthUserRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AuthUserRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AuthUserRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AuthUserRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AuthUserRsp, Builder> implements AuthUserRspOrBuilder {
            private Builder() {
                super(AuthUserRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.User.AuthUserRspOrBuilder
            public boolean hasHeader() {
                return this.instance.hasHeader();
            }

            @Override // com.tencent.tim.api.User.AuthUserRspOrBuilder
            public Header.RspHeader getHeader() {
                return this.instance.getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                this.instance.setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                this.instance.setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                this.instance.mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                this.instance.clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.User.AuthUserRspOrBuilder
            public boolean hasTimToken() {
                return this.instance.hasTimToken();
            }

            @Override // com.tencent.tim.api.User.AuthUserRspOrBuilder
            public Header.TimToken getTimToken() {
                return this.instance.getTimToken();
            }

            public Builder setTimToken(Header.TimToken value) {
                copyOnWrite();
                this.instance.setTimToken(value);
                return this;
            }

            public Builder setTimToken(Header.TimToken.Builder builderForValue) {
                copyOnWrite();
                this.instance.setTimToken(builderForValue);
                return this;
            }

            public Builder mergeTimToken(Header.TimToken value) {
                copyOnWrite();
                this.instance.mergeTimToken(value);
                return this;
            }

            public Builder clearTimToken() {
                copyOnWrite();
                this.instance.clearTimToken();
                return this;
            }

            @Override // com.tencent.tim.api.User.AuthUserRspOrBuilder
            public boolean hasDocToken() {
                return this.instance.hasDocToken();
            }

            @Override // com.tencent.tim.api.User.AuthUserRspOrBuilder
            public Header.DocToken getDocToken() {
                return this.instance.getDocToken();
            }

            public Builder setDocToken(Header.DocToken value) {
                copyOnWrite();
                this.instance.setDocToken(value);
                return this;
            }

            public Builder setDocToken(Header.DocToken.Builder builderForValue) {
                copyOnWrite();
                this.instance.setDocToken(builderForValue);
                return this;
            }

            public Builder mergeDocToken(Header.DocToken value) {
                copyOnWrite();
                this.instance.mergeDocToken(value);
                return this;
            }

            public Builder clearDocToken() {
                copyOnWrite();
                this.instance.clearDocToken();
                return this;
            }
        }

        @Override // com.tencent.tim.api.User.AuthUserRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.User.AuthUserRspOrBuilder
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
                    return;
                } else {
                    this.header_ = Header.RspHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.User.AuthUserRspOrBuilder
        public boolean hasTimToken() {
            return this.timToken_ != null;
        }

        @Override // com.tencent.tim.api.User.AuthUserRspOrBuilder
        public Header.TimToken getTimToken() {
            Header.TimToken timToken = this.timToken_;
            return timToken == null ? Header.TimToken.getDefaultInstance() : timToken;
        }

        private void setTimToken(Header.TimToken value) {
            if (value != null) {
                this.timToken_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setTimToken(Header.TimToken.Builder builderForValue) {
            this.timToken_ = builderForValue.build();
        }

        private void mergeTimToken(Header.TimToken value) {
            if (value != null) {
                Header.TimToken timToken = this.timToken_;
                if (timToken == null || timToken == Header.TimToken.getDefaultInstance()) {
                    this.timToken_ = value;
                    return;
                } else {
                    this.timToken_ = Header.TimToken.newBuilder(this.timToken_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearTimToken() {
            this.timToken_ = null;
        }

        @Override // com.tencent.tim.api.User.AuthUserRspOrBuilder
        public boolean hasDocToken() {
            return this.docToken_ != null;
        }

        @Override // com.tencent.tim.api.User.AuthUserRspOrBuilder
        public Header.DocToken getDocToken() {
            Header.DocToken docToken = this.docToken_;
            return docToken == null ? Header.DocToken.getDefaultInstance() : docToken;
        }

        private void setDocToken(Header.DocToken value) {
            if (value != null) {
                this.docToken_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setDocToken(Header.DocToken.Builder builderForValue) {
            this.docToken_ = builderForValue.build();
        }

        private void mergeDocToken(Header.DocToken value) {
            if (value != null) {
                Header.DocToken docToken = this.docToken_;
                if (docToken == null || docToken == Header.DocToken.getDefaultInstance()) {
                    this.docToken_ = value;
                    return;
                } else {
                    this.docToken_ = Header.DocToken.newBuilder(this.docToken_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearDocToken() {
            this.docToken_ = null;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AuthUserRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_", "timToken_", "docToken_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AuthUserRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (AuthUserRsp.class) {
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

        public static AuthUserRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AuthUserRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            AuthUserRsp authUserRsp = new AuthUserRsp();
            DEFAULT_INSTANCE = authUserRsp;
            GeneratedMessageLite.registerDefaultInstance(AuthUserRsp.class, authUserRsp);
        }
    }

    public static final class GetUserReq extends GeneratedMessageLite<GetUserReq, GetUserReq.Builder> implements GetUserReqOrBuilder {
        private static final GetUserReq DEFAULT_INSTANCE;
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GetUserReq> PARSER = null;
        public static final int USER_ID_FIELD_NUMBER = 2;
        private Header.ReqHeader header_;
        private String userId_ = "";

        private GetUserReq() {
        }

        public static GetUserReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetUserReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetUserReq, Builder> implements GetUserReqOrBuilder {
            private Builder() {
                super(GetUserReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.User.GetUserReqOrBuilder
            public boolean hasHeader() {
                return this.instance.hasHeader();
            }

            @Override // com.tencent.tim.api.User.GetUserReqOrBuilder
            public Header.ReqHeader getHeader() {
                return this.instance.getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                this.instance.setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                this.instance.setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                this.instance.mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                this.instance.clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.User.GetUserReqOrBuilder
            public String getUserId() {
                return this.instance.getUserId();
            }

            @Override // com.tencent.tim.api.User.GetUserReqOrBuilder
            public ByteString getUserIdBytes() {
                return this.instance.getUserIdBytes();
            }

            public Builder setUserId(String value) {
                copyOnWrite();
                this.instance.setUserId(value);
                return this;
            }

            public Builder clearUserId() {
                copyOnWrite();
                this.instance.clearUserId();
                return this;
            }

            public Builder setUserIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setUserIdBytes(value);
                return this;
            }
        }

        @Override // com.tencent.tim.api.User.GetUserReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.User.GetUserReqOrBuilder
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
                    return;
                } else {
                    this.header_ = Header.ReqHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.User.GetUserReqOrBuilder
        public String getUserId() {
            return this.userId_;
        }

        @Override // com.tencent.tim.api.User.GetUserReqOrBuilder
        public ByteString getUserIdBytes() {
            return ByteString.copyFromUtf8(this.userId_);
        }

        private void setUserId(String value) {
            if (value != null) {
                this.userId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearUserId() {
            this.userId_ = getDefaultInstance().getUserId();
        }

        private void setUserIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.userId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetUserReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_", "userId_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0208", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GetUserReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetUserReq.class) {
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

        public static GetUserReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetUserReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GetUserReq getUserReq = new GetUserReq();
            DEFAULT_INSTANCE = getUserReq;
            GeneratedMessageLite.registerDefaultInstance(GetUserReq.class, getUserReq);
        }
    }

    public static final class GetUserRsp extends GeneratedMessageLite<GetUserRsp, GetUserRsp.Builder> implements GetUserRspOrBuilder {
        private static final GetUserRsp DEFAULT_INSTANCE;
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GetUserRsp> PARSER = null;
        public static final int USER_FIELD_NUMBER = 2;
        private Header.RspHeader header_;
        private UserOuterClass.User user_;

        private GetUserRsp() {
        }

        public static GetUserRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetUserRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetUserRsp, Builder> implements GetUserRspOrBuilder {
            private Builder() {
                super(GetUserRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.User.GetUserRspOrBuilder
            public boolean hasHeader() {
                return this.instance.hasHeader();
            }

            @Override // com.tencent.tim.api.User.GetUserRspOrBuilder
            public Header.RspHeader getHeader() {
                return this.instance.getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                this.instance.setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                this.instance.setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                this.instance.mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                this.instance.clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.User.GetUserRspOrBuilder
            public boolean hasUser() {
                return this.instance.hasUser();
            }

            @Override // com.tencent.tim.api.User.GetUserRspOrBuilder
            public UserOuterClass.User getUser() {
                return this.instance.getUser();
            }

            public Builder setUser(UserOuterClass.User value) {
                copyOnWrite();
                this.instance.setUser(value);
                return this;
            }

            public Builder setUser(UserOuterClass.User.Builder builderForValue) {
                copyOnWrite();
                this.instance.setUser(builderForValue);
                return this;
            }

            public Builder mergeUser(UserOuterClass.User value) {
                copyOnWrite();
                this.instance.mergeUser(value);
                return this;
            }

            public Builder clearUser() {
                copyOnWrite();
                this.instance.clearUser();
                return this;
            }
        }

        @Override // com.tencent.tim.api.User.GetUserRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.User.GetUserRspOrBuilder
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
                    return;
                } else {
                    this.header_ = Header.RspHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.User.GetUserRspOrBuilder
        public boolean hasUser() {
            return this.user_ != null;
        }

        @Override // com.tencent.tim.api.User.GetUserRspOrBuilder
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
            this.user_ = builderForValue.build();
        }

        private void mergeUser(UserOuterClass.User value) {
            if (value != null) {
                UserOuterClass.User user = this.user_;
                if (user == null || user == UserOuterClass.User.getDefaultInstance()) {
                    this.user_ = value;
                    return;
                } else {
                    this.user_ = UserOuterClass.User.newBuilder(this.user_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearUser() {
            this.user_ = null;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetUserRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_", "user_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GetUserRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetUserRsp.class) {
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

        public static GetUserRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetUserRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GetUserRsp getUserRsp = new GetUserRsp();
            DEFAULT_INSTANCE = getUserRsp;
            GeneratedMessageLite.registerDefaultInstance(GetUserRsp.class, getUserRsp);
        }
    }

    public static final class GetUsersReq extends GeneratedMessageLite<GetUsersReq, GetUsersReq.Builder> implements GetUsersReqOrBuilder {
        private static final GetUsersReq DEFAULT_INSTANCE;
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GetUsersReq> PARSER = null;
        public static final int USER_IDS_FIELD_NUMBER = 2;
        private Header.ReqHeader header_;
        private Internal.ProtobufList<String> userIds_ = emptyProtobufList();

        private GetUsersReq() {
        }

        public static GetUsersReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUsersReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUsersReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUsersReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUsersReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUsersReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUsersReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUsersReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUsersReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUsersReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUsersReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUsersReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetUsersReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetUsersReq, Builder> implements GetUsersReqOrBuilder {
            private Builder() {
                super(GetUsersReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.User.GetUsersReqOrBuilder
            public boolean hasHeader() {
                return this.instance.hasHeader();
            }

            @Override // com.tencent.tim.api.User.GetUsersReqOrBuilder
            public Header.ReqHeader getHeader() {
                return this.instance.getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                this.instance.setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                this.instance.setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                this.instance.mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                this.instance.clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.User.GetUsersReqOrBuilder
            public List<String> getUserIdsList() {
                return Collections.unmodifiableList(this.instance.getUserIdsList());
            }

            @Override // com.tencent.tim.api.User.GetUsersReqOrBuilder
            public int getUserIdsCount() {
                return this.instance.getUserIdsCount();
            }

            @Override // com.tencent.tim.api.User.GetUsersReqOrBuilder
            public String getUserIds(int index) {
                return this.instance.getUserIds(index);
            }

            @Override // com.tencent.tim.api.User.GetUsersReqOrBuilder
            public ByteString getUserIdsBytes(int index) {
                return this.instance.getUserIdsBytes(index);
            }

            public Builder setUserIds(int index, String value) {
                copyOnWrite();
                this.instance.setUserIds(index, value);
                return this;
            }

            public Builder addUserIds(String value) {
                copyOnWrite();
                this.instance.addUserIds(value);
                return this;
            }

            public Builder addAllUserIds(Iterable<String> values) {
                copyOnWrite();
                this.instance.addAllUserIds(values);
                return this;
            }

            public Builder clearUserIds() {
                copyOnWrite();
                this.instance.clearUserIds();
                return this;
            }

            public Builder addUserIdsBytes(ByteString value) {
                copyOnWrite();
                this.instance.addUserIdsBytes(value);
                return this;
            }
        }

        @Override // com.tencent.tim.api.User.GetUsersReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.User.GetUsersReqOrBuilder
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
                    return;
                } else {
                    this.header_ = Header.ReqHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.User.GetUsersReqOrBuilder
        public List<String> getUserIdsList() {
            return this.userIds_;
        }

        @Override // com.tencent.tim.api.User.GetUsersReqOrBuilder
        public int getUserIdsCount() {
            return this.userIds_.size();
        }

        @Override // com.tencent.tim.api.User.GetUsersReqOrBuilder
        public String getUserIds(int index) {
            return this.userIds_.get(index);
        }

        @Override // com.tencent.tim.api.User.GetUsersReqOrBuilder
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
            this.userIds_ = emptyProtobufList();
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

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetUsersReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_", "userIds_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t\u0002\u021a", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GetUsersReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetUsersReq.class) {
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

        public static GetUsersReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetUsersReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GetUsersReq getUsersReq = new GetUsersReq();
            DEFAULT_INSTANCE = getUsersReq;
            GeneratedMessageLite.registerDefaultInstance(GetUsersReq.class, getUsersReq);
        }
    }

    public static final class GetUsersRsp extends GeneratedMessageLite<GetUsersRsp, GetUsersRsp.Builder> implements GetUsersRspOrBuilder {
        private static final GetUsersRsp DEFAULT_INSTANCE;
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GetUsersRsp> PARSER = null;
        public static final int USERS_FIELD_NUMBER = 2;
        private Header.RspHeader header_;
        private Internal.ProtobufList<UserOuterClass.User> users_ = emptyProtobufList();

        private GetUsersRsp() {
        }

        public static GetUsersRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUsersRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUsersRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUsersRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUsersRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUsersRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUsersRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUsersRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUsersRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUsersRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUsersRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUsersRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetUsersRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetUsersRsp, Builder> implements GetUsersRspOrBuilder {
            private Builder() {
                super(GetUsersRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.User.GetUsersRspOrBuilder
            public boolean hasHeader() {
                return this.instance.hasHeader();
            }

            @Override // com.tencent.tim.api.User.GetUsersRspOrBuilder
            public Header.RspHeader getHeader() {
                return this.instance.getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                this.instance.setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                this.instance.setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                this.instance.mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                this.instance.clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.User.GetUsersRspOrBuilder
            public List<UserOuterClass.User> getUsersList() {
                return Collections.unmodifiableList(this.instance.getUsersList());
            }

            @Override // com.tencent.tim.api.User.GetUsersRspOrBuilder
            public int getUsersCount() {
                return this.instance.getUsersCount();
            }

            @Override // com.tencent.tim.api.User.GetUsersRspOrBuilder
            public UserOuterClass.User getUsers(int index) {
                return this.instance.getUsers(index);
            }

            public Builder setUsers(int index, UserOuterClass.User value) {
                copyOnWrite();
                this.instance.setUsers(index, value);
                return this;
            }

            public Builder setUsers(int index, UserOuterClass.User.Builder builderForValue) {
                copyOnWrite();
                this.instance.setUsers(index, builderForValue);
                return this;
            }

            public Builder addUsers(UserOuterClass.User value) {
                copyOnWrite();
                this.instance.addUsers(value);
                return this;
            }

            public Builder addUsers(int index, UserOuterClass.User value) {
                copyOnWrite();
                this.instance.addUsers(index, value);
                return this;
            }

            public Builder addUsers(UserOuterClass.User.Builder builderForValue) {
                copyOnWrite();
                this.instance.addUsers(builderForValue);
                return this;
            }

            public Builder addUsers(int index, UserOuterClass.User.Builder builderForValue) {
                copyOnWrite();
                this.instance.addUsers(index, builderForValue);
                return this;
            }

            public Builder addAllUsers(Iterable<? extends UserOuterClass.User> values) {
                copyOnWrite();
                this.instance.addAllUsers(values);
                return this;
            }

            public Builder clearUsers() {
                copyOnWrite();
                this.instance.clearUsers();
                return this;
            }

            public Builder removeUsers(int index) {
                copyOnWrite();
                this.instance.removeUsers(index);
                return this;
            }
        }

        @Override // com.tencent.tim.api.User.GetUsersRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.User.GetUsersRspOrBuilder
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
                    return;
                } else {
                    this.header_ = Header.RspHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.User.GetUsersRspOrBuilder
        public List<UserOuterClass.User> getUsersList() {
            return this.users_;
        }

        public List<? extends UserOuterClass.UserOrBuilder> getUsersOrBuilderList() {
            return this.users_;
        }

        @Override // com.tencent.tim.api.User.GetUsersRspOrBuilder
        public int getUsersCount() {
            return this.users_.size();
        }

        @Override // com.tencent.tim.api.User.GetUsersRspOrBuilder
        public UserOuterClass.User getUsers(int index) {
            return this.users_.get(index);
        }

        public UserOuterClass.UserOrBuilder getUsersOrBuilder(int index) {
            return this.users_.get(index);
        }

        private void ensureUsersIsMutable() {
            if (!this.users_.isModifiable()) {
                this.users_ = GeneratedMessageLite.mutableCopy(this.users_);
            }
        }

        private void setUsers(int index, UserOuterClass.User value) {
            if (value != null) {
                ensureUsersIsMutable();
                this.users_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void setUsers(int index, UserOuterClass.User.Builder builderForValue) {
            ensureUsersIsMutable();
            this.users_.set(index, builderForValue.build());
        }

        private void addUsers(UserOuterClass.User value) {
            if (value != null) {
                ensureUsersIsMutable();
                this.users_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addUsers(int index, UserOuterClass.User value) {
            if (value != null) {
                ensureUsersIsMutable();
                this.users_.add(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addUsers(UserOuterClass.User.Builder builderForValue) {
            ensureUsersIsMutable();
            this.users_.add(builderForValue.build());
        }

        private void addUsers(int index, UserOuterClass.User.Builder builderForValue) {
            ensureUsersIsMutable();
            this.users_.add(index, builderForValue.build());
        }

        private void addAllUsers(Iterable<? extends UserOuterClass.User> values) {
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

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetUsersRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_", "users_", UserOuterClass.User.class};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t\u0002\u001b", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GetUsersRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetUsersRsp.class) {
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

        public static GetUsersRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetUsersRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GetUsersRsp getUsersRsp = new GetUsersRsp();
            DEFAULT_INSTANCE = getUsersRsp;
            GeneratedMessageLite.registerDefaultInstance(GetUsersRsp.class, getUsersRsp);
        }
    }

    public static final class UpdateUserReq extends GeneratedMessageLite<UpdateUserReq, UpdateUserReq.Builder> implements UpdateUserReqOrBuilder {
        public static final int FIELD_FIELD_NUMBER = 3;
        public static final int HEADER_FIELD_NUMBER = 1;
        private static final UpdateUserReq DEFAULT_INSTANCE;
        private static volatile Parser<UpdateUserReq> PARSER = null;
        public static final int USER_FIELD_NUMBER = 4;
        public static final int USER_ID_FIELD_NUMBER = 2;
        private int field_;
        private Header.ReqHeader header_;
        private UserOuterClass.User user_;
        private String userId_ = "";

        private UpdateUserReq() {
        }

        public static UpdateUserReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UpdateUserReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UpdateUserReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UpdateUserReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UpdateUserReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UpdateUserReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UpdateUserReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UpdateUserReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UpdateUserReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static UpdateUserReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UpdateUserReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UpdateUserReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(UpdateUserReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<UpdateUserReq, Builder> implements UpdateUserReqOrBuilder {
            private Builder() {
                super(UpdateUserReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
            public boolean hasHeader() {
                return this.instance.hasHeader();
            }

            @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
            public Header.ReqHeader getHeader() {
                return this.instance.getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                this.instance.setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                this.instance.setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                this.instance.mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                this.instance.clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
            public String getUserId() {
                return this.instance.getUserId();
            }

            @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
            public ByteString getUserIdBytes() {
                return this.instance.getUserIdBytes();
            }

            public Builder setUserId(String value) {
                copyOnWrite();
                this.instance.setUserId(value);
                return this;
            }

            public Builder clearUserId() {
                copyOnWrite();
                this.instance.clearUserId();
                return this;
            }

            public Builder setUserIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setUserIdBytes(value);
                return this;
            }

            @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
            public int getField() {
                return this.instance.getField();
            }

            public Builder setField(int value) {
                copyOnWrite();
                this.instance.setField(value);
                return this;
            }

            public Builder clearField() {
                copyOnWrite();
                this.instance.clearField();
                return this;
            }

            @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
            public boolean hasUser() {
                return this.instance.hasUser();
            }

            @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
            public UserOuterClass.User getUser() {
                return this.instance.getUser();
            }

            public Builder setUser(UserOuterClass.User value) {
                copyOnWrite();
                this.instance.setUser(value);
                return this;
            }

            public Builder setUser(UserOuterClass.User.Builder builderForValue) {
                copyOnWrite();
                this.instance.setUser(builderForValue);
                return this;
            }

            public Builder mergeUser(UserOuterClass.User value) {
                copyOnWrite();
                this.instance.mergeUser(value);
                return this;
            }

            public Builder clearUser() {
                copyOnWrite();
                this.instance.clearUser();
                return this;
            }
        }

        @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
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
                    return;
                } else {
                    this.header_ = Header.ReqHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
        public String getUserId() {
            return this.userId_;
        }

        @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
        public ByteString getUserIdBytes() {
            return ByteString.copyFromUtf8(this.userId_);
        }

        private void setUserId(String value) {
            if (value != null) {
                this.userId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearUserId() {
            this.userId_ = getDefaultInstance().getUserId();
        }

        private void setUserIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.userId_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
        public int getField() {
            return this.field_;
        }

        private void setField(int value) {
            this.field_ = value;
        }

        private void clearField() {
            this.field_ = 0;
        }

        @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
        public boolean hasUser() {
            return this.user_ != null;
        }

        @Override // com.tencent.tim.api.User.UpdateUserReqOrBuilder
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
            this.user_ = builderForValue.build();
        }

        private void mergeUser(UserOuterClass.User value) {
            if (value != null) {
                UserOuterClass.User user = this.user_;
                if (user == null || user == UserOuterClass.User.getDefaultInstance()) {
                    this.user_ = value;
                    return;
                } else {
                    this.user_ = UserOuterClass.User.newBuilder(this.user_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearUser() {
            this.user_ = null;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UpdateUserReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_", "userId_", "field_", "user_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u000b\u0004\t", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<UpdateUserReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (UpdateUserReq.class) {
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

        public static UpdateUserReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UpdateUserReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            UpdateUserReq updateUserReq = new UpdateUserReq();
            DEFAULT_INSTANCE = updateUserReq;
            GeneratedMessageLite.registerDefaultInstance(UpdateUserReq.class, updateUserReq);
        }
    }

    public static final class UpdateUserRsp extends GeneratedMessageLite<UpdateUserRsp, UpdateUserRsp.Builder> implements UpdateUserRspOrBuilder {
        private static final UpdateUserRsp DEFAULT_INSTANCE;
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<UpdateUserRsp> PARSER;
        private Header.RspHeader header_;

        private UpdateUserRsp() {
        }

        public static UpdateUserRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UpdateUserRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UpdateUserRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UpdateUserRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UpdateUserRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UpdateUserRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UpdateUserRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UpdateUserRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UpdateUserRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static UpdateUserRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UpdateUserRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UpdateUserRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(UpdateUserRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<UpdateUserRsp, Builder> implements UpdateUserRspOrBuilder {
            private Builder() {
                super(UpdateUserRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.User.UpdateUserRspOrBuilder
            public boolean hasHeader() {
                return this.instance.hasHeader();
            }

            @Override // com.tencent.tim.api.User.UpdateUserRspOrBuilder
            public Header.RspHeader getHeader() {
                return this.instance.getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                this.instance.setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                this.instance.setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                this.instance.mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                this.instance.clearHeader();
                return this;
            }
        }

        @Override // com.tencent.tim.api.User.UpdateUserRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.User.UpdateUserRspOrBuilder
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
                    return;
                } else {
                    this.header_ = Header.RspHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UpdateUserRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<UpdateUserRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (UpdateUserRsp.class) {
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

        public static UpdateUserRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UpdateUserRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            UpdateUserRsp updateUserRsp = new UpdateUserRsp();
            DEFAULT_INSTANCE = updateUserRsp;
            GeneratedMessageLite.registerDefaultInstance(UpdateUserRsp.class, updateUserRsp);
        }
    }

    public static final class GetUserByUinReq extends GeneratedMessageLite<GetUserByUinReq, GetUserByUinReq.Builder> implements GetUserByUinReqOrBuilder {
        private static final GetUserByUinReq DEFAULT_INSTANCE;
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GetUserByUinReq> PARSER = null;
        public static final int UIN_FIELD_NUMBER = 2;
        private Header.ReqHeader header_;
        private String uin_ = "";

        private GetUserByUinReq() {
        }

        public static GetUserByUinReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserByUinReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserByUinReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserByUinReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserByUinReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserByUinReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserByUinReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserByUinReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserByUinReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserByUinReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserByUinReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserByUinReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetUserByUinReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetUserByUinReq, Builder> implements GetUserByUinReqOrBuilder {
            private Builder() {
                super(GetUserByUinReq.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.User.GetUserByUinReqOrBuilder
            public boolean hasHeader() {
                return this.instance.hasHeader();
            }

            @Override // com.tencent.tim.api.User.GetUserByUinReqOrBuilder
            public Header.ReqHeader getHeader() {
                return this.instance.getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                this.instance.setHeader(value);
                return this;
            }

            public Builder setHeader(Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                this.instance.setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                this.instance.mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                this.instance.clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.User.GetUserByUinReqOrBuilder
            public String getUin() {
                return this.instance.getUin();
            }

            @Override // com.tencent.tim.api.User.GetUserByUinReqOrBuilder
            public ByteString getUinBytes() {
                return this.instance.getUinBytes();
            }

            public Builder setUin(String value) {
                copyOnWrite();
                this.instance.setUin(value);
                return this;
            }

            public Builder clearUin() {
                copyOnWrite();
                this.instance.clearUin();
                return this;
            }

            public Builder setUinBytes(ByteString value) {
                copyOnWrite();
                this.instance.setUinBytes(value);
                return this;
            }
        }

        @Override // com.tencent.tim.api.User.GetUserByUinReqOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.User.GetUserByUinReqOrBuilder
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
                    return;
                } else {
                    this.header_ = Header.ReqHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.User.GetUserByUinReqOrBuilder
        public String getUin() {
            return this.uin_;
        }

        @Override // com.tencent.tim.api.User.GetUserByUinReqOrBuilder
        public ByteString getUinBytes() {
            return ByteString.copyFromUtf8(this.uin_);
        }

        private void setUin(String value) {
            if (value != null) {
                this.uin_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearUin() {
            this.uin_ = getDefaultInstance().getUin();
        }

        private void setUinBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.uin_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetUserByUinReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_", "uin_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0208", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GetUserByUinReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetUserByUinReq.class) {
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

        public static GetUserByUinReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetUserByUinReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GetUserByUinReq getUserByUinReq = new GetUserByUinReq();
            DEFAULT_INSTANCE = getUserByUinReq;
            GeneratedMessageLite.registerDefaultInstance(GetUserByUinReq.class, getUserByUinReq);
        }
    }

    public static final class GetUserByUinRsp extends GeneratedMessageLite<GetUserByUinRsp, GetUserByUinRsp.Builder> implements GetUserByUinRspOrBuilder {
        private static final GetUserByUinRsp DEFAULT_INSTANCE;
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<GetUserByUinRsp> PARSER = null;
        public static final int USER_FIELD_NUMBER = 2;
        private Header.RspHeader header_;
        private UserOuterClass.User user_;

        private GetUserByUinRsp() {
        }

        public static GetUserByUinRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserByUinRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserByUinRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserByUinRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserByUinRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetUserByUinRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetUserByUinRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserByUinRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserByUinRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserByUinRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetUserByUinRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetUserByUinRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetUserByUinRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetUserByUinRsp, Builder> implements GetUserByUinRspOrBuilder {
            private Builder() {
                super(GetUserByUinRsp.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.api.User.GetUserByUinRspOrBuilder
            public boolean hasHeader() {
                return this.instance.hasHeader();
            }

            @Override // com.tencent.tim.api.User.GetUserByUinRspOrBuilder
            public Header.RspHeader getHeader() {
                return this.instance.getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                this.instance.setHeader(value);
                return this;
            }

            public Builder setHeader(Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                this.instance.setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                this.instance.mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                this.instance.clearHeader();
                return this;
            }

            @Override // com.tencent.tim.api.User.GetUserByUinRspOrBuilder
            public boolean hasUser() {
                return this.instance.hasUser();
            }

            @Override // com.tencent.tim.api.User.GetUserByUinRspOrBuilder
            public UserOuterClass.User getUser() {
                return this.instance.getUser();
            }

            public Builder setUser(UserOuterClass.User value) {
                copyOnWrite();
                this.instance.setUser(value);
                return this;
            }

            public Builder setUser(UserOuterClass.User.Builder builderForValue) {
                copyOnWrite();
                this.instance.setUser(builderForValue);
                return this;
            }

            public Builder mergeUser(UserOuterClass.User value) {
                copyOnWrite();
                this.instance.mergeUser(value);
                return this;
            }

            public Builder clearUser() {
                copyOnWrite();
                this.instance.clearUser();
                return this;
            }
        }

        @Override // com.tencent.tim.api.User.GetUserByUinRspOrBuilder
        public boolean hasHeader() {
            return this.header_ != null;
        }

        @Override // com.tencent.tim.api.User.GetUserByUinRspOrBuilder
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
                    return;
                } else {
                    this.header_ = Header.RspHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        @Override // com.tencent.tim.api.User.GetUserByUinRspOrBuilder
        public boolean hasUser() {
            return this.user_ != null;
        }

        @Override // com.tencent.tim.api.User.GetUserByUinRspOrBuilder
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
            this.user_ = builderForValue.build();
        }

        private void mergeUser(UserOuterClass.User value) {
            if (value != null) {
                UserOuterClass.User user = this.user_;
                if (user == null || user == UserOuterClass.User.getDefaultInstance()) {
                    this.user_ = value;
                    return;
                } else {
                    this.user_ = UserOuterClass.User.newBuilder(this.user_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearUser() {
            this.user_ = null;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new GetUserByUinRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"header_", "user_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<GetUserByUinRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetUserByUinRsp.class) {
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

        public static GetUserByUinRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GetUserByUinRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GetUserByUinRsp getUserByUinRsp = new GetUserByUinRsp();
            DEFAULT_INSTANCE = getUserByUinRsp;
            GeneratedMessageLite.registerDefaultInstance(GetUserByUinRsp.class, getUserByUinRsp);
        }
    }
}
