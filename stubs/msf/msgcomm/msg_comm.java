// Stand-in for the host channel's message (msf.msgcomm.msg_comm): a pushed message, read as the
// host's pb (its fields are not read by the plug-in).
package msf.msgcomm;

import com.tencent.mobileqq.pb.MessageMicro;

/**
 * Msg has an empty field map, so it carries no fields.
 */
public final class msg_comm {
    private msg_comm() {
    }

    public static final class Msg extends MessageMicro<Msg> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{}, new String[]{}, new Object[]{}, Msg.class);
    }
}
