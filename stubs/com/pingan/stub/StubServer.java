// Stand-in for the game-center, passport and game-download servers: one plain in-memory HTTP server
// on 127.0.0.1 (JDK com.sun.net.httpserver), answering from each request. The app reaches it through
// the URLs in src/main/assets/gamecenter.properties.
package com.pingan.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final int PORT = 18730;

    private static HttpServer server;

    /** Starts the server once per process; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        s.setExecutor(Executors.newCachedThreadPool());
        GameCenterStub.install(s);
        PayStub.install(s);
        PassportStub.install(s);
        DownloadStub.install(s);
        s.start();
        server = s;
    }
}
