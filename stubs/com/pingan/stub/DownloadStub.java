// Stand-in for the game APK download server: GET /download/<name>.apk answers an APK-shaped zip
// built from <name>; any other path under /download/ answers 404.
package com.pingan.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DownloadStub {

    public static void install(HttpServer s) {
        s.createContext("/download/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String name = path.substring("/download/".length());
                if (!"GET".equals(exchange.getRequestMethod()) || !name.matches("[\\w.\\-]+\\.apk")) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = apk(name.substring(0, name.length() - 4));
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
    }

    /** A zip holding a manifest naming the package and a 32 KB uncompressed payload of the name. */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.setLevel(0);
        // The manifest is plain-text XML and the zip holds no signature, whereas an installable
        // Android APK needs a binary-XML manifest and a signature, so Android would refuse to
        // install this body.
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(("<manifest package=\"" + name + "\"/>").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry("assets/payload"));
        byte[] unit = (name + "\n").getBytes(StandardCharsets.UTF_8);
        for (int written = 0; written < 32 * 1024; written += unit.length) {
            zip.write(unit);
        }
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
