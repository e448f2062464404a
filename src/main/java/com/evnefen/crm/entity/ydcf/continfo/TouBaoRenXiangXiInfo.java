/*
 * Holds twelve String fields with plain getters and setters, null until set, with no validation or
 * conversion. It shares eleven field names with BeiBaoXianRenXiangXiInfo and differs only in swd,
 * which has no counterpart there. Values copied by name between the two leave swd unset on one
 * side and sytbrgx on the other.
 */
package com.evnefen.crm.entity.ydcf.continfo;

/**
 * 投保人
 */
public class TouBaoRenXiangXiInfo {
    private String stbrxm;
    private String sxb;
    private String ssj;
    private String sjtdh;
    private String sbgdh;
    private String szy;
    private String sdz;
    private String syb;
    private String swd;
    private String szjlx;
    private String szjh;
    private String scsrq;

    public String getStbrxm() {
        return stbrxm;
    }

    public void setStbrxm(String stbrxm) {
        this.stbrxm = stbrxm;
    }

    public String getSxb() {
        return sxb;
    }

    public void setSxb(String sxb) {
        this.sxb = sxb;
    }

    public String getSsj() {
        return ssj;
    }

    public void setSsj(String ssj) {
        this.ssj = ssj;
    }

    public String getSjtdh() {
        return sjtdh;
    }

    public void setSjtdh(String sjtdh) {
        this.sjtdh = sjtdh;
    }

    public String getSbgdh() {
        return sbgdh;
    }

    public void setSbgdh(String sbgdh) {
        this.sbgdh = sbgdh;
    }

    public String getSzy() {
        return szy;
    }

    public void setSzy(String szy) {
        this.szy = szy;
    }

    public String getSdz() {
        return sdz;
    }

    public void setSdz(String sdz) {
        this.sdz = sdz;
    }

    public String getSyb() {
        return syb;
    }

    public void setSyb(String syb) {
        this.syb = syb;
    }

    public String getSwd() {
        return swd;
    }

    /**
     * Accepts any String, including null. Like every setter in this class, it replaces the stored
     * reference without trimming or checking it.
     */
    public void setSwd(String swd) {
        this.swd = swd;
    }

    public String getSzjlx() {
        return szjlx;
    }

    public void setSzjlx(String szjlx) {
        this.szjlx = szjlx;
    }

    public String getSzjh() {
        return szjh;
    }

    public void setSzjh(String szjh) {
        this.szjh = szjh;
    }

    public String getScsrq() {
        return scsrq;
    }

    public void setScsrq(String scsrq) {
        this.scsrq = scsrq;
    }
}
