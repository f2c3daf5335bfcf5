/*
 * Defines the backend that WSDataServiceIMP delegates to: every operation takes string arguments
 * and returns a string, which ResReqBaseIMP builds as XML.
 */
package com.welbera.ws.server.util;

public interface ResponseRequest {
    String update(String sql);

    String select(String sql);

    String batchUpdate(String[] args);

    String other(String[] strings);
    String metaDataList();

    String addAnno(String annoXml);

    String delAnno(String anno_no);

    String updateAnno(String annoXml);

    String queryAnnoByFile(String file_id);
    String login(String user_id, String pw);

    String queryScanByAppAndOrg(String app_barcode, String organ_no);

}
