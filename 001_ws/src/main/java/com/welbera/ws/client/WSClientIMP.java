/*
 * Calls the remote data service over SOAP through a CXF proxy built fresh on each call. The
 * command code picks which service operation runs and how the varargs are passed to it. The
 * operation's string reply is returned unchanged.
 */
package com.welbera.ws.client;

import com.welbera.ws.server.WSDataService;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

public class WSClientIMP implements WSClient {
	/**
	 * In milliseconds and used for both connect and receive, so one call may wait up to 30
	 * minutes.
	 */
	private final long timeout = 1800000;

	/**
	 * Description  WS调用入口
	 * @param WSURL
	 *            WS地址
	 * @param comm
	 *            命令号
	 * @param content
	 *            动态参数
	 * @return 调用结果
	 */
	@Override
	public String serviceConnect(String WSURL, String comm, String... content) {

		String result = null;
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.setServiceClass(WSDataService.class);
		factory.setAddress(WSURL);
		WSDataService dbserver = (WSDataService) factory.create() ;
		 /** 设置超时时间  */
		HTTPConduit conduit = null;
		// The CXF client behind the proxy owns the HTTP conduit, and its policy must be set before
		// any operation below is invoked.
		Client client = ClientProxy.getClient(dbserver);
		if(client!=null){
			conduit = (HTTPConduit) client.getConduit();
			HTTPClientPolicy policy = new HTTPClientPolicy();
			policy.setConnectionTimeout(timeout); // 连接超时
			policy.setReceiveTimeout(timeout); //请求超时
			conduit.setClient(policy);
		   }
		/**调用WS服务*/
		switch (DBCOMMANDS.valueOf(comm)) {
		/** query */
		case C_01:
			// Getting here requires comm to match an enum name exactly, because valueOf throws for
			// anything else; single-argument commands like this one read only content[0] and throw
			// if no argument was given.
			result = dbserver.DB_Query(content[0]);
			break;
		/** update */
		case C_02:
			result = dbserver.DB_Update(content[0]);
			break;
		/** batch update */
		case C_03:
			// Passes the whole varargs array through, so any number of arguments reach the service
			// in one call.
			result = dbserver.DB_Batch_Update(content);
			break;
		/** queryScanByAppAndOrg */
		case C_04:
			result = dbserver.queryScanByAppAndOrg(content[0], content[1]);
			break;
		/**get_metadata_list */
		case C_18:
			result=dbserver.metaDataList();
			break;
		/**addAnno **/
		case C_19:
			result=dbserver.addAnno(content[0]);
			break;
		/**delAnno **/
		case C_20:
			result = dbserver.delAnno(content[0]);
			break;
		/**queryAnno **/
		case C_21:
			result = dbserver.queryAnnoByFile(content[0]);
			break;
		/**updateAnno **/
		case C_22:
			result = dbserver.updateAnno(content[0]);
			break;
		case C_23:
			// Needs at least two values in content, as C_04 does.
			result=dbserver.login(content[0], content[1]);
			break;
		/** other */
		case C_99:
			
			result = dbserver.other(content);
			break;
			

		
		default:
			break;
		}
		//释放资源
		
		conduit.close();
		return result;
	}

}
