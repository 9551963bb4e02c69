// Stand-in for the feed plug-in's server (reached through the host channel): answers the request commands in-process from what it was given.
package cooperation.qzone.server;

import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public class QZoneServer {
    /** Answers one command: returns the response struct, or throws {@link Failure}. */
    public interface Command {
        JceStruct answer(long uin, JceStruct req) throws Failure;
    }

    public static class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final int CODE_NO_SUCH_COMMAND = -404;

    private static final Map<String, Command> sCommands = new HashMap<String, Command>();

    static {
        GiftServer.install();
        FeedServer.install();
        VideoAdapterServer.install();
        EventTagServer.install();
        RedPocketServer.install();
        FestivalServer.install();
        MoodServer.install();
        PhotoServer.install();
        AlbumServer.install();
        VideoRecommendServer.install();
        VisitorServer.install();
        MessageBoardServer.install();
        FacadeServer.install();
        FeedAlertServer.install();
        UserInfoServer.install();
        EventCardServer.install();
    }

    public static synchronized void register(String cmd, Command command) {
        sCommands.put(cmd, command);
    }

    /** The answer to {@code cmd} (with or without its service prefix). */
    public static JceStruct send(String cmd, long uin, JceStruct req) throws Failure {
        Command command;
        synchronized (QZoneServer.class) {
            command = sCommands.get(cmd);
            if (command == null && cmd != null && cmd.indexOf('.') >= 0) {
                command = sCommands.get(cmd.substring(cmd.lastIndexOf('.') + 1));
            }
        }
        if (command == null) {
            throw new Failure(CODE_NO_SUCH_COMMAND, "no server for " + cmd);
        }
        return command.answer(uin, req);
    }
}
