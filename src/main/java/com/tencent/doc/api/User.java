package com.tencent.doc.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class User {

    private User() {}
    public static void registerAllExtensions(
                ExtensionRegistryLite registry) {
    }
    
    public enum SSOLoginMethod
            implements Internal.EnumLite {
        
        QQ(0),
        
        WX(1),
        
        QQMP(2),
        
        WXMP(3),

        WXOfficialAccount(4),
        

        RefreshSig(5),
        
        UNRECOGNIZED(-1),
        ;

        
    public static final int QQ_VALUE = 0;
    
    public static final int WX_VALUE = 1;
    
    public static final int QQMP_VALUE = 2;
    
    public static final int WXMP_VALUE = 3;
    
    public static final int WXOfficialAccount_VALUE = 4;
    
    public static final int RefreshSig_VALUE = 5;
    

        
        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        @Deprecated
        public static SSOLoginMethod valueOf(int value) {
            return forNumber(value);
        }
        
        public static SSOLoginMethod forNumber(int value) {
            switch (value) {
            case 0: return QQ;
            case 1: return WX;
            case 2: return QQMP;
            case 3: return WXMP;
              case 4: return WXOfficialAccount;
            case 5: return RefreshSig;
            default: return null;
            }
        }

        public static Internal.EnumLiteMap<SSOLoginMethod>
                internalGetValueMap() {
            return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
                SSOLoginMethod> internalValueMap =
              new Internal.EnumLiteMap<SSOLoginMethod>() {
                @Override
                public SSOLoginMethod findValueByNumber(int number) {
                  return SSOLoginMethod.forNumber(number);
                }
              };

        public static Internal.EnumVerifier 
            internalGetVerifier() {
          return SSOLoginMethodVerifier.INSTANCE;
        }

        static final class SSOLoginMethodVerifier implements 
                 Internal.EnumVerifier { 
                    static final Internal.EnumVerifier INSTANCE =
                        new SSOLoginMethodVerifier();
                    private SSOLoginMethodVerifier() {}
                    @Override
                    public boolean isInRange(int number) {
                      return SSOLoginMethod.forNumber(number) != null;
                    }
                  };

        private final int value;

        private SSOLoginMethod(int value) {
          this.value = value;
        }
    
      }      
    
    
    public interface CheckAuthReqOrBuilder extends MessageLiteOrBuilder {
          
          boolean hasHeader();
          
          Header.ReqHeader getHeader();
        }
      
      
    public static final class CheckAuthReq extends
          GeneratedMessageLite<
              CheckAuthReq, CheckAuthReq.Builder> implements
          CheckAuthReqOrBuilder {
            private CheckAuthReq() { }
            public static final int HEADER_FIELD_NUMBER = 1;
            private com.tencent.doc.api.Header.ReqHeader header_;
            
            @Override
            public boolean hasHeader() {
              return header_ != null;
            }
            
            @Override
            public com.tencent.doc.api.Header.ReqHeader getHeader() {
              return header_ == null ? com.tencent.doc.api.Header.ReqHeader.getDefaultInstance() : header_;
            }
            
            
            private void setHeader(com.tencent.doc.api.Header.ReqHeader value) {
                  if (value == null) {
                    throw new NullPointerException();
                  }
                  header_ = value;
                  
                }
                
             
            private void setHeader(
                com.tencent.doc.api.Header.ReqHeader.Builder builderForValue) {
                  header_ = builderForValue.build();
                  
                }
                
             
            private void mergeHeader(com.tencent.doc.api.Header.ReqHeader value) {
                  if (value == null) {
                    throw new NullPointerException();
                  }
                  if (header_ != null &&
                      header_ != com.tencent.doc.api.Header.ReqHeader.getDefaultInstance()) {
                    header_ =
                      com.tencent.doc.api.Header.ReqHeader.newBuilder(header_).mergeFrom(value).buildPartial();
                  } else {
                    header_ = value;
                  }
                  
                }
                
             
             
             private void clearHeader() {
               header_ = null;
               
             }
             
            
            public static CheckAuthReq parseFrom(
                java.nio.ByteBuffer data)
                throws  com.google.protobuf.InvalidProtocolBufferException {
              return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
            }
            public static CheckAuthReq parseFrom(
                java.nio.ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws  com.google.protobuf.InvalidProtocolBufferException {
              return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static CheckAuthReq parseFrom(
                ByteString data)
                throws  com.google.protobuf.InvalidProtocolBufferException {
              return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
            }
            public static CheckAuthReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws  com.google.protobuf.InvalidProtocolBufferException {
              return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static CheckAuthReq parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
            }
            
            public static CheckAuthReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static CheckAuthReq parseFrom(java.io.InputStream input)
                throws java.io.IOException {
              return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input);
            }
            public static CheckAuthReq parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
              return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static CheckAuthReq parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
              return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static CheckAuthReq parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
              return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static CheckAuthReq parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
              return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input);
            }
            public static CheckAuthReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
              return GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input, extensionRegistry);
            }
            
            public static Builder newBuilder() {
              return (Builder) DEFAULT_INSTANCE.createBuilder();
            }
            public static Builder newBuilder(CheckAuthReq prototype) {
              return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }
            
            public static final class Builder extends
                GeneratedMessageLite.Builder<
                  CheckAuthReq, Builder> implements
                CheckAuthReqOrBuilder {
              private Builder() {
                super(DEFAULT_INSTANCE);
                
              }
               
              @Override
              public boolean hasHeader() {
                return ((CheckAuthReq) this.instance).hasHeader();
              }
              
              @Override
              public com.tencent.doc.api.Header.ReqHeader getHeader() {
                return ((CheckAuthReq) this.instance).getHeader();
              }
              
              public Builder setHeader(com.tencent.doc.api.Header.ReqHeader value) {
                copyOnWrite();
                ((CheckAuthReq) this.instance).setHeader(value);
                return this;
                }
                
            public Builder setHeader(
                    com.tencent.doc.api.Header.ReqHeader.Builder builderForValue) {
                    copyOnWrite();
                ((CheckAuthReq) this.instance).setHeader(builderForValue);
                    return this;
                  }
                  
              public Builder mergeHeader(com.tencent.doc.api.Header.ReqHeader value) {
                copyOnWrite();
                ((CheckAuthReq) this.instance).mergeHeader(value);
                return this;
                }
                
             
             
            public Builder clearHeader() {
                copyOnWrite();
                ((CheckAuthReq) this.instance).clearHeader();
                return this;
              }
              
            }
            
          
            @Override
            public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
              switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                  return new CheckAuthReq();
                }
                case NEW_BUILDER: {
                  return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                      "header_",
                    };
                    String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001"
                        + "\u0000\u0000\u0000\u0001\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                  return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                  com.google.protobuf.Parser<CheckAuthReq> parser = PARSER;
                  if (parser == null) {
                    synchronized (CheckAuthReq.class) {
                      parser = PARSER;
                      if (parser == null) {
                        parser =
                            new DefaultInstanceBasedParser<CheckAuthReq>(
                                DEFAULT_INSTANCE);
                        PARSER = parser;
                      }
                    }
                  }
                  return parser;
              }
              case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
              }
              case SET_MEMOIZED_IS_INITIALIZED: {
              return null;
              }
              }
              throw new UnsupportedOperationException();
            }
            
      
            private static final CheckAuthReq DEFAULT_INSTANCE;
            static {
              CheckAuthReq defaultInstance = new CheckAuthReq();
              DEFAULT_INSTANCE = defaultInstance;
              GeneratedMessageLite.registerDefaultInstance(
                  CheckAuthReq.class, defaultInstance);

            }
      
            public static CheckAuthReq getDefaultInstance() {
              return DEFAULT_INSTANCE;
            }
      
            private static volatile com.google.protobuf.Parser<CheckAuthReq> PARSER;
      
            public static com.google.protobuf.Parser<CheckAuthReq> parser() {
              return DEFAULT_INSTANCE.getParserForType();
            }
          }
          
    public interface CheckAuthRspOrBuilder extends MessageLiteOrBuilder {
            
            boolean hasHeader();
            
            com.tencent.doc.api.Header.RspHeader getHeader();
            
            boolean getValid();
          }
        
        
    public static final class CheckAuthRsp extends
            GeneratedMessageLite<
                CheckAuthRsp, CheckAuthRsp.Builder> implements
            CheckAuthRspOrBuilder {
              private CheckAuthRsp() { }
              public static final int HEADER_FIELD_NUMBER = 1;
              private com.tencent.doc.api.Header.RspHeader header_;
              
              @Override
              public boolean hasHeader() {
                return header_ != null;
              }
              
              @Override
              public com.tencent.doc.api.Header.RspHeader getHeader() {
                return header_ == null ? com.tencent.doc.api.Header.RspHeader.getDefaultInstance() : header_;
              }
              
              
              private void setHeader(com.tencent.doc.api.Header.RspHeader value) {
                    if (value == null) {
                      throw new NullPointerException();
                    }
                    header_ = value;
                    
                  }
                  
               
              private void setHeader(
                  com.tencent.doc.api.Header.RspHeader.Builder builderForValue) {
                    header_ = builderForValue.build();
                    
                  }
                  
               
              private void mergeHeader(com.tencent.doc.api.Header.RspHeader value) {
                    if (value == null) {
                      throw new NullPointerException();
                    }
                    if (header_ != null &&
                        header_ != com.tencent.doc.api.Header.RspHeader.getDefaultInstance()) {
                      header_ =
                        com.tencent.doc.api.Header.RspHeader.newBuilder(header_).mergeFrom(value).buildPartial();
                    } else {
                      header_ = value;
                    }
                    
                  }
                  
               
               
               private void clearHeader() {
                 header_ = null;
                 
               }
               
              public static final int VALID_FIELD_NUMBER = 2;
              private boolean valid_;

              @Override
              public boolean getValid() {
                return valid_;
              }
              private void setValid(boolean value) {
                valid_ = value;
                
              }
              
              
              private void clearValid() {
              
      valid_ = false;
              }
              
              public static CheckAuthRsp parseFrom(
                  java.nio.ByteBuffer data)
                  throws  com.google.protobuf.InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
              }
              public static CheckAuthRsp parseFrom(
                  java.nio.ByteBuffer data,
                  ExtensionRegistryLite extensionRegistry)
                  throws  com.google.protobuf.InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
              }
              public static CheckAuthRsp parseFrom(
                  ByteString data)
                  throws  com.google.protobuf.InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
              }
              public static CheckAuthRsp parseFrom(
                  ByteString data,
                  ExtensionRegistryLite extensionRegistry)
                  throws  com.google.protobuf.InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
              }
              public static CheckAuthRsp parseFrom(byte[] data)
                  throws com.google.protobuf.InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
              }
              
              public static CheckAuthRsp parseFrom(
                  byte[] data,
                  ExtensionRegistryLite extensionRegistry)
                  throws com.google.protobuf.InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
              }
              public static CheckAuthRsp parseFrom(java.io.InputStream input)
                  throws java.io.IOException {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
              }
              public static CheckAuthRsp parseFrom(
                  java.io.InputStream input,
                  ExtensionRegistryLite extensionRegistry)
                  throws java.io.IOException {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
              }
              public static CheckAuthRsp parseDelimitedFrom(
                  java.io.InputStream input)
                  throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
              }
              public static CheckAuthRsp parseDelimitedFrom(
                  java.io.InputStream input,
                  ExtensionRegistryLite extensionRegistry)
                  throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
              }
              public static CheckAuthRsp parseFrom(
                  CodedInputStream input)
                  throws java.io.IOException {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
              }
              public static CheckAuthRsp parseFrom(
                  CodedInputStream input,
                  ExtensionRegistryLite extensionRegistry)
                  throws java.io.IOException {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
              }
              
              public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
              }
              public static Builder newBuilder(CheckAuthRsp prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
              }
              
              public static final class Builder extends
                  GeneratedMessageLite.Builder<
                    CheckAuthRsp, Builder> implements
                  CheckAuthRspOrBuilder {
                private Builder() {
                  super(DEFAULT_INSTANCE);
                  
                }
                 
                @Override
                public boolean hasHeader() {
                  return ((CheckAuthRsp) this.instance).hasHeader();
                }
                
                @Override
                public com.tencent.doc.api.Header.RspHeader getHeader() {
                  return ((CheckAuthRsp) this.instance).getHeader();
                }
                
                public Builder setHeader(com.tencent.doc.api.Header.RspHeader value) {
                  copyOnWrite();
                  ((CheckAuthRsp) this.instance).setHeader(value);
                  return this;
                  }
                  
              public Builder setHeader(
                      com.tencent.doc.api.Header.RspHeader.Builder builderForValue) {
                      copyOnWrite();
                  ((CheckAuthRsp) this.instance).setHeader(builderForValue);
                      return this;
                    }
                    
                public Builder mergeHeader(com.tencent.doc.api.Header.RspHeader value) {
                  copyOnWrite();
                  ((CheckAuthRsp) this.instance).mergeHeader(value);
                  return this;
                  }
                  
               
               
              public Builder clearHeader() {
                  copyOnWrite();
                  ((CheckAuthRsp) this.instance).clearHeader();
                  return this;
                }
                
                

                @Override
                public boolean getValid() {
                  return ((CheckAuthRsp) this.instance).getValid();
                }
                
                public Builder setValid(boolean value) {
                  copyOnWrite();
                  ((CheckAuthRsp) this.instance).setValid(value);
                  return this;
                }
              public Builder clearValid() {
                  copyOnWrite();
                  ((CheckAuthRsp) this.instance).clearValid();
                  return this;
                }
               
              }
              
            
              @Override
              public final Object dynamicMethod(
                  MethodToInvoke method,
                  Object arg0, Object arg1) {
                switch (method) {
                  case NEW_MUTABLE_INSTANCE: {
                    return new CheckAuthRsp();
                  }
                  case NEW_BUILDER: {
                    return new Builder();
                  }
                  case BUILD_MESSAGE_INFO: {
                      Object[] objects = new Object[] {
                        "header_",
                        "valid_",
                      };
                      String info =
                          "\u0000\u0002\u0000\u0000\u0001\u0002\u0002"
                          + "\u0000\u0000\u0000\u0001\t\u0002\u0007";
                      return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                  }
                  case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                  }
                  case GET_PARSER: {
                    com.google.protobuf.Parser<CheckAuthRsp> parser = PARSER;
                    if (parser == null) {
                      synchronized (CheckAuthRsp.class) {
                        parser = PARSER;
                        if (parser == null) {
                          parser =
                              new DefaultInstanceBasedParser<CheckAuthRsp>(
                                  DEFAULT_INSTANCE);
                          PARSER = parser;
                        }
                      }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                  return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
                }
                }
                throw new UnsupportedOperationException();
              }
              
        
              private static final CheckAuthRsp DEFAULT_INSTANCE;
              static {
                CheckAuthRsp defaultInstance = new CheckAuthRsp();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(
                    CheckAuthRsp.class, defaultInstance);
      
              }
        
              public static CheckAuthRsp getDefaultInstance() {
                return DEFAULT_INSTANCE;
              }
        
              private static volatile com.google.protobuf.Parser<CheckAuthRsp> PARSER;
        
              public static com.google.protobuf.Parser<CheckAuthRsp> parser() {
                return DEFAULT_INSTANCE.getParserForType();
              }
            }
            
    public interface TimSSOAuthUserReqOrBuilder extends MessageLiteOrBuilder {
              
              boolean hasHeader();
              
              com.tencent.doc.api.Header.ReqHeader getHeader();
              
              boolean hasWxToken();
              
              com.tencent.doc.api.Header.WXToken getWxToken();
              
              boolean hasMpToken();
              
              com.tencent.doc.api.Header.MiniProgramToken getMpToken();
              
              int getLoginMethodValue();
              
              SSOLoginMethod getLoginMethod();
              
              boolean hasDocToken();
              
              com.tencent.doc.api.Header.DocToken getDocToken();
            }
          
          
    public static final class TimSSOAuthUserReq extends
              GeneratedMessageLite<
                  TimSSOAuthUserReq, TimSSOAuthUserReq.Builder> implements
              TimSSOAuthUserReqOrBuilder {
                private TimSSOAuthUserReq() { }
                public static final int HEADER_FIELD_NUMBER = 1;
                private com.tencent.doc.api.Header.ReqHeader header_;
                
                @Override
                public boolean hasHeader() {
                  return header_ != null;
                }
                
                @Override
                public com.tencent.doc.api.Header.ReqHeader getHeader() {
                  return header_ == null ? com.tencent.doc.api.Header.ReqHeader.getDefaultInstance() : header_;
                }
                
                
                private void setHeader(com.tencent.doc.api.Header.ReqHeader value) {
                      if (value == null) {
                        throw new NullPointerException();
                      }
                      header_ = value;
                      
                    }
                    
                 
                private void setHeader(
                    com.tencent.doc.api.Header.ReqHeader.Builder builderForValue) {
                      header_ = builderForValue.build();
                      
                    }
                    
                 
                private void mergeHeader(com.tencent.doc.api.Header.ReqHeader value) {
                      if (value == null) {
                        throw new NullPointerException();
                      }
                      if (header_ != null &&
                          header_ != com.tencent.doc.api.Header.ReqHeader.getDefaultInstance()) {
                        header_ =
                          com.tencent.doc.api.Header.ReqHeader.newBuilder(header_).mergeFrom(value).buildPartial();
                      } else {
                        header_ = value;
                      }
                      
                    }
                    
                 
                 
                 private void clearHeader() {
                   header_ = null;
                   
                 }
                 
                public static final int WX_TOKEN_FIELD_NUMBER = 2;
                private com.tencent.doc.api.Header.WXToken wxToken_;
                
                @Override
                public boolean hasWxToken() {
                  return wxToken_ != null;
                }
                
                @Override
                public com.tencent.doc.api.Header.WXToken getWxToken() {
                  return wxToken_ == null ? com.tencent.doc.api.Header.WXToken.getDefaultInstance() : wxToken_;
                }
                
                
                private void setWxToken(com.tencent.doc.api.Header.WXToken value) {
                      if (value == null) {
                        throw new NullPointerException();
                      }
                      wxToken_ = value;
                      
                    }
                    
                 
                private void setWxToken(
                    com.tencent.doc.api.Header.WXToken.Builder builderForValue) {
                      wxToken_ = builderForValue.build();
                      
                    }
                    
                 
                private void mergeWxToken(com.tencent.doc.api.Header.WXToken value) {
                      if (value == null) {
                        throw new NullPointerException();
                      }
                      if (wxToken_ != null &&
                          wxToken_ != com.tencent.doc.api.Header.WXToken.getDefaultInstance()) {
                        wxToken_ =
                          com.tencent.doc.api.Header.WXToken.newBuilder(wxToken_).mergeFrom(value).buildPartial();
                      } else {
                        wxToken_ = value;
                      }
                      
                    }
                    
                 
                 
                 private void clearWxToken() {
                   wxToken_ = null;
                   
                 }
                 
                public static final int MP_TOKEN_FIELD_NUMBER = 3;
                private com.tencent.doc.api.Header.MiniProgramToken mpToken_;
                
                @Override
                public boolean hasMpToken() {
                  return mpToken_ != null;
                }
                
                @Override
                public com.tencent.doc.api.Header.MiniProgramToken getMpToken() {
                  return mpToken_ == null ? com.tencent.doc.api.Header.MiniProgramToken.getDefaultInstance() : mpToken_;
                }
                
                
                private void setMpToken(com.tencent.doc.api.Header.MiniProgramToken value) {
                      if (value == null) {
                        throw new NullPointerException();
                      }
                      mpToken_ = value;
                      
                    }
                    
                 
                private void setMpToken(
                    com.tencent.doc.api.Header.MiniProgramToken.Builder builderForValue) {
                      mpToken_ = builderForValue.build();
                      
                    }
                    
                 
                private void mergeMpToken(com.tencent.doc.api.Header.MiniProgramToken value) {
                      if (value == null) {
                        throw new NullPointerException();
                      }
                      if (mpToken_ != null &&
                          mpToken_ != com.tencent.doc.api.Header.MiniProgramToken.getDefaultInstance()) {
                        mpToken_ =
                          com.tencent.doc.api.Header.MiniProgramToken.newBuilder(mpToken_).mergeFrom(value).buildPartial();
                      } else {
                        mpToken_ = value;
                      }
                      
                    }
                    
                 
                 
                 private void clearMpToken() {
                   mpToken_ = null;
                   
                 }
                 
                public static final int LOGIN_METHOD_FIELD_NUMBER = 4;
                private int loginMethod_;

                @Override
                public int getLoginMethodValue() {
                  return loginMethod_;
                }
                
                @Override
                public SSOLoginMethod getLoginMethod() {
                  SSOLoginMethod result = SSOLoginMethod.forNumber(loginMethod_);
                  return result == null ? SSOLoginMethod.UNRECOGNIZED : result;
                }
                
                
                private void setLoginMethodValue(int value) {
                    loginMethod_ = value;
                  }
                  
                  private void setLoginMethod(SSOLoginMethod value) {
                    if (value == null) {
                      throw new NullPointerException();
                    }
                    
                    loginMethod_ = value.getNumber();
                      
                  }
                
                private void clearLoginMethod() {
                
          loginMethod_ = 0;
                }
                
                public static final int DOC_TOKEN_FIELD_NUMBER = 5;
                private com.tencent.doc.api.Header.DocToken docToken_;
                
                @Override
                public boolean hasDocToken() {
                  return docToken_ != null;
                }
                
                @Override
                public com.tencent.doc.api.Header.DocToken getDocToken() {
                  return docToken_ == null ? com.tencent.doc.api.Header.DocToken.getDefaultInstance() : docToken_;
                }
                
                
                private void setDocToken(com.tencent.doc.api.Header.DocToken value) {
                      if (value == null) {
                        throw new NullPointerException();
                      }
                      docToken_ = value;
                      
                    }
                    
                 
                private void setDocToken(
                    com.tencent.doc.api.Header.DocToken.Builder builderForValue) {
                      docToken_ = builderForValue.build();
                      
                    }
                    
                 
                private void mergeDocToken(com.tencent.doc.api.Header.DocToken value) {
                      if (value == null) {
                        throw new NullPointerException();
                      }
                      if (docToken_ != null &&
                          docToken_ != com.tencent.doc.api.Header.DocToken.getDefaultInstance()) {
                        docToken_ =
                          com.tencent.doc.api.Header.DocToken.newBuilder(docToken_).mergeFrom(value).buildPartial();
                      } else {
                        docToken_ = value;
                      }
                      
                    }
                    
                 
                 
                 private void clearDocToken() {
                   docToken_ = null;
                   
                 }
                 
                public static TimSSOAuthUserReq parseFrom(
                    java.nio.ByteBuffer data)
                    throws  com.google.protobuf.InvalidProtocolBufferException {
                  return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, data);
                }
                public static TimSSOAuthUserReq parseFrom(
                    java.nio.ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws  com.google.protobuf.InvalidProtocolBufferException {
                  return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, data, extensionRegistry);
                }
                public static TimSSOAuthUserReq parseFrom(
                    ByteString data)
                    throws  com.google.protobuf.InvalidProtocolBufferException {
                  return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, data);
                }
                public static TimSSOAuthUserReq parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws  com.google.protobuf.InvalidProtocolBufferException {
                  return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, data, extensionRegistry);
                }
                public static TimSSOAuthUserReq parseFrom(byte[] data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                  return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, data);
                }
                
                public static TimSSOAuthUserReq parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                  return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, data, extensionRegistry);
                }
                public static TimSSOAuthUserReq parseFrom(java.io.InputStream input)
                    throws java.io.IOException {
                  return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, input);
                }
                public static TimSSOAuthUserReq parseFrom(
                    java.io.InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                  return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, input, extensionRegistry);
                }
                public static TimSSOAuthUserReq parseDelimitedFrom(
                    java.io.InputStream input)
                    throws java.io.IOException {
                  return parseDelimitedFrom(DEFAULT_INSTANCE, input);
                }
                public static TimSSOAuthUserReq parseDelimitedFrom(
                    java.io.InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                  return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }
                public static TimSSOAuthUserReq parseFrom(
                    CodedInputStream input)
                    throws java.io.IOException {
                  return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, input);
                }
                public static TimSSOAuthUserReq parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                  return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, input, extensionRegistry);
                }
                
                public static Builder newBuilder() {
                  return (Builder) DEFAULT_INSTANCE.createBuilder();
                }
                public static Builder newBuilder(TimSSOAuthUserReq prototype) {
                  return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
                }
                
                public static final class Builder extends
                    GeneratedMessageLite.Builder<
                      TimSSOAuthUserReq, Builder> implements
                    TimSSOAuthUserReqOrBuilder {
                  private Builder() {
                    super(DEFAULT_INSTANCE);
                    
                  }
                   
                  @Override
                  public boolean hasHeader() {
                    return ((TimSSOAuthUserReq) this.instance).hasHeader();
                  }
                  
                  @Override
                  public com.tencent.doc.api.Header.ReqHeader getHeader() {
                    return ((TimSSOAuthUserReq) this.instance).getHeader();
                  }
                  
                  public Builder setHeader(com.tencent.doc.api.Header.ReqHeader value) {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).setHeader(value);
                    return this;
                    }
                    
                public Builder setHeader(
                        com.tencent.doc.api.Header.ReqHeader.Builder builderForValue) {
                        copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).setHeader(builderForValue);
                        return this;
                      }
                      
                  public Builder mergeHeader(com.tencent.doc.api.Header.ReqHeader value) {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).mergeHeader(value);
                    return this;
                    }
                    
                 
                 
                public Builder clearHeader() {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).clearHeader();
                    return this;
                  }
                  
                  

                  @Override
                  public boolean hasWxToken() {
                    return ((TimSSOAuthUserReq) this.instance).hasWxToken();
                  }
                  
                  @Override
                  public com.tencent.doc.api.Header.WXToken getWxToken() {
                    return ((TimSSOAuthUserReq) this.instance).getWxToken();
                  }
                  
                  public Builder setWxToken(com.tencent.doc.api.Header.WXToken value) {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).setWxToken(value);
                    return this;
                    }
                    
                public Builder setWxToken(
                        com.tencent.doc.api.Header.WXToken.Builder builderForValue) {
                        copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).setWxToken(builderForValue);
                        return this;
                      }
                      
                  public Builder mergeWxToken(com.tencent.doc.api.Header.WXToken value) {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).mergeWxToken(value);
                    return this;
                    }
                    
                 
                 
                public Builder clearWxToken() {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).clearWxToken();
                    return this;
                  }
                  
                  

                  @Override
                  public boolean hasMpToken() {
                    return ((TimSSOAuthUserReq) this.instance).hasMpToken();
                  }
                  
                  @Override
                  public com.tencent.doc.api.Header.MiniProgramToken getMpToken() {
                    return ((TimSSOAuthUserReq) this.instance).getMpToken();
                  }
                  
                  public Builder setMpToken(com.tencent.doc.api.Header.MiniProgramToken value) {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).setMpToken(value);
                    return this;
                    }
                    
                public Builder setMpToken(
                        com.tencent.doc.api.Header.MiniProgramToken.Builder builderForValue) {
                        copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).setMpToken(builderForValue);
                        return this;
                      }
                      
                  public Builder mergeMpToken(com.tencent.doc.api.Header.MiniProgramToken value) {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).mergeMpToken(value);
                    return this;
                    }
                    
                 
                 
                public Builder clearMpToken() {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).clearMpToken();
                    return this;
                  }
                  
                  

                  @Override
                  public int getLoginMethodValue() {
                    return ((TimSSOAuthUserReq) this.instance).getLoginMethodValue();
                  }
                  
                  public Builder setLoginMethodValue(int value) {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).setLoginMethodValue(value);
                    return this;
                  }
                  
                  @Override
                  public SSOLoginMethod getLoginMethod() {
                    return ((TimSSOAuthUserReq) this.instance).getLoginMethod();
                  }
                  
                  public Builder setLoginMethod(SSOLoginMethod value) {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).setLoginMethod(value);
                    return this;
                  }
                  
                public Builder clearLoginMethod() {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).clearLoginMethod();
                    return this;
                  }
                   
                  

                  @Override
                  public boolean hasDocToken() {
                    return ((TimSSOAuthUserReq) this.instance).hasDocToken();
                  }
                  
                  @Override
                  public com.tencent.doc.api.Header.DocToken getDocToken() {
                    return ((TimSSOAuthUserReq) this.instance).getDocToken();
                  }
                  
                  public Builder setDocToken(com.tencent.doc.api.Header.DocToken value) {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).setDocToken(value);
                    return this;
                    }
                    
                public Builder setDocToken(
                        com.tencent.doc.api.Header.DocToken.Builder builderForValue) {
                        copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).setDocToken(builderForValue);
                        return this;
                      }
                      
                  public Builder mergeDocToken(com.tencent.doc.api.Header.DocToken value) {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).mergeDocToken(value);
                    return this;
                    }
                    
                 
                 
                public Builder clearDocToken() {
                    copyOnWrite();
                    ((TimSSOAuthUserReq) this.instance).clearDocToken();
                    return this;
                  }
                  
                }
                
              
                @Override
                public final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                  switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                      return new TimSSOAuthUserReq();
                    }
                    case NEW_BUILDER: {
                      return new Builder();
                    }
                    case BUILD_MESSAGE_INFO: {
                        Object[] objects = new Object[] {
                          "header_",
                          "wxToken_",
                          "mpToken_",
                          "loginMethod_",
                          "docToken_",
                        };
                        String info =
                            "\u0000\u0005\u0000\u0000\u0001\u0005\u0005"
                            + "\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t\u0004"
                            + "\f\u0005\t";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                    case GET_DEFAULT_INSTANCE: {
                      return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                      com.google.protobuf.Parser<TimSSOAuthUserReq> parser = PARSER;
                      if (parser == null) {
                        synchronized (TimSSOAuthUserReq.class) {
                          parser = PARSER;
                          if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser<TimSSOAuthUserReq>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                          }
                        }
                      }
                      return parser;
                  }
                  case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                  }
                  case SET_MEMOIZED_IS_INITIALIZED: {
                  return null;
                  }
                  }
                  throw new UnsupportedOperationException();
                }
                
          
                private static final TimSSOAuthUserReq DEFAULT_INSTANCE;
                static {
                  TimSSOAuthUserReq defaultInstance = new TimSSOAuthUserReq();
                  DEFAULT_INSTANCE = defaultInstance;
                  GeneratedMessageLite.registerDefaultInstance(
                      TimSSOAuthUserReq.class, defaultInstance);
        
                }
          
                public static TimSSOAuthUserReq getDefaultInstance() {
                  return DEFAULT_INSTANCE;
                }
          
                private static volatile com.google.protobuf.Parser<TimSSOAuthUserReq> PARSER;
          
                public static com.google.protobuf.Parser<TimSSOAuthUserReq> parser() {
                  return DEFAULT_INSTANCE.getParserForType();
                }
              }
              
    public interface TimSSOAuthUserRspOrBuilder extends MessageLiteOrBuilder {
                    
                    boolean hasHeader();
                    
                    com.tencent.doc.api.Header.RspHeader getHeader();
                    
                    boolean hasTimToken();
                    
                    com.tencent.doc.api.Header.TimToken getTimToken();
                    
                    boolean hasDocToken();
                    
                    com.tencent.doc.api.Header.DocToken getDocToken();
                    
                    int getLoginMethodValue();
                    
                    SSOLoginMethod getLoginMethod();
                  }
                
                
    public static final class TimSSOAuthUserRsp extends
                    GeneratedMessageLite<
                        TimSSOAuthUserRsp, TimSSOAuthUserRsp.Builder> implements
                    TimSSOAuthUserRspOrBuilder {
                      private TimSSOAuthUserRsp() { }
                      public static final int HEADER_FIELD_NUMBER = 1;
                      private com.tencent.doc.api.Header.RspHeader header_;
                      
                      @Override
                      public boolean hasHeader() {
                        return header_ != null;
                      }
                      
                      @Override
                      public com.tencent.doc.api.Header.RspHeader getHeader() {
                        return header_ == null ? com.tencent.doc.api.Header.RspHeader.getDefaultInstance() : header_;
                      }
                      
                      
                      private void setHeader(com.tencent.doc.api.Header.RspHeader value) {
                            if (value == null) {
                              throw new NullPointerException();
                            }
                            header_ = value;
                            
                          }
                          
                       
                      private void setHeader(
                          com.tencent.doc.api.Header.RspHeader.Builder builderForValue) {
                            header_ = builderForValue.build();
                            
                          }
                          
                       
                      private void mergeHeader(com.tencent.doc.api.Header.RspHeader value) {
                            if (value == null) {
                              throw new NullPointerException();
                            }
                            if (header_ != null &&
                                header_ != com.tencent.doc.api.Header.RspHeader.getDefaultInstance()) {
                              header_ =
                                com.tencent.doc.api.Header.RspHeader.newBuilder(header_).mergeFrom(value).buildPartial();
                            } else {
                              header_ = value;
                            }
                            
                          }
                          
                       
                       
                       private void clearHeader() {
                         header_ = null;
                         
                       }
                       
                      public static final int TIM_TOKEN_FIELD_NUMBER = 2;
                      private com.tencent.doc.api.Header.TimToken timToken_;
                      
                      @Override
                      public boolean hasTimToken() {
                        return timToken_ != null;
                      }
                      
                      @Override
                      public com.tencent.doc.api.Header.TimToken getTimToken() {
                        return timToken_ == null ? com.tencent.doc.api.Header.TimToken.getDefaultInstance() : timToken_;
                      }
                      
                      
                      private void setTimToken(com.tencent.doc.api.Header.TimToken value) {
                            if (value == null) {
                              throw new NullPointerException();
                            }
                            timToken_ = value;
                            
                          }
                          
                       
                      private void setTimToken(
                          com.tencent.doc.api.Header.TimToken.Builder builderForValue) {
                            timToken_ = builderForValue.build();
                            
                          }
                          
                       
                      private void mergeTimToken(com.tencent.doc.api.Header.TimToken value) {
                            if (value == null) {
                              throw new NullPointerException();
                            }
                            if (timToken_ != null &&
                                timToken_ != com.tencent.doc.api.Header.TimToken.getDefaultInstance()) {
                              timToken_ =
                                com.tencent.doc.api.Header.TimToken.newBuilder(timToken_).mergeFrom(value).buildPartial();
                            } else {
                              timToken_ = value;
                            }
                            
                          }
                          
                       
                       
                       private void clearTimToken() {
                         timToken_ = null;
                         
                       }
                       
                      public static final int DOC_TOKEN_FIELD_NUMBER = 3;
                      private com.tencent.doc.api.Header.DocToken docToken_;
                      
                      @Override
                      public boolean hasDocToken() {
                        return docToken_ != null;
                      }
                      
                      @Override
                      public com.tencent.doc.api.Header.DocToken getDocToken() {
                        return docToken_ == null ? com.tencent.doc.api.Header.DocToken.getDefaultInstance() : docToken_;
                      }
                      
                      
                      private void setDocToken(com.tencent.doc.api.Header.DocToken value) {
                            if (value == null) {
                              throw new NullPointerException();
                            }
                            docToken_ = value;
                            
                          }
                          
                       
                      private void setDocToken(
                          com.tencent.doc.api.Header.DocToken.Builder builderForValue) {
                            docToken_ = builderForValue.build();
                            
                          }
                          
                       
                      private void mergeDocToken(com.tencent.doc.api.Header.DocToken value) {
                            if (value == null) {
                              throw new NullPointerException();
                            }
                            if (docToken_ != null &&
                                docToken_ != com.tencent.doc.api.Header.DocToken.getDefaultInstance()) {
                              docToken_ =
                                com.tencent.doc.api.Header.DocToken.newBuilder(docToken_).mergeFrom(value).buildPartial();
                            } else {
                              docToken_ = value;
                            }
                            
                          }
                          
                       
                       
                       private void clearDocToken() {
                         docToken_ = null;
                         
                       }
                       
                      public static final int LOGIN_METHOD_FIELD_NUMBER = 4;
                      private int loginMethod_;

                      @Override
                      public int getLoginMethodValue() {
                        return loginMethod_;
                      }
                      
                      @Override
                      public SSOLoginMethod getLoginMethod() {
                        SSOLoginMethod result = SSOLoginMethod.forNumber(loginMethod_);
                        return result == null ? SSOLoginMethod.UNRECOGNIZED : result;
                      }
                      
                      
                      private void setLoginMethodValue(int value) {
                          loginMethod_ = value;
                        }
                        
                        private void setLoginMethod(SSOLoginMethod value) {
                          if (value == null) {
                            throw new NullPointerException();
                          }
                          
                          loginMethod_ = value.getNumber();
                            
                        }
                      
                      private void clearLoginMethod() {
                      
                loginMethod_ = 0;
                      }
                      
                      public static TimSSOAuthUserRsp parseFrom(
                          java.nio.ByteBuffer data)
                          throws  com.google.protobuf.InvalidProtocolBufferException {
                        return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, data);
                      }
                      public static TimSSOAuthUserRsp parseFrom(
                          java.nio.ByteBuffer data,
                          ExtensionRegistryLite extensionRegistry)
                          throws  com.google.protobuf.InvalidProtocolBufferException {
                        return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, data, extensionRegistry);
                      }
                      public static TimSSOAuthUserRsp parseFrom(
                          ByteString data)
                          throws  com.google.protobuf.InvalidProtocolBufferException {
                        return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, data);
                      }
                      public static TimSSOAuthUserRsp parseFrom(
                          ByteString data,
                          ExtensionRegistryLite extensionRegistry)
                          throws  com.google.protobuf.InvalidProtocolBufferException {
                        return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, data, extensionRegistry);
                      }
                      public static TimSSOAuthUserRsp parseFrom(byte[] data)
                          throws com.google.protobuf.InvalidProtocolBufferException {
                        return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, data);
                      }
                      
                      public static TimSSOAuthUserRsp parseFrom(
                          byte[] data,
                          ExtensionRegistryLite extensionRegistry)
                          throws com.google.protobuf.InvalidProtocolBufferException {
                        return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, data, extensionRegistry);
                      }
                      public static TimSSOAuthUserRsp parseFrom(java.io.InputStream input)
                          throws java.io.IOException {
                        return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, input);
                      }
                      public static TimSSOAuthUserRsp parseFrom(
                          java.io.InputStream input,
                          ExtensionRegistryLite extensionRegistry)
                          throws java.io.IOException {
                        return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, input, extensionRegistry);
                      }
                      public static TimSSOAuthUserRsp parseDelimitedFrom(
                          java.io.InputStream input)
                          throws java.io.IOException {
                        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
                      }
                      public static TimSSOAuthUserRsp parseDelimitedFrom(
                          java.io.InputStream input,
                          ExtensionRegistryLite extensionRegistry)
                          throws java.io.IOException {
                        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                      }
                      public static TimSSOAuthUserRsp parseFrom(
                          CodedInputStream input)
                          throws java.io.IOException {
                        return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, input);
                      }
                      public static TimSSOAuthUserRsp parseFrom(
                          CodedInputStream input,
                          ExtensionRegistryLite extensionRegistry)
                          throws java.io.IOException {
                        return GeneratedMessageLite.parseFrom(
                            DEFAULT_INSTANCE, input, extensionRegistry);
                      }
                      
                      public static Builder newBuilder() {
                        return (Builder) DEFAULT_INSTANCE.createBuilder();
                      }
                      public static Builder newBuilder(TimSSOAuthUserRsp prototype) {
                        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
                      }
                      
                      public static final class Builder extends
                          GeneratedMessageLite.Builder<
                            TimSSOAuthUserRsp, Builder> implements
                          TimSSOAuthUserRspOrBuilder {
                        private Builder() {
                          super(DEFAULT_INSTANCE);
                          
                        }
                         
                        @Override
                        public boolean hasHeader() {
                          return ((TimSSOAuthUserRsp) this.instance).hasHeader();
                        }
                        
                        @Override
                        public com.tencent.doc.api.Header.RspHeader getHeader() {
                          return ((TimSSOAuthUserRsp) this.instance).getHeader();
                        }
                        
                        public Builder setHeader(com.tencent.doc.api.Header.RspHeader value) {
                          copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).setHeader(value);
                          return this;
                          }
                          
                      public Builder setHeader(
                              com.tencent.doc.api.Header.RspHeader.Builder builderForValue) {
                              copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).setHeader(builderForValue);
                              return this;
                            }
                            
                        public Builder mergeHeader(com.tencent.doc.api.Header.RspHeader value) {
                          copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).mergeHeader(value);
                          return this;
                          }
                          
                       
                       
                      public Builder clearHeader() {
                          copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).clearHeader();
                          return this;
                        }
                        
                        

                        @Override
                        public boolean hasTimToken() {
                          return ((TimSSOAuthUserRsp) this.instance).hasTimToken();
                        }
                        
                        @Override
                        public com.tencent.doc.api.Header.TimToken getTimToken() {
                          return ((TimSSOAuthUserRsp) this.instance).getTimToken();
                        }
                        
                        public Builder setTimToken(com.tencent.doc.api.Header.TimToken value) {
                          copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).setTimToken(value);
                          return this;
                          }
                          
                      public Builder setTimToken(
                              com.tencent.doc.api.Header.TimToken.Builder builderForValue) {
                              copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).setTimToken(builderForValue);
                              return this;
                            }
                            
                        public Builder mergeTimToken(com.tencent.doc.api.Header.TimToken value) {
                          copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).mergeTimToken(value);
                          return this;
                          }
                          
                       
                       
                      public Builder clearTimToken() {
                          copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).clearTimToken();
                          return this;
                        }
                        
                        

                        @Override
                        public boolean hasDocToken() {
                          return ((TimSSOAuthUserRsp) this.instance).hasDocToken();
                        }
                        
                        @Override
                        public com.tencent.doc.api.Header.DocToken getDocToken() {
                          return ((TimSSOAuthUserRsp) this.instance).getDocToken();
                        }
                        
                        public Builder setDocToken(com.tencent.doc.api.Header.DocToken value) {
                          copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).setDocToken(value);
                          return this;
                          }
                          
                      public Builder setDocToken(
                              com.tencent.doc.api.Header.DocToken.Builder builderForValue) {
                              copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).setDocToken(builderForValue);
                              return this;
                            }
                            
                        public Builder mergeDocToken(com.tencent.doc.api.Header.DocToken value) {
                          copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).mergeDocToken(value);
                          return this;
                          }
                          
                       
                       
                      public Builder clearDocToken() {
                          copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).clearDocToken();
                          return this;
                        }
                        
                        

                        @Override
                        public int getLoginMethodValue() {
                          return ((TimSSOAuthUserRsp) this.instance).getLoginMethodValue();
                        }
                        
                        public Builder setLoginMethodValue(int value) {
                          copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).setLoginMethodValue(value);
                          return this;
                        }
                        
                        @Override
                        public SSOLoginMethod getLoginMethod() {
                          return ((TimSSOAuthUserRsp) this.instance).getLoginMethod();
                        }
                        
                        public Builder setLoginMethod(SSOLoginMethod value) {
                          copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).setLoginMethod(value);
                          return this;
                        }
                        
                      public Builder clearLoginMethod() {
                          copyOnWrite();
                          ((TimSSOAuthUserRsp) this.instance).clearLoginMethod();
                          return this;
                        }
                         
                      }
                      
                    
                      @Override
                      public final Object dynamicMethod(
                          MethodToInvoke method,
                          Object arg0, Object arg1) {
                        switch (method) {
                          case NEW_MUTABLE_INSTANCE: {
                            return new TimSSOAuthUserRsp();
                          }
                          case NEW_BUILDER: {
                            return new Builder();
                          }
                          case BUILD_MESSAGE_INFO: {
                              Object[] objects = new Object[] {
                                "header_",
                                "timToken_",
                                "docToken_",
                                "loginMethod_",
                              };
                              String info =
                                  "\u0000\u0004\u0000\u0000\u0001\u0004\u0004"
                                  + "\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t"
                                  + "\u0004\f";
                              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                          }
                          case GET_DEFAULT_INSTANCE: {
                            return DEFAULT_INSTANCE;
                          }
                          case GET_PARSER: {
                            com.google.protobuf.Parser<TimSSOAuthUserRsp> parser = PARSER;
                            if (parser == null) {
                              synchronized (TimSSOAuthUserRsp.class) {
                                parser = PARSER;
                                if (parser == null) {
                                  parser =
                                      new DefaultInstanceBasedParser<TimSSOAuthUserRsp>(
                                          DEFAULT_INSTANCE);
                                  PARSER = parser;
                                }
                              }
                            }
                            return parser;
                        }
                        case GET_MEMOIZED_IS_INITIALIZED: {
                          return (byte) 1;
                        }
                        case SET_MEMOIZED_IS_INITIALIZED: {
                        return null;
                        }
                        }
                        throw new UnsupportedOperationException();
                      }
                      
                
                      private static final TimSSOAuthUserRsp DEFAULT_INSTANCE;
                      static {
                        TimSSOAuthUserRsp defaultInstance = new TimSSOAuthUserRsp();
                        DEFAULT_INSTANCE = defaultInstance;
                        GeneratedMessageLite.registerDefaultInstance(
                            TimSSOAuthUserRsp.class, defaultInstance);
              
                      }
                
                      public static TimSSOAuthUserRsp getDefaultInstance() {
                        return DEFAULT_INSTANCE;
                      }
                
                      private static volatile com.google.protobuf.Parser<TimSSOAuthUserRsp> PARSER;
                
                      public static com.google.protobuf.Parser<TimSSOAuthUserRsp> parser() {
                        return DEFAULT_INSTANCE.getParserForType();
                      }
                    }
                    
    public interface AuthUserReqOrBuilder extends MessageLiteOrBuilder {
                      
                      boolean hasHeader();
                      
                      com.tencent.doc.api.Header.ReqHeader getHeader();
                      
                      boolean hasWxToken();
                      
                      com.tencent.doc.api.Header.WXToken getWxToken();
                      
                      boolean hasQqToken();
                      
                      com.tencent.doc.api.Header.QQToken getQqToken();
                      
                      boolean hasMpToken();
                      
                      com.tencent.doc.api.Header.MiniProgramToken getMpToken();
                      
                      int getLoginMethodValue();
                      
                      AuthUserReq.LoginMethod getLoginMethod();
                      
                      boolean hasWxCodeToken();
                      
                      com.tencent.doc.api.Header.WXCodeToken getWxCodeToken();
                      
                      boolean hasDocToken();
                      
                      com.tencent.doc.api.Header.DocToken getDocToken();
                    }
                  
                  
    public static final class AuthUserReq extends
                      GeneratedMessageLite<
                          AuthUserReq, AuthUserReq.Builder> implements
                      AuthUserReqOrBuilder {
                        private AuthUserReq() { }
                        public static final int HEADER_FIELD_NUMBER = 1;
                        private com.tencent.doc.api.Header.ReqHeader header_;
                        
                        @Override
                        public boolean hasHeader() {
                          return header_ != null;
                        }
                        
                        @Override
                        public com.tencent.doc.api.Header.ReqHeader getHeader() {
                          return header_ == null ? com.tencent.doc.api.Header.ReqHeader.getDefaultInstance() : header_;
                        }
                        
                        
                        private void setHeader(com.tencent.doc.api.Header.ReqHeader value) {
                              if (value == null) {
                                throw new NullPointerException();
                              }
                              header_ = value;
                              
                            }
                            
                         
                        private void setHeader(
                            com.tencent.doc.api.Header.ReqHeader.Builder builderForValue) {
                              header_ = builderForValue.build();
                              
                            }
                            
                         
                        private void mergeHeader(com.tencent.doc.api.Header.ReqHeader value) {
                              if (value == null) {
                                throw new NullPointerException();
                              }
                              if (header_ != null &&
                                  header_ != com.tencent.doc.api.Header.ReqHeader.getDefaultInstance()) {
                                header_ =
                                  com.tencent.doc.api.Header.ReqHeader.newBuilder(header_).mergeFrom(value).buildPartial();
                              } else {
                                header_ = value;
                              }
                              
                            }
                            
                         
                         
                         private void clearHeader() {
                           header_ = null;
                           
                         }
                         
                        public static final int WX_TOKEN_FIELD_NUMBER = 2;
                        private com.tencent.doc.api.Header.WXToken wxToken_;
                        
                        @Override
                        public boolean hasWxToken() {
                          return wxToken_ != null;
                        }
                        
                        @Override
                        public com.tencent.doc.api.Header.WXToken getWxToken() {
                          return wxToken_ == null ? com.tencent.doc.api.Header.WXToken.getDefaultInstance() : wxToken_;
                        }
                        
                        
                        private void setWxToken(com.tencent.doc.api.Header.WXToken value) {
                              if (value == null) {
                                throw new NullPointerException();
                              }
                              wxToken_ = value;
                              
                            }
                            
                         
                        private void setWxToken(
                            com.tencent.doc.api.Header.WXToken.Builder builderForValue) {
                              wxToken_ = builderForValue.build();
                              
                            }
                            
                         
                        private void mergeWxToken(com.tencent.doc.api.Header.WXToken value) {
                              if (value == null) {
                                throw new NullPointerException();
                              }
                              if (wxToken_ != null &&
                                  wxToken_ != com.tencent.doc.api.Header.WXToken.getDefaultInstance()) {
                                wxToken_ =
                                  com.tencent.doc.api.Header.WXToken.newBuilder(wxToken_).mergeFrom(value).buildPartial();
                              } else {
                                wxToken_ = value;
                              }
                              
                            }
                            
                         
                         
                         private void clearWxToken() {
                           wxToken_ = null;
                           
                         }
                         
                        public static final int QQ_TOKEN_FIELD_NUMBER = 3;
                        private com.tencent.doc.api.Header.QQToken qqToken_;
                        
                        @Override
                        public boolean hasQqToken() {
                          return qqToken_ != null;
                        }
                        
                        @Override
                        public com.tencent.doc.api.Header.QQToken getQqToken() {
                          return qqToken_ == null ? com.tencent.doc.api.Header.QQToken.getDefaultInstance() : qqToken_;
                        }
                        
                        
                        private void setQqToken(com.tencent.doc.api.Header.QQToken value) {
                              if (value == null) {
                                throw new NullPointerException();
                              }
                              qqToken_ = value;
                              
                            }
                            
                         
                        private void setQqToken(
                            com.tencent.doc.api.Header.QQToken.Builder builderForValue) {
                              qqToken_ = builderForValue.build();
                              
                            }
                            
                         
                        private void mergeQqToken(com.tencent.doc.api.Header.QQToken value) {
                              if (value == null) {
                                throw new NullPointerException();
                              }
                              if (qqToken_ != null &&
                                  qqToken_ != com.tencent.doc.api.Header.QQToken.getDefaultInstance()) {
                                qqToken_ =
                                  com.tencent.doc.api.Header.QQToken.newBuilder(qqToken_).mergeFrom(value).buildPartial();
                              } else {
                                qqToken_ = value;
                              }
                              
                            }
                            
                         
                         
                         private void clearQqToken() {
                           qqToken_ = null;
                           
                         }
                         
                        public static final int MP_TOKEN_FIELD_NUMBER = 4;
                        private com.tencent.doc.api.Header.MiniProgramToken mpToken_;
                        
                        @Override
                        public boolean hasMpToken() {
                          return mpToken_ != null;
                        }
                        
                        @Override
                        public com.tencent.doc.api.Header.MiniProgramToken getMpToken() {
                          return mpToken_ == null ? com.tencent.doc.api.Header.MiniProgramToken.getDefaultInstance() : mpToken_;
                        }
                        
                        
                        private void setMpToken(com.tencent.doc.api.Header.MiniProgramToken value) {
                              if (value == null) {
                                throw new NullPointerException();
                              }
                              mpToken_ = value;
                              
                            }
                            
                         
                        private void setMpToken(
                            com.tencent.doc.api.Header.MiniProgramToken.Builder builderForValue) {
                              mpToken_ = builderForValue.build();
                              
                            }
                            
                         
                        private void mergeMpToken(com.tencent.doc.api.Header.MiniProgramToken value) {
                              if (value == null) {
                                throw new NullPointerException();
                              }
                              if (mpToken_ != null &&
                                  mpToken_ != com.tencent.doc.api.Header.MiniProgramToken.getDefaultInstance()) {
                                mpToken_ =
                                  com.tencent.doc.api.Header.MiniProgramToken.newBuilder(mpToken_).mergeFrom(value).buildPartial();
                              } else {
                                mpToken_ = value;
                              }
                              
                            }
                            
                         
                         
                         private void clearMpToken() {
                           mpToken_ = null;
                           
                         }
                         
                        public static final int LOGIN_METHOD_FIELD_NUMBER = 5;
                        private int loginMethod_;

                        @Override
                        public int getLoginMethodValue() {
                          return loginMethod_;
                        }
                        
                        @Override
                        public LoginMethod getLoginMethod() {
                          LoginMethod result = LoginMethod.forNumber(loginMethod_);
                          return result == null ? LoginMethod.UNRECOGNIZED : result;
                        }
                        
                        
                        private void setLoginMethodValue(int value) {
                            loginMethod_ = value;
                          }
                          
                          private void setLoginMethod(LoginMethod value) {
                            if (value == null) {
                              throw new NullPointerException();
                            }
                            
                            loginMethod_ = value.getNumber();
                              
                          }
                        
                        private void clearLoginMethod() {
                        
                  loginMethod_ = 0;
                        }
                        
                        public static final int WX_CODE_TOKEN_FIELD_NUMBER = 6;
                        private com.tencent.doc.api.Header.WXCodeToken wxCodeToken_;

                        @Override
                        public boolean hasWxCodeToken() {
                          return wxCodeToken_ != null;
                        }
                        
                        @Override
                        public com.tencent.doc.api.Header.WXCodeToken getWxCodeToken() {
                          return wxCodeToken_ == null ? com.tencent.doc.api.Header.WXCodeToken.getDefaultInstance() : wxCodeToken_;
                        }
                        
                        
                        private void setWxCodeToken(com.tencent.doc.api.Header.WXCodeToken value) {
                              if (value == null) {
                                throw new NullPointerException();
                              }
                              wxCodeToken_ = value;
                              
                            }
                            
                         
                        private void setWxCodeToken(
                            com.tencent.doc.api.Header.WXCodeToken.Builder builderForValue) {
                              wxCodeToken_ = builderForValue.build();
                              
                            }
                            
                         
                        private void mergeWxCodeToken(com.tencent.doc.api.Header.WXCodeToken value) {
                              if (value == null) {
                                throw new NullPointerException();
                              }
                              if (wxCodeToken_ != null &&
                                  wxCodeToken_ != com.tencent.doc.api.Header.WXCodeToken.getDefaultInstance()) {
                                wxCodeToken_ =
                                  com.tencent.doc.api.Header.WXCodeToken.newBuilder(wxCodeToken_).mergeFrom(value).buildPartial();
                              } else {
                                wxCodeToken_ = value;
                              }
                              
                            }
                            
                         
                         
                         private void clearWxCodeToken() {
                           wxCodeToken_ = null;
                           
                         }
                         
                        public static final int DOC_TOKEN_FIELD_NUMBER = 7;
                        private com.tencent.doc.api.Header.DocToken docToken_;

                        @Override
                        public boolean hasDocToken() {
                          return docToken_ != null;
                        }
                        
                        @Override
                        public com.tencent.doc.api.Header.DocToken getDocToken() {
                          return docToken_ == null ? com.tencent.doc.api.Header.DocToken.getDefaultInstance() : docToken_;
                        }
                        
                        
                        private void setDocToken(com.tencent.doc.api.Header.DocToken value) {
                              if (value == null) {
                                throw new NullPointerException();
                              }
                              docToken_ = value;
                              
                            }
                            
                         
                        private void setDocToken(
                            com.tencent.doc.api.Header.DocToken.Builder builderForValue) {
                              docToken_ = builderForValue.build();
                              
                            }
                            
                         
                        private void mergeDocToken(com.tencent.doc.api.Header.DocToken value) {
                              if (value == null) {
                                throw new NullPointerException();
                              }
                              if (docToken_ != null &&
                                  docToken_ != com.tencent.doc.api.Header.DocToken.getDefaultInstance()) {
                                docToken_ =
                                  com.tencent.doc.api.Header.DocToken.newBuilder(docToken_).mergeFrom(value).buildPartial();
                              } else {
                                docToken_ = value;
                              }
                              
                            }
                            
                         
                         
                         private void clearDocToken() {
                           docToken_ = null;
                           
                         }
                         
                        public static AuthUserReq parseFrom(
                            java.nio.ByteBuffer data)
                            throws  com.google.protobuf.InvalidProtocolBufferException {
                          return GeneratedMessageLite.parseFrom(
                              DEFAULT_INSTANCE, data);
                        }
                        public static AuthUserReq parseFrom(
                            java.nio.ByteBuffer data,
                            ExtensionRegistryLite extensionRegistry)
                            throws  com.google.protobuf.InvalidProtocolBufferException {
                          return GeneratedMessageLite.parseFrom(
                              DEFAULT_INSTANCE, data, extensionRegistry);
                        }
                        public static AuthUserReq parseFrom(
                            ByteString data)
                            throws  com.google.protobuf.InvalidProtocolBufferException {
                          return GeneratedMessageLite.parseFrom(
                              DEFAULT_INSTANCE, data);
                        }
                        public static AuthUserReq parseFrom(
                            ByteString data,
                            ExtensionRegistryLite extensionRegistry)
                            throws  com.google.protobuf.InvalidProtocolBufferException {
                          return GeneratedMessageLite.parseFrom(
                              DEFAULT_INSTANCE, data, extensionRegistry);
                        }
                        public static AuthUserReq parseFrom(byte[] data)
                            throws com.google.protobuf.InvalidProtocolBufferException {
                          return GeneratedMessageLite.parseFrom(
                              DEFAULT_INSTANCE, data);
                        }
                        
                        public static AuthUserReq parseFrom(
                            byte[] data,
                            ExtensionRegistryLite extensionRegistry)
                            throws com.google.protobuf.InvalidProtocolBufferException {
                          return GeneratedMessageLite.parseFrom(
                              DEFAULT_INSTANCE, data, extensionRegistry);
                        }
                        public static AuthUserReq parseFrom(java.io.InputStream input)
                            throws java.io.IOException {
                          return GeneratedMessageLite.parseFrom(
                              DEFAULT_INSTANCE, input);
                        }
                        public static AuthUserReq parseFrom(
                            java.io.InputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws java.io.IOException {
                          return GeneratedMessageLite.parseFrom(
                              DEFAULT_INSTANCE, input, extensionRegistry);
                        }
                        public static AuthUserReq parseDelimitedFrom(
                            java.io.InputStream input)
                            throws java.io.IOException {
                          return parseDelimitedFrom(DEFAULT_INSTANCE, input);
                        }
                        public static AuthUserReq parseDelimitedFrom(
                            java.io.InputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws java.io.IOException {
                          return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                        }
                        public static AuthUserReq parseFrom(
                            CodedInputStream input)
                            throws java.io.IOException {
                          return GeneratedMessageLite.parseFrom(
                              DEFAULT_INSTANCE, input);
                        }
                        public static AuthUserReq parseFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws java.io.IOException {
                          return GeneratedMessageLite.parseFrom(
                              DEFAULT_INSTANCE, input, extensionRegistry);
                        }
                        
                        public static Builder newBuilder() {
                          return (Builder) DEFAULT_INSTANCE.createBuilder();
                        }
                        public static Builder newBuilder(AuthUserReq prototype) {
                          return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
                        }
                        
                        public static final class Builder extends
                            GeneratedMessageLite.Builder<
                              AuthUserReq, Builder> implements
                            AuthUserReqOrBuilder {
                          private Builder() {
                            super(DEFAULT_INSTANCE);
                            
                          }
                           
                          @Override
                          public boolean hasHeader() {
                            return ((AuthUserReq) this.instance).hasHeader();
                          }
                          
                          @Override
                          public com.tencent.doc.api.Header.ReqHeader getHeader() {
                            return ((AuthUserReq) this.instance).getHeader();
                          }
                          
                          public Builder setHeader(com.tencent.doc.api.Header.ReqHeader value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).setHeader(value);
                            return this;
                            }
                            
                        public Builder setHeader(
                                com.tencent.doc.api.Header.ReqHeader.Builder builderForValue) {
                                copyOnWrite();
                            ((AuthUserReq) this.instance).setHeader(builderForValue);
                                return this;
                              }
                              
                          public Builder mergeHeader(com.tencent.doc.api.Header.ReqHeader value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).mergeHeader(value);
                            return this;
                            }
                            
                         
                         
                        public Builder clearHeader() {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).clearHeader();
                            return this;
                          }
                          
                          

                          @Override
                          public boolean hasWxToken() {
                            return ((AuthUserReq) this.instance).hasWxToken();
                          }
                          
                          @Override
                          public com.tencent.doc.api.Header.WXToken getWxToken() {
                            return ((AuthUserReq) this.instance).getWxToken();
                          }
                          
                          public Builder setWxToken(com.tencent.doc.api.Header.WXToken value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).setWxToken(value);
                            return this;
                            }
                            
                        public Builder setWxToken(
                                com.tencent.doc.api.Header.WXToken.Builder builderForValue) {
                                copyOnWrite();
                            ((AuthUserReq) this.instance).setWxToken(builderForValue);
                                return this;
                              }
                              
                          public Builder mergeWxToken(com.tencent.doc.api.Header.WXToken value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).mergeWxToken(value);
                            return this;
                            }
                            
                         
                         
                        public Builder clearWxToken() {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).clearWxToken();
                            return this;
                          }
                          
                          

                          @Override
                          public boolean hasQqToken() {
                            return ((AuthUserReq) this.instance).hasQqToken();
                          }
                          
                          @Override
                          public com.tencent.doc.api.Header.QQToken getQqToken() {
                            return ((AuthUserReq) this.instance).getQqToken();
                          }
                          
                          public Builder setQqToken(com.tencent.doc.api.Header.QQToken value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).setQqToken(value);
                            return this;
                            }
                            
                        public Builder setQqToken(
                                com.tencent.doc.api.Header.QQToken.Builder builderForValue) {
                                copyOnWrite();
                            ((AuthUserReq) this.instance).setQqToken(builderForValue);
                                return this;
                              }
                              
                          public Builder mergeQqToken(com.tencent.doc.api.Header.QQToken value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).mergeQqToken(value);
                            return this;
                            }
                            
                         
                         
                        public Builder clearQqToken() {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).clearQqToken();
                            return this;
                          }
                          
                          

                          @Override
                          public boolean hasMpToken() {
                            return ((AuthUserReq) this.instance).hasMpToken();
                          }
                          
                          @Override
                          public com.tencent.doc.api.Header.MiniProgramToken getMpToken() {
                            return ((AuthUserReq) this.instance).getMpToken();
                          }
                          
                          public Builder setMpToken(com.tencent.doc.api.Header.MiniProgramToken value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).setMpToken(value);
                            return this;
                            }
                            
                        public Builder setMpToken(
                                com.tencent.doc.api.Header.MiniProgramToken.Builder builderForValue) {
                                copyOnWrite();
                            ((AuthUserReq) this.instance).setMpToken(builderForValue);
                                return this;
                              }
                              
                          public Builder mergeMpToken(com.tencent.doc.api.Header.MiniProgramToken value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).mergeMpToken(value);
                            return this;
                            }
                            
                         
                         
                        public Builder clearMpToken() {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).clearMpToken();
                            return this;
                          }
                          
                          

                          @Override
                          public int getLoginMethodValue() {
                            return ((AuthUserReq) this.instance).getLoginMethodValue();
                          }
                          
                          public Builder setLoginMethodValue(int value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).setLoginMethodValue(value);
                            return this;
                          }
                          
                          @Override
                          public LoginMethod getLoginMethod() {
                            return ((AuthUserReq) this.instance).getLoginMethod();
                          }
                          
                          public Builder setLoginMethod(LoginMethod value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).setLoginMethod(value);
                            return this;
                          }
                          
                        public Builder clearLoginMethod() {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).clearLoginMethod();
                            return this;
                          }
                           
                          

                          @Override
                          public boolean hasWxCodeToken() {
                            return ((AuthUserReq) this.instance).hasWxCodeToken();
                          }
                          
                          @Override
                          public com.tencent.doc.api.Header.WXCodeToken getWxCodeToken() {
                            return ((AuthUserReq) this.instance).getWxCodeToken();
                          }
                          
                          public Builder setWxCodeToken(com.tencent.doc.api.Header.WXCodeToken value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).setWxCodeToken(value);
                            return this;
                            }
                            
                        public Builder setWxCodeToken(
                                com.tencent.doc.api.Header.WXCodeToken.Builder builderForValue) {
                                copyOnWrite();
                            ((AuthUserReq) this.instance).setWxCodeToken(builderForValue);
                                return this;
                              }
                              
                          public Builder mergeWxCodeToken(com.tencent.doc.api.Header.WXCodeToken value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).mergeWxCodeToken(value);
                            return this;
                            }
                            
                         
                         
                        public Builder clearWxCodeToken() {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).clearWxCodeToken();
                            return this;
                          }
                           
                          

                          @Override
                          public boolean hasDocToken() {
                            return ((AuthUserReq) this.instance).hasDocToken();
                          }
                          
                          @Override
                          public com.tencent.doc.api.Header.DocToken getDocToken() {
                            return ((AuthUserReq) this.instance).getDocToken();
                          }
                          
                          public Builder setDocToken(com.tencent.doc.api.Header.DocToken value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).setDocToken(value);
                            return this;
                            }
                            
                        public Builder setDocToken(
                                com.tencent.doc.api.Header.DocToken.Builder builderForValue) {
                                copyOnWrite();
                            ((AuthUserReq) this.instance).setDocToken(builderForValue);
                                return this;
                              }
                              
                          public Builder mergeDocToken(com.tencent.doc.api.Header.DocToken value) {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).mergeDocToken(value);
                            return this;
                            }
                            
                         
                         
                        public Builder clearDocToken() {
                            copyOnWrite();
                            ((AuthUserReq) this.instance).clearDocToken();
                            return this;
                          }
                          
                        }
                        
                      
                        @Override
                        public final Object dynamicMethod(
                            MethodToInvoke method,
                            Object arg0, Object arg1) {
                          switch (method) {
                            case NEW_MUTABLE_INSTANCE: {
                              return new AuthUserReq();
                            }
                            case NEW_BUILDER: {
                              return new Builder();
                            }
                            case BUILD_MESSAGE_INFO: {
                                Object[] objects = new Object[] {
                                  "header_",
                                  "wxToken_",
                                  "qqToken_",
                                  "mpToken_",
                                  "loginMethod_",
                                  "wxCodeToken_",
                                  "docToken_",
                                };
                                String info =
                                    "\u0000\u0007\u0000\u0000\u0001\u0007\u0007"
                                    + "\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t"
                                    + "\u0004\t\u0005\f\u0006\t\u0007\t";
                                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                            }
                            case GET_DEFAULT_INSTANCE: {
                              return DEFAULT_INSTANCE;
                            }
                            case GET_PARSER: {
                              com.google.protobuf.Parser<AuthUserReq> parser = PARSER;
                              if (parser == null) {
                                synchronized (AuthUserReq.class) {
                                  parser = PARSER;
                                  if (parser == null) {
                                    parser =
                                        new DefaultInstanceBasedParser<AuthUserReq>(
                                            DEFAULT_INSTANCE);
                                    PARSER = parser;
                                  }
                                }
                              }
                              return parser;
                          }
                          case GET_MEMOIZED_IS_INITIALIZED: {
                            return (byte) 1;
                          }
                          case SET_MEMOIZED_IS_INITIALIZED: {
                          return null;
                          }
                          }
                          throw new UnsupportedOperationException();
                        }
                        
                  
                        private static final AuthUserReq DEFAULT_INSTANCE;
                        static {
                          AuthUserReq defaultInstance = new AuthUserReq();
                          DEFAULT_INSTANCE = defaultInstance;
                          GeneratedMessageLite.registerDefaultInstance(
                              AuthUserReq.class, defaultInstance);
                
                        }
                  
                        public static AuthUserReq getDefaultInstance() {
                          return DEFAULT_INSTANCE;
                        }
                  
                        private static volatile com.google.protobuf.Parser<AuthUserReq> PARSER;
                  
                        public static com.google.protobuf.Parser<AuthUserReq> parser() {
                          return DEFAULT_INSTANCE.getParserForType();
                        }
                        public enum LoginMethod
                                  implements Internal.EnumLite {
                          
                          QQ(0),
                          
                          WX(1),
                          
                          QQMP(2),
                          
                          WXMP(3),

                          WXOfficialAccount(4),
                          

                          RefreshSig(5),
                          
                          UNRECOGNIZED(-1),
                          ;

                          
                      public static final int QQ_VALUE = 0;
                      
                      public static final int WX_VALUE = 1;
                      
                      public static final int QQMP_VALUE = 2;
                      
                      public static final int WXMP_VALUE = 3;
                      
                      public static final int WXOfficialAccount_VALUE = 4;
                      
                      public static final int RefreshSig_VALUE = 5;
                      

                          
                          @Override
                          public final int getNumber() {
                            if (this == UNRECOGNIZED) {
                              throw new IllegalArgumentException(
                                  "Can't get the number of an unknown enum value.");
                            }
                            return value;
                          }

                          @Deprecated
                          public static LoginMethod valueOf(int value) {
                            return forNumber(value);
                          }
                          
                          public static LoginMethod forNumber(int value) {
                            switch (value) {
                              case 0: return QQ;
                              case 1: return WX;
                              case 2: return QQMP;
                              case 3: return WXMP;
                                case 4: return WXOfficialAccount;
                              case 5: return RefreshSig;
                              default: return null;
                            }
                          }

                          public static Internal.EnumLiteMap<LoginMethod>
                              internalGetValueMap() {
                            return internalValueMap;
                          }
                          private static final Internal.EnumLiteMap<
                              LoginMethod> internalValueMap =
                                new Internal.EnumLiteMap<LoginMethod>() {
                                  @Override
                                  public LoginMethod findValueByNumber(int number) {
                                    return LoginMethod.forNumber(number);
                                  }
                                };

                          public static Internal.EnumVerifier 
                              internalGetVerifier() {
                            return LoginMethodVerifier.INSTANCE;
                          }

                          static final class LoginMethodVerifier implements 
                                   Internal.EnumVerifier { 
                                      static final Internal.EnumVerifier INSTANCE =
                                          new LoginMethodVerifier();
                                      private LoginMethodVerifier() {}
                                      @Override
                                      public boolean isInRange(int number) {
                                        return LoginMethod.forNumber(number) != null;
                                      }
                                    };

                          private final int value;

                          private LoginMethod(int value) {
                            this.value = value;
                          }
                      
                        }      
                      }
                      
    public static final class AuthUserRsp extends
                GeneratedMessageLite<
                    AuthUserRsp, AuthUserRsp.Builder> implements
                AuthUserRspOrBuilder {
                  private AuthUserRsp() { }
                  public static final int HEADER_FIELD_NUMBER = 1;
                  private com.tencent.doc.api.Header.RspHeader header_;
                  
                  @Override
                  public boolean hasHeader() {
                    return header_ != null;
                  }
                  
                  @Override
                  public com.tencent.doc.api.Header.RspHeader getHeader() {
                    return header_ == null ? com.tencent.doc.api.Header.RspHeader.getDefaultInstance() : header_;
                  }
                  
                  
                  private void setHeader(com.tencent.doc.api.Header.RspHeader value) {
                        if (value == null) {
                          throw new NullPointerException();
                        }
                        header_ = value;
                        
                      }
                      
                   
                  private void setHeader(
                      com.tencent.doc.api.Header.RspHeader.Builder builderForValue) {
                        header_ = builderForValue.build();
                        
                      }
                      
                   
                  private void mergeHeader(com.tencent.doc.api.Header.RspHeader value) {
                        if (value == null) {
                          throw new NullPointerException();
                        }
                        if (header_ != null &&
                            header_ != com.tencent.doc.api.Header.RspHeader.getDefaultInstance()) {
                          header_ =
                            com.tencent.doc.api.Header.RspHeader.newBuilder(header_).mergeFrom(value).buildPartial();
                        } else {
                          header_ = value;
                        }
                        
                      }
                      
                   
                   
                   private void clearHeader() {
                     header_ = null;
                     
                   }
                   
                  public static final int DOC_TOKEN_FIELD_NUMBER = 2;
                  private com.tencent.doc.api.Header.DocToken docToken_;
                  
                  @Override
                  public boolean hasDocToken() {
                    return docToken_ != null;
                  }
                  
                  @Override
                  public com.tencent.doc.api.Header.DocToken getDocToken() {
                    return docToken_ == null ? com.tencent.doc.api.Header.DocToken.getDefaultInstance() : docToken_;
                  }
                  
                  
                  private void setDocToken(com.tencent.doc.api.Header.DocToken value) {
                        if (value == null) {
                          throw new NullPointerException();
                        }
                        docToken_ = value;
                        
                      }
                      
                   
                  private void setDocToken(
                      com.tencent.doc.api.Header.DocToken.Builder builderForValue) {
                        docToken_ = builderForValue.build();
                        
                      }
                      
                   
                  private void mergeDocToken(com.tencent.doc.api.Header.DocToken value) {
                        if (value == null) {
                          throw new NullPointerException();
                        }
                        if (docToken_ != null &&
                            docToken_ != com.tencent.doc.api.Header.DocToken.getDefaultInstance()) {
                          docToken_ =
                            com.tencent.doc.api.Header.DocToken.newBuilder(docToken_).mergeFrom(value).buildPartial();
                        } else {
                          docToken_ = value;
                        }
                        
                      }
                      
                   
                   
                   private void clearDocToken() {
                     docToken_ = null;
                     
                   }
                   
                  public static AuthUserRsp parseFrom(
                      java.nio.ByteBuffer data)
                      throws  com.google.protobuf.InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
                  }
                  public static AuthUserRsp parseFrom(
                      java.nio.ByteBuffer data,
                      ExtensionRegistryLite extensionRegistry)
                      throws  com.google.protobuf.InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
                  }
                  public static AuthUserRsp parseFrom(
                      ByteString data)
                      throws  com.google.protobuf.InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
                  }
                  public static AuthUserRsp parseFrom(
                      ByteString data,
                      ExtensionRegistryLite extensionRegistry)
                      throws  com.google.protobuf.InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
                  }
                  public static AuthUserRsp parseFrom(byte[] data)
                      throws com.google.protobuf.InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
                  }
                  
                  public static AuthUserRsp parseFrom(
                      byte[] data,
                      ExtensionRegistryLite extensionRegistry)
                      throws com.google.protobuf.InvalidProtocolBufferException {
                    return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
                  }
                  public static AuthUserRsp parseFrom(java.io.InputStream input)
                      throws java.io.IOException {
                    return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
                  }
                  public static AuthUserRsp parseFrom(
                      java.io.InputStream input,
                      ExtensionRegistryLite extensionRegistry)
                      throws java.io.IOException {
                    return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
                  }
                  public static AuthUserRsp parseDelimitedFrom(
                      java.io.InputStream input)
                      throws java.io.IOException {
                    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
                  }
                  public static AuthUserRsp parseDelimitedFrom(
                      java.io.InputStream input,
                      ExtensionRegistryLite extensionRegistry)
                      throws java.io.IOException {
                    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                  }
                  public static AuthUserRsp parseFrom(
                      CodedInputStream input)
                      throws java.io.IOException {
                    return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
                  }
                  public static AuthUserRsp parseFrom(
                      CodedInputStream input,
                      ExtensionRegistryLite extensionRegistry)
                      throws java.io.IOException {
                    return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
                  }
                  
                  public static Builder newBuilder() {
                    return (Builder) DEFAULT_INSTANCE.createBuilder();
                  }
                  public static Builder newBuilder(AuthUserRsp prototype) {
                    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
                  }
                  
                  public static final class Builder extends
                      GeneratedMessageLite.Builder<
                        AuthUserRsp, Builder> implements
                      AuthUserRspOrBuilder {
                    private Builder() {
                      super(DEFAULT_INSTANCE);
                      
                    }
                     
                    @Override
                    public boolean hasHeader() {
                      return ((AuthUserRsp) this.instance).hasHeader();
                    }
                    
                    @Override
                    public com.tencent.doc.api.Header.RspHeader getHeader() {
                      return ((AuthUserRsp) this.instance).getHeader();
                    }
                    
                    public Builder setHeader(com.tencent.doc.api.Header.RspHeader value) {
                      copyOnWrite();
                      ((AuthUserRsp) this.instance).setHeader(value);
                      return this;
                      }
                      
                  public Builder setHeader(
                          com.tencent.doc.api.Header.RspHeader.Builder builderForValue) {
                          copyOnWrite();
                      ((AuthUserRsp) this.instance).setHeader(builderForValue);
                          return this;
                        }
                        
                    public Builder mergeHeader(com.tencent.doc.api.Header.RspHeader value) {
                      copyOnWrite();
                      ((AuthUserRsp) this.instance).mergeHeader(value);
                      return this;
                      }
                      
                   
                   
                  public Builder clearHeader() {
                      copyOnWrite();
                      ((AuthUserRsp) this.instance).clearHeader();
                      return this;
                    }
                    
                    

                    @Override
                    public boolean hasDocToken() {
                      return ((AuthUserRsp) this.instance).hasDocToken();
                    }
                    
                    @Override
                    public com.tencent.doc.api.Header.DocToken getDocToken() {
                      return ((AuthUserRsp) this.instance).getDocToken();
                    }
                    
                    public Builder setDocToken(com.tencent.doc.api.Header.DocToken value) {
                      copyOnWrite();
                      ((AuthUserRsp) this.instance).setDocToken(value);
                      return this;
                      }
                      
                  public Builder setDocToken(
                          com.tencent.doc.api.Header.DocToken.Builder builderForValue) {
                          copyOnWrite();
                      ((AuthUserRsp) this.instance).setDocToken(builderForValue);
                          return this;
                        }
                        
                    public Builder mergeDocToken(com.tencent.doc.api.Header.DocToken value) {
                      copyOnWrite();
                      ((AuthUserRsp) this.instance).mergeDocToken(value);
                      return this;
                      }
                      
                   
                   
                  public Builder clearDocToken() {
                      copyOnWrite();
                      ((AuthUserRsp) this.instance).clearDocToken();
                      return this;
                    }
                    
                  }
                  
                
                  @Override
                  public final Object dynamicMethod(
                      MethodToInvoke method,
                      Object arg0, Object arg1) {
                    switch (method) {
                      case NEW_MUTABLE_INSTANCE: {
                        return new AuthUserRsp();
                      }
                      case NEW_BUILDER: {
                        return new Builder();
                      }
                      case BUILD_MESSAGE_INFO: {
                          Object[] objects = new Object[] {
                            "header_",
                            "docToken_",
                          };
                          String info =
                              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002"
                              + "\u0000\u0000\u0000\u0001\t\u0002\t";
                          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                      }
                      case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                      }
                      case GET_PARSER: {
                        com.google.protobuf.Parser<AuthUserRsp> parser = PARSER;
                        if (parser == null) {
                          synchronized (AuthUserRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                              parser =
                                  new DefaultInstanceBasedParser<AuthUserRsp>(
                                      DEFAULT_INSTANCE);
                              PARSER = parser;
                            }
                          }
                        }
                        return parser;
                    }
                    case GET_MEMOIZED_IS_INITIALIZED: {
                      return (byte) 1;
                    }
                    case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                    }
                    }
                    throw new UnsupportedOperationException();
                  }
                  
            
                  private static final AuthUserRsp DEFAULT_INSTANCE;
                  static {
                    AuthUserRsp defaultInstance = new AuthUserRsp();
                    DEFAULT_INSTANCE = defaultInstance;
                    GeneratedMessageLite.registerDefaultInstance(
                        AuthUserRsp.class, defaultInstance);
          
                  }
            
                  public static AuthUserRsp getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                  }
            
                  private static volatile com.google.protobuf.Parser<AuthUserRsp> PARSER;
            
                  public static com.google.protobuf.Parser<AuthUserRsp> parser() {
                    return DEFAULT_INSTANCE.getParserForType();
                  }
                }
                
    public interface AuthUserRspOrBuilder extends MessageLiteOrBuilder {
                  
                  boolean hasHeader();
                  
                  com.tencent.doc.api.Header.RspHeader getHeader();
                  
                  boolean hasDocToken();
                  
                  com.tencent.doc.api.Header.DocToken getDocToken();
                }
              
              
            
}
