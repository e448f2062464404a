/*
 * Fetches one customer's policy contract list from a remote service and maps each returned record
 * into a CustInfoInsertListEntity. getBDInfoDataTableByCustNo fills a WSUnit with a transaction
 * code and the logged-in user's credentials, sends a PARAMLIST holding the escaped customer
 * number, and checks the reply before reading DATAITEMLIST. Every result, success or failure,
 * carries the list as data; on the failure paths that list is empty.
 */
package com.evnefen.crm.business.ydcf.custinfoinsert;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.ydcf.custinfoinsert.CustInfoInsertListEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class CustInfoinsertContListBussiness {

    /**
     * Replaces "&" before "<" and ">" so the entities it adds are not escaped twice. For example,
     * "R&D<1>" becomes "R&amp;D&lt;1&gt;". Quotes are kept, and null is returned as null.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    /**
     * Returns "-9" with the check's message when the request is rejected, "-2" with an empty
     * message when the reply has no transaction, "-1" with the service message when ResultCode is
     * "-1", and "0" with the filled list otherwise.
     */
    public static ReturnResult getBDInfoDataTableByCustNo(String sAccCustNo) {
        WSUnit info = new WSUnit();
        info.TransCode = ETransCode.YDCF_FWLS_BD;
        info.UserName = SysEmpuser.getLoginUser().getEmpId();
        info.Password = SysEmpuser.getLoginUser().getPassWord();

        List<CustInfoInsertListEntity> list = new ArrayList<CustInfoInsertListEntity>();
        String sParmXmlStr = String.format(
                "<PARAMLIST><CUSTNO>%s</CUSTNO></PARAMLIST>",
                escapeXml(sAccCustNo));

        try {
            info.setInputDataByCheck(sParmXmlStr);
        } catch (Exception e) {
            return new ReturnResult("-9", e.getMessage(), list);
        }

        WSUnit unitRtn = CallService.callService(info);

        if (!unitRtn.hasTrans()) {
            return new ReturnResult("-2", "", list);
        } else if ("-1".equals(unitRtn.ResultCode)) {
            return new ReturnResult("-1", unitRtn.ResultMsg, list);
        }

        // Every child of DATAITEMLIST is treated as one contract record, whatever its tag name.
        // Tags absent from a record leave the matching field null.
        Element elOut = unitRtn.getOutputDataNode();
        Element elCustList = elOut.getChild("DATAITEMLIST");

        List<?> listCustEL = elCustList.getChildren();
        for (int i = 0; i < listCustEL.size(); i++) {
            CustInfoInsertListEntity entity = new CustInfoInsertListEntity();
            Element elment = (Element) listCustEL.get(i);
            // Each reply tag maps to the setter of the same name, including lower-case setters
            // such as setmobile, so a new reply field needs both a line here and a setter on the
            // entity.
            entity.setContNo(elment.getChildText("CONTNO"));
            entity.setAppntNo(elment.getChildText("APPNTNO"));
            entity.setAppntName(elment.getChildText("APPNTNAME"));
            entity.setAppntSex(elment.getChildText("APPNTSEX"));
            entity.setAppntSexName(elment.getChildText("APPNTSEXNAME"));
            entity.setAppntBirthday(elment.getChildText("APPNTBIRTHDAY"));
            entity.setmobile(elment.getChildText("MOBILE"));
            entity.setcompanyphone(elment.getChildText("COMPANYPHONE"));
            entity.sethomephone(elment.getChildText("HOMEPHONE"));
            entity.setpostaladdress(elment.getChildText("POSTALADDRESS"));
            entity.setAgentArea(elment.getChildText("AGENTAREA"));
            entity.setAgentGrpArea(elment.getChildText("AGENTGRPAREA"));
            entity.setAgentAreaFlag(elment.getChildText("AGENTAREAFLAG"));
            entity.setSIGNDATE(elment.getChildText("SIGNDATE"));
            entity.setpayintv(elment.getChildText("PAYINTV"));
            entity.setisPayEnd(elment.getChildText("ISPAYEND"));
            entity.setServiceState(elment.getChildText("SERVICESTATE"));
            entity.setisLock(elment.getChildText("ISLOCK"));
            entity.setContState(elment.getChildText("CONTSTATE"));
            entity.setINSUREDNO(elment.getChildText("INSUREDNO"));
            entity.setINSUREDNAME(elment.getChildText("INSUREDNAME"));
            entity.setRELATIONTOAPPNT(elment.getChildText("RELATIONTOAPPNT"));
            entity.setRELATIONTOAPPNTNAME(elment
                    .getChildText("RELATIONTOAPPNTNAME"));
            entity.setRISKCODE(elment.getChildText("RISKCODE"));
            entity.setRISKNAME(elment.getChildText("RISKNAME"));
            entity.setAMNT(elment.getChildText("AMNT"));
            entity.setSUMPREM(elment.getChildText("SUMPREM"));
            entity.setPAYYEARS(elment.getChildText("PAYYEARS"));
            entity.setPAYCOUNT(elment.getChildText("PAYCOUNT"));
            entity.setPAYTODATE(elment.getChildText("PAYTODATE"));
            entity.setAPPNTIDTYPE(elment.getChildText("APPNTIDTYPE"));
            entity.setAPPNTIDNO(elment.getChildText("APPNTIDNO"));
            entity.setMANAGECOM(elment.getChildText("MANAGECOM"));
            entity.setAGENTGROUP(elment.getChildText("AGENTGROUP"));
            entity.setAGENTCODE(elment.getChildText("AGENTCODE"));
            entity.setBRANCHTYPE(elment.getChildText("BRANCHTYPE"));
            entity.setBRANCHTYPE2(elment.getChildText("BRANCHTYPE2"));
            entity.setMODIFYDATE(elment.getChildText("MODIFYDATE"));
            entity.setBATCHNO(elment.getChildText("BATCHNO"));
            entity.setUSERNAME(elment.getChildText("USERNAME"));
            
            // These five flag fields are copied as raw text with no dictionary translation.
            entity.setKYBLBS(elment.getChildText("KYBLBS"));
            entity.setYSYBLBS(elment.getChildText("YSYBLBS"));
            entity.setSSYBLBS(elment.getChildText("SSYBLBS"));
            entity.setSXBLBS(elment.getChildText("SXBLBS"));
            entity.setBZQBS(elment.getChildText("BZQBS"));

            list.add(entity);
        }

        // The data is the List itself, whereas the service record list call wraps its list in a
        // map.
        return new ReturnResult("0", "", list);

    }

}
