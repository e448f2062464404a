package com.evnefen.crm.entity.xs.glbk;

/**
 * One row of the renewal indicator report (XqzbzzYjActivity): org name (JGMC) or agent name
 * (AGENTNAME), renewal rate (SSYJXL), and for this month (BY), the transition month (GD) and the
 * final month (ZZ), each for the 2nd, 3rd and 4th premium: premium due (YSBF), premium received
 * (SSBF), premium attainment (BFDC), policies due (YSJS), received (SSJS) and outstanding (WSJS).
 */
public class XuqizhibiaoZZEntity {
	public String JGMC;
	public String AGENTNAME;
	public String SSYJXL;

	public String BY2YSBF, BY2SSBF, BY2BFDC, BY2YSJS, BY2SSJS, BY2WSJS;
	public String BY3YSBF, BY3SSBF, BY3BFDC, BY3YSJS, BY3SSJS, BY3WSJS;
	public String BY4YSBF, BY4SSBF, BY4BFDC, BY4YSJS, BY4SSJS, BY4WSJS;

	public String GD2YSBF, GD2SSBF, GD2BFDC, GD2YSJS, GD2SSJS, GD2WSJS;
	public String GD3YSBF, GD3SSBF, GD3BFDC, GD3YSJS, GD3SSJS, GD3WSJS;
	public String GD4YSBF, GD4SSBF, GD4BFDC, GD4YSJS, GD4SSJS, GD4WSJS;

	public String ZZ2YSBF, ZZ2SSBF, ZZ2BFDC, ZZ2YSJS, ZZ2SSJS, ZZ2WSJS;
	public String ZZ3YSBF, ZZ3SSBF, ZZ3BFDC, ZZ3YSJS, ZZ3SSJS, ZZ3WSJS;
	public String ZZ4YSBF, ZZ4SSBF, ZZ4BFDC, ZZ4YSJS, ZZ4SSJS, ZZ4WSJS;
}
