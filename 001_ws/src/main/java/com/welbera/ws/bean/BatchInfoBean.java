/*
 * Holds one batch as four groups of string data: metadata, document info, exchange info, and lists
 * of file entries grouped by file part. Each map stays null until its first put or add creates it,
 * or until a setter replaces it outright, so any getter can return null. The XML factory writes
 * each group as one section of a BATCH element and rebuilds the groups when parsing.
 */
package com.welbera.ws.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchInfoBean {
	private Map<String, String> metaDate = null;
	private Map<String, String> docInfo = null;
	/**
	 * Maps a file part key to the entries filed under it, in the order they were added.
	 */
	private Map<String, List<Map<String, String>>> fileInfo = null;
	private Map<String, String> exchange_info = null;
	
	
	public Map<String, List<Map<String, String>>> getFileInfo() {
		return fileInfo;
	}
	public void setFileInfo(Map<String, List<Map<String, String>>> fileInfo) {
		this.fileInfo = fileInfo;
	}
	public Map<String, String> getMetaDate() {
		return metaDate;
	}
	public void putMetaDateValue(String key,String value) {
		if(metaDate==null)
			metaDate=new HashMap<String, String>();
		this.metaDate.put(key, value);
	}
	public Map<String, String> getDocInfo() {
		return docInfo;
	}
	public void putDocInfo(String key,String value) {
		if(docInfo==null)
			docInfo=new HashMap<String, String>();
		this.docInfo.put(key, value);
	}
	public Map<String, String> getExchange_info() {
		return exchange_info;
	}
	public void putExchange_info(String key,String value) {
		if(exchange_info==null)
			exchange_info=new HashMap<String, String>();
		this.exchange_info.put(key, value);
	}
	/**
	 * Appends one entry to keyPart's list, creating the list first if needed; two calls with part
	 * P1 leave P1 holding a list of two maps.
	 */
	public void addFileInfo(String keyPart,Map<String, String> value) {
		if(fileInfo==null)
			fileInfo=new HashMap<String, List<Map<String, String>>>();
		List<Map<String, String>> temp = fileInfo.get(keyPart);
		if(temp==null){
			temp=new ArrayList<Map<String,String>>();
			fileInfo.put(keyPart, temp);
		} 
		temp.add(value);
	}
	/**
	 * Groups the same way as the single-entry form but appends every map in value; an empty list
	 * still creates the key with an empty list.
	 */
	public void addFileInfo(String keyPart,List<Map<String, String>> value) {
		if(fileInfo==null)
			fileInfo=new HashMap<String, List<Map<String, String>>>();
		List<Map<String, String>> temp = fileInfo.get(keyPart);
		if(temp==null){
			temp=new ArrayList<Map<String,String>>();
			fileInfo.put(keyPart, temp);
		} 
		temp.addAll(value);
	}
	public void setMetaDate(Map<String, String> metaDate) {
		this.metaDate = metaDate;
	}
	public void setDocInfo(Map<String, String> docInfo) {
		this.docInfo = docInfo;
	}
	public void setExchange_info(Map<String, String> exchange_info) {
		this.exchange_info = exchange_info;
	}
	
}
