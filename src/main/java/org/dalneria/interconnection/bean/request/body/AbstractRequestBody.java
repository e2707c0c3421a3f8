/*
 * Empty base type that bounds the BODY parameter of RequestParams.
 */
package org.dalneria.interconnection.bean.request.body;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public abstract class AbstractRequestBody {
}
