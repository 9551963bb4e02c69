package com.tencent.doc.api;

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

public final class Oauth {
   private Oauth() {
   }

   public static void registerExtensions(ExtensionRegistryLite registry) {
   }

   public static final class TokenAuthReq extends GeneratedMessageLite<Oauth.TokenAuthReq, Oauth.TokenAuthReq.Builder> implements Oauth.TokenAuthReqOrBuilder {
      public static final int HEADER_FIELD_NUMBER = 1;
      private Header.ReqHeader header_;
      public static final int ACCESS_TOKEN_FIELD_NUMBER = 2;
      private String accessToken_ = "";
      private static final Oauth.TokenAuthReq DEFAULT_INSTANCE = new Oauth.TokenAuthReq();
      private static volatile Parser<Oauth.TokenAuthReq> PARSER;

      private TokenAuthReq() {
      }

      public boolean hasHeader() {
         return this.header_ != null;
      }

      public Header.ReqHeader getHeader() {
         return this.header_ == null ? Header.ReqHeader.getDefaultInstance() : this.header_;
      }

      private void setHeader(Header.ReqHeader value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.header_ = value;
         }
      }

      private void setHeader(Header.ReqHeader.Builder builderForValue) {
         this.header_ = (Header.ReqHeader)builderForValue.build();
      }

      private void mergeHeader(Header.ReqHeader value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            if (this.header_ != null && this.header_ != Header.ReqHeader.getDefaultInstance()) {
               this.header_ = (Header.ReqHeader)((Header.ReqHeader.Builder)Header.ReqHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
            } else {
               this.header_ = value;
            }
         }
      }

      private void clearHeader() {
         this.header_ = null;
      }

      public String getAccessToken() {
         return this.accessToken_;
      }

      public ByteString getAccessTokenBytes() {
         return ByteString.copyFromUtf8(this.accessToken_);
      }

