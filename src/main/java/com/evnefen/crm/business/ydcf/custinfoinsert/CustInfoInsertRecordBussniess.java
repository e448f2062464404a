/*
 * Calls a remote service through WSUnit and CallService to list, delete and read one customer's
 * service records, mapping the XML reply into CustInfoInsertServiceRecordEntity objects wrapped in
 * a ReturnResult. Each public method follows the same order: it fills a WSUnit with a transaction
 * code and the logged-in user's employee id and password, builds an escaped PARAMLIST request,
 * validates it with setInputDataByCheck, calls the service, and then reads the reply. The result
 * codes are "-9" for a rejected request or a reply without CRMCUSTNO, "-2" when the reply has no
 * transaction, "-1" when the service's ResultCode is "-1", and "0" otherwise. The single-record
 * read also replaces coded fields with SysCode dictionary text.
 */
package com.evnefen.crm.business.ydcf.custinfoinsert;

import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.ydcf.custinfoinsert.CustInfoInsertServiceRecordEntity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;
import com.evnefen.crm.util.service.CallService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Element;

/**
 * Suppresses the warnings raised by the raw List that JDOM's getChildren returns and by the
 * unchecked casts of its items to Element.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class CustInfoInsertRecordBussniess {
    // Escapes text placed between XML tags. "&" is replaced first so the "&" inside entities added
    // afterwards is not escaped again; for example "a<b&c" becomes "a&lt;b&amp;c". Quotes are left
    // alone, which is enough for element content but not for attribute values. Null is returned as
    // null, and String.format then writes the text "null" into the request.
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;");
    }
    /**
     * 方法功能： 获取该客户的服务记录
     *
     */
    public static ReturnResult getServerStepsListByCustNo(String sAccCustNo) {
        // Every request carries the current login user's employee id and password as its user name
        // and password, so no caller passes credentials.
        WSUnit info = new WSUnit();
        info.TransCode = ETransCode.YDCF_FWLS_FW;
        info.UserName = SysEmpuser.getLoginUser().getEmpId();
        info.Password = SysEmpuser.getLoginUser().getPassWord();

        // The three early failure paths (the input check, a reply with no transaction, and
        // ResultCode "-1") return this list while it is still empty, so those callers get an empty
        // list rather than null.
        List<CustInfoInsertServiceRecordEntity> list = new ArrayList<CustInfoInsertServiceRecordEntity>();

        String sParmXmlStr = String
                .format("<PARAMLIST><CUSTNO>%s</CUSTNO></PARAMLIST>",
                        escapeXml(sAccCustNo));

        try {
            // If setInputDataByCheck throws, its message becomes the message of a "-9" result and
            // no service call is made.
            info.setInputDataByCheck(sParmXmlStr);
        } catch (Exception e) {
            return new ReturnResult("-9", e.getMessage(), list);
        }

        WSUnit unitRtn = CallService.callService(info);

        // A reply without a transaction gives "-2" with an empty message here, whereas the other
        // two methods send a network-error text.
        if (!unitRtn.hasTrans()) {
            return new ReturnResult("-2", "", list);
        } else if ("-1".equals(unitRtn.ResultCode)) {
            return new ReturnResult("-1", unitRtn.ResultMsg, list);
        }
        // The output node holds DATAITEMLIST with one child per record, plus the single values
        // CRMCUSTNO, ISSELF and CUSTNAME.
        Element elOut = unitRtn.getOutputDataNode();
        Element elCustList = elOut.getChild("DATAITEMLIST");
        Element elCrmCustNo = elOut.getChild("CRMCUSTNO");
        Element elIsSelf = elOut.getChild("ISSELF");
        Element eCustName = elOut.getChild("CUSTNAME");

        // Only CRMCUSTNO is checked for absence, and this path returns null data instead of the
        // empty list.
        if (elCrmCustNo == null) {
            return new ReturnResult("-9", "数据错误！", null);
        }
        String sCrmCustNo = elCrmCustNo.getText();
        String sIsSelf = elIsSelf.getText();
        String sCustName = eCustName.getText();
        List listCustEL = elCustList.getChildren();
        // Each child of DATAITEMLIST becomes one entity, in reply order. A tag missing from a
        // record leaves that field null, because JDOM's getChildText returns null for an absent
        // child.
        for (int i = 0; i < listCustEL.size(); i++) {
            CustInfoInsertServiceRecordEntity entity = new CustInfoInsertServiceRecordEntity();
            Element elment = (Element) listCustEL.get(i);
            entity.setSID(elment.getChildText("SID"));
            entity.setBDH(elment.getChildText("BDH"));
            entity.setCOPYID(elment.getChildText("COPYID"));
            entity.setFWNRQT(elment.getChildText("FWNRQT"));
            entity.setJLRQ(elment.getChildText("JLRQ"));
            entity.setFWXS(elment.getChildText("FWXS"));
            entity.setFWNR(elment.getChildText("FWNR"));
            entity.setKHQKJL(elment.getChildText("KHQKJL"));
            entity.setBDTYPE(elment.getChildText("BDTYPE"));
            entity.setCUSTTYPE(elment.getChildText("CUSTTYPE"));
            entity.setJLRYBH(elment.getChildText("JLRYBH"));
            entity.setXCLXSJ(elment.getChildText("XCLXSJ"));
            entity.setSCLXSJ(elment.getChildText("SCLXSJ"));
            entity.setSFXYZGPF(elment.getChildText("SFXYZGPF"));
            entity.setKHLJSFYX(elment.getChildText("KHLJSFYX"));
            entity.setWQCJBS(elment.getChildText("WQCJBS"));
            entity.setNQCJBS(elment.getChildText("NQCJBS"));
            entity.setREMARK(elment.getChildText("REMARK"));
            entity.setCHANNEL(elment.getChildText("CHANNEL"));
            entity.setMOD_UID(elment.getChildText("MOD_UID"));
            entity.setMOD_DATE(elment.getChildText("MOD_DATE"));
            entity.setMOD_YM(elment.getChildText("MOD_YM"));
            entity.setCXJYKHFL(elment.getChildText("CXJYKHFL"));
            entity.setKHGX(elment.getChildText("KHGX"));
            entity.setUSERNAME(elment.getChildText("USERNAME"));

            list.add(entity);
        }

        // Callers read the keys CrmCustNo, IsSelf, ServerList and CustName from this map, so
        // renaming a key changes what they receive.
        HashMap<String, Object> mapRtnObject = new HashMap<String, Object>();
        mapRtnObject.put("CrmCustNo", sCrmCustNo);
        mapRtnObject.put("IsSelf", sIsSelf);
        mapRtnObject.put("ServerList", list);
        mapRtnObject.put("CustName", sCustName);

        return new ReturnResult("0", "", mapRtnObject);
    }

    /**
     * 方法功能： 删除服务记录
     * 
     * @param sCopyId
     * @param delDate
     */
    public static ReturnResult deleteServerStepsById(String sCopyId,
            String delDate) {
        // A null or empty copy id is rejected before the credentials are read or the service is
        // called. delDate has no such check.
        if (StringUtil.isNullOrEmpty(sCopyId)) {
            return new ReturnResult("-9", "服务记录编号不能为空", null);
        }

        WSUnit info = new WSUnit();
        info.TransCode = ETransCode.YDCF_ServiceRecord_Delete;
        info.UserName = SysEmpuser.getLoginUser().getEmpId();
        info.Password = SysEmpuser.getLoginUser().getPassWord();

        // Both values go into element content, which is why they pass through escapeXml.
        StringBuffer sb = new StringBuffer(); 
        sb.append("<PARAMLIST>");
        sb.append(String.format("<COPYID>%s</COPYID>", escapeXml(sCopyId)));
        sb.append(String.format("<DELDATE>%s</DELDATE>", escapeXml(delDate)));
        sb.append("</PARAMLIST>");

        try {
            info.setInputDataByCheck(sb.toString());
        } catch (Exception e) {
            return new ReturnResult("-9", e.getMessage(), null);
        }

        WSUnit unitRtn = CallService.callService(info);

        if (!unitRtn.hasTrans()) {
            return new ReturnResult("-2", "网络异常", null);
        } else if ("-1".equals(unitRtn.ResultCode)) {
            return new ReturnResult("-1", unitRtn.ResultMsg, null);
        }
        // Success carries no data. Any ResultCode other than "-1" counts as success here and in
        // the other two methods.
        return new ReturnResult("0", "", null);
    }

    /**
     * 方法功能： 查看某条服务记录详情
     * 
     * @param sSid
     */
    public static ReturnResult getServerStepsInfoBySid(String sSid) {
        // Unlike the list call, this method also reads the signing fields and replaces coded
        // values with dictionary text.
        WSUnit info = new WSUnit();
        info.TransCode = ETransCode.YDCF_GETSERVICERECORD_BYSID;
        info.UserName = SysEmpuser.getLoginUser().getEmpId();
        info.Password = SysEmpuser.getLoginUser().getPassWord();

        String sParmXmlStr = String.format(
                "<PARAMLIST><SID>%s</SID></PARAMLIST>", escapeXml(sSid));

        try {
            info.setInputDataByCheck(sParmXmlStr);
        } catch (Exception e) {
            return new ReturnResult("-9", e.getMessage(), null);
        }

        WSUnit unitRtn = CallService.callService(info);

        if (!unitRtn.hasTrans()) {
            return new ReturnResult("-2", "网络异常", null);
        } else if ("-1".equals(unitRtn.ResultCode)) {
            return new ReturnResult("-1", unitRtn.ResultMsg, null);
        }
        Element elOut = unitRtn.getOutputDataNode();
        Element elCustList = elOut.getChild("DATAITEMLIST");
        List listCustEL = elCustList.getChildren();
        // If this check fails, "-9" is returned with a message saying the data was deleted or a
        // parameter was wrong.
        if (listCustEL == null) {
            return new ReturnResult("-9", "数据已经被删除或参数传递错误！", null);
        }
        CustInfoInsertServiceRecordEntity entity = null;
        // 只取第一条记录
        int i = 0;
        // Only index 0 is read. If DATAITEMLIST is empty, entity stays null and the method still
        // returns "0" with null data, so callers must handle a null record.
        if (i < listCustEL.size()) {
            entity = new CustInfoInsertServiceRecordEntity();
            Element elment = (Element) listCustEL.get(i);
            entity.setSID(elment.getChildText("SID"));
            entity.setCUSTNO(elment.getChildText("CUSTNO"));
            entity.setBDH(elment.getChildText("BDH"));
            entity.setCOPYID(elment.getChildText("COPYID"));
            entity.setFWNRQT(elment.getChildText("FWNRQT"));
            entity.setJLRQ(elment.getChildText("JLRQ"));
            entity.setFWXS(elment.getChildText("FWXS"));
            entity.setFWNR(elment.getChildText("FWNR"));
            entity.setKHQKJL(elment.getChildText("KHQKJL"));
            entity.setBDTYPE(elment.getChildText("BDTYPE"));
            entity.setCUSTTYPE(elment.getChildText("CUSTTYPE"));
            entity.setJLRYBH(elment.getChildText("JLRYBH"));
            entity.setXCLXSJ(elment.getChildText("XCLXSJ"));
            entity.setSCLXSJ(elment.getChildText("SCLXSJ"));
            entity.setSFXYZGPF(elment.getChildText("SFXYZGPF"));
            entity.setKHLJSFYX(elment.getChildText("KHLJSFYX"));
            entity.setWQCJBS(elment.getChildText("WQCJBS"));
            entity.setNQCJBS(elment.getChildText("NQCJBS"));
            entity.setCHANNEL(elment.getChildText("CHANNEL"));
            entity.setMOD_UID(elment.getChildText("MOD_UID"));
            entity.setMOD_DATE(elment.getChildText("MOD_DATE"));
            entity.setMOD_YM(elment.getChildText("MOD_YM"));
            entity.setREMARK(elment.getChildText("REMARK"));
            entity.setCXJYKHFL(elment.getChildText("CXJYKHFL"));
            entity.setKHGX(elment.getChildText("KHGX"));
            entity.setUSERNAME(elment.getChildText("USERNAME"));
            entity.setSXYY(elment.getChildText("SXYY"));
            entity.setBZQBS(elment.getChildText("BZQBS"));
            entity.setYJFDYNY(elment.getChildText("YJFDYNY"));
            entity.setISMOD(elment.getChildText("ISMOD"));
            // SIGNTIME is set only when NOSIGNREASON is null or empty, so a record that gives a
            // no-sign reason leaves SIGNTIME unset.
            if (StringUtil.isNullOrEmpty(elment.getChildText("NOSIGNREASON"))) {
                entity.setSIGNTIME(elment.getChildText("SIGNTIME"));
            }
            entity.setSIGNADDRESS(elment.getChildText("SIGNADDRESS"));
            entity.setNOSIGNREASON(elment.getChildText("NOSIGNREASON"));

            entity.setJLRQ(elment.getChildText("JLRQ"));
            entity.setCUSTNAME(elment.getChildText("CUSTNAME"));
            entity.setBDH(elment.getChildText("BDH"));

            // 字典服务形式
            String sServiceNR = elment.getChildText("FWXS");
            // FWXS is looked up in the FIN_FWXS_FLAG dictionary. If an entry is found, its
            // toString() text replaces the code; otherwise the raw code is kept.
            SysCode servicetypecode = SysCode.getCode("FIN_FWXS_FLAG",
                    sServiceNR);
            if (servicetypecode != null) {
                sServiceNR = servicetypecode.toString();
            }
            entity.setFWXS(sServiceNR);

            // 服务内容
            String sServiceNR1 = "";
            // A missing or empty FWNR leaves the field as the empty string rather than null.
            if (!StringUtil.isNullOrEmpty(elment.getChildText("FWNR"))) {
                // FWNR holds codes separated by the full-width comma "，". Each code is mapped
                // through MGT_SERVERSTEPS_FWNR to its CodeDesc, and the results are joined with
                // ASCII commas. For example, codes x，y with descriptions "A" and "B" build "A,B,".
                String[] servicetype = elment.getChildText("FWNR").split("，");
                for (int j = 0; j < servicetype.length; j++) {
                    SysCode servicecontentcode = SysCode.getCode(
                            "MGT_SERVERSTEPS_FWNR", servicetype[j]);
                    sServiceNR1 += servicecontentcode.CodeDesc + ",";
                }
                if (!StringUtil.isNullOrEmpty(sServiceNR1)) {
                    // Cuts the single trailing comma, so "A,B," becomes "A,B".
                    sServiceNR1 = sServiceNR1.substring(0, sServiceNR1.length() - 1);
                }
            }
            entity.setFWNR(sServiceNR1);
            // 客户情况及其他重要信息
            entity.setKHQKJL(elment.getChildText("KHQKJL"));

            // 客户类型
            SysCode custtypecode = SysCode.getCode("FIN_XDCHKHFL_FLAG",
                    elment.getChildText("CUSTTYPE"));
            // The coded fields below all follow one rule: dictionary text when the code is found,
            // otherwise the raw value from the reply. CXJYKHFL and KHGX reuse the custtypecode
            // variable for their lookups.
            entity.setCUSTTYPE(custtypecode != null ? custtypecode.toString()
                    : elment.getChildText("CUSTTYPE"));
            // 存续经营客户分类
            custtypecode = SysCode.getCode("FIN_CXJYKHFL_FLAG",
                    elment.getChildText("CXJYKHFL"));
            entity.setCXJYKHFL(custtypecode != null ? custtypecode.toString()
                    : elment.getChildText("CXJYKHFL"));
            // 客户关系
            custtypecode = SysCode.getCode("FIN_KHGX_CODE",
                    elment.getChildText("KHGX"));
            entity.setKHGX(custtypecode != null ? custtypecode.toString()
                    : elment.getChildText("KHGX"));

            // 被电访客户类型
            SysCode bdflcode = SysCode.getCode("FIN_BDTYPE_FLAG",
                    elment.getChildText("BDTYPE"));
            entity.setBDTYPE(bdflcode != null ? bdflcode.toString()
                    : elment.getChildText("BDTYPE"));
            // 是否需要改善服务
            SysCode isneedcode = SysCode
                    .getCode("MGT_SERVERSTEPS_SFXYZGPF", elment
                            .getChildText("SFXYZGPF"));
            entity.setSFXYZGPF(isneedcode != null ? isneedcode.toString()
                    : elment.getChildText("SFXYZGPF"));
            // 客户与本公司关联及影响
            SysCode khjlsfyxcode = SysCode
                    .getCode("MGT_SERVERSTEPS_KHLJSFYX", elment
                            .getChildText("KHLJSFYX"));
            entity.setKHLJSFYX(khjlsfyxcode != null ? khjlsfyxcode.toString()
                    : elment.getChildText("KHLJSFYX"));

            // 下次联系时间
            entity.setXCLXSJ(elment.getChildText("XCLXSJ"));
            entity.setCUSTNO(elment.getChildText("CUSTNO"));
            entity.setREMARK(elment.getChildText("REMARK"));
        }
        // On success the data is a single entity or null, not the map that the list call returns.
        return new ReturnResult("0", "", entity);
    }
}
