package com.welbera.ws.server.util;

public class ResReqBaseIMP implements ResponseRequest {
    public String update(String sql) {
        return null;
    }

    public String select(String sql) {
        return null;
    }

    public String batchUpdate(String[] args) {
        return null;
    }

    public String other(String[] strings) {
        return null;
    }

    public String queryScanByAppAndOrg(String app_barcode, String organ_no) {
        return null;
    }

    public String metaDataList() {
        return null;
    }

    public String addAnno(String annotation) {
        return null;
    }

    public String delAnno(String anno_no) {
        return null;
    }

    public String queryAnnoByFile(String file_id) {
        return null;
    }

    public String updateAnno(String annotation) {
        return null;
    }

    public String login(String login_id, String password) {
        return null;
    }
}
