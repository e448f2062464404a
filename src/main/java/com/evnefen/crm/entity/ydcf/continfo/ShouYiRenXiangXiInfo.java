/*
 * Holds twelve String fields with plain getters and setters and no other logic. Many names match
 * those in TouBaoRenXiangXiInfo and BeiBaoXianRenXiangXiInfo, but this class uses ssyrxm and szjhm
 * where those use stbrxm and szjh. It also lacks their ssj, sjtdh and sbgdh fields, so copying
 * values between them by name misses these.
 */
package com.evnefen.crm.entity.ydcf.continfo;

/**
 * 受益人详细
 */
public class ShouYiRenXiangXiInfo {
    private String ssyrxm;
    private String sxb;
    private String scsrq;
    private String szjlx;
    private String szjhm;
    private String sybbrgx;
    private String ssysx;
    private String ssybl;
    private String slxrdh;
    private String szy;
    private String sdz;
    private String syb;

    public String getSsyrxm() {
        return ssyrxm;
    }

    public void setSsyrxm(String ssyrxm) {
        this.ssyrxm = ssyrxm;
    }

    public String getSxb() {
        return sxb;
    }

    public void setSxb(String sxb) {
        this.sxb = sxb;
    }

    public String getSzjlx() {
        return szjlx;
    }

    public void setSzjlx(String szjlx) {
        this.szjlx = szjlx;
    }

    /**
     * The accessors here are named after szjhm, so bean-based mapping exposes a property szjhm on
     * this class but szjh on the other person classes.
     */
    public String getSzjhm() {
        return szjhm;
    }

    public void setSzjhm(String szjhm) {
        this.szjhm = szjhm;
    }

    public String getSybbrgx() {
        return sybbrgx;
    }

    public void setSybbrgx(String sybbrgx) {
        this.sybbrgx = sybbrgx;
    }

    public String getSsysx() {
        return ssysx;
    }

    public void setSsysx(String ssysx) {
        this.ssysx = ssysx;
    }

    public String getSsybl() {
        return ssybl;
    }

    public void setSsybl(String ssybl) {
        this.ssybl = ssybl;
    }

    public String getSlxrdh() {
        return slxrdh;
    }

    public void setSlxrdh(String slxrdh) {
        this.slxrdh = slxrdh;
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

    public String getScsrq() {
        return scsrq;
    }

    public void setScsrq(String scsrq) {
        this.scsrq = scsrq;
    }
}
