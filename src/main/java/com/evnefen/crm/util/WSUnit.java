/*
 * Wraps one request or response XML message that has a BaseInfo header, an InputData section and
 * an OutputData section. The constructor parses the given XML; when the text is null or empty, it
 * parses a template loaded from /config/InputParams.txt instead. It then copies the text of each
 * BaseInfo child into a public field and keeps references to the InputData and OutputData
 * elements. Callers change the public fields and append payload to InputData through one of the
 * setInputData methods, and getRequestXml writes the fields back into the same document and
 * serializes it. The check variants also compute a Key element from the serialized InputData and
 * add it to BaseInfo.
 */
package com.evnefen.crm.util;

import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.util.service.SecurityEncryption;

import org.jdom.Document;
import org.jdom.Element;

public class WSUnit {
	private Element InputDataNode = null;
	private Element OutputDataNode = null;
	private Document doc = null;

	/**
	 * Text that lacks the substring TransCode, or that JDomUtil cannot turn into a document,
	 * returns early with doc, both nodes and every field left null, so hasTrans is false and
	 * getXml yields an empty string.
	 */
	public WSUnit(String xmlData) {
		if (xmlData != null && !xmlData.equals("")) {
			if (xmlData.indexOf("TransCode") == -1)
				return;
			else {
				doc = JDomUtil.buildFromXMLString(xmlData);
				if (doc == null)
					return;
			}
		} else {
			// Null or empty input takes the template path, so the default constructor and
			// CallService's empty-reply case both get the template's BaseInfo values.
			doc = JDomUtil.buildFromFile(WSUnit.class
					.getResource("/config/InputParams.txt"));
		}
		Element root = doc.getRootElement();
		Element elBaseInfo = root.getChild("BaseInfo");
		// A field whose tag is absent stays null, since getChildText returns null for a missing
		// child.
		if (elBaseInfo != null) {
			TransType = elBaseInfo.getChildText("TransType");
			TransCode = elBaseInfo.getChildText("TransCode");
			SubTransCode = elBaseInfo.getChildText("SubTransCode");
			UserName = elBaseInfo.getChildText("UserName");
			UserNameMd5 = elBaseInfo.getChildText("UserNameMd5");
			Password = elBaseInfo.getChildText("Password");
			TransDate = elBaseInfo.getChildText("TransDate");
			TransTime = elBaseInfo.getChildText("TransTime");
			TransSeq = elBaseInfo.getChildText("TransSeq");
			Operator = elBaseInfo.getChildText("Operator");
			PageFlag = elBaseInfo.getChildText("PageFlag");
			TotalRowNum = elBaseInfo.getChildText("TotalRowNum");
			RowNumStart = elBaseInfo.getChildText("RowNumStart");
			PageRowNum = elBaseInfo.getChildText("PageRowNum");
			ResultCode = elBaseInfo.getChildText("ResultCode");
			ResultMsg = elBaseInfo.getChildText("ResultMsg");
			OrderFlag = elBaseInfo.getChildText("OrderFlag");
			OrderField = elBaseInfo.getChildText("OrderField");
			TransClient = elBaseInfo.getChildText("TransClient");
		}
		// These keep references into doc, so content added to them later is part of what getXml
		// serializes.
		InputDataNode = root.getChild("InputData");
		OutputDataNode = root.getChild("OutputData");
	}

	public WSUnit() {
		this("");
	}

	public static Document getDocmentByFileName(String sFileName) {
		return JDomUtil.buildFromFile(WSUnit.class.getResource(String.format(
				"/config/%s", sFileName)));
	}

	/**
	 * True only when a non-empty TransCode was parsed or assigned, and getXml checks this before
	 * serializing anything.
	 */
	public boolean hasTrans() {
		return TransCode != null && !TransCode.equals("");
	}

