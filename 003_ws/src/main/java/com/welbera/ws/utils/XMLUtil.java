/*
 * Converts beans and lists of beans to and from XML text with XStream. Output goes through one
 * shared serializer, and input goes through a second, DOM-based one limited by type permissions.
 * bean2XML removes line breaks between tags and replaces commas with a marker that xml2Bean turns
 * back into commas, so the two must be used as a pair. xml2list splits text joined by list2Xml at
 * each element named for the type. addHeadRootNode and removeHeadRoot add and strip a declaration
 * and root wrapper.
 */
package com.welbera.ws.utils;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;
import com.thoughtworks.xstream.io.xml.XppDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class XMLUtil<T> {

	/**
	 * The replacer writes underscores in field names unchanged instead of doubling them.
	 */
	private static XStream xStream = new XStream(new XppDriver(new XmlFriendlyReplacer("_-", "_")));
	private static XStream dexStream = new XStream(new DomDriver());

	static {
		// Everything is denied first, and the calls after this one whitelist only the listed types
		// and hierarchies for reading.
		dexStream.addPermission(NoTypePermission.NONE);
		dexStream.addPermission(NullPermission.NULL);
		dexStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		dexStream.allowTypes(new Class[]{String.class, Date.class, BigDecimal.class, BigInteger.class});
		dexStream.allowTypeHierarchy(Collection.class);
		dexStream.allowTypeHierarchy(Map.class);
	}

	private static String getTypeName(Class type){
		String nodeName="";
		XStreamAlias alias = (XStreamAlias) type.getAnnotation(XStreamAlias.class);
		if(alias != null){
			nodeName = alias.value();
		}else{
			nodeName = type.getSimpleName();
		}
		return nodeName;
	}


	/**
	 * 将bean转成xml
	 *
	 * @param t
	 * @return
	 */
	public static <T> String bean2XML(T t) {
		// Annotations are processed on each call so that aliases take effect; for example, a field
		// value "a,b" is emitted as "a<<DH>>b".
		xStream.processAnnotations(t.getClass());
		// 逗号替换为 <<DH>>，xml2Bean 中还原
		return xStream.toXML(t).replaceAll(">\\n(\\s*)<", ">$1<").replaceAll(",", "<<DH>>");
	}

	/**
	 * 将xml转成bean
	 *
	 * @param xmlStr
	 * @return
	 */
	public static <T> T xml2Bean(String xmlStr, Class type) {
		// The marker must become a comma again before parsing, or values keep the marker text.
		xmlStr = xmlStr.replaceAll("<<DH>>", ",");
		dexStream.processAnnotations(type);
		// Permissions on the shared static stream build up over calls: each call also admits the
		// type's hierarchy and, for a type outside the JDK, its whole package.
		dexStream.allowTypeHierarchy(type);
		if (type.getPackage() != null && type.getClassLoader() != null) {
			dexStream.allowTypesByWildcard(new String[]{type.getPackage().getName() + ".**"});
		}
		return (T) dexStream.fromXML(xmlStr);
	}

	/**
	 * 将list转成xml
	 *
	 * @param list
	 * @return
	 */
	public static <T> String list2Xml(List<T> list) {
		StringBuffer sb = new StringBuffer();
		for (T t : list) {
			sb.append(bean2XML(t)).append("");
		}
		return sb.toString();
	}

	public static <T> List<T> xml2list(String xmlStr, Class type) {
		List<T> list = new ArrayList<T>();
		String nodeName = getTypeName(type);

		// Map.class gives "Map", but the element is written in lowercase.
		if(nodeName.equals("Map")){
			nodeName = "map";
		}
		// 按节点开始标签切分，每段重新补上标签后逐个转换
		String[] xmlStrArray = xmlStr.split("<"+nodeName);
		String str;
		// Index 0 holds the text before the first tag, which is empty when the input starts with
		// that tag, so it is skipped.
		for (int i = 1; i < xmlStrArray.length; i++) {
			str = xmlStrArray[i];
			list.add(xml2Bean("<"+nodeName+str, type));
		}
		return list;
	}


	public static <T> String addHeadRootNode(String xmlStr) {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<root>").append(xmlStr).append("</root>");
		return sb.toString();
	}



	public static <T> String removeHeadRoot(String xmlStr) {
		xmlStr = xmlStr.replaceAll("<\\?xml version=\"1.0\" encoding=\"UTF-8\"\\?>", "");
	    xmlStr = xmlStr.replaceAll("<root>", "");
	    xmlStr = xmlStr.replaceAll("</root>", "");
		return xmlStr;
	}

	public static <T> String removeHeadRoot(String xmlStr,String isLogin) {

        // Only the exact value "isLogin" strips the uppercase ROOT and MESSAGE tags; any other
        // value, including null, takes the lowercase path.
        if("isLogin".equals(isLogin)) {
            xmlStr = xmlStr.replaceAll("<\\?xml version=\"1.0\" encoding=\"UTF-8\"\\?>", "");
            xmlStr = xmlStr.replaceAll("<ROOT>", "");
            xmlStr = xmlStr.replaceAll("</ROOT>", "");
            xmlStr = xmlStr.replaceAll("<MESSAGE>", "");
            xmlStr = xmlStr.replaceAll("</MESSAGE>", "");
            return xmlStr;
        }else {
            return removeHeadRoot(xmlStr);
        }
	}

}
