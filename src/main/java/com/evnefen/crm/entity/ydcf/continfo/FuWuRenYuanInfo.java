/*
 * Stores seven String fields behind matching getter/setter pairs that only read or replace the
 * field. Nothing relates the fields to each other in code, so values such as sfwqsrq and sfwzzrq
 * are never compared or ordered here. Callers must do any such check themselves.
 */
package com.evnefen.crm.entity.ydcf.continfo;

/**
 * 服务人员
 */
public class FuWuRenYuanInfo {
    private String sfwqsrq;
    private String sfwzzrq;
    private String sfwrybm;
    private String sfwryxm;
    private String squ;
    private String sbu;
    private String szu;

    public String getSfwqsrq() {
        return sfwqsrq;
    }

    /**
     * Accepts any string, including null or empty, without parsing it.
     */
    public void setSfwqsrq(String sfwqsrq) {
        this.sfwqsrq = sfwqsrq;
    }

    public String getSfwzzrq() {
        return sfwzzrq;
    }

    public void setSfwzzrq(String sfwzzrq) {
        this.sfwzzrq = sfwzzrq;
    }

    public String getSfwrybm() {
        return sfwrybm;
    }

    public void setSfwrybm(String sfwrybm) {
        this.sfwrybm = sfwrybm;
    }

    public String getSfwryxm() {
        return sfwryxm;
    }

    public void setSfwryxm(String sfwryxm) {
        this.sfwryxm = sfwryxm;
    }

    public String getSqu() {
        return squ;
    }

    public void setSqu(String squ) {
        this.squ = squ;
    }

    public String getSbu() {
        return sbu;
    }

    public void setSbu(String sbu) {
        this.sbu = sbu;
    }

    public String getSzu() {
        return szu;
    }

    public void setSzu(String szu) {
        this.szu = szu;
    }
}
