/*
 * Carries twelve String fields with plain getter/setter pairs and no other logic, all null after
 * construction through the implicit no-arg constructor. Its field names mostly match those of
 * TouBaoRenXiangXiInfo. The exception is sytbrgx here, where that class has swd, so code that
 * copies values between the two by name leaves that pair unmatched.
 */
package com.evnefen.crm.entity.ydcf.continfo;

/**
 * 被保险人详细
 */
public class BeiBaoXianRenXiangXiInfo {
    private String stbrxm;
    private String sytbrgx;
    private String sxb;
    private String ssj;
    private String sjtdh;
    private String sbgdh;
    private String szy;
    private String sdz;
    private String syb;
    private String szjlx;
    private String szjh;
    private String scsrq;

    public String getStbrxm() {
        return stbrxm;
    }

    /**
     * Stores the reference as passed, so a later call replaces it and null clears it. Every setter
     * in this class behaves the same way.
     */
    public void setStbrxm(String stbrxm) {
        this.stbrxm = stbrxm;
    }

    /**
     * Only field here without a same-named counterpart in TouBaoRenXiangXiInfo, so bean-based
     * mapping exposes a sytbrgx property on this class alone.
     */
    public String getSytbrgx() {
        return sytbrgx;
    }

    public void setSytbrgx(String sytbrgx) {
        this.sytbrgx = sytbrgx;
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
