package com.tencent.tim.model;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public final class Search {

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface SearchItemOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * SearchItem.Type type = 1;
     */
    int getTypeValue();
    /**
     * SearchItem.Type type = 1;
     */
    com.tencent.tim.model.Search.SearchItem.Type getType();

    /**
     * Team team = 2;
     */
    boolean hasTeam();
    /**
     * Team team = 2;
     */
    com.tencent.tim.model.TeamOuterClass.Team getTeam();

    /**
     * Message message = 20;
     */
    boolean hasMessage();
    /**
     * Message message = 20;
     */
    com.tencent.tim.model.MessageOuterClass.Message getMessage();

    /**
     * Member member = 21;
     */
    boolean hasMember();
    /**
     * Member member = 21;
     */
    com.tencent.tim.model.MemberOuterClass.Member getMember();

    public com.tencent.tim.model.Search.SearchItem.DetailCase getDetailCase();
  }
  public interface SearchItemListOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * repeated SearchItem items = 1;
     */
    java.util.List<com.tencent.tim.model.Search.SearchItem> 
        getItemsList();
    /**
     * repeated SearchItem items = 1;
     */
    com.tencent.tim.model.Search.SearchItem getItems(int index);
    /**
     * repeated SearchItem items = 1;
     */
    int getItemsCount();

    /**
     * int32 total = 2;
     */
    int getTotal();
  }
  /**
   * Protobuf type {@code SearchItem}
   */
  public  static final class SearchItem extends
      GeneratedMessageLite<
          SearchItem, SearchItem.Builder> implements
      SearchItemOrBuilder {
    private SearchItem() {
      detailCase_ = 0;
    }
    /**
     * Protobuf enum {@code SearchItem.Type}
     */
    public enum Type
        implements Internal.EnumLite {
      Unknown(0),
      TeamType(1),
      MemberType(2),
      FeedType(3),
      CommentType(4),
      FileType(5),
      PhotoType(6),
      VideoType(7),
      UNRECOGNIZED(-1),
      ;

      /**
       * <code>Unknown = 0;</code>
       */
      public static final int Unknown_VALUE = 0;
      /**
       * <code>TeamType = 1;</code>
       */
      public static final int TeamType_VALUE = 1;
      /**
       * <code>MemberType = 2;</code>
       */
      public static final int MemberType_VALUE = 2;
      /**
       * <code>FeedType = 3;</code>
       */
      public static final int FeedType_VALUE = 3;
      /**
       * <code>CommentType = 4;</code>
       */
      public static final int CommentType_VALUE = 4;
      /**
       * <code>FileType = 5;</code>
       */
      public static final int FileType_VALUE = 5;
      /**
       * <code>PhotoType = 6;</code>
       */
      public static final int PhotoType_VALUE = 6;
      /**
       * <code>VideoType = 7;</code>
       */
      public static final int VideoType_VALUE = 7;


      @Override
      public final int getNumber() {
        if (this == UNRECOGNIZED) {
          throw new IllegalArgumentException(
              "Can't get the number of an unknown enum value.");
        }
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static Type valueOf(int value) {
        return forNumber(value);
      }

      public static Type forNumber(int value) {
        switch (value) {
          case 0: return Unknown;
          case 1: return TeamType;
          case 2: return MemberType;
          case 3: return FeedType;
          case 4: return CommentType;
          case 5: return FileType;
          case 6: return PhotoType;
          case 7: return VideoType;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<Type>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          Type> internalValueMap =
            new Internal.EnumLiteMap<Type>() {
              @Override
              public Type findValueByNumber(int number) {
                return Type.forNumber(number);
              }
            };

      public static Internal.EnumVerifier
          internalGetVerifier() {
        return TypeVerifier.INSTANCE;
      }

      static final class TypeVerifier implements
               Internal.EnumVerifier {
                 static final Internal.EnumVerifier
                     INSTANCE = new TypeVerifier();
                 private TypeVerifier() {}
                 @Override
                 public boolean isInRange(int number) {
                   return Type.forNumber(number) != null;
                 }
               };

      private final int value;

      private Type(int value) {
        this.value = value;
      }

    }

    private int detailCase_;
    private Object detail_;
    public enum DetailCase implements Internal.EnumLite {
      MESSAGE(20),
      MEMBER(21),
      DETAIL_NOT_SET(0);
      private final int value;
      private DetailCase(int value) {
        this.value = value;
      }
      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static DetailCase valueOf(int value) {
        return forNumber(value);
      }

      public static DetailCase forNumber(int value) {
        switch (value) {
          case 20: return MESSAGE;
          case 21: return MEMBER;
          case 0: return DETAIL_NOT_SET;
          default: return null;
        }
      }
      @Override
      public int getNumber() {
        return this.value;
      }
    };

    public DetailCase
    getDetailCase() {
      return DetailCase.forNumber(
          detailCase_);
    }

    private void clearDetail() {
      detailCase_ = 0;
      detail_ = null;
    }

    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    /**
     * SearchItem.Type type = 1;
     */
    @Override
    public int getTypeValue() {
      return type_;
    }
    /**
     * SearchItem.Type type = 1;
     */
    @Override
    public Type getType() {
      Type result = Type.forNumber(type_);
      return result == null ? Type.UNRECOGNIZED : result;
    }
    /**
     * SearchItem.Type type = 1;
     */
    private void setTypeValue(int value) {
      type_ = value;
    }
    /**
     * SearchItem.Type type = 1;
     */
    private void setType(Type value) {
      if (value == null) {
        throw new NullPointerException();
      }

      type_ = value.getNumber();
    }
    /**
     * SearchItem.Type type = 1;
     */
    private void clearType() {

      type_ = 0;
    }

    public static final int TEAM_FIELD_NUMBER = 2;
    private TeamOuterClass.Team team_;
    /**
     * Team team = 2;
     */
    @Override
    public boolean hasTeam() {
      return team_ != null;
    }
    /**
     * Team team = 2;
     */
    @Override
    public TeamOuterClass.Team getTeam() {
      return team_ == null ? TeamOuterClass.Team.getDefaultInstance() : team_;
    }
    /**
     * Team team = 2;
     */
    private void setTeam(TeamOuterClass.Team value) {
      if (value == null) {
        throw new NullPointerException();
      }
      team_ = value;

    }
    /**
     * Team team = 2;
     */
    private void setTeam(
        TeamOuterClass.Team.Builder builderForValue) {
      team_ = builderForValue.build();

    }
    /**
     * Team team = 2;
     */
    private void mergeTeam(TeamOuterClass.Team value) {
      if (value == null) {
        throw new NullPointerException();
      }
      if (team_ != null &&
          team_ != TeamOuterClass.Team.getDefaultInstance()) {
        team_ =
          TeamOuterClass.Team.newBuilder(team_).mergeFrom((value)).buildPartial()
        ;
      } else {
        team_ = value;
      }

    }
    /**
     * Team team = 2;
     */
    private void clearTeam() {
      team_ = null;

    }

    public static final int MESSAGE_FIELD_NUMBER = 20;
    /**
     * Message message = 20;
     */
    @Override
    public boolean hasMessage() {
      return detailCase_ == 20;
    }
    /**
     * Message message = 20;
     */
    @Override
    public MessageOuterClass.Message getMessage() {
      if (detailCase_ == 20) {
         return (MessageOuterClass.Message) detail_;
      }
      return MessageOuterClass.Message.getDefaultInstance();
    }
    /**
     * Message message = 20;
     */
    private void setMessage(MessageOuterClass.Message value) {
      if (value == null) {
        throw new NullPointerException();
      }
      detail_ = value;
      detailCase_ = 20;
    }
    /**
     * Message message = 20;
     */
    private void setMessage(
        MessageOuterClass.Message.Builder builderForValue) {
      detail_ = builderForValue.build();
      detailCase_ = 20;
    }
    /**
     * Message message = 20;
     */
    private void mergeMessage(MessageOuterClass.Message value) {
      if (value == null) {
        throw new NullPointerException();
      }
      if (detailCase_ == 20 &&
          detail_ != MessageOuterClass.Message.getDefaultInstance()) {
        detail_ = MessageOuterClass.Message.newBuilder((MessageOuterClass.Message) detail_)
            .mergeFrom((value)).buildPartial();
      } else {
        detail_ = value;
      }
      detailCase_ = 20;
    }
    /**
     * Message message = 20;
     */
    private void clearMessage() {
      if (detailCase_ == 20) {
        detailCase_ = 0;
        detail_ = null;
      }
    }

    public static final int MEMBER_FIELD_NUMBER = 21;
    /**
     * Member member = 21;
     */
    @Override
    public boolean hasMember() {
      return detailCase_ == 21;
    }
    /**
     * Member member = 21;
     */
    @Override
    public MemberOuterClass.Member getMember() {
      if (detailCase_ == 21) {
         return (MemberOuterClass.Member) detail_;
      }
      return MemberOuterClass.Member.getDefaultInstance();
    }
    /**
     * Member member = 21;
     */
    private void setMember(MemberOuterClass.Member value) {
      if (value == null) {
        throw new NullPointerException();
      }
      detail_ = value;
      detailCase_ = 21;
    }
    /**
     * Member member = 21;
     */
    private void setMember(
        MemberOuterClass.Member.Builder builderForValue) {
      detail_ = builderForValue.build();
      detailCase_ = 21;
    }
    /**
     * Member member = 21;
     */
    private void mergeMember(MemberOuterClass.Member value) {
      if (value == null) {
        throw new NullPointerException();
      }
      if (detailCase_ == 21 &&
          detail_ != MemberOuterClass.Member.getDefaultInstance()) {
        detail_ = MemberOuterClass.Member.newBuilder((MemberOuterClass.Member) detail_)
            .mergeFrom((value)).buildPartial();
      } else {
        detail_ = value;
      }
      detailCase_ = 21;
    }
    /**
     * Member member = 21;
     */
    private void clearMember() {
      if (detailCase_ == 21) {
        detailCase_ = 0;
        detail_ = null;
      }
    }

    public static SearchItem parseFrom(
        ByteBuffer  data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SearchItem parseFrom(
        ByteBuffer  data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchItem parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SearchItem parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchItem parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SearchItem parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchItem parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SearchItem parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SearchItem parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchItem parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchItem parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SearchItem parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SearchItem prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code SearchItem}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SearchItem, Builder> implements
        SearchItemOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public DetailCase
          getDetailCase() {
        return instance.getDetailCase();
      }

      public Builder clearDetail() {
        copyOnWrite();
        instance.clearDetail();
        return this;
      }


      /**
       * SearchItem.Type type = 1;
       */
      @Override
      public int getTypeValue() {
        return instance.getTypeValue();
      }
      /**
       * SearchItem.Type type = 1;
       */
      public Builder setTypeValue(int value) {
        copyOnWrite();
        instance.setTypeValue(value);
        return this;
      }
      /**
       * SearchItem.Type type = 1;
       */
      @Override
      public Type getType() {
        return instance.getType();
      }
      /**
       * SearchItem.Type type = 1;
       */
      public Builder setType(Type value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * SearchItem.Type type = 1;
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }


      /**
       * Team team = 2;
       */
      @Override
      public boolean hasTeam() {
        return instance.hasTeam();
      }
      /**
       * Team team = 2;
       */
      @Override
      public TeamOuterClass.Team getTeam() {
        return instance.getTeam();
      }
      /**
       * Team team = 2;
       */
      public Builder setTeam(TeamOuterClass.Team value) {
        copyOnWrite();
        instance.setTeam(value);
        return this;
      }
      /**
       * Team team = 2;
       */
      public Builder setTeam(
          TeamOuterClass.Team.Builder builderForValue) {
        copyOnWrite();
        instance.setTeam(builderForValue);
        return this;
      }
      /**
       * Team team = 2;
       */
      public Builder mergeTeam(TeamOuterClass.Team value) {
        copyOnWrite();
        instance.mergeTeam(value);
        return this;
      }
      /**
       * Team team = 2;
       */
      public Builder clearTeam() {
        copyOnWrite();
        instance.clearTeam();
        return this;
      }


      /**
       * Message message = 20;
       */
      @Override
      public boolean hasMessage() {
        return instance.hasMessage();
      }
      /**
       * Message message = 20;
       */
      @Override
      public MessageOuterClass.Message getMessage() {
        return instance.getMessage();
      }
      /**
       * Message message = 20;
       */
      public Builder setMessage(MessageOuterClass.Message value) {
        copyOnWrite();
        instance.setMessage(value);
        return this;
      }
      /**
       * Message message = 20;
       */
      public Builder setMessage(
          MessageOuterClass.Message.Builder builderForValue) {
        copyOnWrite();
        instance.setMessage(builderForValue);
        return this;
      }
      /**
       * Message message = 20;
       */
      public Builder mergeMessage(MessageOuterClass.Message value) {
        copyOnWrite();
        instance.mergeMessage(value);
        return this;
      }
      /**
       * Message message = 20;
       */
      public Builder clearMessage() {
        copyOnWrite();
        instance.clearMessage();
        return this;
      }


      /**
       * Member member = 21;
       */
      @Override
      public boolean hasMember() {
        return instance.hasMember();
      }
      /**
       * Member member = 21;
       */
      @Override
      public MemberOuterClass.Member getMember() {
        return instance.getMember();
      }
      /**
       * Member member = 21;
       */
      public Builder setMember(MemberOuterClass.Member value) {
        copyOnWrite();
        instance.setMember(value);
        return this;
      }
      /**
       * Member member = 21;
       */
      public Builder setMember(
          MemberOuterClass.Member.Builder builderForValue) {
        copyOnWrite();
        instance.setMember(builderForValue);
        return this;
      }
      /**
       * Member member = 21;
       */
      public Builder mergeMember(MemberOuterClass.Member value) {
        copyOnWrite();
        instance.mergeMember(value);
        return this;
      }
      /**
       * Member member = 21;
       */
      public Builder clearMember() {
        copyOnWrite();
        instance.clearMember();
        return this;
      }

    }
    @Override
    @SuppressWarnings("unchecked")
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SearchItem();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "detail_",
              "detailCase_",
              "type_",
              "team_",
              MessageOuterClass.Message.class,
              MemberOuterClass.Member.class,
            };
            String info =
                "\u0000\u0004\u0001\u0000\u0001\u0015\u0004\u0000\u0000\u0000\u0001\f\u0002\t" +
                "\u0014<\u0000\u0015<\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<SearchItem> parser = PARSER;
          if (parser == null) {
            synchronized (SearchItem.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SearchItem>(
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


    private static final SearchItem DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SearchItem();
      GeneratedMessageLite.registerDefaultInstance(
        SearchItem.class, DEFAULT_INSTANCE);
    }

    public static SearchItem getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SearchItem> PARSER;

    public static com.google.protobuf.Parser<SearchItem> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Protobuf type {@code SearchItemList}
   */
  public  static final class SearchItemList extends
      GeneratedMessageLite<
          SearchItemList, SearchItemList.Builder> implements
      SearchItemListOrBuilder {
    private SearchItemList() {
      items_ = emptyProtobufList();
    }
    public static final int ITEMS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<SearchItem> items_;
    /**
     * repeated SearchItem items = 1;
     */
    @Override
    public List<SearchItem> getItemsList() {
      return items_;
    }
    /**
     * repeated SearchItem items = 1;
     */
    public List<? extends SearchItemOrBuilder>
        getItemsOrBuilderList() {
      return items_;
    }
    /**
     * repeated SearchItem items = 1;
     */
    @Override
    public int getItemsCount() {
      return items_.size();
    }
    /**
     * repeated SearchItem items = 1;
     */
    @Override
    public SearchItem getItems(int index) {
      return items_.get(index);
    }
    /**
     * repeated SearchItem items = 1;
     */
    public SearchItemOrBuilder getItemsOrBuilder(
        int index) {
      return items_.get(index);
    }
    private void ensureItemsIsMutable() {
      if (!items_.isModifiable()) {
        items_ = GeneratedMessageLite.mutableCopy(items_);
       }
    }

    /**
     * repeated SearchItem items = 1;
     */
    private void setItems(
        int index, SearchItem value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureItemsIsMutable();
      items_.set(index, value);
    }
    /**
     * repeated SearchItem items = 1;
     */
    private void setItems(
        int index, SearchItem.Builder builderForValue) {
      ensureItemsIsMutable();
      items_.set(index, builderForValue.build());
    }
    /**
     * repeated SearchItem items = 1;
     */
    private void addItems(SearchItem value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureItemsIsMutable();
      items_.add(value);
    }
    /**
     * repeated SearchItem items = 1;
     */
    private void addItems(
        int index, SearchItem value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureItemsIsMutable();
      items_.add(index, value);
    }
    /**
     * repeated SearchItem items = 1;
     */
    private void addItems(
        SearchItem.Builder builderForValue) {
      ensureItemsIsMutable();
      items_.add(builderForValue.build());
    }
    /**
     * repeated SearchItem items = 1;
     */
    private void addItems(
        int index, SearchItem.Builder builderForValue) {
      ensureItemsIsMutable();
      items_.add(index, builderForValue.build());
    }
    /**
     * repeated SearchItem items = 1;
     */
    private void addAllItems(
        Iterable<? extends SearchItem> values) {
      ensureItemsIsMutable();
      AbstractMessageLite.addAll(
          values, items_);
    }
    /**
     * repeated SearchItem items = 1;
     */
    private void clearItems() {
      items_ = emptyProtobufList();
    }
    /**
     * repeated SearchItem items = 1;
     */
    private void removeItems(int index) {
      ensureItemsIsMutable();
      items_.remove(index);
    }

    public static final int TOTAL_FIELD_NUMBER = 2;
    private int total_;
    /**
     * int32 total = 2;
     */
    @Override
    public int getTotal() {
      return total_;
    }
    /**
     * int32 total = 2;
     */
    private void setTotal(int value) {

      total_ = value;
    }
    /**
     * int32 total = 2;
     */
    private void clearTotal() {

      total_ = 0;
    }

    public static SearchItemList parseFrom(
        ByteBuffer  data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SearchItemList parseFrom(
        ByteBuffer  data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchItemList parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SearchItemList parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchItemList parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SearchItemList parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchItemList parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SearchItemList parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SearchItemList parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchItemList parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchItemList parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SearchItemList parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SearchItemList prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code SearchItemList}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SearchItemList, Builder> implements
        SearchItemListOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * repeated SearchItem items = 1;
       */
      @Override
      public List<SearchItem> getItemsList() {
        return java.util.Collections.unmodifiableList(
            instance.getItemsList());
      }
      /**
       * repeated SearchItem items = 1;
       */
      @Override
      public int getItemsCount() {
        return instance.getItemsCount();
      }/**
       * repeated SearchItem items = 1;
       */
      @Override
      public SearchItem getItems(int index) {
        return instance.getItems(index);
      }
      /**
       * repeated SearchItem items = 1;
       */
      public Builder setItems(
          int index, SearchItem value) {
        copyOnWrite();
        instance.setItems(index, value);
        return this;
      }
      /**
       * repeated SearchItem items = 1;
       */
      public Builder setItems(
          int index, SearchItem.Builder builderForValue) {
        copyOnWrite();
        instance.setItems(index, builderForValue);
        return this;
      }
      /**
       * repeated SearchItem items = 1;
       */
      public Builder addItems(SearchItem value) {
        copyOnWrite();
        instance.addItems(value);
        return this;
      }
      /**
       * repeated SearchItem items = 1;
       */
      public Builder addItems(
          int index, SearchItem value) {
        copyOnWrite();
        instance.addItems(index, value);
        return this;
      }
      /**
       * repeated SearchItem items = 1;
       */
      public Builder addItems(
          SearchItem.Builder builderForValue) {
        copyOnWrite();
        instance.addItems(builderForValue);
        return this;
      }
      /**
       * repeated SearchItem items = 1;
       */
      public Builder addItems(
          int index, SearchItem.Builder builderForValue) {
        copyOnWrite();
        instance.addItems(index, builderForValue);
        return this;
      }
      /**
       * repeated SearchItem items = 1;
       */
      public Builder addAllItems(
          Iterable<? extends SearchItem> values) {
        copyOnWrite();
        instance.addAllItems(values);
        return this;
      }
      /**
       * repeated SearchItem items = 1;
       */
      public Builder clearItems() {
        copyOnWrite();
        instance.clearItems();
        return this;
      }
      /**
       * repeated SearchItem items = 1;
       */
      public Builder removeItems(int index) {
        copyOnWrite();
        instance.removeItems(index);
        return this;
      }


      /**
       * int32 total = 2;
       */
      @Override
      public int getTotal() {
        return instance.getTotal();
      }
      /**
       * int32 total = 2;
       */
      public Builder setTotal(int value) {
        copyOnWrite();
        instance.setTotal(value);
        return this;
      }
      /**
       * int32 total = 2;
       */
      public Builder clearTotal() {
        copyOnWrite();
        instance.clearTotal();
        return this;
      }

    }
    @Override
    @SuppressWarnings("unchecked")
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SearchItemList();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "items_",
              SearchItem.class,
              "total_",
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002" +
                "\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<SearchItemList> parser = PARSER;
          if (parser == null) {
            synchronized (SearchItemList.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SearchItemList>(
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


    private static final SearchItemList DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SearchItemList();
      GeneratedMessageLite.registerDefaultInstance(
        SearchItemList.class, DEFAULT_INSTANCE);
    }

    public static SearchItemList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SearchItemList> PARSER;

    public static com.google.protobuf.Parser<SearchItemList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


  private Search() {}
}
