// Stand-in for the feed plug-in's server (reached through the host channel): answers the request commands in-process from what it was given.
package cooperation.qzone.server;

import com.qq.jce.wup.UniAttribute;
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
    /** What an answer carries beside its response: command -> attribute name -> its answer. */
    private static final Map<String, Map<String, Command>> sAttributes = new HashMap<String, Map<String, Command>>();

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
        BannerServer.install();
    }

    public static synchronized void register(String cmd, Command command) {
        sCommands.put(cmd, command);
    }

    public static synchronized void registerAttribute(String cmd, String name, Command command) {
        if (!sAttributes.containsKey(cmd)) {
            sAttributes.put(cmd, new HashMap<String, Command>());
        }
        sAttributes.get(cmd).put(name, command);
    }

    /** The attributes the answer to {@code cmd} (without its service prefix) carries, or null. */
    public static UniAttribute attributes(String cmd, long uin, JceStruct req) throws Failure {
        Map<String, Command> commands;
        synchronized (QZoneServer.class) {
            commands = cmd == null ? null : sAttributes.get(cmd.substring(cmd.lastIndexOf('.') + 1));
        }
        if (commands == null) {
            return null;
        }
        UniAttribute attributes = new UniAttribute();
        for (Map.Entry<String, Command> entry : commands.entrySet()) {
            JceStruct value = entry.getValue().answer(uin, req);
            if (value != null) {
                attributes.put(entry.getKey(), value);
            }
        }
        return attributes;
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
