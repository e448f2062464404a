package crmserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Customer codes of the CRM server stand-in: potential customers (add, duplicate
 * check, edit, delete, search, detail), formal customers' contact fields, and the customer file's
 * archive (履历) and family-protection records. Tables (data/customers.xml, fields documented there):
 * customers, archives, families; read: users, syscode, indocc.
 */
class CustomerArea {

	static void register(Map<String, Handler> h) {
		h.put("0491", (r, o) -> duplicate(r, o));
		h.put("0535", (r, o) -> duplicate(r, o));
		h.put("0454", (r, o) -> insert(r, o, "-1"));
		h.put("0506", (r, o) -> insert(r, o, "-999"));
		h.put("0455", (r, o) -> update(r, o, "-1"));
		h.put("0507", (r, o) -> update(r, o, "-999"));
		h.put("0499", (r, o) -> updateContacts(r, o));
		h.put("0510", (r, o) -> updateContacts(r, o));
		h.put("0456", (r, o) -> delete(r, o));
		h.put("0508", (r, o) -> delete(r, o));
		h.put("0494", (r, o) -> baseInfo(r, o));
		h.put("0509", (r, o) -> baseInfo(r, o));
		h.put("0489", (r, o) -> detail(r, o));
		h.put("0446", (r, o) -> search(r, o));
		h.put("M0602", (r, o) -> search(r, o));
		h.put("0417", (r, o) -> archives(r, o));
		h.put("0497", (r, o) -> archive(r, o));
		h.put("0418", (r, o) -> saveArchive(r, o));
		h.put("0419", (r, o) -> deleteRecord(r, o, "archives"));
		h.put("0486", (r, o) -> families(r, o));
		h.put("0498", (r, o) -> family(r, o));
		h.put("0484", (r, o) -> saveFamily(r, o));
		h.put("0485", (r, o) -> deleteRecord(r, o, "families"));
	}

