/*
 * Holds one set of performance reminder figures as eleven String fields with plain getters and
 * setters, serializable under a fixed version id. Nothing is computed here: values are stored as
 * given, and unset fields stay null.
 */
package com.evnefen.crm.entity.xs.shouye;

import java.io.Serializable;

public class YejiTXEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String FYC;
    private String YSFYX;
    private String YSDZFYC;
    /**
     * The prefixes BY2, GDY2 and ZZY2 each pair a YS field with an SS field. The class treats all
     * six as independent values.
     */
    private String BY2YS;
    private String BY2SS;
    private String GDY2YS;
    private String GDY2SS;
    private String ZZY2YS;
    private String ZZY2SS;

    public String getZZY2YS() {
        return ZZY2YS;
    }

    /**
     * As in the other setters here, the parameter differs from the field only by the case of its
     * first letter, which lets the unqualified assignment reach the field.
     */
    public void setZZY2YS(String zZY2YS) {
        ZZY2YS = zZY2YS;
    }

    public String getZZY2SS() {
        return ZZY2SS;
    }

    public void setZZY2SS(String zZY2SS) {
        ZZY2SS = zZY2SS;
    }

    public String getGDY2YS() {
        return GDY2YS;
    }

    public void setGDY2YS(String gDY2YS) {
        GDY2YS = gDY2YS;
    }

    public String getGDY2SS() {
        return GDY2SS;
    }

    public void setGDY2SS(String gDY2SS) {
        GDY2SS = gDY2SS;
    }

    public String getBY2YS() {
        return BY2YS;
    }

    public void setBY2YS(String bY2YS) {
        BY2YS = bY2YS;
    }

    public String getBY2SS() {
        return BY2SS;
    }

    public void setBY2SS(String bY2SS) {
        BY2SS = bY2SS;
    }

    /**
     * These accessors use XDGMBF and XDJZBF, which are declared further down. Java lets method
     * bodies refer to fields declared later, so the declaration order only affects readers.
     */
    public String getXDGMBF() {
        return XDGMBF;
    }

    public void setXDGMBF(String xDGMBF) {
        XDGMBF = xDGMBF;
    }

    public String getXDJZBF() {
        return XDJZBF;
    }

    public void setXDJZBF(String xDJZBF) {
        XDJZBF = xDJZBF;
    }





    private String XDGMBF;
    private String XDJZBF;


	public String getFYC() {
		return FYC;
	}
	public void setFYC(String fYC) {
		FYC = fYC;
	}
	public String getYSFYX() {
		return YSFYX;
	}
	public void setYSFYX(String ySFYX) {
		YSFYX = ySFYX;
	}
	public String getYSDZFYC() {
		return YSDZFYC;
	}
	public void setYSDZFYC(String ySDZFYC) {
		YSDZFYC = ySDZFYC;
	}
}
