/*
 * Runs failing inits of both SDKs and then good ones, all against one config path, in one method
 * so the steps keep their order. The file is first removed, then holds an invalid config, then the
 * valid one, after which a device lookup must answer.
 */
package org.dalneria.interconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.dalneria.interconnection.client.sdk.ClientSDK;
import org.dalneria.interconnection.server.sdk.ServerSDK;
import org.junit.Test;

/**
 * Its own JVM: no config argument, an unreadable config, an unknown register_index code and a
 * missing plat_id each abort init, and init succeeds once the config is mended.
 */
public class InvalidConfigTest {

    @Test
    public void invalidConfigsAbortInitAndAMendedOneInitializes() throws Exception {
        JSONObject config = TestConfigs.example();
        String path = TestConfigs.write(config);
        // Deleting the file leaves a path to nothing, so both SDKs fail with NoSuchFileException.
        Files.delete(Paths.get(path));
        // No --sdk_config flag is among the arguments, so ClientSDK refuses before any file is
        // read.
        assertEquals("[--sdk_config] must not be null!", TestConfigs.refusal(() -> ClientSDK.instance().init(new String[]{"--verbose"})));
        assertTrue(TestConfigs.refusal(() -> ServerSDK.instance().init(path)).startsWith("failed to initialize the Server SDK: java.nio.file.NoSuchFileException"));
        assertTrue(TestConfigs.refusal(() -> ClientSDK.instance().init(path)).startsWith("failed to initialize the Client SDK: java.nio.file.NoSuchFileException"));

        JSONObject invalid = TestConfigs.example();
        // "x" is not a known code, and the refusal names it; plat_id is removed for the client's
        // separate check.
        invalid.getJSONObject("server").put("register_index", "4,x");
        invalid.remove("plat_id");
        Files.write(Paths.get(path), invalid.toJSONString().getBytes(StandardCharsets.UTF_8));
        assertEquals("xis invalid !", TestConfigs.refusal(() -> ServerSDK.instance().init(path)));
        assertEquals("[plat_id] not exists or value is empty!", TestConfigs.refusal(() -> ClientSDK.instance().init(path)));

        Files.write(Paths.get(path), config.toJSONString().getBytes(StandardCharsets.UTF_8));
        ServerSDK.instance().init(path);
        ClientSDK.instance().init(path);
        // User "u" has bound nothing in this JVM, so the lookup answers "0 devices".
        assertEquals("0 devices", ClientSDK.instance().findDevices(config.getString("plat_id"), "app", "u").getRetInfo());
    }
}