	/** Fields a potential customer's add/edit may send (XS, YDCF and GR sets together). */
	static final String[] CUST_FIELDS = { "CUSTNAME", "SEX", "KHLY", "BRITHDAY", "PAPERTYPE", "PAPERNO", "MOBILEPHONE",
			"PHONE", "DWDH", "QQ", "MSN", "WX", "EMAIL", "OTHER", "ADDRESS", "BZ", "XYZT", "SFYSB", "JZ", "ZJCX", "ZYDM" };
	/** Fields a formal customer's contact update (0499/0510) may send. */
	static final String[] CONTACT_FIELDS = { "QQ", "MSN", "WX", "EMAIL", "OTHER", "BZ", "XYZT", "SFYSB", "JZ", "ZJCX", "ZYDM" };
	static final String[] ARCHIVE_FIELDS = { "HYLB", "JLSJ", "ZYDM", "ZW", "SR", "AHTYPE", "AH", "BZ", "MARRIAGE", "JTSR",
			"SHYXL", "ZJSNL" };
	static final String[] FAMILY_FIELDS = { "CYXM", "XB", "NL", "HYZK", "JS", "BZLX", "NJBF", "BZ" };

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** Trimmed text of parent/name; null when absent, and "" for the text "null" the app sends for a null value. */
	static String val(Element parent, String name) {
		String s = parent == null ? null : parent.getChildTextTrim(name);
		return "null".equals(s) ? "" : s;
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	/** InputData/name, or an empty element. */
	static Element in(Request req, String name) {
		Element e = req.input().getChild(name);
		return e != null ? e : new Element(name);
	}

	/** The customer with this CRM number or core-system number, or null. */
	static Map<String, String> customer(Store db, String no) {
		if (no == null || no.isEmpty()) {
			return null;
		}
		Map<String, String> c = db.first("customers", "CUSTNO", no);
		return c != null ? c : db.first("customers", "ACCCUSTNO", no);
	}

	/** The customer of that number owned by the agent; fails otherwise. */
	static Map<String, String> ownCustomer(Request req, String no) {
		Map<String, String> c = customer(req.store(), no);
		if (c == null) {
			throw req.fail("客户不存在");
		}
		if (!req.empId().equals(c.get("EMPID"))) {
			throw req.fail("此客户不是您名下的客户");
		}
		return c;
	}

	static Element flag(Element out, String flag) {
		Element item = new Element("ITEM").addContent(Xml.el("FLAG", flag));
		Xml.list(out, "DATAITEMLIST").addContent(item);
		return item;
	}

	/** Another customer (not custNo) with this paper type and number, or null. */
	static Map<String, String> samePaper(Store db, String type, String no, String custNo) {
		if (no == null || no.isEmpty()) {
			return null;
		}
		for (Map<String, String> c : db.select("customers", "PAPERTYPE", nz(type), "PAPERNO", no)) {
			if (!c.get("CUSTNO").equals(custNo)) {
				return c;
			}
		}
		return null;
	}

	/** 0491/0535: FLAG 0 when another customer has this paper type and number, else 1. */
	static void duplicate(Request req, Element out) {
		Element p = in(req, "CUSTLIST");
		boolean dup = samePaper(req.store(), val(p, "PAPERTYPE"), val(p, "PAPERNO"), nz(val(p, "CUSTNO"))) != null;
		flag(out, dup ? "0" : "1");
	}

	/** Checks of an add/edit: a name, and no other customer with the same paper (refused with dupCode). */
	static void check(Request req, Map<String, String> c, String custNo, String dupCode) {
		if (c.get("CUSTNAME") == null || c.get("CUSTNAME").isEmpty()) {
			throw req.fail("客户姓名不能为空");
		}
		if (samePaper(req.store(), c.get("PAPERTYPE"), c.get("PAPERNO"), custNo) != null) {
			throw req.fail(dupCode, "该证件号码的客户已存在，不能重复添加");
		}
	}

	/** 0454/0506: a new potential customer of the agent; FLAG 0 and its CUSTNO. */
	static void insert(Request req, Element out, String dupCode) {
		Element p = in(req, "CUSTLIST");
		Map<String, String> c = Store.row();
		for (String f : CUST_FIELDS) {
			c.put(f, nz(val(p, f)));
		}
		check(req, c, "", dupCode);
		Store db = req.store();
		Map<String, String> user = req.user();
		c.put("CUSTNO", db.nextId("customers", "CUSTNO"));
		c.put("ACCCUSTNO", "");
		c.put("EMPID", req.empId());
		c.put("ISCMBCCUSTOMER", "0");
		c.put("CREATETIME", today());
		c.put("CHANNEL", user == null ? "" : user.get("CHANNEL"));
		c.put("LOCKEDFLAG", "0");
		c.put("SINGLEFLAG", "0");
		db.insert("customers", c);
		flag(out, "0").addContent(Xml.el("CUSTNO", c.get("CUSTNO")));
	}

	/** 0455/0507: updates the sent fields of the agent's customer. */
	static void update(Request req, Element out, String dupCode) {
		Element p = in(req, "UPDATECUSTLIST");
		Map<String, String> c = ownCustomer(req, val(p, "CUSTNO"));
		if ("1".equals(c.get("LOCKEDFLAG"))) {
			throw req.fail("客户已锁定，不能修改");
		}
		Map<String, String> values = Store.row();
		for (String f : CUST_FIELDS) {
			String v = val(p, f);
			if (v != null) {
				values.put(f, v);
			}
		}
		Map<String, String> after = Store.row();
		after.putAll(c);
		after.putAll(values);
		check(req, after, c.get("CUSTNO"), dupCode);
		req.store().update("customers", values, "CUSTNO", c.get("CUSTNO"));
		flag(out, "0");
	}

	/** 0499/0510: a formal customer's contact fields only. */
	static void updateContacts(Request req, Element out) {
		Element p = in(req, "UPDATECUSTLIST");
		Map<String, String> c = ownCustomer(req, val(p, "CUSTNO"));
		Map<String, String> values = Store.row();
		for (String f : CONTACT_FIELDS) {
			String v = val(p, f);
			if (v != null) {
				values.put(f, v);
			}
		}
		req.store().update("customers", values, "CUSTNO", c.get("CUSTNO"));
		flag(out, "0");
	}

	/** 0456/0508: deletes the agent's potential customer (by CUSTNO or ACCCUSTNO) with its records. */
	static void delete(Request req, Element out) {
		Element p = in(req, "DELETECUSTLIST");
		String no = nz(val(p, "CUSTNO"));
		Map<String, String> c = ownCustomer(req, no.isEmpty() ? val(p, "ACCCUSTNO") : no);
		if ("1".equals(c.get("ISCMBCCUSTOMER"))) {
			throw req.fail("正式客户不能删除");
		}
		if ("1".equals(c.get("LOCKEDFLAG"))) {
			throw req.fail("客户已锁定，不能删除");
		}
		Store db = req.store();
		db.delete("customers", "CUSTNO", c.get("CUSTNO"));
		db.delete("archives", "CUSTNO", c.get("CUSTNO"));
		db.delete("families", "CUSTNO", c.get("CUSTNO"));
		flag(out, "0");
	}

	/** 0494/0509: base info by either number; HX* (core) and CRM* tags both carry the customer's values. */
	static void baseInfo(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		Map<String, String> c = customer(req.store(), req.param("ACCCUSTNO"));
		if (c == null) {
			return;
		}
		boolean core = "1".equals(c.get("ISCMBCCUSTOMER"));
		Element item = Xml.item("ITEM", c, "CUSTNO", "ACCCUSTNO", "KHLY", "CUSTNAME", "ISCMBCCUSTOMER", "SEX", "QQ", "MSN",
				"WX", "EMAIL", "OTHER", "AGENTAREA", "AGENTGRPAREA", "SINGLEFLAG", "BZ", "XYZT", "SFYSB", "JZ", "ZJCX", "ZYDM");
		item.addContent(Xml.el("APPNTSEX", core ? c.get("SEX") : ""));
		for (String[] f : new String[][] { { "PAPERTYPE", "PAPERTYPE" }, { "PAPERNO", "PAPERNO" },
				{ "BRITHDAY", "BRITHDAY" }, { "MOBILEPHONE", "MOBILEPHONE" }, { "DWDH", "DWDH" }, { "PHONE", "PHONE" },
				{ "ADDRESS", "ADDRESS" } }) {
			item.addContent(Xml.el("HX" + f[0], core ? c.get(f[1]) : ""));
			item.addContent(Xml.el("CRM" + f[0], c.get(f[1])));
		}
		item.addContent(Xml.el("ISSELF", req.empId().equals(c.get("EMPID")) ? "1" : "0"));
		list.addContent(item);
	}

	/** 0489: one customer's detail by CUSTNO (or ACCCUSTNO). */
	static void detail(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		Map<String, String> c = customer(req.store(), val(in(req, "CUSTLIST"), "CUSTNO"));
		if (c != null) {
			list.addContent(Xml.item("ITEM", c, "CUSTNO", "ACCCUSTNO", "CUSTNAME", "BRITHDAY", "SEX", "KHLY", "ADDRESS", "QQ",
					"WX", "EMAIL", "MSN", "OTHER", "MOBILEPHONE", "PHONE", "DWDH", "PAPERTYPE", "PAPERNO", "CREATETIME",
					"ISCMBCCUSTOMER"));
		}
	}

	/** 0446/M0602: the agent's customers created between STIME and ETIME (each optional) whose name contains CUSTNAME or whose paper number is it. */
	static void search(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		String from = nz(req.param("STIME"));
		String to = nz(req.param("ETIME"));
		String name = nz(req.param("CUSTNAME"));
		for (Map<String, String> c : req.store().select("customers", "EMPID", req.empId())) {
			String t = nz(c.get("CREATETIME"));
			if (!from.isEmpty() && t.compareTo(from) < 0 || !to.isEmpty() && t.compareTo(to) > 0) {
				continue;
			}
			if (!name.isEmpty() && !nz(c.get("CUSTNAME")).contains(name) && !name.equals(c.get("PAPERNO"))) {
				continue;
			}
			list.addContent(Xml.item("ITEM", c, "CUSTNO", "ACCCUSTNO", "CUSTNAME", "SEX", "PAPERTYPE", "PAPERNO", "KHLY",
					"MOBILEPHONE", "PHONE", "DWDH", "QQ", "WX", "EMAIL", "MSN", "OTHER", "ADDRESS", "CREATETIME"));
		}
	}

	/** The CRM number of the customer sent as PARAMLIST/CUSTNO (either number); the number itself when unknown. */
	static String custNo(Request req) {
		Map<String, String> c = customer(req.store(), req.param("CUSTNO"));
		return c != null ? c.get("CUSTNO") : nz(req.param("CUSTNO"));
	}

	static String codeName(Store db, String type, String id) {
		if (id == null || id.isEmpty()) {
			return "";
		}
		Map<String, String> r = db.first("syscode", "CODETYPE", type, "CODEID", id);
		return r == null ? "" : r.get("CODEDESC");
	}

	static String indOccName(Store db, String code) {
		Map<String, String> r = code == null || code.isEmpty() ? null : db.first("indocc", "CODE", code);
		return r == null ? "" : r.get("NAME");
	}

	static String userName(Store db, String empId) {
		Map<String, String> u = empId == null || empId.isEmpty() ? null : db.first("users", "EMPID", empId);
		return u == null ? "" : u.get("USERNAME");
	}

	/** A record can be changed by the agent who wrote it, unless it is marked ISMOD 1. */
	static String isMod(Request req, Map<String, String> r) {
		return "1".equals(r.get("ISMOD")) || !req.empId().equals(r.get("MOD_UID")) ? "1" : "0";
	}

	static Element archiveItem(Request req, Map<String, String> r) {
		Store db = req.store();
		Element item = Xml.item("ITEM", r, "LSBH", "CUSTNO", "JLSJ", "HYLB", "ZYDM", "ZW", "SR", "AHTYPE", "AH", "BZ",
				"CHANNEL", "SUBCHANNEL", "MOD_UID", "MOD_DATE", "MARRIAGE", "JTSR", "SHYXL", "ZJSNL");
		item.addContent(Xml.el("HYLBNAME", indOccName(db, r.get("HYLB"))));
		item.addContent(Xml.el("ZYDMNAME", indOccName(db, r.get("ZYDM"))));
		item.addContent(Xml.el("ZWNAME", r.get("ZW")));
		item.addContent(Xml.el("MARRIAGENAME", codeName(db, "FIN_XContacts_CivilState", r.get("MARRIAGE"))));
		item.addContent(Xml.el("JTSRNAME", codeName(db, "FIN_JTSR_CODE", r.get("JTSR"))));
		item.addContent(Xml.el("SHYXLNAME", codeName(db, "FIN_SHYXL_CODE", r.get("SHYXL"))));
		item.addContent(Xml.el("ZJSNLNAME", codeName(db, "FIN_ZJSNL_CODE", r.get("ZJSNL"))));
		item.addContent(Xml.el("USERNAME", userName(db, r.get("MOD_UID"))));
		item.addContent(Xml.el("ISMOD", isMod(req, r)));
		return item;
	}

	/** 0417: the customer's archive records, newest first. */
	static void archives(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		List<Map<String, String>> rows = req.store().select("archives", "CUSTNO", custNo(req));
		rows.sort((a, b) -> nz(b.get("JLSJ")).compareTo(nz(a.get("JLSJ"))));
		for (Map<String, String> r : rows) {
			list.addContent(archiveItem(req, r));
		}
	}

	/** 0497: one archive record by LSBH. */
	static void archive(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		Map<String, String> r = req.store().first("archives", "LSBH", nz(req.param("LSBH")));
		if (r != null) {
			list.addContent(archiveItem(req, r));
		}
	}

	/** The record of table with LSBH that the agent may change; fails otherwise. */
	static Map<String, String> changeable(Request req, String table, String lsbh) {
		Map<String, String> r = req.store().first(table, "LSBH", nz(lsbh));
		if (r == null) {
			throw req.fail("记录不存在");
		}
		if ("1".equals(isMod(req, r))) {
			throw req.fail("此记录不允许修改或删除");
		}
		return r;
	}

	/** Inserts (OPTTYPE 0) or updates a record of table; returns its LSBH. */
	static String save(Request req, Element p, String table, String[] fields) {
		Store db = req.store();
		Map<String, String> c = customer(db, val(p, "CUSTNO"));
		boolean add = "0".equals(val(p, "OPTTYPE"));
		Map<String, String> values = Store.row();
		for (String f : fields) {
			values.put(f, nz(val(p, f)));
		}
		if (nz(values.get("JLSJ")).isEmpty()) {
			if (add) {
				// the record time, date and time (yyyy-MM-dd HH:mm:ss), which the record lists show
				values.put("JLSJ", ServiceArea.now());
			} else {
				values.remove("JLSJ");
			}
		}
		values.put("MOD_UID", req.empId());
		values.put("MOD_DATE", ServiceArea.now());
		if (add) {
			if (c == null) {
				throw req.fail("客户不存在");
			}
			Map<String, String> user = req.user();
			values.put("LSBH", db.nextId(table, "LSBH"));
			values.put("CUSTNO", c.get("CUSTNO"));
			values.put("CHANNEL", user == null ? "" : user.get("CHANNEL"));
			values.put("SUBCHANNEL", "");
			values.put("ISMOD", "0");
			db.insert(table, values);
			return values.get("LSBH");
		}
		Map<String, String> r = changeable(req, table, val(p, "LSBH"));
		db.update(table, values, "LSBH", r.get("LSBH"));
		return r.get("LSBH");
	}

	/** 0418: saves an archive record; PARAMLIST/ITEM/LSBH. */
	static void saveArchive(Request req, Element out) {
		String lsbh = save(req, in(req, "ARCHIVESCUSTINFO"), "archives", ARCHIVE_FIELDS);
		Xml.list(out, "PARAMLIST").addContent(new Element("ITEM").addContent(Xml.el("LSBH", lsbh)));
	}

	/** 0419/0485: deletes a record by LSBH. */
	static void deleteRecord(Request req, Element out, String table) {
		Map<String, String> r = changeable(req, table, req.param("LSBH"));
		req.store().delete(table, "LSBH", r.get("LSBH"));
	}

	/** The names of the cover types set in a 0/1 string (index j = FIN_CUST_JTBZLX code j), joined by "，". */
	static String coverNames(Store db, String bzlx) {
		StringBuilder sb = new StringBuilder();
		for (int j = 0; bzlx != null && j < bzlx.length(); j++) {
			if (bzlx.charAt(j) == '1') {
				sb.append(sb.length() > 0 ? "，" : "").append(codeName(db, "FIN_CUST_JTBZLX", String.valueOf(j)));
			}
		}
		return sb.toString();
	}

	static Element familyItem(Request req, Map<String, String> r) {
		Store db = req.store();
		Element item = Xml.item("ITEM", r, "LSBH", "CUSTNO", "JLSJ", "CYXM", "XB", "NL", "HYZK", "JS", "BZLX", "NJBF", "BZ",
				"CHANNEL", "SUBCHANNEL", "MOD_UID", "MOD_DATE");
		item.addContent(Xml.el("USERNAME", userName(db, r.get("MOD_UID"))));
		item.addContent(Xml.el("XBNAME", codeName(db, "FIN_XContacts_Sex", r.get("XB"))));
		item.addContent(Xml.el("HYZKNAME", codeName(db, "FIN_XContacts_CivilState", r.get("HYZK"))));
		item.addContent(Xml.el("JSNAME", codeName(db, "FIN_CUST_JTChY", r.get("JS"))));
		item.addContent(Xml.el("BZLXNAME", coverNames(db, r.get("BZLX"))));
		item.addContent(Xml.el("NJBFNAME", codeName(db, "FIN_CUST_INFO_SUB_NJBF", r.get("NJBF"))));
		item.addContent(Xml.el("ISMOD", isMod(req, r)));
		return item;
	}

	/** 0486: the customer's family-protection records. */
	static void families(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		for (Map<String, String> r : req.store().select("families", "CUSTNO", custNo(req))) {
			list.addContent(familyItem(req, r));
		}
	}

	/** 0498: one family record by LSBH. */
	static void family(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		Map<String, String> r = req.store().first("families", "LSBH", nz(req.param("LSBH")));
		if (r != null) {
			list.addContent(familyItem(req, r));
		}
	}

	/** 0484: saves a family record (a member's name is required); PARAMLIST/ITEM/LSBH. */
	static void saveFamily(Request req, Element out) {
		Element p = in(req, "ARCHIVESFAMLIYINFO");
		if (nz(val(p, "CYXM")).isEmpty()) {
			throw req.fail("成员姓名不能为空");
		}
		String lsbh = save(req, p, "families", FAMILY_FIELDS);
		Xml.list(out, "PARAMLIST").addContent(new Element("ITEM").addContent(Xml.el("LSBH", lsbh)));
	}
}
