package org.dalneria.interconnection.spi.server;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.exception.server.RestStatusException;
import org.dalneria.interconnection.utils.BeanMarker;

/**
 * @param <P> 参数类型
 * @param <R> 返回类型
 */
@BeanMarker
public interface IProcess<P extends RequestParams<?, ?>, R extends ResponseParams<?, ?>> {
	
	/**
	 * 服务器事务处理
	 * @param requestParams
	 * @return R
	 * @throws RestStatusException
	 */
public R process(P requestParams) throws RestStatusException;

}
