/*
 * Exposes the web service operations by forwarding each call, with its arguments unchanged, to a
 * ResponseRequest and returning that backend's string result as is. setResReq must run before any
 * operation is invoked.
 */
package com.welbera.ws.server;

import com.welbera.ws.server.util.ResponseRequest;

public class WSDataServiceIMP implements WSDataService {

    /**
     * Backend that every operation delegates to; it stays null until setResReq is called, so any
     * call made before then throws a NullPointerException.
     */
    ResponseRequest resReq = null;

    public void setResReq(ResponseRequest resReq) {
        this.resReq = resReq;
    }

    public String DB_Update(String sql) {
        return resReq.update(sql);
    }

    public String DB_Query(String sql) {
        return resReq.select(sql);
    }

    /**
     * The varargs arrive as a String array and are passed on as that array.
     */
    public String DB_Batch_Update(String... args) {
        return resReq.batchUpdate(args);
    }

    public String other(String[] strings) {
        return resReq.other(strings);
    }

    public String metaDataList() {
        return resReq.metaDataList();
    }

    public String addAnno(String annotation) {
        return resReq.addAnno(annotation);
    }

    public String delAnno(String anno_no) {
        return resReq.delAnno(anno_no);
    }

    public String queryAnnoByFile(String file_id) {
        return resReq.queryAnnoByFile(file_id);
    }

    public String updateAnno(String annotation) {
        return resReq.updateAnno(annotation);
    }

    public String login(String login_id, String password) {
        return resReq.login(login_id, password);
    }

    public String queryScanByAppAndOrg(String app_barcode, String organ_no) {
        return resReq.queryScanByAppAndOrg(app_barcode, organ_no);
    }
}
