// Stand-in for the feed server's message boards (cooperation.qzone.server.MessageBoardServer): keeps the messages left on each space; the writer or the space's owner deletes one.
package cooperation.qzone.server;

import NS_MOBILE_OPERATION.operation_message_req;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageBoardServer {
    public static final int CODE_EMPTY_MESSAGE = -4601;
    public static final int CODE_NO_SUCH_MESSAGE = -4602;
    public static final int CODE_NOT_ALLOWED = -4603;

    private static final Map<Long, List<operation_message_req>> sBoards = new HashMap<Long, List<operation_message_req>>();
    private static int sNextId = 1;

    static void install() {
        QZoneServer.register("addMessage", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                add(uin, (operation_message_req) req);
                return null;
            }
        });
        QZoneServer.register("delMessage", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                delete(uin, (operation_message_req) req);
                return null;
            }
        });
    }

    static synchronized void add(long uin, operation_message_req req) throws QZoneServer.Failure {
        if (req.content == null || req.content.trim().length() == 0) {
            throw new QZoneServer.Failure(CODE_EMPTY_MESSAGE, "留言内容不能为空");
        }
        operation_message_req message = new operation_message_req();
        message.uin = uin;
        message.hostuin = req.hostuin;
        message.content = req.content;
        message.msgtype = req.msgtype;
        message.msgid = String.valueOf(sNextId++);
        List<operation_message_req> board = sBoards.get(req.hostuin);
        if (board == null) {
            board = new ArrayList<operation_message_req>();
            sBoards.put(req.hostuin, board);
        }
        board.add(0, message);
    }

    static synchronized void delete(long uin, operation_message_req req) throws QZoneServer.Failure {
        List<operation_message_req> board = sBoards.get(req.hostuin);
        if (board != null) {
            for (Iterator<operation_message_req> it = board.iterator(); it.hasNext(); ) {
                operation_message_req message = it.next();
                if (message.msgid.equals(req.msgid)) {
                    if (uin != message.uin && uin != message.hostuin) {
                        throw new QZoneServer.Failure(CODE_NOT_ALLOWED, "不能删除别人的留言");
                    }
                    it.remove();
                    return;
                }
            }
        }
        throw new QZoneServer.Failure(CODE_NO_SUCH_MESSAGE, "留言不存在");
    }

    /** The messages on the board of {@code hostUin}, newest first. */
    public static synchronized List<operation_message_req> messages(long hostUin) {
        List<operation_message_req> board = sBoards.get(hostUin);
        return board == null ? new ArrayList<operation_message_req>() : new ArrayList<operation_message_req>(board);
    }

    public static synchronized void clear() {
        sBoards.clear();
    }
}
