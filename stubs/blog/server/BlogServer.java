/*
 * Stand-in for the blog that serves the app's JSON pages and category images: a small HTTP
 * server on 127.0.0.1 of the files in stubs/blog/files. A page names the blog's own address as
 * {blog}; it is served with the address that this server listens on.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BlogServer {

    public final String url;

    public BlogServer() throws IOException {
        final File files = new File("stubs/blog/files");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            File file = new File(files, exchange.getRequestURI().getPath());
            byte[] body = "Not found".getBytes(StandardCharsets.UTF_8);
            int status = 404;
            if (file.isFile()) {
                status = 200;
                body = Files.readAllBytes(file.toPath());
                if (file.getName().endsWith(".html")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("{blog}", url)
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
