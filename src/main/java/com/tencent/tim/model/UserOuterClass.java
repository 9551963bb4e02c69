package com.tencent.tim.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class UserOuterClass {

    private UserOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    public interface UserOrBuilder extends MessageLiteOrBuilder {
        boolean containsProps(String key);

        int getCreateTime();

        int getDeleteTime();

        String getLogo();

        ByteString getLogoBytes();

        String getLogoHd();

        ByteString getLogoHdBytes();

        String getNickName();

        ByteString getNickNameBytes();

        @Deprecated
        Map<String, String> getProps();

        int getPropsCount();

        Map<String, String> getPropsMap();

        String getPropsOrDefault(String key, String defaultValue);

        String getPropsOrThrow(String key);

        String getSex();

        ByteString getSexBytes();

        String getUin();

        ByteString getUinBytes();

        int getUpdateTime();

        String getUserId();

        ByteString getUserIdBytes();
    }

    public static final class User extends GeneratedMessageLite<User, User.Builder> implements UserOrBuilder {
        public static final int CREATE_TIME_FIELD_NUMBER = 3;
        private static final User DEFAULT_INSTANCE = new User();
        public static final int DELETE_TIME_FIELD_NUMBER = 5;
        public static final int LOGO_FIELD_NUMBER = 7;
        public static final int LOGO_HD_FIELD_NUMBER = 8;
        public static final int NICK_NAME_FIELD_NUMBER = 2;
        private static volatile Parser<User> PARSER = null;
        public static final int PROPS_FIELD_NUMBER = 20;
        public static final int SEX_FIELD_NUMBER = 6;
        public static final int UIN_FIELD_NUMBER = 10;
        public static final int UPDATE_TIME_FIELD_NUMBER = 4;
        public static final int USER_ID_FIELD_NUMBER = 1;
        private int createTime_;
        private int deleteTime_;
        private String logoHd_ = "";
        private String logo_ = "";
        private MapFieldLite<String, String> props_ = MapFieldLite.emptyMapField();
        private String sex_ = "";
        private String uin_ = "";
        private int updateTime_;
        private String userId_ = "";
        private String nickName_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(User.class, DEFAULT_INSTANCE);
        }

        private User() {
        }

        public enum Field implements Internal.EnumLite {
            Unknown(0),
            NickName(1),
            Logo(2),
            LogoHD(4),
            Uin(8),
            UNRECOGNIZED(-1);
            
            public static final int LogoHD_VALUE = 4;
            public static final int Logo_VALUE = 2;
            public static final int NickName_VALUE = 1;
            public static final int Uin_VALUE = 8;
            public static final int Unknown_VALUE = 0;
            private static final Internal.EnumLiteMap<Field> internalValueMap = new Internal.EnumLiteMap<Field>() {
                @Override
                public Field findValueByNumber(int number) {
                    return Field.forNumber(number);
                }
            };
            private final int value;

            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static Field valueOf(int value) {
                return forNumber(value);
            }

            public static Field forNumber(int value) {
                if (value == 0) {
                    return Unknown;
                }
                if (value == 1) {
                    return NickName;
                }
                if (value == 2) {
                    return Logo;
                }
                if (value == 4) {
                    return LogoHD;
                }
                if (value != 8) {
                    return null;
                }
                return Uin;
            }

            public static Internal.EnumLiteMap<Field> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return VerifierHolder.VERIFIER_INSTANCE;
            }

            static final class VerifierHolder implements Internal.EnumVerifier {
                static final Internal.EnumVerifier VERIFIER_INSTANCE = new VerifierHolder();

                private VerifierHolder() {
                }

                @Override
                public boolean isInRange(int number) {
                    return Field.forNumber(number) != null;
                }
            }

            private Field(int value) {
                this.value = value;
            }
        }

        public String getUserId() {
            return this.userId_;
        }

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

        public String getNickName() {
            return this.nickName_;
        }

        public ByteString getNickNameBytes() {
            return ByteString.copyFromUtf8(this.nickName_);
        }

        private void setNickName(String value) {
            if (value != null) {
                this.nickName_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearNickName() {
            this.nickName_ = getDefaultInstance().getNickName();
        }

        private void setNickNameBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.nickName_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public int getCreateTime() {
            return this.createTime_;
        }

        private void setCreateTime(int value) {
            this.createTime_ = value;
        }

        private void clearCreateTime() {
            this.createTime_ = 0;
        }

        public int getUpdateTime() {
            return this.updateTime_;
        }

        private void setUpdateTime(int value) {
            this.updateTime_ = value;
        }

        private void clearUpdateTime() {
            this.updateTime_ = 0;
        }

        public int getDeleteTime() {
            return this.deleteTime_;
        }

        private void setDeleteTime(int value) {
            this.deleteTime_ = value;
        }

        private void clearDeleteTime() {
            this.deleteTime_ = 0;
        }

        public String getSex() {
            return this.sex_;
        }

        public ByteString getSexBytes() {
            return ByteString.copyFromUtf8(this.sex_);
        }

        private void setSex(String value) {
            if (value != null) {
                this.sex_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearSex() {
            this.sex_ = getDefaultInstance().getSex();
        }

        private void setSexBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.sex_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getLogo() {
            return this.logo_;
        }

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

        public String getLogoHd() {
            return this.logoHd_;
        }

        public ByteString getLogoHdBytes() {
            return ByteString.copyFromUtf8(this.logoHd_);
        }

        private void setLogoHd(String value) {
            if (value != null) {
                this.logoHd_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearLogoHd() {
            this.logoHd_ = getDefaultInstance().getLogoHd();
        }

        private void setLogoHdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.logoHd_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getUin() {
            return this.uin_;
        }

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

        private MapFieldLite<String, String> internalGetProps() {
            return this.props_;
        }

        private MapFieldLite<String, String> internalGetMutableProps() {
            if (!this.props_.isMutable()) {
                this.props_ = this.props_.mutableCopy();
            }
            return this.props_;
        }

        public int getPropsCount() {
            return internalGetProps().size();
        }

        public boolean containsProps(String key) {
            if (key != null) {
                return internalGetProps().containsKey(key);
            }
            throw new NullPointerException();
        }

        @Deprecated
        public Map<String, String> getProps() {
            return getPropsMap();
        }

        public Map<String, String> getPropsMap() {
            return Collections.unmodifiableMap(internalGetProps());
        }

        public String getPropsOrDefault(String key, String defaultValue) {
            if (key != null) {
                MapFieldLite<String, String> internalGetProps = internalGetProps();
                return internalGetProps.containsKey(key) ? internalGetProps.get(key) : defaultValue;
            }
            throw new NullPointerException();
        }

        public String getPropsOrThrow(String key) {
            if (key != null) {
                MapFieldLite<String, String> internalGetProps = internalGetProps();
                if (internalGetProps.containsKey(key)) {
                    return internalGetProps.get(key);
                }
                throw new IllegalArgumentException();
            }
            throw new NullPointerException();
        }

        private Map<String, String> getMutablePropsMap() {
            return internalGetMutableProps();
        }

        public static User parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return (User) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static User parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (User) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static User parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (User) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static User parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (User) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static User parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (User) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static User parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (User) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static User parseFrom(InputStream inputStream) throws IOException {
            return (User) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static User parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (User) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static User parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (User) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static User parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (User) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static User parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (User) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static User parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (User) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(User user) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(user);
        }

        static final class PropsEntryHolder {
            static final MapEntryLite<String, String> PROPS_ENTRY = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");

            private PropsEntryHolder() {
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new User();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\n\0\0\u0001\u0014\n\u0001\0\0\u0001\u0208\u0002\u0208\u0003\u000b\u0004\u000b\u0005\u000b\u0006\u0208\u0007\u0208\b\u0208\n\u0208\u00142", new Object[]{"userId_", "nickName_", "createTime_", "updateTime_", "deleteTime_", "sex_", "logo_", "logoHd_", "uin_", "props_", PropsEntryHolder.PROPS_ENTRY});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<User> parser = PARSER;
                    if (parser == null) {
                        synchronized (User.class) {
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

        public static User getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<User> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<User, User.Builder> implements UserOrBuilder {
            private Builder() {
                super(User.DEFAULT_INSTANCE);
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public String getUserId() {
                return ((User) this.instance).getUserId();
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public ByteString getUserIdBytes() {
                return ((User) this.instance).getUserIdBytes();
            }

            public Builder setUserId(String value) {
                copyOnWrite();
                ((User) this.instance).setUserId(value);
                return this;
            }

            public Builder clearUserId() {
                copyOnWrite();
                ((User) this.instance).clearUserId();
                return this;
            }

            public Builder setUserIdBytes(ByteString value) {
                copyOnWrite();
                ((User) this.instance).setUserIdBytes(value);
                return this;
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public String getNickName() {
                return ((User) this.instance).getNickName();
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public ByteString getNickNameBytes() {
                return ((User) this.instance).getNickNameBytes();
            }

            public Builder setNickName(String value) {
                copyOnWrite();
                ((User) this.instance).setNickName(value);
                return this;
            }

            public Builder clearNickName() {
                copyOnWrite();
                ((User) this.instance).clearNickName();
                return this;
            }

            public Builder setNickNameBytes(ByteString value) {
                copyOnWrite();
                ((User) this.instance).setNickNameBytes(value);
                return this;
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public int getCreateTime() {
                return ((User) this.instance).getCreateTime();
            }

            public Builder setCreateTime(int value) {
                copyOnWrite();
                ((User) this.instance).setCreateTime(value);
                return this;
            }

            public Builder clearCreateTime() {
                copyOnWrite();
                ((User) this.instance).clearCreateTime();
                return this;
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public int getUpdateTime() {
                return ((User) this.instance).getUpdateTime();
            }

            public Builder setUpdateTime(int value) {
                copyOnWrite();
                ((User) this.instance).setUpdateTime(value);
                return this;
            }

            public Builder clearUpdateTime() {
                copyOnWrite();
                ((User) this.instance).clearUpdateTime();
                return this;
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public int getDeleteTime() {
                return ((User) this.instance).getDeleteTime();
            }

            public Builder setDeleteTime(int value) {
                copyOnWrite();
                ((User) this.instance).setDeleteTime(value);
                return this;
            }

            public Builder clearDeleteTime() {
                copyOnWrite();
                ((User) this.instance).clearDeleteTime();
                return this;
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public String getSex() {
                return ((User) this.instance).getSex();
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public ByteString getSexBytes() {
                return ((User) this.instance).getSexBytes();
            }

            public Builder setSex(String value) {
                copyOnWrite();
                ((User) this.instance).setSex(value);
                return this;
            }

            public Builder clearSex() {
                copyOnWrite();
                ((User) this.instance).clearSex();
                return this;
            }

            public Builder setSexBytes(ByteString value) {
                copyOnWrite();
                ((User) this.instance).setSexBytes(value);
                return this;
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public String getLogo() {
                return ((User) this.instance).getLogo();
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public ByteString getLogoBytes() {
                return ((User) this.instance).getLogoBytes();
            }

            public Builder setLogo(String value) {
                copyOnWrite();
                ((User) this.instance).setLogo(value);
                return this;
            }

            public Builder clearLogo() {
                copyOnWrite();
                ((User) this.instance).clearLogo();
                return this;
            }

            public Builder setLogoBytes(ByteString value) {
                copyOnWrite();
                ((User) this.instance).setLogoBytes(value);
                return this;
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public String getLogoHd() {
                return ((User) this.instance).getLogoHd();
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public ByteString getLogoHdBytes() {
                return ((User) this.instance).getLogoHdBytes();
            }

            public Builder setLogoHd(String value) {
                copyOnWrite();
                ((User) this.instance).setLogoHd(value);
                return this;
            }

            public Builder clearLogoHd() {
                copyOnWrite();
                ((User) this.instance).clearLogoHd();
                return this;
            }

            public Builder setLogoHdBytes(ByteString value) {
                copyOnWrite();
                ((User) this.instance).setLogoHdBytes(value);
                return this;
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public String getUin() {
                return ((User) this.instance).getUin();
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public ByteString getUinBytes() {
                return ((User) this.instance).getUinBytes();
            }

            public Builder setUin(String value) {
                copyOnWrite();
                ((User) this.instance).setUin(value);
                return this;
            }

            public Builder clearUin() {
                copyOnWrite();
                ((User) this.instance).clearUin();
                return this;
            }

            public Builder setUinBytes(ByteString value) {
                copyOnWrite();
                ((User) this.instance).setUinBytes(value);
                return this;
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public int getPropsCount() {
                return ((User) this.instance).getPropsMap().size();
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public boolean containsProps(String key) {
                if (key != null) {
                    return ((User) this.instance).getPropsMap().containsKey(key);
                }
                throw new NullPointerException();
            }

            public Builder clearProps() {
                copyOnWrite();
                ((User) this.instance).getMutablePropsMap().clear();
                return this;
            }

            public Builder removeProps(String key) {
                if (key != null) {
                    copyOnWrite();
                    ((User) this.instance).getMutablePropsMap().remove(key);
                    return this;
                }
                throw new NullPointerException();
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            @Deprecated
            public Map<String, String> getProps() {
                return getPropsMap();
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public Map<String, String> getPropsMap() {
                return Collections.unmodifiableMap(((User) this.instance).getPropsMap());
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public String getPropsOrDefault(String key, String defaultValue) {
                if (key != null) {
                    Map<String, String> propsMap = ((User) this.instance).getPropsMap();
                    return propsMap.containsKey(key) ? propsMap.get(key) : defaultValue;
                }
                throw new NullPointerException();
            }

            @Override // com.tencent.tim.model.UserOuterClass.UserOrBuilder
            public String getPropsOrThrow(String key) {
                if (key != null) {
                    Map<String, String> propsMap = ((User) this.instance).getPropsMap();
                    if (propsMap.containsKey(key)) {
                        return propsMap.get(key);
                    }
                    throw new IllegalArgumentException();
                }
                throw new NullPointerException();
            }

            public Builder putProps(String key, String value) {
                if (key == null) {
                    throw new NullPointerException();
                } else if (value != null) {
                    copyOnWrite();
                    ((User) this.instance).getMutablePropsMap().put(key, value);
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            public Builder putAllProps(Map<String, String> map) {
                copyOnWrite();
                ((User) this.instance).getMutablePropsMap().putAll(map);
                return this;
            }
        }
    }
}
