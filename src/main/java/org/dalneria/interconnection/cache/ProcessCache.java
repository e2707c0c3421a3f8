/*
 * Finds the handler for each API operation type and keeps it for reuse. A caller passes an
 * ApiOperationType to getProcess. On the first request for that type, the cache loader picks the
 * matching service interface, asks ServiceLoader for an implementation and stores it. Later
 * requests get that same stored instance. All callers share one cache through the single INSTANCE.
 */
package org.dalneria.interconnection.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.ServiceLoader;
import java.util.concurrent.ExecutionException;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.spi.server.IBindDeviceProcess;
import org.dalneria.interconnection.spi.server.IDevicesOperationProcess;
import org.dalneria.interconnection.spi.server.IFindDeviceInfoProcess;
import org.dalneria.interconnection.spi.server.IFindDeviceStatusProcess;
import org.dalneria.interconnection.spi.server.IFindDevicesProcess;
import org.dalneria.interconnection.spi.server.IModifyDeviceInfoProcess;
import org.dalneria.interconnection.spi.server.IProcess;
import org.dalneria.interconnection.spi.server.IUnbindDeviceProcess;
import org.dalneria.interconnection.spi.server.IUploadDeviceStatusProcess;
import org.dalneria.interconnection.spi.server.IUserLoginProcess;
import org.dalneria.interconnection.spi.server.IUserLogoutProcess;
import org.dalneria.interconnection.spi.server.IUserUnregisterProcess;
import org.dalneria.interconnection.spi.server.IUserValidateProcess;
import org.dalneria.interconnection.type.ApiOperationType;

public final class ProcessCache {

	private ProcessCache() {

	}

	/**
	 * Created during class initialization, which also builds the cache through the initializer
	 * block below.
	 */
	private static final ProcessCache INSTANCE = new ProcessCache();

	/**
	 * Instance initializers run in source order, so this null assignment runs before resetCache;
	 * if the block moved above this field, the built cache would be overwritten with null.
	 */
	private LoadingCache<ApiOperationType, ? extends IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>> processCache = null;

	{
		resetCache();
	}

	public static final ProcessCache getInstance() {
		return INSTANCE;
	}

	/**
	 * The size limit of 100 is well above the twelve types the loader maps, so loaded handlers in
	 * practice stay cached; each entry is loaded only when first asked for.
	 */
	private void resetCache() {
		// Each operation type resolves to the first SPI implementation found by ServiceLoader
		this.processCache = CacheBuilder.newBuilder().maximumSize(100)
				.build(new CacheLoader<ApiOperationType, IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>>() {
					@Override
					public IProcess<RequestParams<?, ?>, ResponseParams<?, ?>> load(ApiOperationType key)
							throws Exception {

						// Each branch casts through the raw IProcess type to get past the generic
						// type check; the cast is unchecked and is not verified at this point.
						if (ApiOperationType.USER_LOGIN == key) {
							// If no implementation is registered, next() throws
							// NoSuchElementException, which Guava's get rethrows wrapped in
							// UncheckedExecutionException rather than ExecutionException.
							return (IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>) (IProcess) ServiceLoader
									.load(IUserLoginProcess.class).iterator().next();
						} else if (ApiOperationType.USER_LOGOUT == key) {
							return (IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>) (IProcess) ServiceLoader
									.load(IUserLogoutProcess.class).iterator().next();
						} else if (ApiOperationType.USER_UNREGISTER == key) {
							return (IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>) (IProcess) ServiceLoader
									.load(IUserUnregisterProcess.class).iterator().next();
						} else if (ApiOperationType.BIND_DEVICE == key) {
							return (IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>) (IProcess) ServiceLoader
									.load(IBindDeviceProcess.class).iterator().next();
						} else if (ApiOperationType.UNBIND_DEVICE == key) {
							return (IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>) (IProcess) ServiceLoader
									.load(IUnbindDeviceProcess.class).iterator().next();
						} else if (ApiOperationType.FIND_DEVICES == key) {
							return (IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>) (IProcess) ServiceLoader
									.load(IFindDevicesProcess.class).iterator().next();
						} else if (ApiOperationType.FIND_DEVICE_INFO == key) {
							return (IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>) (IProcess) ServiceLoader
									.load(IFindDeviceInfoProcess.class).iterator().next();
						} else if (ApiOperationType.MODIFY_DEVICE_INFO == key) {
							return (IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>) (IProcess) ServiceLoader
									.load(IModifyDeviceInfoProcess.class).iterator().next();
						} else if (ApiOperationType.FIND_DEVICE_STATUS == key) {
							return (IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>) (IProcess) ServiceLoader
									.load(IFindDeviceStatusProcess.class).iterator().next();
						} else if (ApiOperationType.DEVICES_OPERATION == key) {
							return (IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>) (IProcess) ServiceLoader
									.load(IDevicesOperationProcess.class).iterator().next();
						} else if (ApiOperationType.UPLOAD_DEVICE_STATUS == key) {
							return (IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>) (IProcess) ServiceLoader
									.load(IUploadDeviceStatusProcess.class).iterator().next();
						} else if (ApiOperationType.USER_VALIDATE == key) {
							return (IProcess<RequestParams<?, ?>, ResponseParams<?, ?>>) (IProcess) ServiceLoader
									.load(IUserValidateProcess.class).iterator().next();
						}
						// Any operation type without a branch above lands here; Guava treats a
						// null from load as an error and get throws InvalidCacheLoadException, so
						// each new type needs its own branch.
						return null;
					}
				});
	}

	public final IProcess<RequestParams<?, ?>, ResponseParams<?, ?>> getProcess(ApiOperationType processType)
			throws ExecutionException {
		// While the first caller for a type is loading it, other callers for the same type wait
		// for that load instead of loading again.
		return processCache.get(processType);
	}
}