	public String TransType; // 交易类型。
	public String TransCode; // 交易代码。
	public String SubTransCode; // 次级交易代码
	public String UserName; // 用户名称。
	public String UserNameMd5; // 用户名称MD5。
	public String Password; // 请求交易验证密码。
	public String TransDate; // 请求交易日期。
	public String TransTime; // 请求交易时间。
	public String TransSeq; // 交易流水号
	public String Operator; // 操作员号。
	public String PageFlag; // 分页标志
	public String TotalRowNum; // 总记录数
	public String RowNumStart; // 开始记录号
	public String PageRowNum; // 每页记录数量
	public String ResultCode; // 返回码
	public String ResultMsg; // 返回信息
	public String OrderFlag; // 排序标志。
	public String OrderField; // 排序字段
	public String TransClient; // 客户端传过来的平台标识

	public Element getInputDataNode() {
		return InputDataNode;
	}

	public Element getOutputDataNode() {
		return OutputDataNode;
	}

	/**
	 * Wrapping in a synthetic XML root lets a fragment with several sibling elements parse as one
	 * document; its cloned children are appended after any existing InputData content, and nothing
	 * is added when the message has no InputData node.
	 */
	public void setInputData(String xmlString) {
		Document dom = JDomUtil.buildFromXMLString("<XML>" + xmlString
				+ "</XML>");
		if (InputDataNode != null) {
			Element root = dom.getRootElement();
			InputDataNode.addContent(root.cloneContent());
		}
	}

	public void setInputDataByJSON(String json) {
		// Sends the JSON as character data: each ]]> is split across two CDATA sections, so a]]>b
		// becomes <![CDATA[a]]]]><![CDATA[>b]]>, which reads back as a]]>b; a null argument
		// becomes the text null.
		setInputData("<![CDATA["
				+ String.valueOf(json).replace("]]>", "]]]]><![CDATA[>")
				+ "]]>");
	}

	/**
	 * Writes every field back into BaseInfo, adding any tag the parsed document lacked, then
	 * serializes the whole doc including appended InputData. Operator is replaced by the logged-in
	 * user's channel whenever getLoginUser returns a user, an empty SubTransCode falls back to
	 * that user's CheckCoed or an empty string, and an empty TransClient is sent as MOBILE.
	 * Calling it again overwrites the same tags rather than duplicating them.
	 */
	private String getXml() {
		if (doc == null)
			return "";
		if (!hasTrans())
			return "";
		Element elBaseInfo = doc.getRootElement().getChild("BaseInfo");
		if (elBaseInfo != null) {
			FillTag(elBaseInfo, "TransType", TransType);
			FillTag(elBaseInfo, "TransCode", TransCode);
			FillTag(elBaseInfo, "UserName", UserName);
			FillTag(elBaseInfo, "UserNameMd5", UserNameMd5);
			FillTag(elBaseInfo, "Password", Password);
			FillTag(elBaseInfo, "TransDate", TransDate);
			FillTag(elBaseInfo, "TransTime", TransTime);
			FillTag(elBaseInfo, "TransSeq", TransSeq);
			FillTag(elBaseInfo, "Operator",
					SysEmpuser.getLoginUser() == null ? Operator
							: SysEmpuser.getLoginUser().getChannel());
			FillTag(elBaseInfo, "PageFlag", PageFlag);
			FillTag(elBaseInfo, "SubTransCode",
					!StringUtil.isNullOrEmpty(SubTransCode) ? SubTransCode
							: SysEmpuser.getLoginUser() != null ? SysEmpuser
									.getLoginUser().CheckCoed : "");
			FillTag(elBaseInfo, "TotalRowNum", TotalRowNum);
			FillTag(elBaseInfo, "RowNumStart", RowNumStart);
			FillTag(elBaseInfo, "PageRowNum", PageRowNum);
			FillTag(elBaseInfo, "ResultCode", ResultCode);
			FillTag(elBaseInfo, "ResultMsg", ResultMsg);
			FillTag(elBaseInfo, "OrderFlag", OrderFlag);
			FillTag(elBaseInfo, "OrderField", OrderField);
			FillTag(elBaseInfo, "TransClient",
					(StringUtil.isNullOrEmpty(TransClient) ? "MOBILE"
							: TransClient));
		}

		return JDomUtil.outputToString(doc, "utf8");
	}

