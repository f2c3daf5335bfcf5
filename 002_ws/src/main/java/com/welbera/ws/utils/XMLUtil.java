/*
 * Converts beans, lists and maps to XML strings and back with XStream, and adds or strips an XML
 * declaration and root wrapper. On output, newlines between tags are removed and commas are
 * replaced by a <<DH>> marker, which xml2Bean turns back into commas before parsing. Lists are
 * written as bare concatenated elements and read back by splitting the text on the element name.
 */
package com.welbera.ws.utils;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;
import com.thoughtworks.xstream.io.xml.XppDriver;

import java.util.ArrayList;
import java.util.List;

public class XMLUtil<T> {
	/**
	 * This instance writes XML, and its replacer keeps underscores in names as single underscores.
	 * Both instances are shared statically, so annotations processed for one class stay registered
	 * for later calls.
	 */
	private static XStream xStream = new XStream(
			new XppDriver(new XmlFriendlyReplacer("_-", "_")));
	private static XStream dexStream = new XStream(new DomDriver());

	/**
	 * Uses the XStreamAlias value if one is present, else the simple class name; for example, a
	 * class User with no alias gives User.
	 */
	private static String getTypeName(Class type) {
		String nodeName = "";
		XStreamAlias alias = (XStreamAlias) type
				.getAnnotation(XStreamAlias.class);
		if (alias != null) {
			nodeName = alias.value();
		} else {
			nodeName = type.getSimpleName();
		}

		return nodeName;
	}

	/**
	 * javaBean --> xml
	 * 
	 * @param bean
	 */
	public static <T> String bean2XML(T bean) {
		xStream.processAnnotations(bean.getClass());// 通过此方法，可以在java代码中，设置javaBean 的属性与xml标签中的属性的关系
		// 返回后处理下字符串，去掉标签之间的换行，并将逗号替换为<<DH>>
		return xStream.toXML(bean).replaceAll(">\\n(\\s*)<", ">$1<").replaceAll(",", "<<DH>>");
	}

	/**
	 * xml --> javaBean
	 * 
	 * @param xml
	 * @param type
	 */
	public static <T> T xml2Bean(String xml, Class type) {
		xml = xml.replaceAll("<<DH>>", ",");
		dexStream.processAnnotations(type); // 通过此方法，可以在java代码中，设置javaBean
											// 的属性与xml标签中的属性的关系
		return (T) dexStream.fromXML(xml);
	}

	/**
	 * 将对象list转化成xml
	 * 
	 * @param list
	 */
	public static <T> String list2Xml(List<T> list) {
		StringBuffer sb = new StringBuffer();
		for (T item : list) {
			sb.append(bean2XML(item)).append("");
		}
		return sb.toString();
	}

	/**
	 * 将指定XML转换成指定类型javaBean的集合
	 * 
	 * @param xml
	 * @param type
	 */
	public static <T> List<T> xml2list(String xml, Class type) {
		List<T> list = new ArrayList();
		String nodeName = getTypeName(type);
		// A HashMap is written as a lowercase map element, so the lowercase name is needed for the
		// split below to find it.
		if (nodeName.equals("Map"))
			nodeName = "map";
		// For example, "<User>a</User><User>b</User>" splits into an empty first part and two
		// parts that start with >, so the loop skips index 0 and puts the prefix back.
		String[] xmlStrArray = xml.split("<" + nodeName); // 查找每个节点的开始位置
		for (int i = 1; i < xmlStrArray.length; i++) {
			String xmlPart = xmlStrArray[i];
			list.add(xml2Bean("<" + nodeName + xmlPart, type)); // 解析成对象，并加入到返回列表中
		}
		return list;
	}

	/**
	 * 给xml数据增加头尾节点
	 * 
	 * @param xmlText
	 */
	public static <T> String addHeadRootNode(String xmlText) {

		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<root>").append(xmlText).append("</root>");
		return sb.toString();
	}

	/**
	 * 去头尾节点
	 * 
	 * @param xmlText
	 */
	public static <T> String removeHeadRoot(String xmlText) {

		xmlText = xmlText.replaceAll("<\\?xml version=\"1.0\" encoding=\"UTF-8\"\\?>",
				"");
		xmlText = xmlText.replaceAll("<root>", "");
		xmlText = xmlText.replaceAll("</root>", "");
		return xmlText;
	}
	
	/**
	 * 去头尾节点(增加登陆判断节点)
	 * 
	 * @param xmlText
	 * @param isLogin  过滤登陆节点
	 */
	public static <T> String removeHeadRoot(String xmlText,String isLogin) {
		// Only the exact value isLogin strips the uppercase ROOT and MESSAGE tags; any other
		// value, null included, falls back to lowercase root removal.
		if("isLogin".equals(isLogin)){
			xmlText = xmlText.replaceAll("<\\?xml version=\"1.0\" encoding=\"UTF-8\"\\?>",
					"");
			xmlText = xmlText.replaceAll("<ROOT>", "");
			xmlText = xmlText.replaceAll("</ROOT>", "");
			xmlText = xmlText.replaceAll("<MESSAGE>", "");
			xmlText = xmlText.replaceAll("</MESSAGE>", "");
			return xmlText;
		}else {
			return removeHeadRoot(xmlText);
		}
	}

}
