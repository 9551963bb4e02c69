// Stand-in for the host's PC-files server address (cooperation.qqdataline.ServerInfo): the PC's ip and port.
package cooperation.qqdataline;

public class ServerInfo {
    public String serverIp;
    public int serverPort;
}
