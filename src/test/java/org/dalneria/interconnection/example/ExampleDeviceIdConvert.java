package org.dalneria.interconnection.example;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.dalneria.interconnection.spi.IUDeviceIdConvert;

/**
 * The example platform's device id mapping: the external id is the URL-safe Base64 form of the
 * internal one, so decode reverses encode.
 */
public final class ExampleDeviceIdConvert implements IUDeviceIdConvert {

    @Override
    public String encode(String deviceId) {
        // The encoding is unpadded, so "d" gives "ZA" instead of "ZA==". The URL decoder accepts
        // the missing padding.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(deviceId.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String decode(String uDeviceId) {
        // An id with characters outside the URL-safe Base64 alphabet throws
        // IllegalArgumentException.
        return new String(Base64.getUrlDecoder().decode(uDeviceId), StandardCharsets.UTF_8);
    }
}
