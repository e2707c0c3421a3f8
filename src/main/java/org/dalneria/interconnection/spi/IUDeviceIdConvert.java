/*
 * Declares encode and decode between the iudeviceId and deviceId string forms.
 */
package org.dalneria.interconnection.spi;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public interface IUDeviceIdConvert {

	public String encode(String iudeviceId);

	public String decode(String deviceId);
}
