/*
 * Manual checks of XMLUtil round trips and of one remote client call. Each method builds sample
 * beans, serializes them, prints the XML and parses it back to show which fields survive. None of
 * the methods carries a test annotation, so each runs only when called explicitly.
 */
package com.welbera.ws.junitTest;

import com.welbera.ws.client.WSAccessClient;
import com.welbera.ws.internalapi.SunEcmAccess;
import com.welbera.ws.junitTest.testBean.User;
import com.welbera.ws.junitTest.testBean.User1;
import com.welbera.ws.utils.XMLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlTest {
	public void testBean2xml() {
		User user = new User();
		user.setName("wang1");
		user.setPassword("123");
		user.setUserLow("lin", "123");
		User user1 = new User();
		user1.setName("wang2");
		user1.setPassword("123");
		user1.setUserLow("lin", "123");
		List list = new ArrayList();
		list.add(user);
		list.add(user1);
		// list2Xml joins the two User fragments with no separator or root, and xml2list recovers
		// them by splitting the text on the element name of User.
		String xml = XMLUtil.list2Xml(list);
		System.out.println(xml);
		List<User> list2 = new ArrayList<User>();
		list2 = XMLUtil.xml2list(xml,User.class);
		for(User user2 : list2){
			System.out.println(user2.getName());
		}
	}
	
	/**
	 * 测试根节点处理
	 */
	public void testHeadRoot(){
		User user = new User();
		user.setName("wang1");
		user.setPassword("123");
		user.setUserLow("lin", "123");
		String xml = XMLUtil.bean2XML(user);
		System.out.println("=======================");
		// Prints the fragment with an XML declaration and a root element around it; removeHeadRoot
		// then strips both and gives back the original fragment.
		System.out.println(XMLUtil.addHeadRootNode(xml));
		System.out.println("=======================");
		String headxml =XMLUtil.addHeadRootNode(xml);
		System.out.println(XMLUtil.removeHeadRoot(headxml));
	}
	
	/**
	 * 测试Map的xml生成与解析
	 */
	public void testMap(){
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> map1 = new HashMap();
		map1.put("key1", "value1");
		map.put("key", map1);
		String xml = XMLUtil.bean2XML(map);
		System.out.println(xml);
		// The HashMap is written as a map element and parsed back into a map whose key entry is
		// the inner map, so the last line prints value1.
		Map resultMap = XMLUtil.xml2Bean(xml, Map.class);
		System.out.println(resultMap.toString());
		System.out.println(((Map) resultMap.get("key")).get("key1"));
	}
	
	/**
	 * 测试嵌套的javaBean
	 */
	public void testNestedBean(){
		User1 user1 = new User1();
		User user = new User();
		user.setName("wang1");
		user.setPassword("123");
		user.setUserLow("lin", "123");
		user1.setUser(user);
		user1.setName("wang2");
		user1.setPassword("456");
		System.out.println("xml报文：\n" + XMLUtil.bean2XML(user1)+"\n");
		User1 user2 = XMLUtil.xml2Bean(XMLUtil.bean2XML(user1), User1.class);
		System.out.println(user2.getUser().getName());
	}
	
	public void testHeadExist(){
		User1 user1 = new User1();
		User user = new User();
		user.setName("wang1");
		user.setPassword("123");
		user.setUserLow("lin", "123");
		user1.setUser(user);
		user1.setName("wang2");
		user1.setPassword("456");
		String xml = XMLUtil.addHeadRootNode(XMLUtil.bean2XML(user1));
		System.out.println("xml报文：\n "+xml+"\n");
		// The wrapper must be removed before parsing so that the top element is the User1 node
		// rather than root.
		User1 user2 = XMLUtil.xml2Bean(XMLUtil.removeHeadRoot(xml), User1.class);
		System.out.println(user2.getUser().getName());
	}
	
	public void testClient(){
		WSAccessClient wsAccessClient = new WSAccessClient();
		// Needs a service running at this local address; 3000 is passed as the timeout.
		SunEcmAccess sunEcmAccess = wsAccessClient.getAccessClient("http://localhost:8080/SunECMDM/webservices/WsInterface", 3000L);
		System.out.println(sunEcmAccess.setAllModelMsg("122332312"));
	}
}