      private void setAccessToken(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.accessToken_ = value;
         }
      }

      private void clearAccessToken() {
         this.accessToken_ = getDefaultInstance().getAccessToken();
      }

      private void setAccessTokenBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.accessToken_ = value.toStringUtf8();
         }
      }

      public static Oauth.TokenAuthReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return (Oauth.TokenAuthReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.TokenAuthReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.TokenAuthReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.TokenAuthReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (Oauth.TokenAuthReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.TokenAuthReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.TokenAuthReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.TokenAuthReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (Oauth.TokenAuthReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.TokenAuthReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.TokenAuthReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.TokenAuthReq parseFrom(InputStream input) throws IOException {
         return (Oauth.TokenAuthReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.TokenAuthReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.TokenAuthReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.TokenAuthReq parseDelimitedFrom(InputStream input) throws IOException {
         return (Oauth.TokenAuthReq)parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.TokenAuthReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.TokenAuthReq)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.TokenAuthReq parseFrom(CodedInputStream input) throws IOException {
         return (Oauth.TokenAuthReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.TokenAuthReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.TokenAuthReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.TokenAuthReq.Builder newBuilder() {
         return (Oauth.TokenAuthReq.Builder)((Oauth.TokenAuthReq.Builder)DEFAULT_INSTANCE.createBuilder());
      }

      public static Oauth.TokenAuthReq.Builder newBuilder(Oauth.TokenAuthReq prototype) {
         return (Oauth.TokenAuthReq.Builder)((Oauth.TokenAuthReq.Builder)DEFAULT_INSTANCE.createBuilder(prototype));
      }

      @Override
      public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new Oauth.TokenAuthReq();
         case NEW_BUILDER:
            return new Oauth.TokenAuthReq.Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"header_", "accessToken_"};
            String info = "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\t\u0002\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<Oauth.TokenAuthReq> tmpPARSER = PARSER;
            if (tmpPARSER == null) {
               synchronized(Oauth.TokenAuthReq.class) {
                  tmpPARSER = PARSER;
                  if (tmpPARSER == null) {
                     PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
               }
            }

            return tmpPARSER;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
         }
      }

      public static Oauth.TokenAuthReq getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<Oauth.TokenAuthReq> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      static {
         GeneratedMessageLite.registerDefaultInstance(Oauth.TokenAuthReq.class, DEFAULT_INSTANCE);
      }

      public static final class Builder extends GeneratedMessageLite.Builder<Oauth.TokenAuthReq, Oauth.TokenAuthReq.Builder> implements Oauth.TokenAuthReqOrBuilder {
         private Builder() {
            super(Oauth.TokenAuthReq.DEFAULT_INSTANCE);
         }

         public boolean hasHeader() {
            return ((Oauth.TokenAuthReq)this.instance).hasHeader();
         }

         public Header.ReqHeader getHeader() {
            return ((Oauth.TokenAuthReq)this.instance).getHeader();
         }

         public Oauth.TokenAuthReq.Builder setHeader(Header.ReqHeader value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthReq)this.instance).setHeader(value);
            return this;
         }

         public Oauth.TokenAuthReq.Builder setHeader(Header.ReqHeader.Builder builderForValue) {
            this.copyOnWrite();
            ((Oauth.TokenAuthReq)this.instance).setHeader(builderForValue);
            return this;
         }

         public Oauth.TokenAuthReq.Builder mergeHeader(Header.ReqHeader value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthReq)this.instance).mergeHeader(value);
            return this;
         }

         public Oauth.TokenAuthReq.Builder clearHeader() {
            this.copyOnWrite();
            ((Oauth.TokenAuthReq)this.instance).clearHeader();
            return this;
         }

         public String getAccessToken() {
            return ((Oauth.TokenAuthReq)this.instance).getAccessToken();
         }

         public ByteString getAccessTokenBytes() {
            return ((Oauth.TokenAuthReq)this.instance).getAccessTokenBytes();
         }

         public Oauth.TokenAuthReq.Builder setAccessToken(String value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthReq)this.instance).setAccessToken(value);
            return this;
         }

         public Oauth.TokenAuthReq.Builder clearAccessToken() {
            this.copyOnWrite();
            ((Oauth.TokenAuthReq)this.instance).clearAccessToken();
            return this;
         }

         public Oauth.TokenAuthReq.Builder setAccessTokenBytes(ByteString value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthReq)this.instance).setAccessTokenBytes(value);
            return this;
         }
      }
   }

   public interface TokenAuthReqOrBuilder extends MessageLiteOrBuilder {
      boolean hasHeader();

      Header.ReqHeader getHeader();

      String getAccessToken();

      ByteString getAccessTokenBytes();
   }

   public static final class TokenAuthRsp extends GeneratedMessageLite<Oauth.TokenAuthRsp, Oauth.TokenAuthRsp.Builder> implements Oauth.TokenAuthRspOrBuilder {
      public static final int HEADER_FIELD_NUMBER = 1;
      private Header.RspHeader header_;
      public static final int EXPIRES_IN_FIELD_NUMBER = 2;
      private long expiresIn_;
      public static final int CLIENT_ID_FIELD_NUMBER = 3;
      private String clientId_ = "";
      public static final int OPENID_FIELD_NUMBER = 4;
      private String openid_ = "";
      public static final int TINY_ID_FIELD_NUMBER = 5;
      private long tinyId_;
      public static final int TINY_KEY_FIELD_NUMBER = 6;
      private String tinyKey_ = "";
      private static final Oauth.TokenAuthRsp DEFAULT_INSTANCE = new Oauth.TokenAuthRsp();
      private static volatile Parser<Oauth.TokenAuthRsp> PARSER;

      private TokenAuthRsp() {
      }

      public boolean hasHeader() {
         return this.header_ != null;
      }

      public Header.RspHeader getHeader() {
         return this.header_ == null ? Header.RspHeader.getDefaultInstance() : this.header_;
      }

      private void setHeader(Header.RspHeader value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.header_ = value;
         }
      }

      private void setHeader(Header.RspHeader.Builder builderForValue) {
         this.header_ = (Header.RspHeader)builderForValue.build();
      }

      private void mergeHeader(Header.RspHeader value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            if (this.header_ != null && this.header_ != Header.RspHeader.getDefaultInstance()) {
               this.header_ = (Header.RspHeader)((Header.RspHeader.Builder)Header.RspHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
            } else {
               this.header_ = value;
            }
         }
      }

      private void clearHeader() {
         this.header_ = null;
      }

      public long getExpiresIn() {
         return this.expiresIn_;
      }

      private void setExpiresIn(long value) {
         this.expiresIn_ = value;
      }

      private void clearExpiresIn() {
         this.expiresIn_ = 0L;
      }

      public String getClientId() {
         return this.clientId_;
      }

      public ByteString getClientIdBytes() {
         return ByteString.copyFromUtf8(this.clientId_);
      }

      private void setClientId(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.clientId_ = value;
         }
      }

      private void clearClientId() {
         this.clientId_ = getDefaultInstance().getClientId();
      }

      private void setClientIdBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.clientId_ = value.toStringUtf8();
         }
      }

      public String getOpenid() {
         return this.openid_;
      }

      public ByteString getOpenidBytes() {
         return ByteString.copyFromUtf8(this.openid_);
      }

      private void setOpenid(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.openid_ = value;
         }
      }

      private void clearOpenid() {
         this.openid_ = getDefaultInstance().getOpenid();
      }

      private void setOpenidBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.openid_ = value.toStringUtf8();
         }
      }

      public long getTinyId() {
         return this.tinyId_;
      }

      private void setTinyId(long value) {
         this.tinyId_ = value;
      }

      private void clearTinyId() {
         this.tinyId_ = 0L;
      }

      public String getTinyKey() {
         return this.tinyKey_;
      }

      public ByteString getTinyKeyBytes() {
         return ByteString.copyFromUtf8(this.tinyKey_);
      }

      private void setTinyKey(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.tinyKey_ = value;
         }
      }

      private void clearTinyKey() {
         this.tinyKey_ = getDefaultInstance().getTinyKey();
      }

      private void setTinyKeyBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.tinyKey_ = value.toStringUtf8();
         }
      }

      public static Oauth.TokenAuthRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return (Oauth.TokenAuthRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.TokenAuthRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.TokenAuthRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.TokenAuthRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (Oauth.TokenAuthRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.TokenAuthRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.TokenAuthRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.TokenAuthRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (Oauth.TokenAuthRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.TokenAuthRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.TokenAuthRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.TokenAuthRsp parseFrom(InputStream input) throws IOException {
         return (Oauth.TokenAuthRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.TokenAuthRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.TokenAuthRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.TokenAuthRsp parseDelimitedFrom(InputStream input) throws IOException {
         return (Oauth.TokenAuthRsp)parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.TokenAuthRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.TokenAuthRsp)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.TokenAuthRsp parseFrom(CodedInputStream input) throws IOException {
         return (Oauth.TokenAuthRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.TokenAuthRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.TokenAuthRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.TokenAuthRsp.Builder newBuilder() {
         return (Oauth.TokenAuthRsp.Builder)((Oauth.TokenAuthRsp.Builder)DEFAULT_INSTANCE.createBuilder());
      }

      public static Oauth.TokenAuthRsp.Builder newBuilder(Oauth.TokenAuthRsp prototype) {
         return (Oauth.TokenAuthRsp.Builder)((Oauth.TokenAuthRsp.Builder)DEFAULT_INSTANCE.createBuilder(prototype));
      }

      @Override
      public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new Oauth.TokenAuthRsp();
         case NEW_BUILDER:
            return new Oauth.TokenAuthRsp.Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"header_", "expiresIn_", "clientId_", "openid_", "tinyId_", "tinyKey_"};
            String info = "\0\u0006\0\0\u0001\u0006\u0006\0\0\0\u0001\t\u0002\u0002\u0003\u0208\u0004\u0208\u0005\u0003\u0006\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<Oauth.TokenAuthRsp> tmpPARSER = PARSER;
            if (tmpPARSER == null) {
               synchronized(Oauth.TokenAuthRsp.class) {
                  tmpPARSER = PARSER;
                  if (tmpPARSER == null) {
                     PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
               }
            }

            return tmpPARSER;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
         }
      }

      public static Oauth.TokenAuthRsp getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<Oauth.TokenAuthRsp> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      static {
         GeneratedMessageLite.registerDefaultInstance(Oauth.TokenAuthRsp.class, DEFAULT_INSTANCE);
      }

      public static final class Builder extends GeneratedMessageLite.Builder<Oauth.TokenAuthRsp, Oauth.TokenAuthRsp.Builder> implements Oauth.TokenAuthRspOrBuilder {
         private Builder() {
            super(Oauth.TokenAuthRsp.DEFAULT_INSTANCE);
         }

         public boolean hasHeader() {
            return ((Oauth.TokenAuthRsp)this.instance).hasHeader();
         }

         public Header.RspHeader getHeader() {
            return ((Oauth.TokenAuthRsp)this.instance).getHeader();
         }

         public Oauth.TokenAuthRsp.Builder setHeader(Header.RspHeader value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).setHeader(value);
            return this;
         }

         public Oauth.TokenAuthRsp.Builder setHeader(Header.RspHeader.Builder builderForValue) {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).setHeader(builderForValue);
            return this;
         }

         public Oauth.TokenAuthRsp.Builder mergeHeader(Header.RspHeader value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).mergeHeader(value);
            return this;
         }

         public Oauth.TokenAuthRsp.Builder clearHeader() {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).clearHeader();
            return this;
         }

         public long getExpiresIn() {
            return ((Oauth.TokenAuthRsp)this.instance).getExpiresIn();
         }

         public Oauth.TokenAuthRsp.Builder setExpiresIn(long value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).setExpiresIn(value);
            return this;
         }

         public Oauth.TokenAuthRsp.Builder clearExpiresIn() {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).clearExpiresIn();
            return this;
         }

         public String getClientId() {
            return ((Oauth.TokenAuthRsp)this.instance).getClientId();
         }

         public ByteString getClientIdBytes() {
            return ((Oauth.TokenAuthRsp)this.instance).getClientIdBytes();
         }

         public Oauth.TokenAuthRsp.Builder setClientId(String value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).setClientId(value);
            return this;
         }

         public Oauth.TokenAuthRsp.Builder clearClientId() {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).clearClientId();
            return this;
         }

         public Oauth.TokenAuthRsp.Builder setClientIdBytes(ByteString value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).setClientIdBytes(value);
            return this;
         }

         public String getOpenid() {
            return ((Oauth.TokenAuthRsp)this.instance).getOpenid();
         }

         public ByteString getOpenidBytes() {
            return ((Oauth.TokenAuthRsp)this.instance).getOpenidBytes();
         }

         public Oauth.TokenAuthRsp.Builder setOpenid(String value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).setOpenid(value);
            return this;
         }

         public Oauth.TokenAuthRsp.Builder clearOpenid() {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).clearOpenid();
            return this;
         }

         public Oauth.TokenAuthRsp.Builder setOpenidBytes(ByteString value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).setOpenidBytes(value);
            return this;
         }

         public long getTinyId() {
            return ((Oauth.TokenAuthRsp)this.instance).getTinyId();
         }

         public Oauth.TokenAuthRsp.Builder setTinyId(long value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).setTinyId(value);
            return this;
         }

         public Oauth.TokenAuthRsp.Builder clearTinyId() {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).clearTinyId();
            return this;
         }

         public String getTinyKey() {
            return ((Oauth.TokenAuthRsp)this.instance).getTinyKey();
         }

         public ByteString getTinyKeyBytes() {
            return ((Oauth.TokenAuthRsp)this.instance).getTinyKeyBytes();
         }

         public Oauth.TokenAuthRsp.Builder setTinyKey(String value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).setTinyKey(value);
            return this;
         }

         public Oauth.TokenAuthRsp.Builder clearTinyKey() {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).clearTinyKey();
            return this;
         }

         public Oauth.TokenAuthRsp.Builder setTinyKeyBytes(ByteString value) {
            this.copyOnWrite();
            ((Oauth.TokenAuthRsp)this.instance).setTinyKeyBytes(value);
            return this;
         }
      }
   }

   public interface TokenAuthRspOrBuilder extends MessageLiteOrBuilder {
      boolean hasHeader();

      Header.RspHeader getHeader();

      long getExpiresIn();

      String getClientId();

      ByteString getClientIdBytes();

      String getOpenid();

      ByteString getOpenidBytes();

      long getTinyId();

      String getTinyKey();

      ByteString getTinyKeyBytes();
   }

   public static final class OpenTinyPair extends GeneratedMessageLite<Oauth.OpenTinyPair, Oauth.OpenTinyPair.Builder> implements Oauth.OpenTinyPairOrBuilder {
      public static final int OPEN_ID_FIELD_NUMBER = 1;
      private String openId_ = "";
      public static final int TINY_ID_FIELD_NUMBER = 2;
      private long tinyId_;
      public static final int CLIENT_ID_FIELD_NUMBER = 3;
      private String clientId_ = "";
      public static final int CODE_FIELD_NUMBER = 4;
      private int code_;
      public static final int MSG_FIELD_NUMBER = 5;
      private String msg_ = "";
      private static final Oauth.OpenTinyPair DEFAULT_INSTANCE = new Oauth.OpenTinyPair();
      private static volatile Parser<Oauth.OpenTinyPair> PARSER;

      private OpenTinyPair() {
      }

      public String getOpenId() {
         return this.openId_;
      }

      public ByteString getOpenIdBytes() {
         return ByteString.copyFromUtf8(this.openId_);
      }

      private void setOpenId(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.openId_ = value;
         }
      }

      private void clearOpenId() {
         this.openId_ = getDefaultInstance().getOpenId();
      }

      private void setOpenIdBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.openId_ = value.toStringUtf8();
         }
      }

      public long getTinyId() {
         return this.tinyId_;
      }

      private void setTinyId(long value) {
         this.tinyId_ = value;
      }

      private void clearTinyId() {
         this.tinyId_ = 0L;
      }

      public String getClientId() {
         return this.clientId_;
      }

      public ByteString getClientIdBytes() {
         return ByteString.copyFromUtf8(this.clientId_);
      }

      private void setClientId(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.clientId_ = value;
         }
      }

      private void clearClientId() {
         this.clientId_ = getDefaultInstance().getClientId();
      }

      private void setClientIdBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.clientId_ = value.toStringUtf8();
         }
      }

      public int getCode() {
         return this.code_;
      }

      private void setCode(int value) {
         this.code_ = value;
      }

      private void clearCode() {
         this.code_ = 0;
      }

      public String getMsg() {
         return this.msg_;
      }

      public ByteString getMsgBytes() {
         return ByteString.copyFromUtf8(this.msg_);
      }

      private void setMsg(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.msg_ = value;
         }
      }

      private void clearMsg() {
         this.msg_ = getDefaultInstance().getMsg();
      }

      private void setMsgBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.msg_ = value.toStringUtf8();
         }
      }

      public static Oauth.OpenTinyPair parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return (Oauth.OpenTinyPair)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.OpenTinyPair parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.OpenTinyPair)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.OpenTinyPair parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (Oauth.OpenTinyPair)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.OpenTinyPair parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.OpenTinyPair)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.OpenTinyPair parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (Oauth.OpenTinyPair)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.OpenTinyPair parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.OpenTinyPair)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.OpenTinyPair parseFrom(InputStream input) throws IOException {
         return (Oauth.OpenTinyPair)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.OpenTinyPair parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.OpenTinyPair)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.OpenTinyPair parseDelimitedFrom(InputStream input) throws IOException {
         return (Oauth.OpenTinyPair)parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.OpenTinyPair parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.OpenTinyPair)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.OpenTinyPair parseFrom(CodedInputStream input) throws IOException {
         return (Oauth.OpenTinyPair)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.OpenTinyPair parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.OpenTinyPair)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.OpenTinyPair.Builder newBuilder() {
         return (Oauth.OpenTinyPair.Builder)((Oauth.OpenTinyPair.Builder)DEFAULT_INSTANCE.createBuilder());
      }

      public static Oauth.OpenTinyPair.Builder newBuilder(Oauth.OpenTinyPair prototype) {
         return (Oauth.OpenTinyPair.Builder)((Oauth.OpenTinyPair.Builder)DEFAULT_INSTANCE.createBuilder(prototype));
      }

      @Override
      public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new Oauth.OpenTinyPair();
         case NEW_BUILDER:
            return new Oauth.OpenTinyPair.Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"openId_", "tinyId_", "clientId_", "code_", "msg_"};
            String info = "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\u0208\u0002\u0003\u0003\u0208\u0004\u0004\u0005\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<Oauth.OpenTinyPair> tmpPARSER = PARSER;
            if (tmpPARSER == null) {
               synchronized(Oauth.OpenTinyPair.class) {
                  tmpPARSER = PARSER;
                  if (tmpPARSER == null) {
                     PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
               }
            }

            return tmpPARSER;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
         }
      }

      public static Oauth.OpenTinyPair getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<Oauth.OpenTinyPair> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      static {
         GeneratedMessageLite.registerDefaultInstance(Oauth.OpenTinyPair.class, DEFAULT_INSTANCE);
      }

      public static final class Builder extends GeneratedMessageLite.Builder<Oauth.OpenTinyPair, Oauth.OpenTinyPair.Builder> implements Oauth.OpenTinyPairOrBuilder {
         private Builder() {
            super(Oauth.OpenTinyPair.DEFAULT_INSTANCE);
         }

         public String getOpenId() {
            return ((Oauth.OpenTinyPair)this.instance).getOpenId();
         }

         public ByteString getOpenIdBytes() {
            return ((Oauth.OpenTinyPair)this.instance).getOpenIdBytes();
         }

         public Oauth.OpenTinyPair.Builder setOpenId(String value) {
            this.copyOnWrite();
            ((Oauth.OpenTinyPair)this.instance).setOpenId(value);
            return this;
         }

         public Oauth.OpenTinyPair.Builder clearOpenId() {
            this.copyOnWrite();
            ((Oauth.OpenTinyPair)this.instance).clearOpenId();
            return this;
         }

         public Oauth.OpenTinyPair.Builder setOpenIdBytes(ByteString value) {
            this.copyOnWrite();
            ((Oauth.OpenTinyPair)this.instance).setOpenIdBytes(value);
            return this;
         }

         public long getTinyId() {
            return ((Oauth.OpenTinyPair)this.instance).getTinyId();
         }

         public Oauth.OpenTinyPair.Builder setTinyId(long value) {
            this.copyOnWrite();
            ((Oauth.OpenTinyPair)this.instance).setTinyId(value);
            return this;
         }

         public Oauth.OpenTinyPair.Builder clearTinyId() {
            this.copyOnWrite();
            ((Oauth.OpenTinyPair)this.instance).clearTinyId();
            return this;
         }

         public String getClientId() {
            return ((Oauth.OpenTinyPair)this.instance).getClientId();
         }

         public ByteString getClientIdBytes() {
            return ((Oauth.OpenTinyPair)this.instance).getClientIdBytes();
         }

         public Oauth.OpenTinyPair.Builder setClientId(String value) {
            this.copyOnWrite();
            ((Oauth.OpenTinyPair)this.instance).setClientId(value);
            return this;
         }

         public Oauth.OpenTinyPair.Builder clearClientId() {
            this.copyOnWrite();
            ((Oauth.OpenTinyPair)this.instance).clearClientId();
            return this;
         }

         public Oauth.OpenTinyPair.Builder setClientIdBytes(ByteString value) {
            this.copyOnWrite();
            ((Oauth.OpenTinyPair)this.instance).setClientIdBytes(value);
            return this;
         }

         public int getCode() {
            return ((Oauth.OpenTinyPair)this.instance).getCode();
         }

         public Oauth.OpenTinyPair.Builder setCode(int value) {
            this.copyOnWrite();
            ((Oauth.OpenTinyPair)this.instance).setCode(value);
            return this;
         }

         public Oauth.OpenTinyPair.Builder clearCode() {
            this.copyOnWrite();
            ((Oauth.OpenTinyPair)this.instance).clearCode();
            return this;
         }

         public String getMsg() {
            return ((Oauth.OpenTinyPair)this.instance).getMsg();
         }

         public ByteString getMsgBytes() {
            return ((Oauth.OpenTinyPair)this.instance).getMsgBytes();
         }

         public Oauth.OpenTinyPair.Builder setMsg(String value) {
            this.copyOnWrite();
            ((Oauth.OpenTinyPair)this.instance).setMsg(value);
            return this;
         }

         public Oauth.OpenTinyPair.Builder clearMsg() {
            this.copyOnWrite();
            ((Oauth.OpenTinyPair)this.instance).clearMsg();
            return this;
         }

         public Oauth.OpenTinyPair.Builder setMsgBytes(ByteString value) {
            this.copyOnWrite();
            ((Oauth.OpenTinyPair)this.instance).setMsgBytes(value);
            return this;
         }
      }
   }

   public interface OpenTinyPairOrBuilder extends MessageLiteOrBuilder {
      String getOpenId();

      ByteString getOpenIdBytes();

      long getTinyId();

      String getClientId();

      ByteString getClientIdBytes();

      int getCode();

      String getMsg();

      ByteString getMsgBytes();
   }

   public static final class Open2TinyReq extends GeneratedMessageLite<Oauth.Open2TinyReq, Oauth.Open2TinyReq.Builder> implements Oauth.Open2TinyReqOrBuilder {
      public static final int HEADER_FIELD_NUMBER = 1;
      private Header.ReqHeader header_;
      public static final int OPEN_IDS_FIELD_NUMBER = 2;
      private Internal.ProtobufList<String> openIds_ = GeneratedMessageLite.emptyProtobufList();
      private static final Oauth.Open2TinyReq DEFAULT_INSTANCE = new Oauth.Open2TinyReq();
      private static volatile Parser<Oauth.Open2TinyReq> PARSER;

      private Open2TinyReq() {
      }

      public boolean hasHeader() {
         return this.header_ != null;
      }

      public Header.ReqHeader getHeader() {
         return this.header_ == null ? Header.ReqHeader.getDefaultInstance() : this.header_;
      }

      private void setHeader(Header.ReqHeader value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.header_ = value;
         }
      }

      private void setHeader(Header.ReqHeader.Builder builderForValue) {
         this.header_ = (Header.ReqHeader)builderForValue.build();
      }

      private void mergeHeader(Header.ReqHeader value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            if (this.header_ != null && this.header_ != Header.ReqHeader.getDefaultInstance()) {
               this.header_ = (Header.ReqHeader)((Header.ReqHeader.Builder)Header.ReqHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
            } else {
               this.header_ = value;
            }
         }
      }

      private void clearHeader() {
         this.header_ = null;
      }

      public List<String> getOpenIdsList() {
         return this.openIds_;
      }

      public int getOpenIdsCount() {
         return this.openIds_.size();
      }

      public String getOpenIds(int index) {
         return (String)this.openIds_.get(index);
      }

      public ByteString getOpenIdsBytes(int index) {
         return ByteString.copyFromUtf8((String)this.openIds_.get(index));
      }

      private void ensureOpenIdsIsMutable() {
         if (!this.openIds_.isModifiable()) {
            this.openIds_ = GeneratedMessageLite.mutableCopy(this.openIds_);
         }

      }

      private void setOpenIds(int index, String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ensureOpenIdsIsMutable();
            this.openIds_.set(index, value);
         }
      }

      private void addOpenIds(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ensureOpenIdsIsMutable();
            this.openIds_.add(value);
         }
      }

      private void addAllOpenIds(Iterable<String> values) {
         this.ensureOpenIdsIsMutable();
         AbstractMessageLite.addAll(values, this.openIds_);
      }

      private void clearOpenIds() {
         this.openIds_ = GeneratedMessageLite.emptyProtobufList();
      }

      private void addOpenIdsBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.ensureOpenIdsIsMutable();
            this.openIds_.add(value.toStringUtf8());
         }
      }

      public static Oauth.Open2TinyReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return (Oauth.Open2TinyReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.Open2TinyReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.Open2TinyReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.Open2TinyReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (Oauth.Open2TinyReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.Open2TinyReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.Open2TinyReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.Open2TinyReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (Oauth.Open2TinyReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.Open2TinyReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.Open2TinyReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.Open2TinyReq parseFrom(InputStream input) throws IOException {
         return (Oauth.Open2TinyReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.Open2TinyReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.Open2TinyReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.Open2TinyReq parseDelimitedFrom(InputStream input) throws IOException {
         return (Oauth.Open2TinyReq)parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.Open2TinyReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.Open2TinyReq)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.Open2TinyReq parseFrom(CodedInputStream input) throws IOException {
         return (Oauth.Open2TinyReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.Open2TinyReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.Open2TinyReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.Open2TinyReq.Builder newBuilder() {
         return (Oauth.Open2TinyReq.Builder)((Oauth.Open2TinyReq.Builder)DEFAULT_INSTANCE.createBuilder());
      }

      public static Oauth.Open2TinyReq.Builder newBuilder(Oauth.Open2TinyReq prototype) {
         return (Oauth.Open2TinyReq.Builder)((Oauth.Open2TinyReq.Builder)DEFAULT_INSTANCE.createBuilder(prototype));
      }

      @Override
      public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new Oauth.Open2TinyReq();
         case NEW_BUILDER:
            return new Oauth.Open2TinyReq.Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"header_", "openIds_"};
            String info = "\0\u0002\0\0\u0001\u0002\u0002\0\u0001\0\u0001\t\u0002\u021a";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<Oauth.Open2TinyReq> tmpPARSER = PARSER;
            if (tmpPARSER == null) {
               synchronized(Oauth.Open2TinyReq.class) {
                  tmpPARSER = PARSER;
                  if (tmpPARSER == null) {
                     PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
               }
            }

            return tmpPARSER;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
         }
      }

      public static Oauth.Open2TinyReq getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<Oauth.Open2TinyReq> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      static {
         GeneratedMessageLite.registerDefaultInstance(Oauth.Open2TinyReq.class, DEFAULT_INSTANCE);
      }

      public static final class Builder extends GeneratedMessageLite.Builder<Oauth.Open2TinyReq, Oauth.Open2TinyReq.Builder> implements Oauth.Open2TinyReqOrBuilder {
         private Builder() {
            super(Oauth.Open2TinyReq.DEFAULT_INSTANCE);
         }

         public boolean hasHeader() {
            return ((Oauth.Open2TinyReq)this.instance).hasHeader();
         }

         public Header.ReqHeader getHeader() {
            return ((Oauth.Open2TinyReq)this.instance).getHeader();
         }

         public Oauth.Open2TinyReq.Builder setHeader(Header.ReqHeader value) {
            this.copyOnWrite();
            ((Oauth.Open2TinyReq)this.instance).setHeader(value);
            return this;
         }

         public Oauth.Open2TinyReq.Builder setHeader(Header.ReqHeader.Builder builderForValue) {
            this.copyOnWrite();
            ((Oauth.Open2TinyReq)this.instance).setHeader(builderForValue);
            return this;
         }

         public Oauth.Open2TinyReq.Builder mergeHeader(Header.ReqHeader value) {
            this.copyOnWrite();
            ((Oauth.Open2TinyReq)this.instance).mergeHeader(value);
            return this;
         }

         public Oauth.Open2TinyReq.Builder clearHeader() {
            this.copyOnWrite();
            ((Oauth.Open2TinyReq)this.instance).clearHeader();
            return this;
         }

         public List<String> getOpenIdsList() {
            return Collections.unmodifiableList(((Oauth.Open2TinyReq)this.instance).getOpenIdsList());
         }

         public int getOpenIdsCount() {
            return ((Oauth.Open2TinyReq)this.instance).getOpenIdsCount();
         }

         public String getOpenIds(int index) {
            return ((Oauth.Open2TinyReq)this.instance).getOpenIds(index);
         }

         public ByteString getOpenIdsBytes(int index) {
            return ((Oauth.Open2TinyReq)this.instance).getOpenIdsBytes(index);
         }

         public Oauth.Open2TinyReq.Builder setOpenIds(int index, String value) {
            this.copyOnWrite();
            ((Oauth.Open2TinyReq)this.instance).setOpenIds(index, value);
            return this;
         }

         public Oauth.Open2TinyReq.Builder addOpenIds(String value) {
            this.copyOnWrite();
            ((Oauth.Open2TinyReq)this.instance).addOpenIds(value);
            return this;
         }

         public Oauth.Open2TinyReq.Builder addAllOpenIds(Iterable<String> values) {
            this.copyOnWrite();
            ((Oauth.Open2TinyReq)this.instance).addAllOpenIds(values);
            return this;
         }

         public Oauth.Open2TinyReq.Builder clearOpenIds() {
            this.copyOnWrite();
            ((Oauth.Open2TinyReq)this.instance).clearOpenIds();
            return this;
         }

         public Oauth.Open2TinyReq.Builder addOpenIdsBytes(ByteString value) {
            this.copyOnWrite();
            ((Oauth.Open2TinyReq)this.instance).addOpenIdsBytes(value);
            return this;
         }
      }
   }

   public interface Open2TinyReqOrBuilder extends MessageLiteOrBuilder {
      boolean hasHeader();

      Header.ReqHeader getHeader();

      List<String> getOpenIdsList();

      int getOpenIdsCount();

      String getOpenIds(int index);

      ByteString getOpenIdsBytes(int index);
   }

   public static final class Open2TinyRsp extends GeneratedMessageLite<Oauth.Open2TinyRsp, Oauth.Open2TinyRsp.Builder> implements Oauth.Open2TinyRspOrBuilder {
      public static final int HEADER_FIELD_NUMBER = 1;
      private Header.RspHeader header_;
      public static final int PAIRS_FIELD_NUMBER = 2;
      private Internal.ProtobufList<Oauth.OpenTinyPair> pairs_ = emptyProtobufList();
      private static final Oauth.Open2TinyRsp DEFAULT_INSTANCE = new Oauth.Open2TinyRsp();
      private static volatile Parser<Oauth.Open2TinyRsp> PARSER;

      private Open2TinyRsp() {
      }

      public boolean hasHeader() {
         return this.header_ != null;
      }

      public Header.RspHeader getHeader() {
         return this.header_ == null ? Header.RspHeader.getDefaultInstance() : this.header_;
      }

      private void setHeader(Header.RspHeader value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.header_ = value;
         }
      }

      private void setHeader(Header.RspHeader.Builder builderForValue) {
         this.header_ = (Header.RspHeader)builderForValue.build();
      }

      private void mergeHeader(Header.RspHeader value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            if (this.header_ != null && this.header_ != Header.RspHeader.getDefaultInstance()) {
               this.header_ = (Header.RspHeader)((Header.RspHeader.Builder)Header.RspHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
            } else {
               this.header_ = value;
            }
         }
      }

      private void clearHeader() {
         this.header_ = null;
      }

      public List<Oauth.OpenTinyPair> getPairsList() {
         return this.pairs_;
      }

      public List<? extends Oauth.OpenTinyPairOrBuilder> getPairsOrBuilderList() {
         return this.pairs_;
      }

      public int getPairsCount() {
         return this.pairs_.size();
      }

      public Oauth.OpenTinyPair getPairs(int index) {
         return (Oauth.OpenTinyPair)this.pairs_.get(index);
      }

      public Oauth.OpenTinyPairOrBuilder getPairsOrBuilder(int index) {
         return (Oauth.OpenTinyPairOrBuilder)this.pairs_.get(index);
      }

      private void ensurePairsIsMutable() {
         if (!this.pairs_.isModifiable()) {
            this.pairs_ = GeneratedMessageLite.mutableCopy(this.pairs_);
         }

      }

      private void setPairs(int index, Oauth.OpenTinyPair value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ensurePairsIsMutable();
            this.pairs_.set(index, value);
         }
      }

      private void setPairs(int index, Oauth.OpenTinyPair.Builder builderForValue) {
         this.ensurePairsIsMutable();
         this.pairs_.set(index, (Oauth.OpenTinyPair)builderForValue.build());
      }

      private void addPairs(Oauth.OpenTinyPair value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ensurePairsIsMutable();
            this.pairs_.add(value);
         }
      }

      private void addPairs(int index, Oauth.OpenTinyPair value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ensurePairsIsMutable();
            this.pairs_.add(index, value);
         }
      }

      private void addPairs(Oauth.OpenTinyPair.Builder builderForValue) {
         this.ensurePairsIsMutable();
         this.pairs_.add((Oauth.OpenTinyPair)builderForValue.build());
      }

      private void addPairs(int index, Oauth.OpenTinyPair.Builder builderForValue) {
         this.ensurePairsIsMutable();
         this.pairs_.add(index, (Oauth.OpenTinyPair)builderForValue.build());
      }

      private void addAllPairs(Iterable<? extends Oauth.OpenTinyPair> values) {
         this.ensurePairsIsMutable();
         AbstractMessageLite.addAll(values, this.pairs_);
      }

      private void clearPairs() {
         this.pairs_ = emptyProtobufList();
      }

      private void removePairs(int index) {
         this.ensurePairsIsMutable();
         this.pairs_.remove(index);
      }

      public static Oauth.Open2TinyRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return (Oauth.Open2TinyRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.Open2TinyRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.Open2TinyRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.Open2TinyRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (Oauth.Open2TinyRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.Open2TinyRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.Open2TinyRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.Open2TinyRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (Oauth.Open2TinyRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.Open2TinyRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.Open2TinyRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.Open2TinyRsp parseFrom(InputStream input) throws IOException {
         return (Oauth.Open2TinyRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.Open2TinyRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.Open2TinyRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.Open2TinyRsp parseDelimitedFrom(InputStream input) throws IOException {
         return (Oauth.Open2TinyRsp)parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.Open2TinyRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.Open2TinyRsp)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.Open2TinyRsp parseFrom(CodedInputStream input) throws IOException {
         return (Oauth.Open2TinyRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.Open2TinyRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.Open2TinyRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.Open2TinyRsp.Builder newBuilder() {
         return (Oauth.Open2TinyRsp.Builder)((Oauth.Open2TinyRsp.Builder)DEFAULT_INSTANCE.createBuilder());
      }

      public static Oauth.Open2TinyRsp.Builder newBuilder(Oauth.Open2TinyRsp prototype) {
         return (Oauth.Open2TinyRsp.Builder)((Oauth.Open2TinyRsp.Builder)DEFAULT_INSTANCE.createBuilder(prototype));
      }

      @Override
      public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new Oauth.Open2TinyRsp();
         case NEW_BUILDER:
            return new Oauth.Open2TinyRsp.Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"header_", "pairs_", Oauth.OpenTinyPair.class};
            String info = "\0\u0002\0\0\u0001\u0002\u0002\0\u0001\0\u0001\t\u0002\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<Oauth.Open2TinyRsp> tmpPARSER = PARSER;
            if (tmpPARSER == null) {
               synchronized(Oauth.Open2TinyRsp.class) {
                  tmpPARSER = PARSER;
                  if (tmpPARSER == null) {
                     PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
               }
            }

            return tmpPARSER;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
         }
      }

      public static Oauth.Open2TinyRsp getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<Oauth.Open2TinyRsp> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      static {
         GeneratedMessageLite.registerDefaultInstance(Oauth.Open2TinyRsp.class, DEFAULT_INSTANCE);
      }

      public static final class Builder extends GeneratedMessageLite.Builder<Oauth.Open2TinyRsp, Oauth.Open2TinyRsp.Builder> implements Oauth.Open2TinyRspOrBuilder {
         private Builder() {
            super(Oauth.Open2TinyRsp.DEFAULT_INSTANCE);
         }

         public boolean hasHeader() {
            return ((Oauth.Open2TinyRsp)this.instance).hasHeader();
         }

         public Header.RspHeader getHeader() {
            return ((Oauth.Open2TinyRsp)this.instance).getHeader();
         }

         public Oauth.Open2TinyRsp.Builder setHeader(Header.RspHeader value) {
            this.copyOnWrite();
            ((Oauth.Open2TinyRsp)this.instance).setHeader(value);
            return this;
         }

         public Oauth.Open2TinyRsp.Builder setHeader(Header.RspHeader.Builder builderForValue) {
            this.copyOnWrite();
            ((Oauth.Open2TinyRsp)this.instance).setHeader(builderForValue);
            return this;
         }

         public Oauth.Open2TinyRsp.Builder mergeHeader(Header.RspHeader value) {
            this.copyOnWrite();
            ((Oauth.Open2TinyRsp)this.instance).mergeHeader(value);
            return this;
         }

         public Oauth.Open2TinyRsp.Builder clearHeader() {
            this.copyOnWrite();
            ((Oauth.Open2TinyRsp)this.instance).clearHeader();
            return this;
         }

         public List<Oauth.OpenTinyPair> getPairsList() {
            return Collections.unmodifiableList(((Oauth.Open2TinyRsp)this.instance).getPairsList());
         }

         public int getPairsCount() {
            return ((Oauth.Open2TinyRsp)this.instance).getPairsCount();
         }

         public Oauth.OpenTinyPair getPairs(int index) {
            return ((Oauth.Open2TinyRsp)this.instance).getPairs(index);
         }

         public Oauth.Open2TinyRsp.Builder setPairs(int index, Oauth.OpenTinyPair value) {
            this.copyOnWrite();
            ((Oauth.Open2TinyRsp)this.instance).setPairs(index, value);
            return this;
         }

         public Oauth.Open2TinyRsp.Builder setPairs(int index, Oauth.OpenTinyPair.Builder builderForValue) {
            this.copyOnWrite();
            ((Oauth.Open2TinyRsp)this.instance).setPairs(index, builderForValue);
            return this;
         }

         public Oauth.Open2TinyRsp.Builder addPairs(Oauth.OpenTinyPair value) {
            this.copyOnWrite();
            ((Oauth.Open2TinyRsp)this.instance).addPairs(value);
            return this;
         }

         public Oauth.Open2TinyRsp.Builder addPairs(int index, Oauth.OpenTinyPair value) {
            this.copyOnWrite();
            ((Oauth.Open2TinyRsp)this.instance).addPairs(index, value);
            return this;
         }

         public Oauth.Open2TinyRsp.Builder addPairs(Oauth.OpenTinyPair.Builder builderForValue) {
            this.copyOnWrite();
            ((Oauth.Open2TinyRsp)this.instance).addPairs(builderForValue);
            return this;
         }

         public Oauth.Open2TinyRsp.Builder addPairs(int index, Oauth.OpenTinyPair.Builder builderForValue) {
            this.copyOnWrite();
            ((Oauth.Open2TinyRsp)this.instance).addPairs(index, builderForValue);
            return this;
         }

         public Oauth.Open2TinyRsp.Builder addAllPairs(Iterable<? extends Oauth.OpenTinyPair> values) {
            this.copyOnWrite();
            ((Oauth.Open2TinyRsp)this.instance).addAllPairs(values);
            return this;
         }

         public Oauth.Open2TinyRsp.Builder clearPairs() {
            this.copyOnWrite();
            ((Oauth.Open2TinyRsp)this.instance).clearPairs();
            return this;
         }

         public Oauth.Open2TinyRsp.Builder removePairs(int index) {
            this.copyOnWrite();
            ((Oauth.Open2TinyRsp)this.instance).removePairs(index);
            return this;
         }
      }
   }

   public interface Open2TinyRspOrBuilder extends MessageLiteOrBuilder {
      boolean hasHeader();

      Header.RspHeader getHeader();

      List<Oauth.OpenTinyPair> getPairsList();

      Oauth.OpenTinyPair getPairs(int index);

      int getPairsCount();
   }

   public static final class Tiny2OpenReq extends GeneratedMessageLite<Oauth.Tiny2OpenReq, Oauth.Tiny2OpenReq.Builder> implements Oauth.Tiny2OpenReqOrBuilder {
      public static final int HEADER_FIELD_NUMBER = 1;
      private Header.ReqHeader header_;
      public static final int CLIENT_ID_FIELD_NUMBER = 2;
      private String clientId_ = "";
      public static final int TINY_IDS_FIELD_NUMBER = 3;
      private Internal.LongList tinyIds_ = GeneratedMessageLite.emptyLongList();
      private int tinyIdsMemoizedSerializedSize = -1;
      private static final Oauth.Tiny2OpenReq DEFAULT_INSTANCE = new Oauth.Tiny2OpenReq();
      private static volatile Parser<Oauth.Tiny2OpenReq> PARSER;

      private Tiny2OpenReq() {
      }

      public boolean hasHeader() {
         return this.header_ != null;
      }

      public Header.ReqHeader getHeader() {
         return this.header_ == null ? Header.ReqHeader.getDefaultInstance() : this.header_;
      }

      private void setHeader(Header.ReqHeader value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.header_ = value;
         }
      }

      private void setHeader(Header.ReqHeader.Builder builderForValue) {
         this.header_ = (Header.ReqHeader)builderForValue.build();
      }

      private void mergeHeader(Header.ReqHeader value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            if (this.header_ != null && this.header_ != Header.ReqHeader.getDefaultInstance()) {
               this.header_ = (Header.ReqHeader)((Header.ReqHeader.Builder)Header.ReqHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
            } else {
               this.header_ = value;
            }
         }
      }

      private void clearHeader() {
         this.header_ = null;
      }

      public String getClientId() {
         return this.clientId_;
      }

      public ByteString getClientIdBytes() {
         return ByteString.copyFromUtf8(this.clientId_);
      }

      private void setClientId(String value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.clientId_ = value;
         }
      }

      private void clearClientId() {
         this.clientId_ = getDefaultInstance().getClientId();
      }

      private void setClientIdBytes(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            GeneratedMessageLite.checkByteStringIsUtf8(value);
            this.clientId_ = value.toStringUtf8();
         }
      }

      public List<Long> getTinyIdsList() {
         return this.tinyIds_;
      }

      public int getTinyIdsCount() {
         return this.tinyIds_.size();
      }

      public long getTinyIds(int index) {
         return this.tinyIds_.getLong(index);
      }

      private void ensureTinyIdsIsMutable() {
         if (!this.tinyIds_.isModifiable()) {
            this.tinyIds_ = GeneratedMessageLite.mutableCopy(this.tinyIds_);
         }

      }

      private void setTinyIds(int index, long value) {
         this.ensureTinyIdsIsMutable();
         this.tinyIds_.setLong(index, value);
      }

      private void addTinyIds(long value) {
         this.ensureTinyIdsIsMutable();
         this.tinyIds_.addLong(value);
      }

      private void addAllTinyIds(Iterable<? extends Long> values) {
         this.ensureTinyIdsIsMutable();
         AbstractMessageLite.addAll(values, this.tinyIds_);
      }

      private void clearTinyIds() {
         this.tinyIds_ = GeneratedMessageLite.emptyLongList();
      }

      public static Oauth.Tiny2OpenReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return (Oauth.Tiny2OpenReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.Tiny2OpenReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.Tiny2OpenReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.Tiny2OpenReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (Oauth.Tiny2OpenReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.Tiny2OpenReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.Tiny2OpenReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.Tiny2OpenReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (Oauth.Tiny2OpenReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.Tiny2OpenReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.Tiny2OpenReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.Tiny2OpenReq parseFrom(InputStream input) throws IOException {
         return (Oauth.Tiny2OpenReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.Tiny2OpenReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.Tiny2OpenReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.Tiny2OpenReq parseDelimitedFrom(InputStream input) throws IOException {
         return (Oauth.Tiny2OpenReq)parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.Tiny2OpenReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.Tiny2OpenReq)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.Tiny2OpenReq parseFrom(CodedInputStream input) throws IOException {
         return (Oauth.Tiny2OpenReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.Tiny2OpenReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.Tiny2OpenReq)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.Tiny2OpenReq.Builder newBuilder() {
         return (Oauth.Tiny2OpenReq.Builder)((Oauth.Tiny2OpenReq.Builder)DEFAULT_INSTANCE.createBuilder());
      }

      public static Oauth.Tiny2OpenReq.Builder newBuilder(Oauth.Tiny2OpenReq prototype) {
         return (Oauth.Tiny2OpenReq.Builder)((Oauth.Tiny2OpenReq.Builder)DEFAULT_INSTANCE.createBuilder(prototype));
      }

      @Override
      public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new Oauth.Tiny2OpenReq();
         case NEW_BUILDER:
            return new Oauth.Tiny2OpenReq.Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"header_", "clientId_", "tinyIds_"};
            String info = "\0\u0003\0\0\u0001\u0003\u0003\0\u0001\0\u0001\t\u0002\u0208\u0003&";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<Oauth.Tiny2OpenReq> tmpPARSER = PARSER;
            if (tmpPARSER == null) {
               synchronized(Oauth.Tiny2OpenReq.class) {
                  tmpPARSER = PARSER;
                  if (tmpPARSER == null) {
                     PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
               }
            }

            return tmpPARSER;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
         }
      }

      public static Oauth.Tiny2OpenReq getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<Oauth.Tiny2OpenReq> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      static {
         GeneratedMessageLite.registerDefaultInstance(Oauth.Tiny2OpenReq.class, DEFAULT_INSTANCE);
      }

      public static final class Builder extends GeneratedMessageLite.Builder<Oauth.Tiny2OpenReq, Oauth.Tiny2OpenReq.Builder> implements Oauth.Tiny2OpenReqOrBuilder {
         private Builder() {
            super(Oauth.Tiny2OpenReq.DEFAULT_INSTANCE);
         }

         public boolean hasHeader() {
            return ((Oauth.Tiny2OpenReq)this.instance).hasHeader();
         }

         public Header.ReqHeader getHeader() {
            return ((Oauth.Tiny2OpenReq)this.instance).getHeader();
         }

         public Oauth.Tiny2OpenReq.Builder setHeader(Header.ReqHeader value) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenReq)this.instance).setHeader(value);
            return this;
         }

         public Oauth.Tiny2OpenReq.Builder setHeader(Header.ReqHeader.Builder builderForValue) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenReq)this.instance).setHeader(builderForValue);
            return this;
         }

         public Oauth.Tiny2OpenReq.Builder mergeHeader(Header.ReqHeader value) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenReq)this.instance).mergeHeader(value);
            return this;
         }

         public Oauth.Tiny2OpenReq.Builder clearHeader() {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenReq)this.instance).clearHeader();
            return this;
         }

         public String getClientId() {
            return ((Oauth.Tiny2OpenReq)this.instance).getClientId();
         }

         public ByteString getClientIdBytes() {
            return ((Oauth.Tiny2OpenReq)this.instance).getClientIdBytes();
         }

         public Oauth.Tiny2OpenReq.Builder setClientId(String value) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenReq)this.instance).setClientId(value);
            return this;
         }

         public Oauth.Tiny2OpenReq.Builder clearClientId() {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenReq)this.instance).clearClientId();
            return this;
         }

         public Oauth.Tiny2OpenReq.Builder setClientIdBytes(ByteString value) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenReq)this.instance).setClientIdBytes(value);
            return this;
         }

         public List<Long> getTinyIdsList() {
            return Collections.unmodifiableList(((Oauth.Tiny2OpenReq)this.instance).getTinyIdsList());
         }

         public int getTinyIdsCount() {
            return ((Oauth.Tiny2OpenReq)this.instance).getTinyIdsCount();
         }

         public long getTinyIds(int index) {
            return ((Oauth.Tiny2OpenReq)this.instance).getTinyIds(index);
         }

         public Oauth.Tiny2OpenReq.Builder setTinyIds(int index, long value) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenReq)this.instance).setTinyIds(index, value);
            return this;
         }

         public Oauth.Tiny2OpenReq.Builder addTinyIds(long value) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenReq)this.instance).addTinyIds(value);
            return this;
         }

         public Oauth.Tiny2OpenReq.Builder addAllTinyIds(Iterable<? extends Long> values) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenReq)this.instance).addAllTinyIds(values);
            return this;
         }

         public Oauth.Tiny2OpenReq.Builder clearTinyIds() {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenReq)this.instance).clearTinyIds();
            return this;
         }
      }
   }

   public interface Tiny2OpenReqOrBuilder extends MessageLiteOrBuilder {
      boolean hasHeader();

      Header.ReqHeader getHeader();

      String getClientId();

      ByteString getClientIdBytes();

      List<Long> getTinyIdsList();

      int getTinyIdsCount();

      long getTinyIds(int index);
   }

   public static final class Tiny2OpenRsp extends GeneratedMessageLite<Oauth.Tiny2OpenRsp, Oauth.Tiny2OpenRsp.Builder> implements Oauth.Tiny2OpenRspOrBuilder {
      public static final int HEADER_FIELD_NUMBER = 1;
      private Header.RspHeader header_;
      public static final int PAIRS_FIELD_NUMBER = 2;
      private Internal.ProtobufList<Oauth.OpenTinyPair> pairs_ = emptyProtobufList();
      private static final Oauth.Tiny2OpenRsp DEFAULT_INSTANCE = new Oauth.Tiny2OpenRsp();
      private static volatile Parser<Oauth.Tiny2OpenRsp> PARSER;

      private Tiny2OpenRsp() {
      }

      public boolean hasHeader() {
         return this.header_ != null;
      }

      public Header.RspHeader getHeader() {
         return this.header_ == null ? Header.RspHeader.getDefaultInstance() : this.header_;
      }

      private void setHeader(Header.RspHeader value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.header_ = value;
         }
      }

      private void setHeader(Header.RspHeader.Builder builderForValue) {
         this.header_ = (Header.RspHeader)builderForValue.build();
      }

      private void mergeHeader(Header.RspHeader value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            if (this.header_ != null && this.header_ != Header.RspHeader.getDefaultInstance()) {
               this.header_ = (Header.RspHeader)((Header.RspHeader.Builder)Header.RspHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
            } else {
               this.header_ = value;
            }
         }
      }

      private void clearHeader() {
         this.header_ = null;
      }

      public List<Oauth.OpenTinyPair> getPairsList() {
         return this.pairs_;
      }

      public List<? extends Oauth.OpenTinyPairOrBuilder> getPairsOrBuilderList() {
         return this.pairs_;
      }

      public int getPairsCount() {
         return this.pairs_.size();
      }

      public Oauth.OpenTinyPair getPairs(int index) {
         return (Oauth.OpenTinyPair)this.pairs_.get(index);
      }

      public Oauth.OpenTinyPairOrBuilder getPairsOrBuilder(int index) {
         return (Oauth.OpenTinyPairOrBuilder)this.pairs_.get(index);
      }

      private void ensurePairsIsMutable() {
         if (!this.pairs_.isModifiable()) {
            this.pairs_ = GeneratedMessageLite.mutableCopy(this.pairs_);
         }

      }

      private void setPairs(int index, Oauth.OpenTinyPair value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ensurePairsIsMutable();
            this.pairs_.set(index, value);
         }
      }

      private void setPairs(int index, Oauth.OpenTinyPair.Builder builderForValue) {
         this.ensurePairsIsMutable();
         this.pairs_.set(index, (Oauth.OpenTinyPair)builderForValue.build());
      }

      private void addPairs(Oauth.OpenTinyPair value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ensurePairsIsMutable();
            this.pairs_.add(value);
         }
      }

      private void addPairs(int index, Oauth.OpenTinyPair value) {
         if (value == null) {
            throw new NullPointerException();
         } else {
            this.ensurePairsIsMutable();
            this.pairs_.add(index, value);
         }
      }

      private void addPairs(Oauth.OpenTinyPair.Builder builderForValue) {
         this.ensurePairsIsMutable();
         this.pairs_.add((Oauth.OpenTinyPair)builderForValue.build());
      }

      private void addPairs(int index, Oauth.OpenTinyPair.Builder builderForValue) {
         this.ensurePairsIsMutable();
         this.pairs_.add(index, (Oauth.OpenTinyPair)builderForValue.build());
      }

      private void addAllPairs(Iterable<? extends Oauth.OpenTinyPair> values) {
         this.ensurePairsIsMutable();
         AbstractMessageLite.addAll(values, this.pairs_);
      }

      private void clearPairs() {
         this.pairs_ = emptyProtobufList();
      }

      private void removePairs(int index) {
         this.ensurePairsIsMutable();
         this.pairs_.remove(index);
      }

      public static Oauth.Tiny2OpenRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return (Oauth.Tiny2OpenRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.Tiny2OpenRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.Tiny2OpenRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.Tiny2OpenRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (Oauth.Tiny2OpenRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.Tiny2OpenRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.Tiny2OpenRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.Tiny2OpenRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (Oauth.Tiny2OpenRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Oauth.Tiny2OpenRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (Oauth.Tiny2OpenRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Oauth.Tiny2OpenRsp parseFrom(InputStream input) throws IOException {
         return (Oauth.Tiny2OpenRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.Tiny2OpenRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.Tiny2OpenRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.Tiny2OpenRsp parseDelimitedFrom(InputStream input) throws IOException {
         return (Oauth.Tiny2OpenRsp)parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.Tiny2OpenRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.Tiny2OpenRsp)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.Tiny2OpenRsp parseFrom(CodedInputStream input) throws IOException {
         return (Oauth.Tiny2OpenRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Oauth.Tiny2OpenRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (Oauth.Tiny2OpenRsp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Oauth.Tiny2OpenRsp.Builder newBuilder() {
         return (Oauth.Tiny2OpenRsp.Builder)((Oauth.Tiny2OpenRsp.Builder)DEFAULT_INSTANCE.createBuilder());
      }

      public static Oauth.Tiny2OpenRsp.Builder newBuilder(Oauth.Tiny2OpenRsp prototype) {
         return (Oauth.Tiny2OpenRsp.Builder)((Oauth.Tiny2OpenRsp.Builder)DEFAULT_INSTANCE.createBuilder(prototype));
      }

      @Override
      public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new Oauth.Tiny2OpenRsp();
         case NEW_BUILDER:
            return new Oauth.Tiny2OpenRsp.Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"header_", "pairs_", Oauth.OpenTinyPair.class};
            String info = "\0\u0002\0\0\u0001\u0002\u0002\0\u0001\0\u0001\t\u0002\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<Oauth.Tiny2OpenRsp> tmpPARSER = PARSER;
            if (tmpPARSER == null) {
               synchronized(Oauth.Tiny2OpenRsp.class) {
                  tmpPARSER = PARSER;
                  if (tmpPARSER == null) {
                     PARSER = tmpPARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
               }
            }

            return tmpPARSER;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
         }
      }

      public static Oauth.Tiny2OpenRsp getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<Oauth.Tiny2OpenRsp> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      static {
         GeneratedMessageLite.registerDefaultInstance(Oauth.Tiny2OpenRsp.class, DEFAULT_INSTANCE);
      }

      public static final class Builder extends GeneratedMessageLite.Builder<Oauth.Tiny2OpenRsp, Oauth.Tiny2OpenRsp.Builder> implements Oauth.Tiny2OpenRspOrBuilder {
         private Builder() {
            super(Oauth.Tiny2OpenRsp.DEFAULT_INSTANCE);
         }

         public boolean hasHeader() {
            return ((Oauth.Tiny2OpenRsp)this.instance).hasHeader();
         }

         public Header.RspHeader getHeader() {
            return ((Oauth.Tiny2OpenRsp)this.instance).getHeader();
         }

         public Oauth.Tiny2OpenRsp.Builder setHeader(Header.RspHeader value) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenRsp)this.instance).setHeader(value);
            return this;
         }

         public Oauth.Tiny2OpenRsp.Builder setHeader(Header.RspHeader.Builder builderForValue) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenRsp)this.instance).setHeader(builderForValue);
            return this;
         }

         public Oauth.Tiny2OpenRsp.Builder mergeHeader(Header.RspHeader value) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenRsp)this.instance).mergeHeader(value);
            return this;
         }

         public Oauth.Tiny2OpenRsp.Builder clearHeader() {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenRsp)this.instance).clearHeader();
            return this;
         }

         public List<Oauth.OpenTinyPair> getPairsList() {
            return Collections.unmodifiableList(((Oauth.Tiny2OpenRsp)this.instance).getPairsList());
         }

         public int getPairsCount() {
            return ((Oauth.Tiny2OpenRsp)this.instance).getPairsCount();
         }

         public Oauth.OpenTinyPair getPairs(int index) {
            return ((Oauth.Tiny2OpenRsp)this.instance).getPairs(index);
         }

         public Oauth.Tiny2OpenRsp.Builder setPairs(int index, Oauth.OpenTinyPair value) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenRsp)this.instance).setPairs(index, value);
            return this;
         }

         public Oauth.Tiny2OpenRsp.Builder setPairs(int index, Oauth.OpenTinyPair.Builder builderForValue) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenRsp)this.instance).setPairs(index, builderForValue);
            return this;
         }

         public Oauth.Tiny2OpenRsp.Builder addPairs(Oauth.OpenTinyPair value) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenRsp)this.instance).addPairs(value);
            return this;
         }

         public Oauth.Tiny2OpenRsp.Builder addPairs(int index, Oauth.OpenTinyPair value) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenRsp)this.instance).addPairs(index, value);
            return this;
         }

         public Oauth.Tiny2OpenRsp.Builder addPairs(Oauth.OpenTinyPair.Builder builderForValue) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenRsp)this.instance).addPairs(builderForValue);
            return this;
         }

         public Oauth.Tiny2OpenRsp.Builder addPairs(int index, Oauth.OpenTinyPair.Builder builderForValue) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenRsp)this.instance).addPairs(index, builderForValue);
            return this;
         }

         public Oauth.Tiny2OpenRsp.Builder addAllPairs(Iterable<? extends Oauth.OpenTinyPair> values) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenRsp)this.instance).addAllPairs(values);
            return this;
         }

         public Oauth.Tiny2OpenRsp.Builder clearPairs() {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenRsp)this.instance).clearPairs();
            return this;
         }

         public Oauth.Tiny2OpenRsp.Builder removePairs(int index) {
            this.copyOnWrite();
            ((Oauth.Tiny2OpenRsp)this.instance).removePairs(index);
            return this;
         }
      }
   }

   public interface Tiny2OpenRspOrBuilder extends MessageLiteOrBuilder {
      boolean hasHeader();

      Header.RspHeader getHeader();

      List<Oauth.OpenTinyPair> getPairsList();

      Oauth.OpenTinyPair getPairs(int index);

      int getPairsCount();
   }
}
