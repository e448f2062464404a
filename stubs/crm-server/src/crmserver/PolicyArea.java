package crmserver;

import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Policy codes of the CRM server stand-in: a customer's policies and
 * service records, the customer's past policies, the policy enquiry (M0403) and the policy detail
 * (0422, shape in the app's business/xs/continfo/ContInfoBussiness). Tables (data/customers.xml):
 * policies, contdetail, customers; read: servicerecords (ServiceArea), users, syscode, indocc.
 */
class PolicyArea {

	static void register(Map<String, Handler> h) {
		h.put("0420", (r, o) -> customerPolicies(r, o));
		h.put("0421", (r, o) -> serviceRecords(r, o));
		h.put("0605", (r, o) -> serviceRecords(r, o));
		h.put("0493", (r, o) -> pastPolicies(r, o));
		h.put("0422", (r, o) -> policyDetail(r, o));
		h.put("M0403", (r, o) -> enquiry(r, o));
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	/** The core-system number of the customer sent (either number); "" for a potential customer. */
	static String accNo(Store db, String no) {
		Map<String, String> c = CustomerArea.customer(db, no);
		return c != null ? nz(c.get("ACCCUSTNO")) : "";
	}

	/** Policies where the customer with this core-system number is applicant or insured. */
	static List<Map<String, String>> policiesOf(Store db, String acc) {
		return db.select("policies", r -> !acc.isEmpty() && (acc.equals(r.get("APPNTNO")) || acc.equals(r.get("INSUREDNO"))));
	}

	static Map<String, String> byAcc(Store db, String acc) {
		return acc == null || acc.isEmpty() ? null : db.first("customers", "ACCCUSTNO", acc);
	}

	/** 0420: the customer's policies with the applicant's particulars and the serving agent's name. */
	static void customerPolicies(Request req, Element out) {
		Store db = req.store();
		Element list = Xml.list(out, "DATAITEMLIST");
		for (Map<String, String> p : policiesOf(db, accNo(db, req.param("CUSTNO")))) {
			Map<String, String> a = byAcc(db, p.get("APPNTNO"));
			Element item = Xml.item("ITEM", p, "CONTNO", "APPNTNO", "APPNTNAME", "AGENTAREA", "AGENTGRPAREA", "AGENTAREAFLAG",
					"SIGNDATE", "PAYINTV", "ISPAYEND", "SERVICESTATE", "ISLOCK", "CONTSTATE", "INSUREDNO", "INSUREDNAME",
					"RELATIONTOAPPNT", "RELATIONTOAPPNTNAME", "RISKCODE", "RISKNAME", "AMNT", "SUMPREM", "PAYYEARS", "PAYCOUNT",
					"PAYTODATE", "MANAGECOM", "AGENTGROUP", "AGENTCODE", "BRANCHTYPE", "BRANCHTYPE2", "MODIFYDATE", "BATCHNO",
					"KYBLBS", "YSYBLBS", "SSYBLBS", "SXBLBS", "BZQBS");
			if (a != null) {
				item.addContent(Xml.el("APPNTSEX", a.get("SEX")));
				item.addContent(Xml.el("APPNTSEXNAME", CustomerArea.codeName(db, "FIN_XContacts_Sex", a.get("SEX"))));
				item.addContent(Xml.el("APPNTBIRTHDAY", a.get("BRITHDAY")));
				item.addContent(Xml.el("MOBILE", a.get("MOBILEPHONE")));
				item.addContent(Xml.el("COMPANYPHONE", a.get("DWDH")));
				item.addContent(Xml.el("HOMEPHONE", a.get("PHONE")));
				item.addContent(Xml.el("POSTALADDRESS", a.get("ADDRESS")));
				item.addContent(Xml.el("APPNTIDTYPE", a.get("PAPERTYPE")));
				item.addContent(Xml.el("APPNTIDNO", a.get("PAPERNO")));
			}
			item.addContent(Xml.el("USERNAME", CustomerArea.userName(db, p.get("AGENTCODE"))));
			// the caller reads this date in the core system's form
			String to = nz(p.get("PAYTODATE"));
			item.getChild("PAYTODATE").setText(to.length() == 10 ? to.replace('-', '/') + " 00:00:00" : to);
			list.addContent(item);
		}
	}

	/** 0421/0605: the customer's CRM number, whether the agent owns it, its name, and its service records (newest first). */
	static void serviceRecords(Request req, Element out) {
		Store db = req.store();
		Map<String, String> c = CustomerArea.customer(db, req.param("CUSTNO"));
		if (c == null) {
			throw req.fail("客户不存在");
		}
		out.addContent(Xml.el("CRMCUSTNO", c.get("CUSTNO")));
		out.addContent(Xml.el("ISSELF", req.empId().equals(c.get("EMPID")) ? "1" : "0"));
		out.addContent(Xml.el("CUSTNAME", c.get("CUSTNAME")));
		Element list = Xml.list(out, "DATAITEMLIST");
		List<Map<String, String>> rows = db.select("servicerecords", "CUSTNO", c.get("CUSTNO"));
		rows.sort((a, b) -> nz(b.get("JLRQ")).compareTo(nz(a.get("JLRQ"))));
		for (Map<String, String> r : rows) {
			Element item = Xml.item("ITEM", r);
			item.addContent(Xml.el("JLRYBH", r.get("EMPID")));
			String mod = nz(r.get("MOD_DATE"));
			item.addContent(Xml.el("MOD_YM", mod.length() >= 7 ? mod.substring(0, 7) : mod));
			list.addContent(item);
		}
	}

	/** 0493: the risks and sign dates of the policies the customer holds as applicant. */
	static void pastPolicies(Request req, Element out) {
		Store db = req.store();
		Element list = Xml.list(out, "DATAITEMLIST");
		String acc = accNo(db, req.param("ACCCUSTNO"));
		for (Map<String, String> p : acc.isEmpty() ? java.util.Collections.<Map<String, String>>emptyList()
				: db.select("policies", "APPNTNO", acc)) {
			list.addContent(Xml.item("ITEM", p, "CONTNO", "RISKNAME", "SIGNDATE"));
		}
	}

	/** The policy enquiry item of FLAG 0/2 (policy fields). */
	static Element contItem(Map<String, String> p) {
		return Xml.item("ITEM", p, "CONTNO", "APPNTNAME", "APPNTNO", "INSUREDNAME", "RELATIONTOAPPNTNAME", "RISKNAME", "AMNT",
				"SUMPREM", "PAYYEARS", "PAYCOUNT", "PAYTODATE");
	}

	static String age(String birthday) {
		if (birthday == null || birthday.length() < 10) {
			return "";
		}
		java.time.LocalDate b = java.time.LocalDate.parse(birthday.substring(0, 10));
		return String.valueOf(java.time.Period.between(b, java.time.LocalDate.now()).getYears());
	}

	/**
	 * M0403: FLAG 0 the agent's policy with number BDH; FLAG 2 the agent's policies of applicant APPNTNO;
	 * FLAG 1 the agent's customers whose name contains CUSTNAME, after a leading FLAG element: "1" and
	 * the policies of the one customer found when that customer holds any, else "0" and one item per
	 * customer (SEX set, so the app offers a choice).
	 */
	static void enquiry(Request req, Element out) {
		Store db = req.store();
		String me = req.empId();
		Element list = Xml.list(out, "DATAITEMLIST");
		String flag = nz(req.param("FLAG"));
		if ("0".equals(flag)) {
			for (Map<String, String> p : db.select("policies", "CONTNO", nz(req.param("BDH")), "AGENTCODE", me)) {
				list.addContent(contItem(p));
			}
		} else if ("2".equals(flag)) {
			String acc = nz(req.param("APPNTNO"));
			for (Map<String, String> p : acc.isEmpty() ? java.util.Collections.<Map<String, String>>emptyList()
					: db.select("policies", "APPNTNO", acc, "AGENTCODE", me)) {
				list.addContent(contItem(p));
			}
		} else if ("1".equals(flag)) {
			String name = nz(req.param("CUSTNAME"));
			List<Map<String, String>> found = db.select("customers",
					c -> me.equals(c.get("EMPID")) && !name.isEmpty() && nz(c.get("CUSTNAME")).contains(name));
			List<Map<String, String>> policies = found.size() != 1 ? null
					: db.select("policies", "APPNTNO", nz(found.get(0).get("ACCCUSTNO")), "AGENTCODE", me);
			if (policies != null && !policies.isEmpty() && !found.get(0).get("ACCCUSTNO").isEmpty()) {
				list.addContent(Xml.el("FLAG", "1"));
				for (Map<String, String> p : policies) {
					Element item = contItem(p);
					item.addContent(Xml.el("CUSTNAME", found.get(0).get("CUSTNAME")));
					item.addContent(Xml.el("ISCMBCCUSTOMER", "1"));
					list.addContent(item);
				}
			} else {
				list.addContent(Xml.el("FLAG", "0"));
				for (Map<String, String> c : found) {
					Element item = Xml.item("ITEM", c, "CUSTNO", "ACCCUSTNO", "CUSTNAME", "SEX", "ISCMBCCUSTOMER");
					item.addContent(Xml.el("CUSTAGE", age(c.get("BRITHDAY"))));
					list.addContent(item);
				}
			}
		} else {
			throw req.fail("查询类型不正确");
		}
	}

	/** An ITEM of the detail lists: the given field/value pairs. */
	static Element detailItem(String... fieldValues) {
		return Xml.item("ITEM", Store.row(fieldValues));
	}

	static Element person(Store db, Map<String, String> c, String nameTag, String... more) {
		Element item = detailItem(more);
		item.addContent(Xml.el(nameTag, c.get("CUSTNAME")));
		item.addContent(Xml.el("SXB", CustomerArea.codeName(db, "FIN_XContacts_Sex", c.get("SEX"))));
		item.addContent(Xml.el("SSJ", c.get("MOBILEPHONE")));
		item.addContent(Xml.el("SJTDH", c.get("PHONE")));
		item.addContent(Xml.el("SBGDH", c.get("DWDH")));
		item.addContent(Xml.el("SZY", CustomerArea.indOccName(db, c.get("ZYDM"))));
		item.addContent(Xml.el("SDZ", c.get("ADDRESS")));
		item.addContent(Xml.el("SZJLX", CustomerArea.codeName(db, "FIN_XContacts_PaperType", c.get("PAPERTYPE"))));
		item.addContent(Xml.el("SZJH", c.get("PAPERNO")));
		item.addContent(Xml.el("SCSRQ", c.get("BRITHDAY")));
		return item;
	}

	/**
	 * 0422: the policy's detail lists (XZ main risk + riders, TBR applicant, BBXR insured, ZH account,
	 * the rest from contdetail) and STITLE "1" when the agent keeps the policy, else "0".
	 */
	static void policyDetail(Request req, Element out) {
		Store db = req.store();
		Map<String, String> p = db.first("policies", "CONTNO", nz(req.param("CONTNO")));
		if (p == null) {
			throw req.fail("保单不存在");
		}
		out.addContent(Xml.el("STITLE", req.empId().equals(p.get("AGENTCODE")) ? "1" : "0"));
		String term = "0".equals(p.get("PAYINTV")) ? CustomerArea.codeName(db, "FIN_PAYINTV_FLAG", "0") : p.get("PAYYEARS") + "年";
		String day = nz(p.get("PAYTODATE")).length() >= 10 ? p.get("PAYTODATE").substring(8, 10) : "";
		Xml.list(out, "XZLIST").addContent(detailItem("SXZMC", p.get("RISKNAME"), "SBF", p.get("SUMPREM"), "SBE", p.get("AMNT"),
				"SJFQX", term, "SYJQS", p.get("PAYCOUNT"), "SJFDYR", day, "SCBRQ", p.get("SIGNDATE"),
				"SJFJG", CustomerArea.codeName(db, "FIN_PAYINTV_FLAG", p.get("PAYINTV")), "SXZJC", p.get("RISKNAME")));
		Map<String, String> a = byAcc(db, p.get("APPNTNO"));
		Element tbr = Xml.list(out, "TBRLIST");
		if (a != null) {
			tbr.addContent(person(db, a, "STBRXM", "SYB", "", "SWD", nz(p.get("AGENTGRPAREA"))));
		}
		Map<String, String> i = byAcc(db, p.get("INSUREDNO"));
		Element bbxr = Xml.list(out, "BBXRLIST");
		if (i != null) {
			bbxr.addContent(person(db, i, "STBRXM", "SYTBRGX", nz(p.get("RELATIONTOAPPNTNAME")), "SYB", ""));
		}
		Xml.list(out, "ZHLIST").addContent(detailItem("SKHH", p.get("BANKNAME"), "SZH", p.get("BANKACCNO"), "SHM",
				p.get("ACCNAME"), "SBDJFXS", CustomerArea.codeName(db, "FIN_JFFS_FLAG", p.get("JFFS"))));
		for (String key : new String[] { "XZ", "SYR", "JF", "LQ", "BQ", "HL", "LPGJ", "FWRYGJ" }) {
			Element list = Xml.list(out, key + "LIST");
			for (Map<String, String> r : db.select("contdetail", "CONTNO", p.get("CONTNO"), "LIST", key)) {
				r.remove("CONTNO");
				r.remove("LIST");
				list.addContent(Xml.item("ITEM", r));
			}
		}
	}
}
