/*
 * Checks HttpRequestTask against a local HttpServer whose handler records the request headers and
 * body in seen, so each assert reads what the last request sent. Only the path "/missing" answers
 * 404; every other path answers 200 with the body "ok". The screen size headers follow
 * Main.screenMode and WallpaperEngine's static size, which the test sets and then restores.
 */
package com.lorretra.cartoon.fairytale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest
{
    private final Map<String, String> seen = new HashMap<String, String>();

    @Test
    public void getAndPostSendTheLwpHeadersAndOnly200IsAnAnswer() throws Exception
    {
        // Port 0 lets the system pick a free port, which is read back to build base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                // Each request overwrites these entries, so the asserts always see the latest one.
                seen.put("width", exchange.getRequestHeaders().getFirst("X-LWP-WIDTH"));
                seen.put("height", exchange.getRequestHeaders().getFirst("X-LWP-HEIGHT"));
                seen.put("version", exchange.getRequestHeaders().getFirst("X-LWP-VERSION"));
                seen.put("body", new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
                byte[] answer = "ok".getBytes("UTF-8");
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try
        {
            // With screenMode 0, the width and height headers carry WallpaperEngine's screen size.
            Main.screenMode = 0;
            WallpaperEngine.screenWidth = 480;
            WallpaperEngine.screenHeight = 800;
            HttpResponse get = new HttpRequestTask(base + "/lwp").executeGet();
            assertEquals("ok", EntityUtils.toString(get.getEntity()));
            assertEquals("480", seen.get("width"));
            assertEquals("800", seen.get("height"));
            assertEquals("2.5.3", seen.get("version"));

            HttpResponse post = new HttpRequestTask(base + "/lwp").executePost(Arrays.asList(new BasicNameValuePair("name", "fairy tale")));
            assertEquals(200, post.getStatusLine().getStatusCode());
            // The pairs are sent form-encoded, with the space as "+".
            assertEquals("name=fairy+tale", seen.get("body"));
            // With screenMode 1, the headers give 320 by 480 even though the engine's static size
            // is still 480 by 800.
            Main.screenMode = 1;
            new HttpRequestTask(base + "/lwp").executePost(Arrays.asList(new BasicNameValuePair("name", "fairy tale")));
            assertEquals("320", seen.get("width"));
            assertEquals("480", seen.get("height"));

            // A status other than 200 gives null rather than a response.
            assertNull(new HttpRequestTask(base + "/missing").executeGet());
        }
        finally
        {
            // These are static, so they are reset in finally to keep other tests from seeing them.
            Main.screenMode = 0;
            server.stop(0);
        }
    }
}