	/**
	 * Request and response serialization are the same operation on the shared document.
	 */
	public String getRequestXml() {
		return getXml();
	}

	public String getResponseXml() {
		return getXml();
	}

	/**
	 * Reuses the first child named TagName when one exists and otherwise appends a new one, so
	 * repeated calls update a single element per tag.
	 */
	private void FillTag(Element el, String TagName, String data) {
		Element elSub = el.getChild(TagName);
		if (elSub == null) {
			elSub = new Element(TagName);
			elSub.setText(data);
			el.addContent(elSub);
		} else
			elSub.setText(data);
	}

	/**
	 * xml XML传入 JDom方式
	 * @param xmlString
	 * @throws Exception 
	 */
	public void setInputDataByCheck(String xmlString) throws Exception {
		final String KEY = "Key";
		Document dom = JDomUtil.buildFromXMLString("<XML>" + xmlString
				+ "</XML>");
		if (InputDataNode != null) {
			Element root = dom.getRootElement();
			InputDataNode.addContent(root.cloneContent());
			// 检验
			String strXML = JDomUtil.outputToString(InputDataNode.getChildren(), "utf-8");
			// Line breaks and spaces are removed first, so the checked text does not depend on how
			// the serializer formats the output.
			strXML = strXML.replace("\r\n", "").replace("\r", "")
					.replace("\n", "").replace(" ", "");
			// Each pass turns every non-overlapping -- into ——; for ---, one pass leaves ——- and
			// the loop ends.
			while (strXML.indexOf("--") >= 0) {
				strXML = strXML.replace("--", "——");
			}

			// The value handed to StringCheck depends on this exact sequence of removals and
			// full-width substitutions, so changing their order or the set of characters changes
			// the resulting Key.
			strXML = strXML.replace(";", "；").replace("\\\"", "")
					.replace(" '", "").replace("\"", "").replace("@", "")
					.replace("%", "").replace("$", "").replace("&", "")
					.replace("|", "").replace("|", "").replace("<>", "")
					.replace("()", "").replace("+", "").replace("\\", "")
					.replace("'", "’");

			String str = SecurityEncryption.StringCheck(strXML);

			// Requires a BaseInfo sibling of InputData, because the getChild result is used
			// directly; each call appends another Key element rather than replacing an earlier
			// one.
			InputDataNode.getParentElement().getChild("BaseInfo")
					.addContent(new Element(KEY).setText(str));
		}
	}
	
	/**
	 * jsonString JSON传入 JDom方式
	 * @param xmlString
	 * @throws Exception 
	 */
	public void setInputDataJSONByCheck(String xmlString) throws Exception {
		final String KEY = "Key";
		// Uses the same CDATA splitting as setInputDataByJSON, placed straight inside the
		// synthetic root.
		Document dom = JDomUtil.buildFromXMLString("<XML><![CDATA["
				+ String.valueOf(xmlString).replace("]]>", "]]]]><![CDATA[>")
				+ "]]></XML>");
		if (InputDataNode != null) {
			Element root = dom.getRootElement();
			InputDataNode.addContent(root.cloneContent());
			// 检验
			String strXML = JDomUtil.outputToString(InputDataNode.getContent(), "utf-8");
			while (strXML.indexOf("--") >= 0) {
				strXML = strXML.replace("--", "——");
			}

			strXML = strXML.replace(";", "；").replace(" '", "").replace("%", "").replace("$", "").replace("&", "")
					.replace("|", "").replace("<>", "").replace("()", "").replace("+", "");

			String str = SecurityEncryption.StringCheck(strXML);

			InputDataNode.getParentElement().getChild("BaseInfo")
					.addContent(new Element(KEY).setText(str));
		}
	}
}
