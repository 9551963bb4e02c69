/*
 * Resolves the base address lazily on first use and keeps it; setHost replaces it, and getUrl
 * joins it to a cgi path by plain string concatenation.
 */
package core;

/**
 * Where the pay server is: the base address of its calls. It is a setting ("pay.server" system
 * property, else this device's loopback port 8457), so no fixed address is called.
 */
public class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();
    private String host;

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public synchronized String getHost() {
        // The property is read only while host is null, so setHost(null) makes the next call read
        // it again.
        if (host == null) {
            host = System.getProperty("pay.server", "http://127.0.0.1:8457");
        }
        return host;
    }

    public synchronized void setHost(String host) {
        this.host = host;
    }

    /** The url of the call cgi, e.g. "/v1/r/balance". */
    public String getUrl(String cgi) {
        // No separator is added, so cgi has to begin with "/".
        return getHost() + cgi;
    }
}
