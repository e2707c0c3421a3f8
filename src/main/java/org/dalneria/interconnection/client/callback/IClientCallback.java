package org.dalneria.interconnection.client.callback;

import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.AbstractResponseBody;
import org.dalneria.interconnection.bean.response.header.AbstractResponseHeader;
import org.dalneria.interconnection.utils.BeanMarker;

/**
 * An application-provided callback that receives the response of an API call.
 */
@BeanMarker
public interface IClientCallback<P extends ResponseParams<? extends AbstractResponseBody, ? extends AbstractResponseHeader>> {
	/**
	 * Triggered if the API call is successful.
	 *
	 * @param responseParams
	 *            The service response.
	 */
	void success(P responseParams);

	/**
	 * Triggered when something went wrong with the API call.
	 *
	 * @param responseParams
	 *            The service response.
	 */
	void error(P responseParams);
}
