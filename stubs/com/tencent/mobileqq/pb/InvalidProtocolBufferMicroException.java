// Stand-in for the host's micro-protobuf decode error (com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException):
// thrown when bytes do not parse as the message.
package com.tencent.mobileqq.pb;

import java.io.IOException;

public class InvalidProtocolBufferMicroException extends IOException {
    public InvalidProtocolBufferMicroException(String message) {
        super(message);
    }
}
