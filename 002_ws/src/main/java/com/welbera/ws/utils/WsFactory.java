/*
 * Builds CXF client proxies for a given service interface and address, applying one timeout both
 * to connecting and to waiting for the reply.
 */
package com.welbera.ws.utils;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

public class WsFactory<T> {
	/**
	 * Static, so one lock is shared by every instance and type parameter, and all proxy builds in
	 * the process run one at a time.
	 */
	private static Object lockObject = new Object(); // 用作同步锁

	/**
	 * 创建JaxWsProxyFactoryBean
	 * 
	 * @return JaxWsProxyFactoryBean
	 */
	private static JaxWsProxyFactoryBean getJaxWsProxyFactoryBean() {
		return new JaxWsProxyFactoryBean();
	}

	/**
	 * 获取WebService资源
	 * 
	 * @param serviceClass
	 *            : WebService接口
	 * @param address
	 *            : 服务器地址
	 * @param timeout
	 *            : 超时时间
	 */
	public T getWsInterface(Class<T> serviceClass, String address, long timeout) {
		T resultInterface = null;
		synchronized (lockObject) {
			JaxWsProxyFactoryBean factory = getJaxWsProxyFactoryBean();
			factory.setAddress(address);
			try {
				factory.setServiceClass(Class.forName(serviceClass
						.getCanonicalName()));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			// Unchecked cast; the proxy implements the interface set as the service class above.
			resultInterface = (T) factory.create();
			
			Client client = ClientProxy.getClient(resultInterface);
			if (client != null) {
				HTTPConduit conduit = (HTTPConduit) client.getConduit();
				// 超时设置
				HTTPClientPolicy policy = new HTTPClientPolicy();
				// 以毫秒为单位设置连接超时
				policy.setConnectionTimeout(timeout);
				// 设置服务器处理请求的超时时间(执行时间)
				policy.setReceiveTimeout(timeout);
				conduit.setClient(policy);
			}
		}
		return resultInterface;
	}

}
