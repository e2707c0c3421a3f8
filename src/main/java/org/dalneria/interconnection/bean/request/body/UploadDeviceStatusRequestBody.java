/*
 * Carries one status report for a single device: a timestamp, a device ID and a data type, all
 * plain strings, plus a map from status names to string values. It extends the bare body base
 * rather than the device base, so it has no Device array or UserID, and fastjson maps its fields
 * to the keys TimeStamp, DeviceID, DataType and DeviceStatus. Its setters return nothing, unlike
 * the chained setters of Device.
 */
package org.dalneria.interconnection.bean.request.body;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UploadDeviceStatusRequestBody extends AbstractRequestBody {

    /**
     * Kept as a string and never parsed here, so its format is whatever the caller supplies.
     */
    private String timeStamp;
    private String deviceID;
    private String dataType;
    private Map<String, String> deviceStatus;

    public UploadDeviceStatusRequestBody() {
    }

    public UploadDeviceStatusRequestBody(String timeStamp, String deviceID, String dataType, Map<String, String> deviceStatus) {
        this.timeStamp = timeStamp;
        this.deviceID = deviceID;
        this.dataType = dataType;
        this.deviceStatus = deviceStatus;
    }

    @JSONField(name = "TimeStamp")
    public final String getTimeStamp() {
        return timeStamp;
    }

    @JSONField(name = "DeviceID")
    public final String getDeviceID() {
        return deviceID;
    }

    @JSONField(name = "DataType")
    public final String getDataType() {
        return dataType;
    }

    @JSONField(name = "DeviceStatus")
    public final Map<String, String> getDeviceStatus() {
        return deviceStatus;
    }

    @JSONField(name = "TimeStamp")
    public final void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @JSONField(name = "DeviceID")
    public final void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @JSONField(name = "DataType")
    public final void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @JSONField(name = "DeviceStatus")
    public final void setDeviceStatus(Map<String, String> deviceStatus) {
        this.deviceStatus = deviceStatus;
    }
}
