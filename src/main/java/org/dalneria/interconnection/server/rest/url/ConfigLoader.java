package org.dalneria.interconnection.server.rest.url;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 读取 SDK 的 JSON 配置文件
 */
public final class ConfigLoader {

    private ConfigLoader() {}

    /**
     * The whole file is read as UTF-8 and parsed as one JSON object; an empty file gives null.
     */
    public static JSONObject load(String path) throws IOException {
        // A missing file throws NoSuchFileException, which the SDK inits report. Text that is not
        // JSON makes fastjson throw.
        return JSONObject.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }
}
