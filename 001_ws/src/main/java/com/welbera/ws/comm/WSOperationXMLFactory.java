/*
 * Converts between WSDataPackUp and ROOT-rooted XML text, and also builds and reads the simpler
 * result XML used for database operations. A batch document is a WS_OPT element holding the
 * operation code, followed by one BATCH element per bean whose METADATA, DOCINFO, IMAGES and
 * EXCHANGE_INFO sections come from the bean's maps; parseBatchInfoXML reverses this. Result XML
 * carries IS_SUCCESS, an optional MESSAGE and DBRESULT elements of named fields, and
 * parseDBOptionXML flattens it into one map. Both parsers read their input through
 * parseSecureText.
 */
package com.welbera.ws.comm;

import com.welbera.ws.bean.BatchInfoBean;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class WSOperationXMLFactory  {
	
	/** WS_OPT_001 : query */
	public static final String WS_QUERY_BATCH = "WS_OPT_001";
	/** WS_OPT_002 : DELETE */
	public static final String WS_DELETE_BATCH = "WS_OPT_002";
	/** WS_OPT_003 : applyToken */
	public static final String WS_APPLY_TOKEN = "WS_OPT_003";
	/** WS_OPT_009 : checkToken */
	public static final String WS_CHENK_TOKEN= "WS_OPT_009";
	/** WS_OPT_010 : query org address */
	public static final String WS_QUERY_ORG_ADDRESS= "WS_OPT_010";
	/**WS_OPT_023:queryAnno**/
	public static final String WS_QUERY_ANNO="WS_OPT_023";
	/**WS_OPT_024:updateAnno**/
	public static final String WS_UPDATE_ANNO="WS_OPT_024";
	/**WS_OPT_025:addAnno**/
	public static final String WS_ADD_ANNO="WS_OPT_025";
	/**WS_OPT_026:file type list**/
	public static final String WS_FILE_TYPE_LIST="WS_OPT_026";
	
	/** WS_OPT_999 : other */
	public static final String WS_OTHER= "WS_OPT_999";
	
	/**
	 * These are the element names in result XML, and also the keys of the map that
	 * parseDBOptionXML returns.
	 */
	public static final String WS_RESULT_IS_SUCCESS="IS_SUCCESS";
	public static final String WS_RESULT_DBRESULT="DBRESULT";
	public static final String WS_RESULT_MESSAGE="MESSAGE";
	
	/**
	 * The text of WS_OPT must match one of these names exactly, because parsing maps it back with
	 * valueOf.
	 */
	public enum WS_OPT_COMM {
		WS_OPT_001, WS_OPT_002, WS_OPT_003, WS_OPT_009,WS_OPT_010,WS_OPT_023,WS_OPT_024,WS_OPT_025,WS_OPT_026,WS_OPT_999;
	}

	/**
	 * Description 构造实例传递数据的XML格式
	 * @param  WSDataPackUp dataPackUp:
	 * 			数据包
	 * @return String
	 * @throws Exception 
	 */
	public static String createBatchInfoXML(WSDataPackUp dataPackUp) throws Exception{
		// A null pack gives null instead of XML, while a pack with no operation code is refused.
		if(dataPackUp ==null) return null;
		if(dataPackUp.getOpt() == null){
			throw new Exception("请设置操作参数！");
		}
		Document xmlDOC = DocumentHelper.createDocument();
		Element root = xmlDOC.addElement("ROOT");
		Element child1 = null ;
		Element child2 = null ;
		Element child3 = null ;
		Map<String, String> map = null ;
		Map<String, List<Map<String, String>>> file = null ;
		//根据数据包构造XML
		//操作类型
		child1 = root.addElement("WS_OPT");
		child1.setText(dataPackUp.getOpt().toString());
		// With no batches, the document holds only WS_OPT.
		if(dataPackUp.getBatchList()==null || dataPackUp.getBatchList().size()<=0){
		}else{
			for (BatchInfoBean bean : dataPackUp.getBatchList()) {
				child1 = root.addElement("BATCH");
				map = bean.getMetaDate();
				if(map != null && map.size() != 0){
					child2 = child1.addElement("METADATA");
					for (String key : map.keySet()) {
						// Keys become upper-cased element names and values become their text, with
						// a null value written as the text null; child order follows the map's
						// iteration order.
						child3 = child2.addElement(key.toUpperCase());
						child3.addText(String.valueOf(map.get(key)));
					}
				}
				map = bean.getDocInfo();
				if(map != null && map.size() != 0){
					child2 = child1.addElement("DOCINFO") ;
					for (String key : map.keySet()) {
						child3 = child2.addElement(key.toUpperCase());
						child3.addText(String.valueOf(map.get(key)));
					}
				}
				file = bean.getFileInfo();
				if(file != null && file.size() != 0){
					for (String key: file.keySet()) {
						// Writes one IMAGES element per file part, tagged with the part key; part
						// P1 holding {IMAGE=a.jpg, PAGE=1} becomes <IMAGES FILE_PART="P1"><IMAGE
						// PAGE="1">a.jpg</IMAGE></IMAGES>, with the IMAGE key as text and every
						// other key as an attribute.
						child2 = child1.addElement("IMAGES");
						child2.addAttribute("FILE_PART", key);
						for (Map<String, String> m : file.get(key)) {
							child3  = child2.addElement("IMAGE");
							for (String s : m.keySet()) {
								if(s.equals("IMAGE")){
									child3.addText(String.valueOf(m.get(s)));
								}else{
									child3.addAttribute(s,String.valueOf(m.get(s)));
								}
							}
						}
					}
				}
				map = bean.getExchange_info() ;
				if(map != null && map.size() != 0){
					child2 = child1.addElement("EXCHANGE_INFO");
					for (String key : map.keySet()) {
						child3 = child2.addElement(key.toUpperCase());
						child3.addText(String.valueOf(map.get(key)));
					}
				}
			}
		}
		xmlDOC.setXMLEncoding("UTF-8");
		return xmlDOC.asXML();
	}
	
	/**
	 * Parses XML text with external entities and external DTDs disabled.
	 */
	private static Document parseSecureText(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			// Wrapping keeps DocumentException as the only checked failure, which is the one its
			// callers declare.
			throw new DocumentException(e);
		}
		return reader.read(new StringReader(xml));
	}
	
	/**
	 * Description 解析返回的XML数据包
	 * @param  String batchInfoXML
	 * @return WSDataPackUp:
	 * 			数据包
	 * @throws DocumentException 
	 */
	@SuppressWarnings("unchecked")
	public static WSDataPackUp parseBatchInfoXML(String batchInfoXML) throws DocumentException{
		Document xmlDoc = parseSecureText(batchInfoXML);
		WSDataPackUp dataPackUp = new WSDataPackUp();
		Element root = null ;
		BatchInfoBean bean = null ;
		Map<String, String> map = null;
		root = xmlDoc.getRootElement() ;
		// Any top-level element other than WS_OPT is read as a batch, whatever its name.
		for (Element e1 : root.elements()) {
			if(e1.getName().equals("WS_OPT")){
				dataPackUp.setOpt(WS_OPT_COMM.valueOf(e1.getText()));
			}else{
				bean = new BatchInfoBean() ;
				for (Element e2 : e1.elements()) {
					// Each section gets its own map; children of METADATA, DOCINFO and
					// EXCHANGE_INFO collapse into it by element name, so a repeated name keeps the
					// last text, and child attributes merge in as extra keys that may overwrite
					// earlier ones.
					map = new HashMap<String, String>() ;
					for (Element e3 : e2.elements()) {
						map.put(e3.getName(), e3.getText()) ;
						for ( Attribute a :e3.attributes() ) {  
				            map.put(a.getName(), a.getStringValue()) ;
				        }
						// Inside IMAGES each IMAGE child becomes its own entry: its text under its
						// element name, plus its attributes, is filed under the FILE_PART value,
						// and then a fresh map starts for the next child.
						if(e2.getName().equals("IMAGES")){
							bean.addFileInfo(e2.attributeValue("FILE_PART"), map);
							map = new HashMap<String, String>() ;
						}
						
					}
					// Sections with any other name are read but dropped. Keys come back as they
					// were written, so metadata keys are upper case after a round trip.
					if(e2.getName().equals("METADATA")){
						bean.setMetaDate(map);
					}else if(e2.getName().equals("DOCINFO")){
						bean.setDocInfo(map);
					}else if(e2.getName().equals("EXCHANGE_INFO")){
						bean.setExchange_info(map);
					}
				}
				dataPackUp.addBatchInfoBean(bean);
			}
		}
		
		return dataPackUp;
	}
	/**
	 * Description 解析返回的XML数据包
	 * @param  String dbOptionXML:
	 * 			数据库操作结果XML
	 * @return Map:
	 * 			解析结果
	 * @throws DocumentException 
	 */
	public static Map<String,?> parseDBOptionXML(String dbOptionXML) throws DocumentException{
		Document xmlDoc = parseSecureText(dbOptionXML);
		Element root = null ;
		Map<String, Object> map =new HashMap<String, Object>();
		Map<String, String> qvalue =null;
		List<Map<String, String>> valueList=new ArrayList<Map<String, String>>();
		root = xmlDoc.getRootElement() ;
		// IS_SUCCESS and MESSAGE are kept as strings; every other top-level element, usually
		// DBRESULT, becomes a map from its child names to their texts and is added to one list.
		for (Element e1 : root.elements()) {
			if(e1.getName().equals(WSOperationXMLFactory.WS_RESULT_IS_SUCCESS)){
				map.put(WSOperationXMLFactory.WS_RESULT_IS_SUCCESS,e1.getText());
			}else if(e1.getName().equals(WSOperationXMLFactory.WS_RESULT_MESSAGE)){
				map.put(WSOperationXMLFactory.WS_RESULT_MESSAGE,e1.getText());
			}else{
				qvalue =new HashMap<String, String>();
				for (Element e2 : e1.elements()) {
					qvalue.put(e2.getName(),e2.getText());
				}
				valueList.add(qvalue);
			}
		}
		// The returned map therefore mixes String values with a List under DBRESULT, and the List
		// is present even when empty.
		if(valueList != null)
			map.put(WSOperationXMLFactory.WS_RESULT_DBRESULT, valueList);
		
		return map;
	}
	
	/**
	 * Description 构造实例传递数据的XML格式
	 * @param  List<Map> result:
	 * 			数据数组
	 * @return String
	 */
	public static String createDBOptionXML(List<Map> dbResult){
		Document xmlDOC = DocumentHelper.createDocument();
		Element root = xmlDOC.addElement("ROOT");
		Element child1 = null ;
		Element child2 = null ;
		child1 = root.addElement(WSOperationXMLFactory.WS_RESULT_IS_SUCCESS);
		// Always reports success; each map becomes its own DBRESULT element, so parseDBOptionXML
		// returns one list entry per map, and an empty list gives only IS_SUCCESS.
		child1.addText("true");
		for (Map<String,?> m : dbResult) {
			child1 = root.addElement(WSOperationXMLFactory.WS_RESULT_DBRESULT);
			for (String s : m.keySet()) {
				child2 = child1.addElement(s);
				child2.addText(String.valueOf(m.get(s)));
			}
		}
		
		return xmlDOC.asXML();
	}
	/**
	 * Description 构造实例传递数据的XML格式
	 * @param  Map result:
	 * 			数据数组
	 * @return String
	 */
	public static String createDBOptionXML(Map<String,?> dbResult){
		Document xmlDOC = DocumentHelper.createDocument();
		Element root = xmlDOC.addElement("ROOT");
		Element child1 = null ;
		Element child2 = null ;
		child1 = root.addElement(WSOperationXMLFactory.WS_RESULT_IS_SUCCESS);
		child1.addText("true");
		// Writes the single map as exactly one DBRESULT element.
		child1 = root.addElement(WSOperationXMLFactory.WS_RESULT_DBRESULT);
		for (String s : dbResult.keySet()) {
			child2 = child1.addElement(s);
			child2.addText(String.valueOf(dbResult.get(s)));
		}
		
		
		return xmlDOC.asXML();
	}
	
	/**
	 * Description 构造实例传递数据的XML格式（服务器端返回结果）
	 * @param  boolean success, : 
	 * 			操作结果
	 * @param  String message:
	 *             描述        
	 * @return String 服务器端返回结果
	 */
	public static String createServerResultXML(boolean success,String message){
		Document xmlDOC = DocumentHelper.createDocument();
		Element root = xmlDOC.addElement("ROOT");
		Element child1 = null ;
		// Has no DBRESULT, so parseDBOptionXML yields IS_SUCCESS, MESSAGE and an empty DBRESULT
		// list.
		child1 = root.addElement(WSOperationXMLFactory.WS_RESULT_IS_SUCCESS);
		child1.addText(Boolean.toString(success));
		child1 = root.addElement(WSOperationXMLFactory.WS_RESULT_MESSAGE);
		child1.addText(message);
		return xmlDOC.asXML();
	}
	
	
}
