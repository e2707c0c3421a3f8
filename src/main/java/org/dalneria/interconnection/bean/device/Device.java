/*
 * Holds one device as two maps that fastjson writes and reads under the JSON keys DeviceInfo and
 * DeviceAttr; info values may be any object, while attribute values must be strings. The maps are
 * stored and returned as the same objects, so later changes to a passed map show in the device.
 */
package org.dalneria.interconnection.bean.device;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class Device {

    private Map<String, Object> deviceInfo;
    private Map<String, String> deviceAttr;

    public Device() {
    }

    public Device(Map<String, Object> deviceInfo, Map<String, String> deviceAttr) {
        this.deviceInfo = deviceInfo;
        this.deviceAttr = deviceAttr;
    }

    @JSONField(name = "DeviceInfo")
    public final Map<String, Object> getDeviceInfo() {
        return deviceInfo;
    }

    @JSONField(name = "DeviceAttr")
    public final Map<String, String> getDeviceAttr() {
        return deviceAttr;
    }

    /**
     * Setters return this, so a device can be built in one chain, as in new
     * Device().setDeviceInfo(info).setDeviceAttr(attr).
     */
    @JSONField(name = "DeviceInfo")
    public final Device setDeviceInfo(Map<String, Object> deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    @JSONField(name = "DeviceAttr")
    public final Device setDeviceAttr(Map<String, String> deviceAttr) {
        this.deviceAttr = deviceAttr;
        return this;
    }

}
