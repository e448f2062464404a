/*
 * Holds fourteen private String fields, each exposed through a getter and a setter that read or
 * overwrite it directly with no checks, conversion or copying. No constructor is declared, so the
 * implicit no-arg one leaves every field null until a setter runs. Callers fill the object field
 * by field and then read it back. Any text, including empty strings and null, is stored exactly as
 * given.
 */
package com.evnefen.crm.entity.ydcf.continfo;

/**
 * 保全
 */
public class BaoQuanInfo {
    private String sjfjg;
    private String sbqnr;
    private String ssqrq;
    private String spgzt;
    private String ssxrq;
    private String szxxz;
    private String szxbe;
    private String sbfhj;
    private String sjfdyr;
    private String sjfqx;
    private String sbdh;
    private String stbr;
    private String syjcs;
    private String szxxzjc;
    public String getSjfjg() {
        return sjfjg;
    }

    public void setSjfjg(String sjfjg) {
        this.sjfjg = sjfjg;
    }

    public String getSbqnr() {
        return sbqnr;
    }

    public void setSbqnr(String sbqnr) {
        this.sbqnr = sbqnr;
    }

    public String getSsqrq() {
        return ssqrq;
    }

    public void setSsqrq(String ssqrq) {
        this.ssqrq = ssqrq;
    }

    public String getSpgzt() {
        return spgzt;
    }

    public void setSpgzt(String spgzt) {
        this.spgzt = spgzt;
    }

    public String getSsxrq() {
        return ssxrq;
    }

    /**
     * Writes ssxrq, but under JavaBeans naming this method defines a property sxrq while getSsxrq
     * defines ssxrq. Tools that pair accessors by name therefore see ssxrq as read-only, and
     * renaming either method changes what such tools bind.
     */
    public void setSxrq(String ssxrq) {
        this.ssxrq = ssxrq;
    }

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

    public String getSzxxz() {
        return szxxz;
    }

    public void setSzxxz(String szxxz) {
        this.szxxz = szxxz;
    }
    public String getSzxbe() {
        return szxbe;
    }

    public void setSzxbe(String szxbe) {
        this.szxbe = szxbe;
    }

    public String getSbfhj() {
        return sbfhj;
    }

    public void setSbfhj(String sbfhj) {
        this.sbfhj = sbfhj;
    }

    public String getSjfdyr() {
        return sjfdyr;
    }

    public void setSjfdyr(String sjfdyr) {
        this.sjfdyr = sjfdyr;
    }

    public String getSjfqx() {
        return sjfqx;
    }

    public void setSjfqx(String sjfqx) {
        this.sjfqx = sjfqx;
    }

    public String getSyjcs() {
        return syjcs;
    }

    public void setSyjcs(String syjcs) {
        this.syjcs = syjcs;
    }

    public String getSzxxzjc() {
        return szxxzjc;
    }

    public void setSzxxzjc(String szxxzjc) {
        this.szxxzjc = szxxzjc;
    }
}
