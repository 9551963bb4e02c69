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

public final class ElementOuterClass {
    private ElementOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static final class Element extends GeneratedMessageLite<Element, Element.Builder> implements ElementOrBuilder {
        public static final int CHAT_FIELD_NUMBER = 15;
        public static final int EMOJI_FIELD_NUMBER = 16;
        public static final int FILE_FIELD_NUMBER = 11;
        public static final int LINK_FIELD_NUMBER = 12;
        private static final Element DEFAULT_INSTANCE = new Element();
        public static final int POI_FIELD_NUMBER = 13;
        private static volatile Parser<Element> PARSER = null;
        public static final int STATUS_FIELD_NUMBER = 2;
        public static final int TEXT_FIELD_NUMBER = 10;
        public static final int TODO_FIELD_NUMBER = 14;
        public static final int TYPE_FIELD_NUMBER = 1;
        private Object data_;
        private int dataCase_ = 0;
        private int status_;
        private int type_;

        static {
            GeneratedMessageLite.registerDefaultInstance(Element.class, DEFAULT_INSTANCE);
        }

        public enum Status implements Internal.EnumLite {
            Normal(0),
            Deleted(1),
            Forbidded(2),
            UploadFailed(3),
            UploadSucceed(4),
            Uploading(5),
            UploadCancel(6),
            UNRECOGNIZED(-1);
            
            public static final int Deleted_VALUE = 1;
            public static final int Forbidded_VALUE = 2;
            public static final int Normal_VALUE = 0;
            public static final int UploadCancel_VALUE = 6;
            public static final int UploadFailed_VALUE = 3;
            public static final int UploadSucceed_VALUE = 4;
            public static final int Uploading_VALUE = 5;
            private static final Internal.EnumLiteMap<Status> internalValueMap = new Internal.EnumLiteMap() {
                @Override
                public Status findValueByNumber(int number) {
                    return Status.forNumber(number);
                }
            };
            private final int value;

            static final class ElementStatusVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new ElementStatusVerifier();

                private ElementStatusVerifier() {
                }

                @Override
                public boolean isInRange(int number) {
                    return Status.forNumber(number) != null;
                }
            }

            @Deprecated
            public static Status valueOf(int value) {
                return forNumber(value);
            }

            public static Status forNumber(int value) {
                switch (value) {
                    case 0:
                        return Normal;
                    case 1:
                        return Deleted;
                    case 2:
                        return Forbidded;
                    case 3:
                        return UploadFailed;
                    case 4:
                        return UploadSucceed;
                    case 5:
                        return Uploading;
                    case 6:
                        return UploadCancel;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Status> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return ElementStatusVerifier.INSTANCE;
            }

            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            private Status(int value) {
                this.value = value;
            }
        }

        public enum Type implements Internal.EnumLite {
            Unknown(0),
            TextElement(1),
            FileElement(2),
            LinkElement(3),
            POIElement(4),
            TodoElement(5),
            ChatElement(6),
            EmojiElement(7),
            UNRECOGNIZED(-1);
            
            public static final int ChatElement_VALUE = 6;
            public static final int EmojiElement_VALUE = 7;
            public static final int FileElement_VALUE = 2;
            public static final int LinkElement_VALUE = 3;
            public static final int POIElement_VALUE = 4;
            public static final int TextElement_VALUE = 1;
            public static final int TodoElement_VALUE = 5;
            public static final int Unknown_VALUE = 0;
            private static final Internal.EnumLiteMap<Type> internalValueMap = new Internal.EnumLiteMap() {
                @Override
                public Type findValueByNumber(int number) {
                    return Type.forNumber(number);
                }
            };
            private final int value;

            static final class ElementTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new ElementTypeVerifier();

                private ElementTypeVerifier() {
                }

                @Override
                public boolean isInRange(int number) {
                    return Type.forNumber(number) != null;
                }
            }

            @Deprecated
            public static Type valueOf(int value) {
                return forNumber(value);
            }

            public static Type forNumber(int value) {
                switch (value) {
                    case 0:
                        return Unknown;
                    case 1:
                        return TextElement;
                    case 2:
                        return FileElement;
                    case 3:
                        return LinkElement;
                    case 4:
                        return POIElement;
                    case 5:
                        return TodoElement;
                    case 6:
                        return ChatElement;
                    case 7:
                        return EmojiElement;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Type> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return ElementTypeVerifier.INSTANCE;
            }

            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            private Type(int value) {
                this.value = value;
            }
        }

        public enum DataCase implements Internal.EnumLite {
            TEXT(10),
            FILE(11),
            LINK(12),
            POI(13),
            TODO(14),
            CHAT(15),
            EMOJI(16),
            DATA_NOT_SET(0);
            
            private final int value;

            @Deprecated
            public static DataCase valueOf(int value) {
                return forNumber(value);
            }

            public static DataCase forNumber(int value) {
                if (value == 0) {
                    return DATA_NOT_SET;
                }
                switch (value) {
                    case 10:
                        return TEXT;
                    case 11:
                        return FILE;
                    case 12:
                        return LINK;
                    case 13:
                        return POI;
                    case 14:
                        return TODO;
                    case 15:
                        return CHAT;
                    case 16:
                        return EMOJI;
                    default:
                        return null;
                }
            }

            public final int getNumber() {
                return this.value;
            }

            private DataCase(int value) {
                this.value = value;
            }
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Element, Builder> implements ElementOrBuilder {
            private Builder() {
                super(Element.DEFAULT_INSTANCE);
            }

            public DataCase getDataCase() {
                return ((Element) this.instance).getDataCase();
            }

            public Builder clearData() {
                copyOnWrite();
                ((Element) this.instance).clearData();
                return this;
            }

            public int getTypeValue() {
                return ((Element) this.instance).getTypeValue();
            }

            public Builder setTypeValue(int value) {
                copyOnWrite();
                ((Element) this.instance).setTypeValue(value);
                return this;
            }

            public Type getType() {
                return ((Element) this.instance).getType();
            }

            public Builder setType(Type type) {
                copyOnWrite();
                ((Element) this.instance).setType(type);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((Element) this.instance).clearType();
                return this;
            }

            public int getStatusValue() {
                return ((Element) this.instance).getStatusValue();
            }

            public Builder setStatusValue(int value) {
                copyOnWrite();
                ((Element) this.instance).setStatusValue(value);
                return this;
            }

            public Status getStatus() {
                return ((Element) this.instance).getStatus();
            }

            public Builder setStatus(Status status) {
                copyOnWrite();
                ((Element) this.instance).setStatus(status);
                return this;
            }

            public Builder clearStatus() {
                copyOnWrite();
                ((Element) this.instance).clearStatus();
                return this;
            }

            public boolean hasText() {
                return ((Element) this.instance).hasText();
            }

            public Text getText() {
                return ((Element) this.instance).getText();
            }

            public Builder setText(Text text) {
                copyOnWrite();
                ((Element) this.instance).setText(text);
                return this;
            }

            public Builder setText(Text.Builder builder) {
                copyOnWrite();
                ((Element) this.instance).setText(builder);
                return this;
            }

            public Builder mergeText(Text text) {
                copyOnWrite();
                ((Element) this.instance).mergeText(text);
                return this;
            }

            public Builder clearText() {
                copyOnWrite();
                ((Element) this.instance).clearText();
                return this;
            }

            public boolean hasFile() {
                return ((Element) this.instance).hasFile();
            }

            public File getFile() {
                return ((Element) this.instance).getFile();
            }

            public Builder setFile(File file) {
                copyOnWrite();
                ((Element) this.instance).setFile(file);
                return this;
            }

            public Builder setFile(File.Builder builder) {
                copyOnWrite();
                ((Element) this.instance).setFile(builder);
                return this;
            }

            public Builder mergeFile(File file) {
                copyOnWrite();
                ((Element) this.instance).mergeFile(file);
                return this;
            }

            public Builder clearFile() {
                copyOnWrite();
                ((Element) this.instance).clearFile();
                return this;
            }

            public boolean hasLink() {
                return ((Element) this.instance).hasLink();
            }

            public Link getLink() {
                return ((Element) this.instance).getLink();
            }

            public Builder setLink(Link link) {
                copyOnWrite();
                ((Element) this.instance).setLink(link);
                return this;
            }

            public Builder setLink(Link.Builder builder) {
                copyOnWrite();
                ((Element) this.instance).setLink(builder);
                return this;
            }

            public Builder mergeLink(Link link) {
                copyOnWrite();
                ((Element) this.instance).mergeLink(link);
                return this;
            }

            public Builder clearLink() {
                copyOnWrite();
                ((Element) this.instance).clearLink();
                return this;
            }

            public boolean hasPoi() {
                return ((Element) this.instance).hasPoi();
            }

            public POI getPoi() {
                return ((Element) this.instance).getPoi();
            }

            public Builder setPoi(POI poi) {
                copyOnWrite();
                ((Element) this.instance).setPoi(poi);
                return this;
            }

            public Builder setPoi(POI.Builder builder) {
                copyOnWrite();
                ((Element) this.instance).setPoi(builder);
                return this;
            }

            public Builder mergePoi(POI poi) {
                copyOnWrite();
                ((Element) this.instance).mergePoi(poi);
                return this;
            }

            public Builder clearPoi() {
                copyOnWrite();
                ((Element) this.instance).clearPoi();
                return this;
            }

            public boolean hasTodo() {
                return ((Element) this.instance).hasTodo();
            }

            public Todo getTodo() {
                return ((Element) this.instance).getTodo();
            }

            public Builder setTodo(Todo todo) {
                copyOnWrite();
                ((Element) this.instance).setTodo(todo);
                return this;
            }

            public Builder setTodo(Todo.Builder builder) {
                copyOnWrite();
                ((Element) this.instance).setTodo(builder);
                return this;
            }

            public Builder mergeTodo(Todo todo) {
                copyOnWrite();
                ((Element) this.instance).mergeTodo(todo);
                return this;
            }

            public Builder clearTodo() {
                copyOnWrite();
                ((Element) this.instance).clearTodo();
                return this;
            }

            public boolean hasChat() {
                return ((Element) this.instance).hasChat();
            }

            public Chat getChat() {
                return ((Element) this.instance).getChat();
            }

            public Builder setChat(Chat chat) {
                copyOnWrite();
                ((Element) this.instance).setChat(chat);
                return this;
            }

            public Builder setChat(Chat.Builder builder) {
                copyOnWrite();
                ((Element) this.instance).setChat(builder);
                return this;
            }

            public Builder mergeChat(Chat chat) {
                copyOnWrite();
                ((Element) this.instance).mergeChat(chat);
                return this;
            }

            public Builder clearChat() {
                copyOnWrite();
                ((Element) this.instance).clearChat();
                return this;
            }

            public boolean hasEmoji() {
                return ((Element) this.instance).hasEmoji();
            }

            public Emoji getEmoji() {
                return ((Element) this.instance).getEmoji();
            }

            public Builder setEmoji(Emoji emoji) {
                copyOnWrite();
                ((Element) this.instance).setEmoji(emoji);
                return this;
            }

            public Builder setEmoji(Emoji.Builder builder) {
                copyOnWrite();
                ((Element) this.instance).setEmoji(builder);
                return this;
            }

            public Builder mergeEmoji(Emoji emoji) {
                copyOnWrite();
                ((Element) this.instance).mergeEmoji(emoji);
                return this;
            }

            public Builder clearEmoji() {
                copyOnWrite();
                ((Element) this.instance).clearEmoji();
                return this;
            }
        }

        private Element() {
        }

        public DataCase getDataCase() {
            return DataCase.forNumber(this.dataCase_);
        }

        private void clearData() {
            this.dataCase_ = 0;
            this.data_ = null;
        }

        public int getTypeValue() {
            return this.type_;
        }

        public Type getType() {
            Type forNumber = Type.forNumber(this.type_);
            return forNumber == null ? Type.UNRECOGNIZED : forNumber;
        }

        private void setTypeValue(int value) {
            this.type_ = value;
        }

        private void setType(Type type) {
            if (type != null) {
                this.type_ = type.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearType() {
            this.type_ = 0;
        }

        public int getStatusValue() {
            return this.status_;
        }

        public Status getStatus() {
            Status forNumber = Status.forNumber(this.status_);
            return forNumber == null ? Status.UNRECOGNIZED : forNumber;
        }

        private void setStatusValue(int value) {
            this.status_ = value;
        }

        private void setStatus(Status status) {
            if (status != null) {
                this.status_ = status.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearStatus() {
            this.status_ = 0;
        }

        public boolean hasText() {
            return this.dataCase_ == 10;
        }

        public Text getText() {
            if (this.dataCase_ == 10) {
                return (Text) this.data_;
            }
            return Text.getDefaultInstance();
        }

        private void setText(Text text) {
            if (text != null) {
                this.data_ = text;
                this.dataCase_ = 10;
                return;
            }
            throw new NullPointerException();
        }

        private void setText(Text.Builder builder) {
            this.data_ = builder.build();
            this.dataCase_ = 10;
        }

        private void mergeText(Text text) {
            if (text != null) {
                if (this.dataCase_ != 10 || this.data_ == Text.getDefaultInstance()) {
                    this.data_ = text;
                } else {
                    this.data_ = ((Text.Builder) Text.newBuilder((Text) this.data_).mergeFrom(text)).buildPartial();
                }
                this.dataCase_ = 10;
                return;
            }
            throw new NullPointerException();
        }

        private void clearText() {
            if (this.dataCase_ == 10) {
                this.dataCase_ = 0;
                this.data_ = null;
            }
        }

        public boolean hasFile() {
            return this.dataCase_ == 11;
        }

        public File getFile() {
            if (this.dataCase_ == 11) {
                return (File) this.data_;
            }
            return File.getDefaultInstance();
        }

        private void setFile(File file) {
            if (file != null) {
                this.data_ = file;
                this.dataCase_ = 11;
                return;
            }
            throw new NullPointerException();
        }

        private void setFile(File.Builder builder) {
            this.data_ = builder.build();
            this.dataCase_ = 11;
        }

        private void mergeFile(File file) {
            if (file != null) {
                if (this.dataCase_ != 11 || this.data_ == File.getDefaultInstance()) {
                    this.data_ = file;
                } else {
                    this.data_ = ((File.Builder) File.newBuilder((File) this.data_).mergeFrom(file)).buildPartial();
                }
                this.dataCase_ = 11;
                return;
            }
            throw new NullPointerException();
        }

        private void clearFile() {
            if (this.dataCase_ == 11) {
                this.dataCase_ = 0;
                this.data_ = null;
            }
        }

        public boolean hasLink() {
            return this.dataCase_ == 12;
        }

        public Link getLink() {
            if (this.dataCase_ == 12) {
                return (Link) this.data_;
            }
            return Link.getDefaultInstance();
        }

        private void setLink(Link link) {
            if (link != null) {
                this.data_ = link;
                this.dataCase_ = 12;
                return;
            }
            throw new NullPointerException();
        }

        private void setLink(Link.Builder builder) {
            this.data_ = builder.build();
            this.dataCase_ = 12;
        }

        private void mergeLink(Link link) {
            if (link != null) {
                if (this.dataCase_ != 12 || this.data_ == Link.getDefaultInstance()) {
                    this.data_ = link;
                } else {
                    this.data_ = ((Link.Builder) Link.newBuilder((Link) this.data_).mergeFrom(link)).buildPartial();
                }
                this.dataCase_ = 12;
                return;
            }
            throw new NullPointerException();
        }

        private void clearLink() {
            if (this.dataCase_ == 12) {
                this.dataCase_ = 0;
                this.data_ = null;
            }
        }

        public boolean hasPoi() {
            return this.dataCase_ == 13;
        }

        public POI getPoi() {
            if (this.dataCase_ == 13) {
                return (POI) this.data_;
            }
            return POI.getDefaultInstance();
        }

        private void setPoi(POI poi) {
            if (poi != null) {
                this.data_ = poi;
                this.dataCase_ = 13;
                return;
            }
            throw new NullPointerException();
        }

        private void setPoi(POI.Builder builder) {
            this.data_ = builder.build();
            this.dataCase_ = 13;
        }

        private void mergePoi(POI poi) {
            if (poi != null) {
                if (this.dataCase_ != 13 || this.data_ == POI.getDefaultInstance()) {
                    this.data_ = poi;
                } else {
                    this.data_ = ((POI.Builder) POI.newBuilder((POI) this.data_).mergeFrom(poi)).buildPartial();
                }
                this.dataCase_ = 13;
                return;
            }
            throw new NullPointerException();
        }

        private void clearPoi() {
            if (this.dataCase_ == 13) {
                this.dataCase_ = 0;
                this.data_ = null;
            }
        }

        public boolean hasTodo() {
            return this.dataCase_ == 14;
        }

        public Todo getTodo() {
            if (this.dataCase_ == 14) {
                return (Todo) this.data_;
            }
            return Todo.getDefaultInstance();
        }

        private void setTodo(Todo todo) {
            if (todo != null) {
                this.data_ = todo;
                this.dataCase_ = 14;
                return;
            }
            throw new NullPointerException();
        }

        private void setTodo(Todo.Builder builder) {
            this.data_ = builder.build();
            this.dataCase_ = 14;
        }

        private void mergeTodo(Todo todo) {
            if (todo != null) {
                if (this.dataCase_ != 14 || this.data_ == Todo.getDefaultInstance()) {
                    this.data_ = todo;
                } else {
                    this.data_ = ((Todo.Builder) Todo.newBuilder((Todo) this.data_).mergeFrom(todo)).buildPartial();
                }
                this.dataCase_ = 14;
                return;
            }
            throw new NullPointerException();
        }

        private void clearTodo() {
            if (this.dataCase_ == 14) {
                this.dataCase_ = 0;
                this.data_ = null;
            }
        }

        public boolean hasChat() {
            return this.dataCase_ == 15;
        }

        public Chat getChat() {
            if (this.dataCase_ == 15) {
                return (Chat) this.data_;
            }
            return Chat.getDefaultInstance();
        }

        private void setChat(Chat chat) {
            if (chat != null) {
                this.data_ = chat;
                this.dataCase_ = 15;
                return;
            }
            throw new NullPointerException();
        }

        private void setChat(Chat.Builder builder) {
            this.data_ = builder.build();
            this.dataCase_ = 15;
        }

        private void mergeChat(Chat chat) {
            if (chat != null) {
                if (this.dataCase_ != 15 || this.data_ == Chat.getDefaultInstance()) {
                    this.data_ = chat;
                } else {
                    this.data_ = ((Chat.Builder) Chat.newBuilder((Chat) this.data_).mergeFrom(chat)).buildPartial();
                }
                this.dataCase_ = 15;
                return;
            }
            throw new NullPointerException();
        }

        private void clearChat() {
            if (this.dataCase_ == 15) {
                this.dataCase_ = 0;
                this.data_ = null;
            }
        }

        public boolean hasEmoji() {
            return this.dataCase_ == 16;
        }

        public Emoji getEmoji() {
            if (this.dataCase_ == 16) {
                return (Emoji) this.data_;
            }
            return Emoji.getDefaultInstance();
        }

        private void setEmoji(Emoji emoji) {
            if (emoji != null) {
                this.data_ = emoji;
                this.dataCase_ = 16;
                return;
            }
            throw new NullPointerException();
        }

        private void setEmoji(Emoji.Builder builder) {
            this.data_ = builder.build();
            this.dataCase_ = 16;
        }

        private void mergeEmoji(Emoji emoji) {
            if (emoji != null) {
                if (this.dataCase_ != 16 || this.data_ == Emoji.getDefaultInstance()) {
                    this.data_ = emoji;
                } else {
                    this.data_ = ((Emoji.Builder) Emoji.newBuilder((Emoji) this.data_).mergeFrom(emoji)).buildPartial();
                }
                this.dataCase_ = 16;
                return;
            }
            throw new NullPointerException();
        }

        private void clearEmoji() {
            if (this.dataCase_ == 16) {
                this.dataCase_ = 0;
                this.data_ = null;
            }
        }

        public static Element parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Element parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static Element parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Element parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Element parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Element parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Element parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Element parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Element parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Element parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Element parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static Element parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Element element) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(element);
        }

        public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Element();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\t\u0001\u0000\u0001\u0010\t\u0000\u0000\u0000\u0001\f\u0002\f\n<\u0000\u000b<\u0000\f<\u0000\r<\u0000\u000e<\u0000\u000f<\u0000\u0010<\u0000", new Object[]{"data_", "dataCase_", "type_", "status_", Text.class, File.class, Link.class, POI.class, Todo.class, Chat.class, Emoji.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Element.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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

        public static Element getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Element> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ElementOrBuilder extends MessageLiteOrBuilder {
        Chat getChat();

        Element.DataCase getDataCase();

        Emoji getEmoji();

        File getFile();

        Link getLink();

        POI getPoi();

        Element.Status getStatus();

        int getStatusValue();

        Text getText();

        Todo getTodo();

        Element.Type getType();

        int getTypeValue();

        boolean hasChat();

        boolean hasEmoji();

        boolean hasFile();

        boolean hasLink();

        boolean hasPoi();

        boolean hasText();

        boolean hasTodo();
    }

    public interface ChatOrBuilder extends MessageLiteOrBuilder {
        String getContent();

        ByteString getContentBytes();
    }

    public interface EmojiOrBuilder extends MessageLiteOrBuilder {
        int getType();
    }

    public interface FileOrBuilder extends MessageLiteOrBuilder {
        int getCreateTime();

        String getCreator();

        ByteString getCreatorBytes();

        String getDocId();

        ByteString getDocIdBytes();

        int getDuration();

        String getExt();

        ByteString getExtBytes();

        int getHeight();

        String getName();

        ByteString getNameBytes();

        int getSize();

        String getThumbnail();

        ByteString getThumbnailBytes();

        File.Type getType();

        int getTypeValue();

        int getUpdateTime();

        String getUrl();

        ByteString getUrlBytes();

        int getWidth();
    }

    public interface LinkOrBuilder extends MessageLiteOrBuilder {
        String getSummary();

        ByteString getSummaryBytes();

        String getThumbnail();

        ByteString getThumbnailBytes();

        String getTitle();

        ByteString getTitleBytes();

        String getUrl();

        ByteString getUrlBytes();
    }

    public interface POIOrBuilder extends MessageLiteOrBuilder {
        float getLatitude();

        float getLongitude();

        String getSummary();

        ByteString getSummaryBytes();

        String getTitle();

        ByteString getTitleBytes();
    }

    public interface TextOrBuilder extends MessageLiteOrBuilder {
        String getContent();

        ByteString getContentBytes();
    }

    public interface TodoOrBuilder extends MessageLiteOrBuilder {
        int getExpDate();

        String getFinishList(int index);

        ByteString getFinishListBytes(int index);

        int getFinishListCount();

        List<String> getFinishListList();

        boolean getMentionAll();

        String getMentionList(int index);

        ByteString getMentionListBytes(int index);

        int getMentionListCount();

        List<String> getMentionListList();

        Todo.Status getStatus();

        int getStatusValue();

        String getSummary();

        ByteString getSummaryBytes();
    }

    public static final class Chat extends GeneratedMessageLite<Chat, Chat.Builder> implements ChatOrBuilder {
        public static final int CONTENT_FIELD_NUMBER = 1;
        private static final Chat DEFAULT_INSTANCE = new Chat();
        private static volatile Parser<Chat> PARSER = null;
        private String content_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(Chat.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Chat, Builder> implements ChatOrBuilder {
            private Builder() {
                super(Chat.DEFAULT_INSTANCE);
            }

            public String getContent() {
                return ((Chat) this.instance).getContent();
            }

            public ByteString getContentBytes() {
                return ((Chat) this.instance).getContentBytes();
            }

            public Builder setContent(String value) {
                copyOnWrite();
                ((Chat) this.instance).setContent(value);
                return this;
            }

            public Builder clearContent() {
                copyOnWrite();
                ((Chat) this.instance).clearContent();
                return this;
            }

            public Builder setContentBytes(ByteString value) {
                copyOnWrite();
                ((Chat) this.instance).setContentBytes(value);
                return this;
            }
        }

        private Chat() {
        }

        public String getContent() {
            return this.content_;
        }

        public ByteString getContentBytes() {
            return ByteString.copyFromUtf8(this.content_);
        }

        private void setContent(String value) {
            if (value != null) {
                this.content_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearContent() {
            this.content_ = getDefaultInstance().getContent();
        }

        private void setContentBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.content_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public static Chat parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Chat parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static Chat parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Chat parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Chat parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Chat parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Chat parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Chat parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Chat parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Chat parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Chat parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static Chat parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Chat chat) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(chat);
        }

        public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Chat();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"content_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Chat.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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

        public static Chat getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Chat> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class Text extends GeneratedMessageLite<Text, Text.Builder> implements TextOrBuilder {
        public static final int CONTENT_FIELD_NUMBER = 1;
        private static final Text DEFAULT_INSTANCE = new Text();
        private static volatile Parser<Text> PARSER = null;
        private String content_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(Text.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Text, Builder> implements TextOrBuilder {
            private Builder() {
                super(Text.DEFAULT_INSTANCE);
            }

            public String getContent() {
                return ((Text) this.instance).getContent();
            }

            public ByteString getContentBytes() {
                return ((Text) this.instance).getContentBytes();
            }

            public Builder setContent(String value) {
                copyOnWrite();
                ((Text) this.instance).setContent(value);
                return this;
            }

            public Builder clearContent() {
                copyOnWrite();
                ((Text) this.instance).clearContent();
                return this;
            }

            public Builder setContentBytes(ByteString value) {
                copyOnWrite();
                ((Text) this.instance).setContentBytes(value);
                return this;
            }
        }

        private Text() {
        }

        public String getContent() {
            return this.content_;
        }

        public ByteString getContentBytes() {
            return ByteString.copyFromUtf8(this.content_);
        }

        private void setContent(String value) {
            if (value != null) {
                this.content_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearContent() {
            this.content_ = getDefaultInstance().getContent();
        }

        private void setContentBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.content_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public static Text parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Text parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static Text parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Text parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Text parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Text parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Text parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Text parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Text parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Text parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Text parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static Text parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Text text) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(text);
        }

        public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Text();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"content_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Text.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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

        public static Text getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Text> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class File extends GeneratedMessageLite<File, File.Builder> implements FileOrBuilder {
        public static final int CREATE_TIME_FIELD_NUMBER = 2;
        public static final int CREATOR_FIELD_NUMBER = 12;
        public static final int DOC_ID_FIELD_NUMBER = 1;
        public static final int DURATION_FIELD_NUMBER = 11;
        public static final int EXT_FIELD_NUMBER = 13;
        public static final int HEIGHT_FIELD_NUMBER = 10;
        private static final File DEFAULT_INSTANCE = new File();
        public static final int NAME_FIELD_NUMBER = 6;
        private static volatile Parser<File> PARSER = null;
        public static final int SIZE_FIELD_NUMBER = 5;
        public static final int THUMBNAIL_FIELD_NUMBER = 8;
        public static final int TYPE_FIELD_NUMBER = 4;
        public static final int UPDATE_TIME_FIELD_NUMBER = 3;
        public static final int URL_FIELD_NUMBER = 7;
        public static final int WIDTH_FIELD_NUMBER = 9;
        private int createTime_;
        private String creator_ = "";
        private String docId_ = "";
        private int duration_;
        private String ext_ = "";
        private int height_;
        private String name_ = "";
        private int size_;
        private String thumbnail_ = "";
        private int type_;
        private int updateTime_;
        private String url_ = "";
        private int width_;

        static {
            GeneratedMessageLite.registerDefaultInstance(File.class, DEFAULT_INSTANCE);
        }

        public enum Type implements Internal.EnumLite {
            Unknown(0),
            Dir(1),
            Photo(2),
            Video(3),
            Audio(4),
            TDoc(5),
            Doc(6),
            Zip(7),
            Other(8),
            UNRECOGNIZED(-1);
            
            public static final int Audio_VALUE = 4;
            public static final int Dir_VALUE = 1;
            public static final int Doc_VALUE = 6;
            public static final int Other_VALUE = 8;
            public static final int Photo_VALUE = 2;
            public static final int TDoc_VALUE = 5;
            public static final int Unknown_VALUE = 0;
            public static final int Video_VALUE = 3;
            public static final int Zip_VALUE = 7;
            private static final Internal.EnumLiteMap<Type> internalValueMap = new Internal.EnumLiteMap() {
                @Override
                public Type findValueByNumber(int number) {
                    return Type.forNumber(number);
                }
            };
            private final int value;

            static final class FileTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new FileTypeVerifier();

                private FileTypeVerifier() {
                }

                @Override
                public boolean isInRange(int number) {
                    return Type.forNumber(number) != null;
                }
            }

            @Deprecated
            public static Type valueOf(int value) {
                return forNumber(value);
            }

            public static Type forNumber(int value) {
                switch (value) {
                    case 0:
                        return Unknown;
                    case 1:
                        return Dir;
                    case 2:
                        return Photo;
                    case 3:
                        return Video;
                    case 4:
                        return Audio;
                    case 5:
                        return TDoc;
                    case 6:
                        return Doc;
                    case 7:
                        return Zip;
                    case 8:
                        return Other;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Type> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return FileTypeVerifier.INSTANCE;
            }

            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            private Type(int value) {
                this.value = value;
            }
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<File, Builder> implements FileOrBuilder {
            private Builder() {
                super(File.DEFAULT_INSTANCE);
            }

            public String getDocId() {
                return ((File) this.instance).getDocId();
            }

            public ByteString getDocIdBytes() {
                return ((File) this.instance).getDocIdBytes();
            }

            public Builder setDocId(String value) {
                copyOnWrite();
                ((File) this.instance).setDocId(value);
                return this;
            }

            public Builder clearDocId() {
                copyOnWrite();
                ((File) this.instance).clearDocId();
                return this;
            }

            public Builder setDocIdBytes(ByteString value) {
                copyOnWrite();
                ((File) this.instance).setDocIdBytes(value);
                return this;
            }

            public int getCreateTime() {
                return ((File) this.instance).getCreateTime();
            }

            public Builder setCreateTime(int value) {
                copyOnWrite();
                ((File) this.instance).setCreateTime(value);
                return this;
            }

            public Builder clearCreateTime() {
                copyOnWrite();
                ((File) this.instance).clearCreateTime();
                return this;
            }

            public int getUpdateTime() {
                return ((File) this.instance).getUpdateTime();
            }

            public Builder setUpdateTime(int value) {
                copyOnWrite();
                ((File) this.instance).setUpdateTime(value);
                return this;
            }

            public Builder clearUpdateTime() {
                copyOnWrite();
                ((File) this.instance).clearUpdateTime();
                return this;
            }

            public int getTypeValue() {
                return ((File) this.instance).getTypeValue();
            }

            public Builder setTypeValue(int value) {
                copyOnWrite();
                ((File) this.instance).setTypeValue(value);
                return this;
            }

            public Type getType() {
                return ((File) this.instance).getType();
            }

            public Builder setType(Type type) {
                copyOnWrite();
                ((File) this.instance).setType(type);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((File) this.instance).clearType();
                return this;
            }

            public int getSize() {
                return ((File) this.instance).getSize();
            }

            public Builder setSize(int value) {
                copyOnWrite();
                ((File) this.instance).setSize(value);
                return this;
            }

            public Builder clearSize() {
                copyOnWrite();
                ((File) this.instance).clearSize();
                return this;
            }

            public String getName() {
                return ((File) this.instance).getName();
            }

            public ByteString getNameBytes() {
                return ((File) this.instance).getNameBytes();
            }

            public Builder setName(String value) {
                copyOnWrite();
                ((File) this.instance).setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((File) this.instance).clearName();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                copyOnWrite();
                ((File) this.instance).setNameBytes(value);
                return this;
            }

            public String getUrl() {
                return ((File) this.instance).getUrl();
            }

            public ByteString getUrlBytes() {
                return ((File) this.instance).getUrlBytes();
            }

            public Builder setUrl(String value) {
                copyOnWrite();
                ((File) this.instance).setUrl(value);
                return this;
            }

            public Builder clearUrl() {
                copyOnWrite();
                ((File) this.instance).clearUrl();
                return this;
            }

            public Builder setUrlBytes(ByteString value) {
                copyOnWrite();
                ((File) this.instance).setUrlBytes(value);
                return this;
            }

            public String getThumbnail() {
                return ((File) this.instance).getThumbnail();
            }

            public ByteString getThumbnailBytes() {
                return ((File) this.instance).getThumbnailBytes();
            }

            public Builder setThumbnail(String value) {
                copyOnWrite();
                ((File) this.instance).setThumbnail(value);
                return this;
            }

            public Builder clearThumbnail() {
                copyOnWrite();
                ((File) this.instance).clearThumbnail();
                return this;
            }

            public Builder setThumbnailBytes(ByteString value) {
                copyOnWrite();
                ((File) this.instance).setThumbnailBytes(value);
                return this;
            }

            public int getWidth() {
                return ((File) this.instance).getWidth();
            }

            public Builder setWidth(int value) {
                copyOnWrite();
                ((File) this.instance).setWidth(value);
                return this;
            }

            public Builder clearWidth() {
                copyOnWrite();
                ((File) this.instance).clearWidth();
                return this;
            }

            public int getHeight() {
                return ((File) this.instance).getHeight();
            }

            public Builder setHeight(int value) {
                copyOnWrite();
                ((File) this.instance).setHeight(value);
                return this;
            }

            public Builder clearHeight() {
                copyOnWrite();
                ((File) this.instance).clearHeight();
                return this;
            }

            public int getDuration() {
                return ((File) this.instance).getDuration();
            }

            public Builder setDuration(int value) {
                copyOnWrite();
                ((File) this.instance).setDuration(value);
                return this;
            }

            public Builder clearDuration() {
                copyOnWrite();
                ((File) this.instance).clearDuration();
                return this;
            }

            public String getCreator() {
                return ((File) this.instance).getCreator();
            }

            public ByteString getCreatorBytes() {
                return ((File) this.instance).getCreatorBytes();
            }

            public Builder setCreator(String value) {
                copyOnWrite();
                ((File) this.instance).setCreator(value);
                return this;
            }

            public Builder clearCreator() {
                copyOnWrite();
                ((File) this.instance).clearCreator();
                return this;
            }

            public Builder setCreatorBytes(ByteString value) {
                copyOnWrite();
                ((File) this.instance).setCreatorBytes(value);
                return this;
            }

            public String getExt() {
                return ((File) this.instance).getExt();
            }

            public ByteString getExtBytes() {
                return ((File) this.instance).getExtBytes();
            }

            public Builder setExt(String value) {
                copyOnWrite();
                ((File) this.instance).setExt(value);
                return this;
            }

            public Builder clearExt() {
                copyOnWrite();
                ((File) this.instance).clearExt();
                return this;
            }

            public Builder setExtBytes(ByteString value) {
                copyOnWrite();
                ((File) this.instance).setExtBytes(value);
                return this;
            }
        }

        private File() {
        }

        public String getDocId() {
            return this.docId_;
        }

        public ByteString getDocIdBytes() {
            return ByteString.copyFromUtf8(this.docId_);
        }

        private void setDocId(String value) {
            if (value != null) {
                this.docId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearDocId() {
            this.docId_ = getDefaultInstance().getDocId();
        }

        private void setDocIdBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.docId_ = value.toStringUtf8();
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

        public int getTypeValue() {
            return this.type_;
        }

        public Type getType() {
            Type forNumber = Type.forNumber(this.type_);
            return forNumber == null ? Type.UNRECOGNIZED : forNumber;
        }

        private void setTypeValue(int value) {
            this.type_ = value;
        }

        private void setType(Type type) {
            if (type != null) {
                this.type_ = type.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearType() {
            this.type_ = 0;
        }

        public int getSize() {
            return this.size_;
        }

        private void setSize(int value) {
            this.size_ = value;
        }

        private void clearSize() {
            this.size_ = 0;
        }

        public String getName() {
            return this.name_;
        }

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

        public String getUrl() {
            return this.url_;
        }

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

        public String getThumbnail() {
            return this.thumbnail_;
        }

        public ByteString getThumbnailBytes() {
            return ByteString.copyFromUtf8(this.thumbnail_);
        }

        private void setThumbnail(String value) {
            if (value != null) {
                this.thumbnail_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearThumbnail() {
            this.thumbnail_ = getDefaultInstance().getThumbnail();
        }

        private void setThumbnailBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.thumbnail_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public int getWidth() {
            return this.width_;
        }

        private void setWidth(int value) {
            this.width_ = value;
        }

        private void clearWidth() {
            this.width_ = 0;
        }

        public int getHeight() {
            return this.height_;
        }

        private void setHeight(int value) {
            this.height_ = value;
        }

        private void clearHeight() {
            this.height_ = 0;
        }

        public int getDuration() {
            return this.duration_;
        }

        private void setDuration(int value) {
            this.duration_ = value;
        }

        private void clearDuration() {
            this.duration_ = 0;
        }

        public String getCreator() {
            return this.creator_;
        }

        public ByteString getCreatorBytes() {
            return ByteString.copyFromUtf8(this.creator_);
        }

        private void setCreator(String value) {
            if (value != null) {
                this.creator_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearCreator() {
            this.creator_ = getDefaultInstance().getCreator();
        }

        private void setCreatorBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.creator_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getExt() {
            return this.ext_;
        }

        public ByteString getExtBytes() {
            return ByteString.copyFromUtf8(this.ext_);
        }

        private void setExt(String value) {
            if (value != null) {
                this.ext_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearExt() {
            this.ext_ = getDefaultInstance().getExt();
        }

        private void setExtBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.ext_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public static File parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static File parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static File parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static File parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static File parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static File parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static File parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static File parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static File parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static File parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static File parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static File parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(File file) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(file);
        }

        public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new File();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\r\u0000\u0000\u0001\r\r\u0000\u0000\u0000\u0001\u0208\u0002\u000b\u0003\u000b\u0004\f\u0005\u000b\u0006\u0208\u0007\u0208\b\u0208\t\u000b\n\u000b\u000b\u000b\f\u0208\r\u0208", new Object[]{"docId_", "createTime_", "updateTime_", "type_", "size_", "name_", "url_", "thumbnail_", "width_", "height_", "duration_", "creator_", "ext_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (File.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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

        public static File getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<File> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class Link extends GeneratedMessageLite<Link, Link.Builder> implements LinkOrBuilder {
        private static final Link DEFAULT_INSTANCE = new Link();
        private static volatile Parser<Link> PARSER = null;
        public static final int SUMMARY_FIELD_NUMBER = 2;
        public static final int THUMBNAIL_FIELD_NUMBER = 3;
        public static final int TITLE_FIELD_NUMBER = 1;
        public static final int URL_FIELD_NUMBER = 4;
        private String summary_ = "";
        private String thumbnail_ = "";
        private String title_ = "";
        private String url_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(Link.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Link, Builder> implements LinkOrBuilder {
            private Builder() {
                super(Link.DEFAULT_INSTANCE);
            }

            public String getTitle() {
                return ((Link) this.instance).getTitle();
            }

            public ByteString getTitleBytes() {
                return ((Link) this.instance).getTitleBytes();
            }

            public Builder setTitle(String value) {
                copyOnWrite();
                ((Link) this.instance).setTitle(value);
                return this;
            }

            public Builder clearTitle() {
                copyOnWrite();
                ((Link) this.instance).clearTitle();
                return this;
            }

            public Builder setTitleBytes(ByteString value) {
                copyOnWrite();
                ((Link) this.instance).setTitleBytes(value);
                return this;
            }

            public String getSummary() {
                return ((Link) this.instance).getSummary();
            }

            public ByteString getSummaryBytes() {
                return ((Link) this.instance).getSummaryBytes();
            }

            public Builder setSummary(String value) {
                copyOnWrite();
                ((Link) this.instance).setSummary(value);
                return this;
            }

            public Builder clearSummary() {
                copyOnWrite();
                ((Link) this.instance).clearSummary();
                return this;
            }

            public Builder setSummaryBytes(ByteString value) {
                copyOnWrite();
                ((Link) this.instance).setSummaryBytes(value);
                return this;
            }

            public String getThumbnail() {
                return ((Link) this.instance).getThumbnail();
            }

            public ByteString getThumbnailBytes() {
                return ((Link) this.instance).getThumbnailBytes();
            }

            public Builder setThumbnail(String value) {
                copyOnWrite();
                ((Link) this.instance).setThumbnail(value);
                return this;
            }

            public Builder clearThumbnail() {
                copyOnWrite();
                ((Link) this.instance).clearThumbnail();
                return this;
            }

            public Builder setThumbnailBytes(ByteString value) {
                copyOnWrite();
                ((Link) this.instance).setThumbnailBytes(value);
                return this;
            }

            public String getUrl() {
                return ((Link) this.instance).getUrl();
            }

            public ByteString getUrlBytes() {
                return ((Link) this.instance).getUrlBytes();
            }

            public Builder setUrl(String value) {
                copyOnWrite();
                ((Link) this.instance).setUrl(value);
                return this;
            }

            public Builder clearUrl() {
                copyOnWrite();
                ((Link) this.instance).clearUrl();
                return this;
            }

            public Builder setUrlBytes(ByteString value) {
                copyOnWrite();
                ((Link) this.instance).setUrlBytes(value);
                return this;
            }
        }

        private Link() {
        }

        public String getTitle() {
            return this.title_;
        }

        public ByteString getTitleBytes() {
            return ByteString.copyFromUtf8(this.title_);
        }

        private void setTitle(String value) {
            if (value != null) {
                this.title_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearTitle() {
            this.title_ = getDefaultInstance().getTitle();
        }

        private void setTitleBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.title_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getSummary() {
            return this.summary_;
        }

        public ByteString getSummaryBytes() {
            return ByteString.copyFromUtf8(this.summary_);
        }

        private void setSummary(String value) {
            if (value != null) {
                this.summary_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearSummary() {
            this.summary_ = getDefaultInstance().getSummary();
        }

        private void setSummaryBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.summary_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getThumbnail() {
            return this.thumbnail_;
        }

        public ByteString getThumbnailBytes() {
            return ByteString.copyFromUtf8(this.thumbnail_);
        }

        private void setThumbnail(String value) {
            if (value != null) {
                this.thumbnail_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearThumbnail() {
            this.thumbnail_ = getDefaultInstance().getThumbnail();
        }

        private void setThumbnailBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.thumbnail_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getUrl() {
            return this.url_;
        }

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

        public static Link parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Link parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static Link parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Link parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Link parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Link parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Link parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Link parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Link parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Link parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Link parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static Link parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Link link) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(link);
        }

        public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Link();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208", new Object[]{"title_", "summary_", "thumbnail_", "url_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Link.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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

        public static Link getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Link> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class POI extends GeneratedMessageLite<POI, POI.Builder> implements POIOrBuilder {
        private static final POI DEFAULT_INSTANCE = new POI();
        public static final int LATITUDE_FIELD_NUMBER = 4;
        public static final int LONGITUDE_FIELD_NUMBER = 3;
        private static volatile Parser<POI> PARSER = null;
        public static final int SUMMARY_FIELD_NUMBER = 2;
        public static final int TITLE_FIELD_NUMBER = 1;
        private float latitude_;
        private float longitude_;
        private String summary_ = "";
        private String title_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(POI.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<POI, Builder> implements POIOrBuilder {
            private Builder() {
                super(POI.DEFAULT_INSTANCE);
            }

            public String getTitle() {
                return ((POI) this.instance).getTitle();
            }

            public ByteString getTitleBytes() {
                return ((POI) this.instance).getTitleBytes();
            }

            public Builder setTitle(String value) {
                copyOnWrite();
                ((POI) this.instance).setTitle(value);
                return this;
            }

            public Builder clearTitle() {
                copyOnWrite();
                ((POI) this.instance).clearTitle();
                return this;
            }

            public Builder setTitleBytes(ByteString value) {
                copyOnWrite();
                ((POI) this.instance).setTitleBytes(value);
                return this;
            }

            public String getSummary() {
                return ((POI) this.instance).getSummary();
            }

            public ByteString getSummaryBytes() {
                return ((POI) this.instance).getSummaryBytes();
            }

            public Builder setSummary(String value) {
                copyOnWrite();
                ((POI) this.instance).setSummary(value);
                return this;
            }

            public Builder clearSummary() {
                copyOnWrite();
                ((POI) this.instance).clearSummary();
                return this;
            }

            public Builder setSummaryBytes(ByteString value) {
                copyOnWrite();
                ((POI) this.instance).setSummaryBytes(value);
                return this;
            }

            public float getLongitude() {
                return ((POI) this.instance).getLongitude();
            }

            public Builder setLongitude(float value) {
                copyOnWrite();
                ((POI) this.instance).setLongitude(value);
                return this;
            }

            public Builder clearLongitude() {
                copyOnWrite();
                ((POI) this.instance).clearLongitude();
                return this;
            }

            public float getLatitude() {
                return ((POI) this.instance).getLatitude();
            }

            public Builder setLatitude(float value) {
                copyOnWrite();
                ((POI) this.instance).setLatitude(value);
                return this;
            }

            public Builder clearLatitude() {
                copyOnWrite();
                ((POI) this.instance).clearLatitude();
                return this;
            }
        }

        private POI() {
        }

        public String getTitle() {
            return this.title_;
        }

        public ByteString getTitleBytes() {
            return ByteString.copyFromUtf8(this.title_);
        }

        private void setTitle(String value) {
            if (value != null) {
                this.title_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearTitle() {
            this.title_ = getDefaultInstance().getTitle();
        }

        private void setTitleBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.title_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getSummary() {
            return this.summary_;
        }

        public ByteString getSummaryBytes() {
            return ByteString.copyFromUtf8(this.summary_);
        }

        private void setSummary(String value) {
            if (value != null) {
                this.summary_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearSummary() {
            this.summary_ = getDefaultInstance().getSummary();
        }

        private void setSummaryBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.summary_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public float getLongitude() {
            return this.longitude_;
        }

        private void setLongitude(float value) {
            this.longitude_ = value;
        }

        private void clearLongitude() {
            this.longitude_ = 0.0f;
        }

        public float getLatitude() {
            return this.latitude_;
        }

        private void setLatitude(float value) {
            this.latitude_ = value;
        }

        private void clearLatitude() {
            this.latitude_ = 0.0f;
        }

        public static POI parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static POI parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static POI parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static POI parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static POI parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static POI parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static POI parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static POI parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static POI parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static POI parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static POI parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static POI parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(POI poi) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(poi);
        }

        public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new POI();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0001\u0004\u0001", new Object[]{"title_", "summary_", "longitude_", "latitude_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (POI.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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

        public static POI getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<POI> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class Todo extends GeneratedMessageLite<Todo, Todo.Builder> implements TodoOrBuilder {
        public static final int EXP_DATE_FIELD_NUMBER = 2;
        public static final int FINISH_LIST_FIELD_NUMBER = 5;
        private static final Todo DEFAULT_INSTANCE = new Todo();
        public static final int MENTION_ALL_FIELD_NUMBER = 4;
        public static final int MENTION_LIST_FIELD_NUMBER = 3;
        private static volatile Parser<Todo> PARSER = null;
        public static final int STATUS_FIELD_NUMBER = 6;
        public static final int SUMMARY_FIELD_NUMBER = 1;
        private int expDate_;
        private Internal.ProtobufList<String> finishList_ = GeneratedMessageLite.emptyProtobufList();
        private boolean mentionAll_;
        private Internal.ProtobufList<String> mentionList_ = GeneratedMessageLite.emptyProtobufList();
        private int status_;
        private String summary_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(Todo.class, DEFAULT_INSTANCE);
        }

        public enum Status implements Internal.EnumLite {
            UnDone(0),
            Done(1),
            UNRECOGNIZED(-1);
            
            public static final int Done_VALUE = 1;
            public static final int UnDone_VALUE = 0;
            private static final Internal.EnumLiteMap<Status> internalValueMap = new Internal.EnumLiteMap() {
                @Override
                public Status findValueByNumber(int number) {
                    return Status.forNumber(number);
                }
            };
            private final int value;

            static final class TodoStatusVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new TodoStatusVerifier();

                private TodoStatusVerifier() {
                }

                @Override
                public boolean isInRange(int number) {
                    return Status.forNumber(number) != null;
                }
            }

            @Deprecated
            public static Status valueOf(int value) {
                return forNumber(value);
            }

            public static Status forNumber(int value) {
                if (value == 0) {
                    return UnDone;
                }
                if (value != 1) {
                    return null;
                }
                return Done;
            }

            public static Internal.EnumLiteMap<Status> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return TodoStatusVerifier.INSTANCE;
            }

            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            private Status(int value) {
                this.value = value;
            }
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Todo, Builder> implements TodoOrBuilder {
            private Builder() {
                super(Todo.DEFAULT_INSTANCE);
            }

            public String getSummary() {
                return ((Todo) this.instance).getSummary();
            }

            public ByteString getSummaryBytes() {
                return ((Todo) this.instance).getSummaryBytes();
            }

            public Builder setSummary(String value) {
                copyOnWrite();
                ((Todo) this.instance).setSummary(value);
                return this;
            }

            public Builder clearSummary() {
                copyOnWrite();
                ((Todo) this.instance).clearSummary();
                return this;
            }

            public Builder setSummaryBytes(ByteString value) {
                copyOnWrite();
                ((Todo) this.instance).setSummaryBytes(value);
                return this;
            }

            public int getExpDate() {
                return ((Todo) this.instance).getExpDate();
            }

            public Builder setExpDate(int value) {
                copyOnWrite();
                ((Todo) this.instance).setExpDate(value);
                return this;
            }

            public Builder clearExpDate() {
                copyOnWrite();
                ((Todo) this.instance).clearExpDate();
                return this;
            }

            public List<String> getMentionListList() {
                return Collections.unmodifiableList(((Todo) this.instance).getMentionListList());
            }

            public int getMentionListCount() {
                return ((Todo) this.instance).getMentionListCount();
            }

            public String getMentionList(int index) {
                return ((Todo) this.instance).getMentionList(index);
            }

            public ByteString getMentionListBytes(int index) {
                return ((Todo) this.instance).getMentionListBytes(index);
            }

            public Builder setMentionList(int index, String value) {
                copyOnWrite();
                ((Todo) this.instance).setMentionList(index, value);
                return this;
            }

            public Builder addMentionList(String value) {
                copyOnWrite();
                ((Todo) this.instance).addMentionList(value);
                return this;
            }

            public Builder addAllMentionList(Iterable<String> iterable) {
                copyOnWrite();
                ((Todo) this.instance).addAllMentionList(iterable);
                return this;
            }

            public Builder clearMentionList() {
                copyOnWrite();
                ((Todo) this.instance).clearMentionList();
                return this;
            }

            public Builder addMentionListBytes(ByteString value) {
                copyOnWrite();
                ((Todo) this.instance).addMentionListBytes(value);
                return this;
            }

            public boolean getMentionAll() {
                return ((Todo) this.instance).getMentionAll();
            }

            public Builder setMentionAll(boolean value) {
                copyOnWrite();
                ((Todo) this.instance).setMentionAll(value);
                return this;
            }

            public Builder clearMentionAll() {
                copyOnWrite();
                ((Todo) this.instance).clearMentionAll();
                return this;
            }

            public List<String> getFinishListList() {
                return Collections.unmodifiableList(((Todo) this.instance).getFinishListList());
            }

            public int getFinishListCount() {
                return ((Todo) this.instance).getFinishListCount();
            }

            public String getFinishList(int index) {
                return ((Todo) this.instance).getFinishList(index);
            }

            public ByteString getFinishListBytes(int index) {
                return ((Todo) this.instance).getFinishListBytes(index);
            }

            public Builder setFinishList(int index, String value) {
                copyOnWrite();
                ((Todo) this.instance).setFinishList(index, value);
                return this;
            }

            public Builder addFinishList(String value) {
                copyOnWrite();
                ((Todo) this.instance).addFinishList(value);
                return this;
            }

            public Builder addAllFinishList(Iterable<String> iterable) {
                copyOnWrite();
                ((Todo) this.instance).addAllFinishList(iterable);
                return this;
            }

            public Builder clearFinishList() {
                copyOnWrite();
                ((Todo) this.instance).clearFinishList();
                return this;
            }

            public Builder addFinishListBytes(ByteString value) {
                copyOnWrite();
                ((Todo) this.instance).addFinishListBytes(value);
                return this;
            }

            public int getStatusValue() {
                return ((Todo) this.instance).getStatusValue();
            }

            public Builder setStatusValue(int value) {
                copyOnWrite();
                ((Todo) this.instance).setStatusValue(value);
                return this;
            }

            public Status getStatus() {
                return ((Todo) this.instance).getStatus();
            }

            public Builder setStatus(Status status) {
                copyOnWrite();
                ((Todo) this.instance).setStatus(status);
                return this;
            }

            public Builder clearStatus() {
                copyOnWrite();
                ((Todo) this.instance).clearStatus();
                return this;
            }
        }

        private Todo() {
        }

        public String getSummary() {
            return this.summary_;
        }

        public ByteString getSummaryBytes() {
            return ByteString.copyFromUtf8(this.summary_);
        }

        private void setSummary(String value) {
            if (value != null) {
                this.summary_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearSummary() {
            this.summary_ = getDefaultInstance().getSummary();
        }

        private void setSummaryBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.summary_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public int getExpDate() {
            return this.expDate_;
        }

        private void setExpDate(int value) {
            this.expDate_ = value;
        }

        private void clearExpDate() {
            this.expDate_ = 0;
        }

        public List<String> getMentionListList() {
            return this.mentionList_;
        }

        public int getMentionListCount() {
            return this.mentionList_.size();
        }

        public String getMentionList(int index) {
            return this.mentionList_.get(index);
        }

        public ByteString getMentionListBytes(int index) {
            return ByteString.copyFromUtf8(this.mentionList_.get(index));
        }

        private void ensureMentionListIsMutable() {
            if (!this.mentionList_.isModifiable()) {
                this.mentionList_ = GeneratedMessageLite.mutableCopy(this.mentionList_);
            }
        }

        private void setMentionList(int index, String value) {
            if (value != null) {
                ensureMentionListIsMutable();
                this.mentionList_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addMentionList(String value) {
            if (value != null) {
                ensureMentionListIsMutable();
                this.mentionList_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addAllMentionList(Iterable<String> iterable) {
            ensureMentionListIsMutable();
            AbstractMessageLite.addAll(iterable, this.mentionList_);
        }

        private void clearMentionList() {
            this.mentionList_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addMentionListBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                ensureMentionListIsMutable();
                this.mentionList_.add(value.toStringUtf8());
                return;
            }
            throw new NullPointerException();
        }

        public boolean getMentionAll() {
            return this.mentionAll_;
        }

        private void setMentionAll(boolean value) {
            this.mentionAll_ = value;
        }

        private void clearMentionAll() {
            this.mentionAll_ = false;
        }

        public List<String> getFinishListList() {
            return this.finishList_;
        }

        public int getFinishListCount() {
            return this.finishList_.size();
        }

        public String getFinishList(int index) {
            return this.finishList_.get(index);
        }

        public ByteString getFinishListBytes(int index) {
            return ByteString.copyFromUtf8(this.finishList_.get(index));
        }

        private void ensureFinishListIsMutable() {
            if (!this.finishList_.isModifiable()) {
                this.finishList_ = GeneratedMessageLite.mutableCopy(this.finishList_);
            }
        }

        private void setFinishList(int index, String value) {
            if (value != null) {
                ensureFinishListIsMutable();
                this.finishList_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addFinishList(String value) {
            if (value != null) {
                ensureFinishListIsMutable();
                this.finishList_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addAllFinishList(Iterable<String> iterable) {
            ensureFinishListIsMutable();
            AbstractMessageLite.addAll(iterable, this.finishList_);
        }

        private void clearFinishList() {
            this.finishList_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addFinishListBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                ensureFinishListIsMutable();
                this.finishList_.add(value.toStringUtf8());
                return;
            }
            throw new NullPointerException();
        }

        public int getStatusValue() {
            return this.status_;
        }

        public Status getStatus() {
            Status forNumber = Status.forNumber(this.status_);
            return forNumber == null ? Status.UNRECOGNIZED : forNumber;
        }

        private void setStatusValue(int value) {
            this.status_ = value;
        }

        private void setStatus(Status status) {
            if (status != null) {
                this.status_ = status.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void clearStatus() {
            this.status_ = 0;
        }

        public static Todo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Todo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static Todo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Todo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Todo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Todo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Todo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Todo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Todo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Todo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Todo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static Todo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Todo todo) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(todo);
        }

        public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Todo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0002\u0000\u0001\u0208\u0002\u000b\u0003\u021a\u0004\u0007\u0005\u021a\u0006\f", new Object[]{"summary_", "expDate_", "mentionList_", "mentionAll_", "finishList_", "status_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Todo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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

        public static Todo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Todo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class Emoji extends GeneratedMessageLite<Emoji, Emoji.Builder> implements EmojiOrBuilder {
        private static final Emoji DEFAULT_INSTANCE = new Emoji();
        private static volatile Parser<Emoji> PARSER = null;
        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;

        static {
            GeneratedMessageLite.registerDefaultInstance(Emoji.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Emoji, Builder> implements EmojiOrBuilder {
            private Builder() {
                super(Emoji.DEFAULT_INSTANCE);
            }

            public int getType() {
                return ((Emoji) this.instance).getType();
            }

            public Builder setType(int value) {
                copyOnWrite();
                ((Emoji) this.instance).setType(value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((Emoji) this.instance).clearType();
                return this;
            }
        }

        public enum Type implements Internal.EnumLite {
            Unknown(0),
            ThumbsUp(1),
            UNRECOGNIZED(-1);
            
            public static final int ThumbsUp_VALUE = 1;
            public static final int Unknown_VALUE = 0;
            private static final Internal.EnumLiteMap<Type> internalValueMap = new Internal.EnumLiteMap() {
                @Override
                public Type findValueByNumber(int number) {
                    return Type.forNumber(number);
                }
            };
            private final int value;

            static final class EmojiTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new EmojiTypeVerifier();

                private EmojiTypeVerifier() {
                }

                @Override
                public boolean isInRange(int number) {
                    return Type.forNumber(number) != null;
                }
            }

            @Deprecated
            public static Type valueOf(int value) {
                return forNumber(value);
            }

            public static Type forNumber(int value) {
                if (value == 0) {
                    return Unknown;
                }
                if (value != 1) {
                    return null;
                }
                return ThumbsUp;
            }

            public static Internal.EnumLiteMap<Type> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return EmojiTypeVerifier.INSTANCE;
            }

            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            private Type(int value) {
                this.value = value;
            }
        }

        private Emoji() {
        }

        public int getType() {
            return this.type_;
        }

        private void setType(int value) {
            this.type_ = value;
        }

        private void clearType() {
            this.type_ = 0;
        }

        public static Emoji parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Emoji parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static Emoji parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Emoji parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Emoji parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Emoji parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Emoji parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Emoji parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Emoji parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Emoji parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Emoji parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static Emoji parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Emoji emoji) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(emoji);
        }

        public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Emoji();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b", new Object[]{"type_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Emoji.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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

        public static Emoji getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Emoji> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
