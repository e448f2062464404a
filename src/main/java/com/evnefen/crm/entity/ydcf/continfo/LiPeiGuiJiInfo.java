/*
 * Holds twelve String fields, each with a getter and setter that read or replace it directly, and
 * declares no constructor, so a new instance has every field null. Several names recur elsewhere
 * in the package: sbdh and stbr also appear in BaoQuanInfo, sjfdyr in BaoQuanInfo and
 * XianZhongInfo, and sxzjc in XianZhongInfo. No code links these fields across classes.
 */
package com.evnefen.crm.entity.ydcf.continfo;

/**
 * 理赔轨迹
 */
public class LiPeiGuiJiInfo {
    private String sbdh;
    private String stbr;
    private String scxr;
    private String sxz;
    private String sjfdyr;
    private String sbarq;
    private String slarq;
    private String sjarq;
    private String spazt;
    private String slpje;
    private String ssfbz;
    private String sxzjc;

    public String getSbdh() {
        return sbdh;
    }

    public void setSbdh(String sbdh) {
        this.sbdh = sbdh;
    }

    public String getStbr() {
        return stbr;
    }

    public void setStbr(String stbr) {
        this.stbr = stbr;
    }

    public String getScxr() {
        return scxr;
    }

    public void setScxr(String scxr) {
        this.scxr = scxr;
    }

    public String getSxz() {
        return sxz;
    }

    public void setSxz(String sxz) {
        this.sxz = sxz;
    }

    public String getSjfdyr() {
        return sjfdyr;
    }

    public void setSjfdyr(String sjfdyr) {
        this.sjfdyr = sjfdyr;
    }

    /**
     * The sbarq, slarq and sjarq fields are separate Strings with no ordering enforced between
     * them, so setting one never checks or changes the others.
     */
    public String getSbarq() {
        return sbarq;
    }

    public void setSbarq(String sbarq) {
        this.sbarq = sbarq;
    }

    public String getSlarq() {
        return slarq;
    }

    public void setSlarq(String slarq) {
        this.slarq = slarq;
    }

    public String getSjarq() {
        return sjarq;
    }

    public void setSjarq(String sjarq) {
        this.sjarq = sjarq;
    }

    public String getSpazt() {
        return spazt;
    }

    public void setSpazt(String spazt) {
        this.spazt = spazt;
    }

    public String getSlpje() {
        return slpje;
    }

    public void setSlpje(String slpje) {
        this.slpje = slpje;
    }

    public String getSsfbz() {
        return ssfbz;
    }

    public void setSsfbz(String ssfbz) {
        this.ssfbz = ssfbz;
    }

    public String getSxzjc() {
        return sxzjc;
    }

    public void setSxzjc(String sxzjc) {
        this.sxzjc = sxzjc;
    }
}
