/*
 * Carries one request or reply for the XML factory: an operation code and a list of batches, plus
 * a success flag and message that the factory never reads or writes.
 */
package com.welbera.ws.comm;

import com.welbera.ws.bean.BatchInfoBean;

import java.util.ArrayList;
import java.util.List;

public class WSDataPackUp {
	private WSOperationXMLFactory.WS_OPT_COMM opt =null;
	private boolean success =false;
	private String Message=null;
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	private List<BatchInfoBean> batchList=null;
	public List<BatchInfoBean> getBatchList() {
		return batchList;
	}
	public void setBatchList(List<BatchInfoBean> batchList) {
		this.batchList = batchList;
	}
	public WSOperationXMLFactory.WS_OPT_COMM getOpt() {
		return opt;
	}
	public void setOpt(WSOperationXMLFactory.WS_OPT_COMM opt) {
		this.opt = opt;
	}
	/**
	 * Creates the list on the first add, so getBatchList returns null until a batch is added or a
	 * list is set.
	 */
	public void addBatchInfoBean(BatchInfoBean batch) {
		if(batchList==null)
			batchList=new ArrayList<BatchInfoBean>();
		batchList.add(batch);
	}
	
	
	
}
