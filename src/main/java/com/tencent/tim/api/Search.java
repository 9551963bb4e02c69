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
import com.tencent.tim.model.MessageOuterClass;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class Search {
    private Search() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface SearchReqOrBuilder extends MessageLiteOrBuilder {
        Header.ReqHeader getHeader();

        String getKeyword();

        ByteString getKeywordBytes();

        int getPage();

        com.tencent.tim.model.Search.SearchItem.Type getSearchType();

        int getSearchTypeValue();

        String getTeamId();

        ByteString getTeamIdBytes();

        boolean hasHeader();
    }

    public interface SearchRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        com.tencent.tim.model.Search.SearchItemList getItems(int index);

        int getItemsCount();

        List<com.tencent.tim.model.Search.SearchItemList> getItemsList();

        boolean hasHeader();
    }

    public interface AddSearchTokenReqOrBuilder extends MessageLiteOrBuilder {
        Header.ReqHeader getHeader();

        MessageOuterClass.Message getMessage();

        String getTeamId();

        ByteString getTeamIdBytes();

        com.tencent.tim.model.Search.SearchItem.Type getType();

        int getTypeValue();

        boolean hasHeader();

        boolean hasMessage();
    }

    public interface AddSearchTokenRspOrBuilder extends MessageLiteOrBuilder {
        Header.RspHeader getHeader();

        boolean hasHeader();
    }

    public static final class SearchReq extends GeneratedMessageLite<SearchReq, SearchReq.Builder> implements SearchReqOrBuilder {
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int KEYWORD_FIELD_NUMBER = 2;
        public static final int PAGE_FIELD_NUMBER = 9;
        private static volatile Parser<SearchReq> PARSER = null;
        public static final int SEARCH_TYPE_FIELD_NUMBER = 4;
        public static final int TEAM_ID_FIELD_NUMBER = 3;
        private static final SearchReq DEFAULT_INSTANCE = new SearchReq();
        private Header.ReqHeader header_;
        private String keyword_ = "";
        private int page_;
        private int searchType_;
        private String teamId_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(SearchReq.class, DEFAULT_INSTANCE);
        }

        private SearchReq() {
        }

        public boolean hasHeader() {
            return this.header_ != null;
        }

        public Header.ReqHeader getHeader() {
            Header.ReqHeader reqHeader = this.header_;
            return reqHeader == null ? Header.ReqHeader.getDefaultInstance() : reqHeader;
        }

        private void setHeader(Header.ReqHeader header) {
            if (header != null) {
                this.header_ = header;
                return;
            }
            throw new NullPointerException();
        }

        private void setHeader(com.tencent.tim.api.Header.ReqHeader.Builder builderForValue) {
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.ReqHeader value) {
            if (value != null) {
                Header.ReqHeader reqHeader = this.header_;
                if (reqHeader == null || reqHeader == Header.ReqHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = (Header.ReqHeader) ((com.tencent.tim.api.Header.ReqHeader.Builder) Header.ReqHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        public String getKeyword() {
            return this.keyword_;
        }

        public ByteString getKeywordBytes() {
            return ByteString.copyFromUtf8(this.keyword_);
        }

        private void setKeyword(String value) {
            if (value != null) {
                this.keyword_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearKeyword() {
            this.keyword_ = getDefaultInstance().getKeyword();
        }

        private void setKeywordBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.keyword_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getTeamId() {
            return this.teamId_;
        }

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

        public int getSearchTypeValue() {
            return this.searchType_;
        }

        public com.tencent.tim.model.Search.SearchItem.Type getSearchType() {
            com.tencent.tim.model.Search.SearchItem.Type result = com.tencent.tim.model.Search.SearchItem.Type.forNumber(this.searchType_);
            return result == null ? com.tencent.tim.model.Search.SearchItem.Type.UNRECOGNIZED : result;
        }

        private void setSearchTypeValue(int value) {
            this.searchType_ = value;
        }

        private void setSearchType(com.tencent.tim.model.Search.SearchItem.Type value) {
            if (value != null) {
                this.searchType_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearSearchType() {
            this.searchType_ = 0;
        }

        public int getPage() {
            return this.page_;
        }

        private void setPage(int value) {
            this.page_ = value;
        }

        private void clearPage() {
            this.page_ = 0;
        }

        public static SearchReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SearchReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SearchReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SearchReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SearchReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SearchReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SearchReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SearchReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SearchReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SearchReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SearchReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SearchReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SearchReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<SearchReq, Builder> implements SearchReqOrBuilder {
            private Builder() {
                super(SearchReq.DEFAULT_INSTANCE);
            }

            public boolean hasHeader() {
                return ((SearchReq) this.instance).hasHeader();
            }

            public Header.ReqHeader getHeader() {
                return ((SearchReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((SearchReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(com.tencent.tim.api.Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((SearchReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((SearchReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((SearchReq) this.instance).clearHeader();
                return this;
            }

            public String getKeyword() {
                return ((SearchReq) this.instance).getKeyword();
            }

            public ByteString getKeywordBytes() {
                return ((SearchReq) this.instance).getKeywordBytes();
            }

            public Builder setKeyword(String value) {
                copyOnWrite();
                ((SearchReq) this.instance).setKeyword(value);
                return this;
            }

            public Builder clearKeyword() {
                copyOnWrite();
                ((SearchReq) this.instance).clearKeyword();
                return this;
            }

            public Builder setKeywordBytes(ByteString value) {
                copyOnWrite();
                ((SearchReq) this.instance).setKeywordBytes(value);
                return this;
            }

            public String getTeamId() {
                return ((SearchReq) this.instance).getTeamId();
            }

            public ByteString getTeamIdBytes() {
                return ((SearchReq) this.instance).getTeamIdBytes();
            }

            public Builder setTeamId(String value) {
                copyOnWrite();
                ((SearchReq) this.instance).setTeamId(value);
                return this;
            }

            public Builder clearTeamId() {
                copyOnWrite();
                ((SearchReq) this.instance).clearTeamId();
                return this;
            }

            public Builder setTeamIdBytes(ByteString value) {
                copyOnWrite();
                ((SearchReq) this.instance).setTeamIdBytes(value);
                return this;
            }

            public int getSearchTypeValue() {
                return ((SearchReq) this.instance).getSearchTypeValue();
            }

            public Builder setSearchTypeValue(int value) {
                copyOnWrite();
                ((SearchReq) this.instance).setSearchTypeValue(value);
                return this;
            }

            public com.tencent.tim.model.Search.SearchItem.Type getSearchType() {
                return ((SearchReq) this.instance).getSearchType();
            }

            public Builder setSearchType(com.tencent.tim.model.Search.SearchItem.Type value) {
                copyOnWrite();
                ((SearchReq) this.instance).setSearchType(value);
                return this;
            }

            public Builder clearSearchType() {
                copyOnWrite();
                ((SearchReq) this.instance).clearSearchType();
                return this;
            }

            public int getPage() {
                return ((SearchReq) this.instance).getPage();
            }

            public Builder setPage(int value) {
                copyOnWrite();
                ((SearchReq) this.instance).setPage(value);
                return this;
            }

            public Builder clearPage() {
                copyOnWrite();
                ((SearchReq) this.instance).clearPage();
                return this;
            }
        }

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SearchReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\t\u0005\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0208\u0004\f\t\u000b", new Object[]{"header_", "keyword_", "teamId_", "searchType_", "page_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SearchReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (SearchReq.class) {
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

        public static SearchReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SearchReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class SearchRsp extends GeneratedMessageLite<SearchRsp, SearchRsp.Builder> implements SearchRspOrBuilder {
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int ITEMS_FIELD_NUMBER = 2;
        private static volatile Parser<SearchRsp> PARSER = null;
        private static final SearchRsp DEFAULT_INSTANCE = new SearchRsp();
        private Header.RspHeader header_;
        private Internal.ProtobufList<com.tencent.tim.model.Search.SearchItemList> items_ = emptyProtobufList();

        static {
            GeneratedMessageLite.registerDefaultInstance(SearchRsp.class, DEFAULT_INSTANCE);
        }

        private SearchRsp() {
        }

        public boolean hasHeader() {
            return this.header_ != null;
        }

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

        private void setHeader(com.tencent.tim.api.Header.RspHeader.Builder builderForValue) {
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.RspHeader value) {
            if (value != null) {
                Header.RspHeader rspHeader = this.header_;
                if (rspHeader == null || rspHeader == Header.RspHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = (Header.RspHeader) ((com.tencent.tim.api.Header.RspHeader.Builder) Header.RspHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        public List<com.tencent.tim.model.Search.SearchItemList> getItemsList() {
            return this.items_;
        }

        public List<? extends com.tencent.tim.model.Search.SearchItemListOrBuilder> getItemsOrBuilderList() {
            return this.items_;
        }

        public int getItemsCount() {
            return this.items_.size();
        }

        public com.tencent.tim.model.Search.SearchItemList getItems(int index) {
            return this.items_.get(index);
        }

        public com.tencent.tim.model.Search.SearchItemListOrBuilder getItemsOrBuilder(int index) {
            return this.items_.get(index);
        }

        private void ensureItemsIsMutable() {
            if (!this.items_.isModifiable()) {
                this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
            }
        }

        private void setItems(int index, com.tencent.tim.model.Search.SearchItemList value) {
            if (value != null) {
                ensureItemsIsMutable();
                this.items_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void setItems(int index, com.tencent.tim.model.Search.SearchItemList.Builder builderForValue) {
            ensureItemsIsMutable();
            this.items_.set(index, builderForValue.build());
        }

        private void addItems(com.tencent.tim.model.Search.SearchItemList value) {
            if (value != null) {
                ensureItemsIsMutable();
                this.items_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addItems(int index, com.tencent.tim.model.Search.SearchItemList value) {
            if (value != null) {
                ensureItemsIsMutable();
                this.items_.add(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addItems(com.tencent.tim.model.Search.SearchItemList.Builder builderForValue) {
            ensureItemsIsMutable();
            this.items_.add(builderForValue.build());
        }

        private void addItems(int index, com.tencent.tim.model.Search.SearchItemList.Builder builderForValue) {
            ensureItemsIsMutable();
            this.items_.add(index, builderForValue.build());
        }

        private void addAllItems(Iterable<? extends com.tencent.tim.model.Search.SearchItemList> values) {
            ensureItemsIsMutable();
            AbstractMessageLite.addAll(values, this.items_);
        }

        private void clearItems() {
            this.items_ = emptyProtobufList();
        }

        private void removeItems(int index) {
            ensureItemsIsMutable();
            this.items_.remove(index);
        }

        public static SearchRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SearchRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SearchRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SearchRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SearchRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SearchRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SearchRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SearchRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SearchRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SearchRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SearchRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SearchRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SearchRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<SearchRsp, Builder> implements SearchRspOrBuilder {
            private Builder() {
                super(SearchRsp.DEFAULT_INSTANCE);
            }

            public boolean hasHeader() {
                return ((SearchRsp) this.instance).hasHeader();
            }

            public Header.RspHeader getHeader() {
                return ((SearchRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((SearchRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(com.tencent.tim.api.Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((SearchRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((SearchRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((SearchRsp) this.instance).clearHeader();
                return this;
            }

            public List<com.tencent.tim.model.Search.SearchItemList> getItemsList() {
                return Collections.unmodifiableList(((SearchRsp) this.instance).getItemsList());
            }

            public int getItemsCount() {
                return ((SearchRsp) this.instance).getItemsCount();
            }

            public com.tencent.tim.model.Search.SearchItemList getItems(int index) {
                return ((SearchRsp) this.instance).getItems(index);
            }

            public Builder setItems(int index, com.tencent.tim.model.Search.SearchItemList value) {
                copyOnWrite();
                ((SearchRsp) this.instance).setItems(index, value);
                return this;
            }

            public Builder setItems(int index, com.tencent.tim.model.Search.SearchItemList.Builder builderForValue) {
                copyOnWrite();
                ((SearchRsp) this.instance).setItems(index, builderForValue);
                return this;
            }

            public Builder addItems(com.tencent.tim.model.Search.SearchItemList value) {
                copyOnWrite();
                ((SearchRsp) this.instance).addItems(value);
                return this;
            }

            public Builder addItems(int index, com.tencent.tim.model.Search.SearchItemList value) {
                copyOnWrite();
                ((SearchRsp) this.instance).addItems(index, value);
                return this;
            }

            public Builder addItems(com.tencent.tim.model.Search.SearchItemList.Builder builderForValue) {
                copyOnWrite();
                ((SearchRsp) this.instance).addItems(builderForValue);
                return this;
            }

            public Builder addItems(int index, com.tencent.tim.model.Search.SearchItemList.Builder builderForValue) {
                copyOnWrite();
                ((SearchRsp) this.instance).addItems(index, builderForValue);
                return this;
            }

            public Builder addAllItems(Iterable<? extends com.tencent.tim.model.Search.SearchItemList> values) {
                copyOnWrite();
                ((SearchRsp) this.instance).addAllItems(values);
                return this;
            }

            public Builder clearItems() {
                copyOnWrite();
                ((SearchRsp) this.instance).clearItems();
                return this;
            }

            public Builder removeItems(int index) {
                copyOnWrite();
                ((SearchRsp) this.instance).removeItems(index);
                return this;
            }
        }

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SearchRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t\u0002\u001b", new Object[]{"header_", "items_", com.tencent.tim.model.Search.SearchItemList.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SearchRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (SearchRsp.class) {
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

        public static SearchRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SearchRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class AddSearchTokenReq extends GeneratedMessageLite<AddSearchTokenReq, AddSearchTokenReq.Builder> implements AddSearchTokenReqOrBuilder {
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int MESSAGE_FIELD_NUMBER = 4;
        private static volatile Parser<AddSearchTokenReq> PARSER = null;
        public static final int TEAM_ID_FIELD_NUMBER = 3;
        public static final int TYPE_FIELD_NUMBER = 2;
        private static final AddSearchTokenReq DEFAULT_INSTANCE = new AddSearchTokenReq();
        private Header.ReqHeader header_;
        private MessageOuterClass.Message message_;
        private String teamId_ = "";
        private int type_;

        static {
            GeneratedMessageLite.registerDefaultInstance(AddSearchTokenReq.class, DEFAULT_INSTANCE);
        }

        private AddSearchTokenReq() {
        }

        public boolean hasHeader() {
            return this.header_ != null;
        }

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

        private void setHeader(com.tencent.tim.api.Header.ReqHeader.Builder builderForValue) {
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.ReqHeader value) {
            if (value != null) {
                Header.ReqHeader reqHeader = this.header_;
                if (reqHeader == null || reqHeader == Header.ReqHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = (Header.ReqHeader) ((com.tencent.tim.api.Header.ReqHeader.Builder) Header.ReqHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        public int getTypeValue() {
            return this.type_;
        }

        public com.tencent.tim.model.Search.SearchItem.Type getType() {
            com.tencent.tim.model.Search.SearchItem.Type result = com.tencent.tim.model.Search.SearchItem.Type.forNumber(this.type_);
            return result == null ? com.tencent.tim.model.Search.SearchItem.Type.UNRECOGNIZED : result;
        }

        private void setTypeValue(int value) {
            this.type_ = value;
        }

        private void setType(com.tencent.tim.model.Search.SearchItem.Type value) {
            if (value != null) {
                this.type_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearType() {
            this.type_ = 0;
        }

        public String getTeamId() {
            return this.teamId_;
        }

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

        public boolean hasMessage() {
            return this.message_ != null;
        }

        public MessageOuterClass.Message getMessage() {
            MessageOuterClass.Message message = this.message_;
            return message == null ? MessageOuterClass.Message.getDefaultInstance() : message;
        }

        private void setMessage(MessageOuterClass.Message value) {
            if (value != null) {
                this.message_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setMessage(com.tencent.tim.model.MessageOuterClass.Message.Builder builderForValue) {
            this.message_ = builderForValue.build();
        }

        private void mergeMessage(MessageOuterClass.Message value) {
            if (value != null) {
                MessageOuterClass.Message message = this.message_;
                if (message == null || message == MessageOuterClass.Message.getDefaultInstance()) {
                    this.message_ = value;
                } else {
                    this.message_ = (MessageOuterClass.Message) ((com.tencent.tim.model.MessageOuterClass.Message.Builder) MessageOuterClass.Message.newBuilder(this.message_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearMessage() {
            this.message_ = null;
        }

        public static AddSearchTokenReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddSearchTokenReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddSearchTokenReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddSearchTokenReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddSearchTokenReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddSearchTokenReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddSearchTokenReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AddSearchTokenReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AddSearchTokenReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AddSearchTokenReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AddSearchTokenReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AddSearchTokenReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AddSearchTokenReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<AddSearchTokenReq, Builder> implements AddSearchTokenReqOrBuilder {
            private Builder() {
                super(AddSearchTokenReq.DEFAULT_INSTANCE);
            }

            public boolean hasHeader() {
                return ((AddSearchTokenReq) this.instance).hasHeader();
            }

            public Header.ReqHeader getHeader() {
                return ((AddSearchTokenReq) this.instance).getHeader();
            }

            public Builder setHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(com.tencent.tim.api.Header.ReqHeader.Builder builderForValue) {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.ReqHeader value) {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).clearHeader();
                return this;
            }

            public int getTypeValue() {
                return ((AddSearchTokenReq) this.instance).getTypeValue();
            }

            public Builder setTypeValue(int value) {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).setTypeValue(value);
                return this;
            }

            public com.tencent.tim.model.Search.SearchItem.Type getType() {
                return ((AddSearchTokenReq) this.instance).getType();
            }

            public Builder setType(com.tencent.tim.model.Search.SearchItem.Type value) {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).setType(value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).clearType();
                return this;
            }

            public String getTeamId() {
                return ((AddSearchTokenReq) this.instance).getTeamId();
            }

            public ByteString getTeamIdBytes() {
                return ((AddSearchTokenReq) this.instance).getTeamIdBytes();
            }

            public Builder setTeamId(String value) {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).setTeamId(value);
                return this;
            }

            public Builder clearTeamId() {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).clearTeamId();
                return this;
            }

            public Builder setTeamIdBytes(ByteString value) {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).setTeamIdBytes(value);
                return this;
            }

            public boolean hasMessage() {
                return ((AddSearchTokenReq) this.instance).hasMessage();
            }

            public MessageOuterClass.Message getMessage() {
                return ((AddSearchTokenReq) this.instance).getMessage();
            }

            public Builder setMessage(MessageOuterClass.Message value) {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).setMessage(value);
                return this;
            }

            public Builder setMessage(com.tencent.tim.model.MessageOuterClass.Message.Builder builderForValue) {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).setMessage(builderForValue);
                return this;
            }

            public Builder mergeMessage(MessageOuterClass.Message value) {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).mergeMessage(value);
                return this;
            }

            public Builder clearMessage() {
                copyOnWrite();
                ((AddSearchTokenReq) this.instance).clearMessage();
                return this;
            }
        }

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AddSearchTokenReq();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\f\u0003\u0208\u0004\t", new Object[]{"header_", "type_", "teamId_", "message_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AddSearchTokenReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (AddSearchTokenReq.class) {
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

        public static AddSearchTokenReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AddSearchTokenReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class AddSearchTokenRsp extends GeneratedMessageLite<AddSearchTokenRsp, AddSearchTokenRsp.Builder> implements AddSearchTokenRspOrBuilder {
        public static final int HEADER_FIELD_NUMBER = 1;
        private static volatile Parser<AddSearchTokenRsp> PARSER = null;
        private static final AddSearchTokenRsp DEFAULT_INSTANCE = new AddSearchTokenRsp();
        private Header.RspHeader header_;

        static {
            GeneratedMessageLite.registerDefaultInstance(AddSearchTokenRsp.class, DEFAULT_INSTANCE);
        }

        private AddSearchTokenRsp() {
        }

        public boolean hasHeader() {
            return this.header_ != null;
        }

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

        private void setHeader(com.tencent.tim.api.Header.RspHeader.Builder builderForValue) {
            this.header_ = builderForValue.build();
        }

        private void mergeHeader(Header.RspHeader value) {
            if (value != null) {
                Header.RspHeader rspHeader = this.header_;
                if (rspHeader == null || rspHeader == Header.RspHeader.getDefaultInstance()) {
                    this.header_ = value;
                } else {
                    this.header_ = (Header.RspHeader) ((com.tencent.tim.api.Header.RspHeader.Builder) Header.RspHeader.newBuilder(this.header_).mergeFrom(value)).buildPartial();
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearHeader() {
            this.header_ = null;
        }

        public static AddSearchTokenRsp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddSearchTokenRsp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddSearchTokenRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddSearchTokenRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddSearchTokenRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AddSearchTokenRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AddSearchTokenRsp parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AddSearchTokenRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AddSearchTokenRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AddSearchTokenRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AddSearchTokenRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AddSearchTokenRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AddSearchTokenRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<AddSearchTokenRsp, Builder> implements AddSearchTokenRspOrBuilder {
            private Builder() {
                super(AddSearchTokenRsp.DEFAULT_INSTANCE);
            }

            public boolean hasHeader() {
                return ((AddSearchTokenRsp) this.instance).hasHeader();
            }

            public Header.RspHeader getHeader() {
                return ((AddSearchTokenRsp) this.instance).getHeader();
            }

            public Builder setHeader(Header.RspHeader value) {
                copyOnWrite();
                ((AddSearchTokenRsp) this.instance).setHeader(value);
                return this;
            }

            public Builder setHeader(com.tencent.tim.api.Header.RspHeader.Builder builderForValue) {
                copyOnWrite();
                ((AddSearchTokenRsp) this.instance).setHeader(builderForValue);
                return this;
            }

            public Builder mergeHeader(Header.RspHeader value) {
                copyOnWrite();
                ((AddSearchTokenRsp) this.instance).mergeHeader(value);
                return this;
            }

            public Builder clearHeader() {
                copyOnWrite();
                ((AddSearchTokenRsp) this.instance).clearHeader();
                return this;
            }
        }

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AddSearchTokenRsp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"header_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AddSearchTokenRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (AddSearchTokenRsp.class) {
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

        public static AddSearchTokenRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AddSearchTokenRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
