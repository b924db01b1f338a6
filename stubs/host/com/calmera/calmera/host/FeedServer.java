// Stand-in for the charity's feed server, which can't be reached here: a MockWebServer on
// 127.0.0.1 that serves the files of stubs/feeds under /app/. "{base}" in a feed is replaced by
// this server's own /app/ address, so the images that a feed names come from here too.
package com.calmera.calmera.host;

import com.calmera.calmera.Helper.ServiceUri;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class FeedServer {

    /** Starts the server and points every ServiceUri feed at the same file name on it. */
    public static MockWebServer start() throws Exception {
        final MockWebServer server = new MockWebServer();
        final String base = "http://127.0.0.1:%d/app/";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                try (InputStream in = FeedServer.class.getResourceAsStream("/feeds/" + path.replaceFirst("^/app/", ""))) {
                    if (in == null || !path.startsWith("/app/")) {
                        return new MockResponse().setResponseCode(404);
                    }
                    Buffer body = new Buffer().readFrom(in);
                    if (path.endsWith(".json")) {
                        body = new Buffer().writeUtf8(body.readUtf8().replace("{base}", String.format(base, server.getPort())));
                    }
                    return new MockResponse().setBody(body);
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        for (Field field : ServiceUri.class.getFields()) {
            String url = (String) field.get(null);
            field.set(null, String.format(base, server.getPort()) + url.substring(url.lastIndexOf('/') + 1));
        }
        return server;
    }
}
