package crmserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Sign-ins and service records, kept in the tables signins and servicerecords
 * (data/service.xml, whose top comment names the fields). Customers and policies are read from the
 * customers helper's tables customers and policies.
 */
class ServiceArea {

	static void register(Map<String, Handler> h) {
		h.put("M0405", ServiceArea::sysTime);
		h.put("M0400", ServiceArea::signIn);
		h.put("M0401", ServiceArea::signIns);
		h.put("M0402", ServiceArea::deleteSignIn);
		h.put("M0404", ServiceArea::check);
		h.put("M0601", ServiceArea::findCustomers);
		h.put("M0603", ServiceArea::isSelf);
		h.put("0430", ServiceArea::search);
		h.put("0432", ServiceArea::saveXs);
		h.put("0604", ServiceArea::saveYdcf);
		h.put("0433", ServiceArea::record);
		h.put("0609", ServiceArea::record);
		h.put("0434", ServiceArea::delete);
		h.put("0608", ServiceArea::delete);
		h.put("0490", ServiceArea::copy);
	}

	static final String LONG = "yyyy-MM-dd HH:mm:ss";

	static String now() {
		return new SimpleDateFormat(LONG).format(new Date());
	}

	static String today() {
		return now().substring(0, 10);
	}

	/** A date (yyyy-M-d, any time after it ignored) as yyyy-MM-dd, or null when it is none. */
	static String day(String s) {
		if (s == null || s.trim().isEmpty()) {
			return null;
		}
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			f.setLenient(false);
			return f.format(f.parse(s.trim().split(" ")[0]));
		} catch (ParseException e) {
			return null;
		}
	}

	/** Trimmed text of parent's child name, or "" (the app leaves out empty fields). */
	static String text(Element parent, String name) {
		String s = parent == null ? null : parent.getChildTextTrim(name);
		return s == null ? "" : s;
	}

	// ---- sign-ins ----

	/** M0405: the server clock as DATAITEMLIST/ITEM/SYSTIME. */
	static void sysTime(Request req, Element out) {
		Element item = new Element("ITEM").addContent(Xml.el("SYSTIME", now()));
		Xml.list(out, "DATAITEMLIST").addContent(item);
	}

	/**
	 * M0400: stores the agent's sign-in at ADDRESS at SINGTIME, the M0405 time the app shows (now
	 * when it has none yet). FLAG 1 = created.
	 */
	static void signIn(Request req, Element out) {
		String address = req.param("ADDRESS");
		if (address == null || address.isEmpty() || "null".equals(address)) {
			throw req.fail("签到地址不能为空");
		}
		String time = req.param("SINGTIME");
		if (day(time) == null) {
			time = now();
		}
		Store db = req.store();
		db.insert("signins", Store.row("ID", db.nextId("signins", "ID"), "EMPID", req.empId(), "SINGTIME", time,
				"ADDRESS", address));
		flag(out, "1");
	}

	static void flag(Element out, String flag) {
		Xml.list(out, "DATAITEMLIST").addContent(new Element("ITEM").addContent(Xml.el("FLAG", flag)));
	}

	/** M0401: the agent's sign-ins of today, latest first. */
	static void signIns(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		String today = today();
		List<Map<String, String>> rows = req.store().select("signins",
				r -> req.empId().equals(r.get("EMPID")) && today.equals(day(r.get("SINGTIME"))));
		rows.sort((a, b) -> b.get("SINGTIME").compareTo(a.get("SINGTIME")));
		for (Map<String, String> r : rows) {
			list.addContent(Xml.item("ITEM", r, "ID", "SINGTIME", "ADDRESS"));
		}
	}

	/** M0402: deletes the agent's sign-in ID; FLAG 1 = deleted, 0 = no such sign-in of his. */
	static void deleteSignIn(Request req, Element out) {
		int n = req.store().delete("signins", "ID", req.param("ID"), "EMPID", req.empId());
		flag(out, n > 0 ? "1" : "0");
	}

	// ---- customers and policies (the customers helper's tables) ----

	static Map<String, String> customer(Store db, String no) {
		return CustomerArea.customer(db, no);
	}

	static String isSelf(Request req, Map<String, String> customer) {
		return req.empId().equals(customer.get("EMPID")) ? "1" : "0";
	}

	/** The customer's policies (as applicant or insured). */
	static List<Map<String, String>> policies(Store db, Map<String, String> customer) {
		return PolicyArea.policiesOf(db, PolicyArea.nz(customer.get("ACCCUSTNO")));
	}

	/** Customers called name: the agent's own when he has any such, else everyone's. */
	static List<Map<String, String>> byName(Request req, String name) {
		List<Map<String, String>> all = req.store().select("customers", "CUSTNAME", name);
		List<Map<String, String>> own = new ArrayList<Map<String, String>>();
		for (Map<String, String> c : all) {
			if (req.empId().equals(c.get("EMPID"))) {
				own.add(c);
			}
		}
		return own.isEmpty() ? all : own;
	}

	/** One lookup item about customer c and (when not null) its policy p, with the given fields. */
	static Element item(Map<String, String> c, Map<String, String> p, String... fields) {
		Element e = new Element("ITEM");
		for (String f : fields) {
			String v;
			switch (f) {
			case "CONTNO":
			case "CONTSTATE":
			case "PAYTODATE":
			case "RISKNAME":
				v = p == null ? "" : p.get(f);
				break;
			case "ACCCUSTNO":
				// a potential customer has no core number: the app then sends back its CRM number
				v = PolicyArea.nz(c.get("ACCCUSTNO")).isEmpty() ? c.get("CUSTNO") : c.get("ACCCUSTNO");
				break;
			case "CUSTAGE":
				v = PolicyArea.age(c.get("BRITHDAY"));
				break;
			default:
				v = c.get(f);
			}
			e.addContent(Xml.el(f, v));
		}
		return e;
	}

	/**
	 * M0404, the XS service form's lookups (ISSELF and CRMCUSTNO tell whose customer it is).
	 * FLAG 0: the customer of policy BDH. FLAG 1: customers called CUSTNAME; one with policies is
	 * answered with its policies (list FLAG 1), else the customers (list FLAG 0; ISCMBCCUSTOMER 1 =
	 * formal customer, the app then offers its policies); none gives a list without FLAG. FLAG 2: the policies of customer ACCCUSTNO
	 * (either number), after a leading FLAG element.
	 */
	static void check(Request req, Element out) {
		Store db = req.store();
		String mode = req.param("FLAG");
		Element list = Xml.list(out, "DATAITEMLIST");
		if ("0".equals(mode)) {
			String bdh = req.param("BDH");
			Map<String, String> p = bdh == null || bdh.isEmpty() ? null : db.first("policies", "CONTNO", bdh);
			Map<String, String> c = p == null ? null : customer(db, p.get("APPNTNO"));
			if (c != null) {
				out.addContent(0, Xml.el("ISSELF", isSelf(req, c)));
				out.addContent(1, Xml.el("CRMCUSTNO", c.get("CUSTNO")));
				list.addContent(item(c, p, "CUSTNO", "CUSTNAME", "CONTSTATE", "ACCCUSTNO", "PAYTODATE"));
			}
		} else if ("1".equals(mode)) {
			List<Map<String, String>> found = byName(req, req.param("CUSTNAME"));
			List<Map<String, String>> pols = found.size() == 1 ? policies(db, found.get(0)) : null;
			if (found.size() == 1) {
				out.addContent(0, Xml.el("ISSELF", isSelf(req, found.get(0))));
				out.addContent(1, Xml.el("CRMCUSTNO", found.get(0).get("CUSTNO")));
			}
			if (pols != null && !pols.isEmpty()) {
				list.addContent(Xml.el("FLAG", "1"));
				for (Map<String, String> p : pols) {
					list.addContent(item(found.get(0), p, "CONTNO", "ACCCUSTNO", "CUSTNO", "CONTSTATE", "PAYTODATE",
							"RISKNAME"));
				}
			} else if (!found.isEmpty()) {
				if (found.size() > 1) {
					out.addContent(0, Xml.el("ISSELF", isSelf(req, found.get(0))));
				}
				list.addContent(Xml.el("FLAG", "0"));
				for (Map<String, String> c : found) {
					List<Map<String, String>> ps = policies(db, c);
					list.addContent(item(c, ps.isEmpty() ? null : ps.get(0), "CONTNO", "ACCCUSTNO", "CUSTNO",
							"CUSTNAME", "SEX", "CUSTAGE", "ISCMBCCUSTOMER", "CONTSTATE", "PAYTODATE"));
				}
			}
		} else if ("2".equals(mode)) {
			Map<String, String> c = customer(db, req.param("ACCCUSTNO"));
			if (c == null) {
				throw req.fail("客户不存在");
			}
			out.addContent(0, Xml.el("ISSELF", isSelf(req, c)));
			out.addContent(1, Xml.el("CRMCUSTNO", c.get("CUSTNO")));
			list.addContent(Xml.el("FLAG", "2"));
			for (Map<String, String> p : policies(db, c)) {
				list.addContent(item(c, p, "CONTNO", "ACCCUSTNO", "CUSTNO", "CUSTNAME", "SEX", "CUSTAGE", "RISKNAME",
						"ISCMBCCUSTOMER", "CONTSTATE", "PAYTODATE"));
			}
		} else {
			throw req.fail("查询标志不正确：" + mode);
		}
	}

	/** M0601: customers called CUSTNAME (the agent's own when he has any such); ISSELF of the first. */
	static void findCustomers(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		List<Map<String, String>> found = byName(req, req.param("CUSTNAME"));
		if (!found.isEmpty()) {
			out.addContent(0, Xml.el("ISSELF", isSelf(req, found.get(0))));
			out.addContent(1, Xml.el("CRMCUSTNO", found.get(0).get("CUSTNO")));
		}
		for (Map<String, String> c : found) {
			list.addContent(item(c, null, "ACCCUSTNO", "CUSTNO", "CUSTNAME", "SEX",
					"CUSTAGE", "ISCMBCCUSTOMER", "MOBILEPHONE"));
		}
	}

	/** M0603: DATAITEMLIST/ISSELF, 1 when customer CRMCUSTNO is the agent's. */
	static void isSelf(Request req, Element out) {
		Map<String, String> c = customer(req.store(), req.param("CRMCUSTNO"));
		if (c == null) {
			throw req.fail("客户不存在");
		}
		Xml.list(out, "DATAITEMLIST").addContent(Xml.el("ISSELF", isSelf(req, c)));
	}

	// ---- service records ----

	static final String[] SEARCHED = { "JLRQ", "CUSTNAME", "BDH", "FWXS", "FWNR", "KHQKJL", "CUSTTYPE", "CXJYKHFL", "KHGX",
			"BDTYPE", "SFXYZGPF", "KHLJSFYX", "XCLXSJ", "CUSTNO", "SID", "COPYID" };

	/** 0430: the agent's records with JLRQ from STARTBARQ to ENDBARQ, latest first. */
	static void search(Request req, Element out) {
		String from = day(req.param("STARTBARQ"));
		String to = day(req.param("ENDBARQ"));
		if (from == null || to == null) {
			throw req.fail("查询日期不正确");
		}
		if (from.compareTo(to) > 0) {
			throw req.fail("开始日期不能大于结束日期");
		}
		Element list = Xml.list(out, "DATAITEMLIST");
		List<Map<String, String>> rows = req.store().select("servicerecords", r -> {
			String d = day(r.get("JLRQ"));
			return req.empId().equals(r.get("EMPID")) && d != null && d.compareTo(from) >= 0 && d.compareTo(to) <= 0;
		});
		rows.sort((a, b) -> b.get("JLRQ").compareTo(a.get("JLRQ")));
		for (Map<String, String> r : rows) {
			list.addContent(Xml.item("ITEM", r, SEARCHED));
		}
	}

	/** The fields of 0432's SERVERSTEPSINFO that a record keeps as sent. */
	static final String[] XS_FIELDS = { "CUSTNAME", "BDH", "FWXS", "FWNR", "FWNRQT", "KHQKJL", "BDTYPE", "CUSTTYPE", "XCLXSJ",
			"SFXYZGPF", "KHLJSFYX", "CXJYKHFL", "SXYY", "REMARK", "KHGX", "SIGNADDRESS", "NOSIGNREASON", "SIGNTIME" };

	/** 0604's fields a record keeps as sent (LOCALREGISTER is the sign-in address). */
	static final String[] YDCF_FIELDS = { "FWXS", "FWNR", "FWNRQT", "KHQKJL", "XCLXSJ", "SFXYZGPF", "KHGX", "SIGNTIME",
			"NOSIGNREASON" };

	/** 0432 (XS form): OPTTYPE 0 adds a record, else updates record SID; answers PARAMLIST/SID. */
	static void saveXs(Request req, Element out) {
		Element in = steps(req);
		Map<String, String> values = Store.row();
		for (String f : XS_FIELDS) {
			values.put(f, text(in, f));
		}
		if ("0".equals(text(in, "OPTTYPE"))) {
			values.put("BDZT", text(in, "BDZT"));
			values.put("PAYTODATE", text(in, "PAYTODATE"));
		}
		save(req, out, in, values);
	}

	/** 0604 (YDCF form): as 0432, with the customer's name from the customers table. */
	static void saveYdcf(Request req, Element out) {
		Element in = steps(req);
		Map<String, String> values = Store.row();
		for (String f : YDCF_FIELDS) {
			values.put(f, text(in, f));
		}
		values.put("SIGNADDRESS", text(in, "LOCALREGISTER"));
		Map<String, String> c = customer(req.store(), text(in, "CUSTNO"));
		if (c != null) {
			if (!"1".equals(isSelf(req, c))) {
				throw req.fail("此客户不是自己名下的客户");
			}
			values.put("CUSTNAME", c.get("CUSTNAME"));
		}
		save(req, out, in, values);
	}

	static Element steps(Request req) {
		Element list = req.input().getChild("SERVERSTEPSINFOLIST");
		Element in = list == null ? null : list.getChild("SERVERSTEPSINFO");
		if (in == null) {
			throw req.fail("缺少服务记录");
		}
		return in;
	}

	/** Checks and stores a record from either form (values: its form fields). */
	static void save(Request req, Element out, Element in, Map<String, String> values) {
		Store db = req.store();
		String empId = req.empId();
		Map<String, String> user = req.user();
		if (values.get("FWXS").isEmpty()) {
			throw req.fail("服务形式不能为空！");
		}
		if (values.get("FWNR").isEmpty()) {
			throw req.fail("请至少选择一项服务内容");
		}
		if (values.get("KHQKJL").isEmpty()) {
			throw req.fail("客户情况记录不能为空！");
		}
		String now = now();
		values.put("MOD_UID", empId);
		values.put("MOD_DATE", now);
		String sid;
		if ("0".equals(text(in, "OPTTYPE"))) {
			Map<String, String> c = customer(db, text(in, "CUSTNO"));
			if (c == null) {
				throw req.fail("客户不存在，不能新增服务记录！");
			}
			String bdh = values.containsKey("BDH") ? values.get("BDH") : "";
			if (!bdh.isEmpty()) {
				Map<String, String> p = db.first("policies", "CONTNO", bdh);
				if (p == null) {
					throw req.fail("该保单号不存在");
				}
				values.put("BZQBS", p.get("BZQBS"));
			}
			String signId = text(in, "SIGNID");
			if (!signId.isEmpty()) {
				Map<String, String> s = db.first("signins", "ID", signId, "EMPID", empId);
				if (s == null) {
					throw req.fail("签到记录不存在");
				}
				values.put("SIGNID", signId);
				values.put("SIGNADDRESS", s.get("ADDRESS"));
				values.put("SIGNTIME", s.get("SINGTIME"));
			}
			sid = db.nextId("servicerecords", "SID");
			values.put("SID", sid);
			values.put("COPYID", db.nextId("servicerecords", "COPYID"));
			values.put("EMPID", empId);
			values.put("USERNAME", user == null ? "" : user.get("USERNAME"));
			values.put("CHANNEL", user == null ? "" : user.get("CHANNEL"));
			values.put("CUSTNO", c.get("CUSTNO"));
			values.put("CUSTNAME", c.get("CUSTNAME"));
			values.put("JLRQ", now);
			db.insert("servicerecords", values);
		} else {
			sid = text(in, "SID");
			Map<String, String> r = db.first("servicerecords", "SID", sid);
			if (r == null) {
				throw req.fail("服务记录不存在");
			}
			if (!empId.equals(r.get("EMPID"))) {
				throw req.fail("只能修改本人的服务记录");
			}
			values.remove("CUSTNAME");
			values.remove("BDH");
			db.update("servicerecords", values, "SID", sid);
		}
		Xml.list(out, "PARAMLIST").addContent(Xml.el("SID", sid));
	}

	static final String[] RECORD = { "SID", "CUSTNO", "CUSTNAME", "BDH", "COPYID", "FWNRQT", "JLRQ", "FWXS", "FWNR", "KHQKJL",
			"BDTYPE", "CUSTTYPE", "JLRYBH", "XCLXSJ", "SCLXSJ", "SFXYZGPF", "KHLJSFYX", "WQCJBS", "NQCJBS", "CHANNEL", "MOD_UID",
			"MOD_DATE", "MOD_YM", "REMARK", "CXJYKHFL", "KHGX", "USERNAME", "SXYY", "BZQBS", "YJFDYNY", "ISMOD", "SIGNTIME",
			"SIGNADDRESS", "NOSIGNREASON" };

	/** 0433/0609: record SID (ISMOD 0 = the agent wrote it and may change it); an empty list when there is none. */
	static void record(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		String sid = req.param("SID");
		Map<String, String> r = sid == null || sid.isEmpty() ? null : req.store().first("servicerecords", "SID", sid);
		if (r != null) {
			r.put("ISMOD", req.empId().equals(r.get("EMPID")) ? "0" : "1");
			r.put("JLRYBH", r.get("EMPID"));
			r.put("MOD_YM", PolicyArea.nz(r.get("MOD_DATE")).length() >= 7 ? r.get("MOD_DATE").substring(0, 7) : "");
			list.addContent(Xml.item("ITEM", r, RECORD));
		}
	}

	/** 0434/0608: deletes the agent's record COPYID (with its copies) recorded on DELDATE. */
	static void delete(Request req, Element out) {
		String copyId = req.param("COPYID");
		String date = day(req.param("DELDATE"));
		Store db = req.store();
		if (copyId == null || copyId.isEmpty() || db.select("servicerecords", r -> copyId.equals(r.get("COPYID"))
				&& req.empId().equals(r.get("EMPID")) && (date == null || date.equals(day(r.get("JLRQ"))))).isEmpty()) {
			throw req.fail("服务记录不存在或不能删除");
		}
		db.delete("servicerecords", "COPYID", copyId, "EMPID", req.empId());
	}

	/** 0490: copies the agent's record SOURCESID to each listed policy of his (same COPYID, new SID). */
	static void copy(Request req, Element out) {
		Store db = req.store();
		Map<String, String> src = db.first("servicerecords", "SID", req.param("SOURCESID"));
		if (src == null || !req.empId().equals(src.get("EMPID"))) {
			throw req.fail("源服务记录不存在");
		}
		Element items = req.params().getChild("ITEMLIST");
		List<?> list = items == null ? new ArrayList<Object>() : items.getChildren("ITEM");
		if (list.isEmpty()) {
			throw req.fail("请至少选择一张需要复制办理结论的保单！");
		}
		String sxyy = req.param("SXYY");
		for (Object o : list) {
			Element it = (Element) o;
			Map<String, String> p = db.first("policies", "CONTNO", text(it, "BDH"));
			if (p == null || !req.empId().equals(p.get("AGENTCODE"))) {
				throw req.fail("不是本人服务的保单：" + text(it, "BDH"));
			}
			Map<String, String> copy = Store.row();
			copy.putAll(src);
			copy.put("SID", db.nextId("servicerecords", "SID"));
			copy.put("BDH", p.get("CONTNO"));
			copy.put("BDZT", p.get("CONTSTATE"));
			copy.put("PAYTODATE", p.get("PAYTODATE"));
			copy.put("BZQBS", p.get("BZQBS"));
			copy.put("SXYY", "1".equals(p.get("CONTSTATE")) && sxyy != null && !"null".equals(sxyy) ? sxyy : "");
			copy.put("MOD_DATE", now());
			db.insert("servicerecords", copy);
		}
	}
}
