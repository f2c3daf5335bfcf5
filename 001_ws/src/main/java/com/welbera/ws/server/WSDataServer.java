/*
 * Starts the data web service: main loads ws.properties from the classpath, and publish wires a
 * ResReqBaseIMP holding the JDBC url, user and password into a WSDataServiceIMP, then exposes that
 * bean through CXF under the WSDataService interface at ws.address.
 */
package com.welbera.ws.server;

import com.welbera.ws.server.util.ResReqBaseIMP;

import java.io.InputStream;
import java.util.Properties;

import org.apache.cxf.jaxws.JaxWsServerFactoryBean;

/**
 * 数据服务启动入口：读取ws.properties，在ws.address发布WSDataService
 */
public class WSDataServer {

	/**
	 * Description 创建ResReqBaseIMP与WSDataServiceIMP，并发布WSDataService
	 * @param props ws.address, jdbc.url, jdbc.user, jdbc.password
	 */
	public static void publish(Properties props) {
		ResReqBaseIMP resReq = new ResReqBaseIMP();
		resReq.setUrl(props.getProperty("jdbc.url"));
		resReq.setUser(props.getProperty("jdbc.user"));
		resReq.setPassword(props.getProperty("jdbc.password"));
		WSDataServiceIMP service = new WSDataServiceIMP();
		service.setResReq(resReq);
		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setServiceClass(WSDataService.class);
		factory.setAddress(props.getProperty("ws.address"));
		factory.setServiceBean(service);
		// create() builds the server and starts it, so requests are served once publish returns.
		factory.create();
	}

	public static void main(String[] args) throws Exception {
		Properties props = new Properties();
		// ws.properties must be on the classpath; without it the stream is null and load fails.
		InputStream in = WSDataServer.class.getClassLoader().getResourceAsStream("ws.properties");
		props.load(in);
		in.close();
		publish(props);
		System.out.println("WSDataService: " + props.getProperty("ws.address"));
	}
}
