/*
 * Prepares configs and runs requests for the SDK tests: the example config gets a free port, is
 * edited by a test and written to a temporary file whose path goes to the SDK inits, while raw
 * requests and expected refusals are turned into strings for assertions.
 */
package org.dalneria.interconnection;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.dalneria.interconnection.client.http.HttpClientManager;
import org.dalneria.interconnection.exception.ParamsInvalidException;

/**
 * The example's config on a free loopback port, changed and written to a file for one test JVM.
 */
final class TestConfigs {

    private TestConfigs() {}

    static JSONObject example() throws IOException {
        int port;
        // Port 0 lets the OS pick an unused port, freed again when the socket closes so the server
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String json = new String(Files.readAllBytes(Paths.get("src/test/resources/example.json")), StandardCharsets.UTF_8);
        // Every occurrence of 18080 in the file's text is replaced, so all places naming that port
        // change together.
        return JSONObject.parseObject(json.replace("18080", String.valueOf(port)));
    }

    static String write(JSONObject config) throws IOException {
        File file = File.createTempFile("sdk", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), config.toJSONString().getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    static String host(JSONObject config) {
        // A missing client.urls entry for plat_id makes this throw NullPointerException.
        return config.getJSONObject("client").getJSONObject("urls").getJSONObject(config.getString("plat_id")).getString("host");
    }

    /** the HTTP status and the body text of a raw request */
    static String send(HttpUriRequest request) throws IOException {
        try (CloseableHttpResponse response = HttpClientManager.getInstance().getHttpClient().execute(request)) {
            // Status and body joined by one space, e.g. "500 {...}".
            return response.getStatusLine().getStatusCode() + " " + EntityUtils.toString(response.getEntity());
        }
    }

    interface Call {
        void run() throws Exception;
    }

    /** the message of the ParamsInvalidException the call throws */
    static String refusal(Call call) throws Exception {
        try {
            call.run();
        } catch (ParamsInvalidException e) {
            return e.getMessage();
        }
        // Reached only when the call returns normally; any other exception passes through
        // unchanged.
        throw new AssertionError("no ParamsInvalidException");
    }
}
