package crmserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Codes of the gr screens (MainActivity: sign-in, customers, visit records).
 * Tables (data/gr.xml): grcustomers, grvisits, grstaff, grsigns.
 * 0506-0509 are also sent by the ydcf customer screens with the same containers: a request from a
 * channel "1" user is served here, any other goes to the handler registered before this area (so
 * GrArea.register runs after CustomerArea.register).
 */
class GrArea {

	/** The fields of a customer as 0506/0507 send them, stored under the same names in grcustomers. */
	static final String[] CUSTOMER = { "CUSTNAME", "SEX", "PAPERTYPE", "PAPERNO", "BRITHDAY", "KHLY", "MOBILEPHONE",
			"PHONE", "DWDH", "ADDRESS", "QQ", "EMAIL", "WX", "BZ", "OTHER", "XYZT", "SFYSB", "JZ", "ZJCX", "ZYDM" };

	static void register(Map<String, Handler> h) {
		h.put("M0501", GrArea::searchCustomers);
		shared(h, "0506", GrArea::addCustomer);
		shared(h, "0507", GrArea::updateCustomer);
		shared(h, "0508", GrArea::deleteCustomer);
		shared(h, "0509", GrArea::customer);
		h.put("0554", GrArea::lock);
		h.put("M0502", GrArea::sysTime);
		h.put("M0503", GrArea::signList);
		h.put("M0504", GrArea::sign);
		h.put("M0505", GrArea::unsigned);
		h.put("M0506", GrArea::signed);
		h.put("0558", GrArea::visits);
		h.put("0559", GrArea::visit);
		h.put("0560", GrArea::saveVisit);
		h.put("0561", GrArea::deleteVisit);
	}

	/** Serves the code here for a channel "1" user, else with the handler already registered for it. */
	private static void shared(Map<String, Handler> h, String code, Handler gr) {
		Handler other = h.get(code);
		h.put(code, (req, out) -> {
			Map<String, String> u = req.user();
			if (u != null && "1".equals(u.get("CHANNEL"))) {
				gr.handle(req, out);
			} else if (other != null) {
				other.handle(req, out);
			} else {
				throw req.fail("不支持的交易代码：" + code);
			}
		});
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Trimmed text of InputData/container/name, "" when absent. */
	static String in(Request req, String container, String name) {
		Element c = req.input().getChild(container);
		String s = c == null ? null : c.getChildTextTrim(name);
		return s == null ? "" : s;
	}

	/** The agent's customer, or a "-1" reply. */
	static Map<String, String> own(Request req, String custNo) {
		Map<String, String> c = req.store().first("grcustomers", "CUSTNO", custNo, "EMPID", req.empId());
		if (custNo.isEmpty() || c == null) {
			throw req.fail("客户不存在：" + custNo);
		}
		return c;
	}

	static void flag(Element out, String flag) {
		Xml.list(out, "DATAITEMLIST").addContent(new Element("ITEM").addContent(Xml.el("FLAG", flag)));
	}

	/** M0501: the agent's customers whose name, phone or paper number contains SEARCHKEY (all when empty). */
	static void searchCustomers(Request req, Element out) {
		String key = req.param("SEARCHKEY") == null ? "" : req.param("SEARCHKEY");
		Element list = Xml.list(out, "DATAITEMLIST");
		for (Map<String, String> c : req.store().select("grcustomers", "EMPID", req.empId())) {
			if (!key.isEmpty() && !(c.getOrDefault("CUSTNAME", "") + "\n" + c.getOrDefault("MOBILEPHONE", "") + "\n"
					+ c.getOrDefault("PHONE", "") + "\n" + c.getOrDefault("DWDH", "") + "\n" + c.getOrDefault("PAPERNO", "")).contains(key)) {
				continue;
			}
			Element item = Xml.item("ITEM", c, "CUSTNO", "CUSTNAME", "SEX", "KHLY", "MOBILEPHONE");
			item.addContent(Xml.el("HOMEPHONE", c.get("PHONE")));
			item.addContent(Xml.el("OFFICEPHONE", c.get("DWDH")));
			item.addContent(Xml.el("CARDTYPE", c.get("PAPERTYPE")));
			item.addContent(Xml.el("CARDNO", c.get("PAPERNO")));
			item.addContent(Xml.el("LOCKEDFLAG", c.get("LOCKEDFLAG")));
			list.addContent(item);
		}
	}

	/** The customer fields of a 0506/0507 container; a name is required, a duplicate is refused with -999. */
	static Map<String, String> customerFields(Request req, String container, String custNo) {
		Map<String, String> row = Store.row();
		for (String f : CUSTOMER) {
			row.put(f, in(req, container, f));
		}
		if (row.get("CUSTNAME").isEmpty()) {
			throw req.fail("客户姓名不能为空");
		}
		for (Map<String, String> c : req.store().select("grcustomers", "EMPID", req.empId())) {
			boolean samePaper = !row.get("PAPERNO").isEmpty() && row.get("PAPERNO").equals(c.get("PAPERNO"))
					&& row.get("PAPERTYPE").equals(c.get("PAPERTYPE"));
			boolean samePerson = row.get("CUSTNAME").equals(c.get("CUSTNAME")) && row.get("MOBILEPHONE").equals(c.get("MOBILEPHONE"));
			if (!c.get("CUSTNO").equals(custNo) && (samePaper || samePerson)) {
				throw req.fail("-999", "该客户已存在：" + c.get("CUSTNAME"));
			}
		}
		return row;
	}

	/** 0506 (gr): adds a potential customer of the agent; FLAG 0. */
	static void addCustomer(Request req, Element out) {
		Map<String, String> row = customerFields(req, "CUSTLIST", "");
		row.put("CUSTNO", req.store().nextId("grcustomers", "CUSTNO"));
		row.put("EMPID", req.empId());
		row.put("LOCKEDFLAG", "0");
		req.store().insert("grcustomers", row);
		flag(out, "0");
	}

	/** 0507 (gr): updates the agent's customer CUSTNO unless it is locked; FLAG 0. */
	static void updateCustomer(Request req, Element out) {
		String custNo = in(req, "UPDATECUSTLIST", "CUSTNO");
		if ("1".equals(own(req, custNo).get("LOCKEDFLAG"))) {
			throw req.fail("该客户已锁定，不能修改");
		}
		req.store().update("grcustomers", customerFields(req, "UPDATECUSTLIST", custNo), "CUSTNO", custNo);
		flag(out, "0");
	}

	/** 0508 (gr): deletes the agent's customer CUSTNO and its visit records, unless it is locked; ITEM/FLAG 0. */
	static void deleteCustomer(Request req, Element out) {
		String custNo = in(req, "DELETECUSTLIST", "CUSTNO");
		if ("1".equals(own(req, custNo).get("LOCKEDFLAG"))) {
			throw req.fail("该客户已锁定，不能删除");
		}
		req.store().delete("grcustomers", "CUSTNO", custNo);
		req.store().delete("grvisits", "CUSTNO", custNo);
		flag(out, "0");
	}

	/** 0509 (gr): the agent's customer PARAMLIST/ACCCUSTNO (a CUSTNO), contact and paper fields as CRM* tags; no item when unknown. */
	static void customer(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		String custNo = req.param("ACCCUSTNO") == null ? "" : req.param("ACCCUSTNO");
		Map<String, String> c = req.store().first("grcustomers", "CUSTNO", custNo, "EMPID", req.empId());
		if (c == null) {
			return;
		}
		Element item = Xml.item("ITEM", c, "CUSTNO", "CUSTNAME", "SEX", "KHLY");
		for (String f : new String[] { "MOBILEPHONE", "BRITHDAY", "PAPERTYPE", "PAPERNO", "PHONE", "DWDH", "ADDRESS" }) {
			item.addContent(Xml.el("CRM" + f, c.get(f)));
		}
		for (String f : new String[] { "QQ", "EMAIL", "WX", "BZ", "OTHER", "XYZT", "SFYSB", "JZ", "ZJCX", "ZYDM" }) {
			item.addContent(Xml.el(f, c.get(f)));
		}
		list.addContent(item);
	}

	/** 0554: sets the lock flag (KHSEARCH/LOCKFLAG 1 or 0) of the agent's customer. */
	static void lock(Request req, Element out) {
		String custNo = in(req, "KHSEARCH", "CUSTNO");
		String flag = in(req, "KHSEARCH", "LOCKFLAG");
		own(req, custNo);
		if (!"1".equals(flag) && !"0".equals(flag)) {
			throw req.fail("锁定标志不正确：" + flag);
		}
		req.store().update("grcustomers", Store.row("LOCKEDFLAG", flag), "CUSTNO", custNo);
	}

	/** M0502: the server time. */
	static void sysTime(Request req, Element out) {
		Xml.list(out, "DATAITEMLIST").addContent(new Element("ITEM").addContent(Xml.el("SYSTIME", now())));
	}

	/** The first instant (yyyy-MM-dd 00:00:00) of the period that ends today and lasts days days. */
	static String since(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1 - days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 00:00:00";
	}

	static List<Map<String, String>> signsSince(Request req, String empId, String from) {
		List<Map<String, String>> l = req.store().select("grsigns",
				r -> r.getOrDefault("EMPID", "").equals(empId) && r.getOrDefault("SIGNTIME", "").compareTo(from) >= 0);
		l.sort((a, b) -> b.get("SIGNTIME").compareTo(a.get("SIGNTIME")));
		return l;
	}

	/** M0503: the agent's sign-ins of today (SEARCHKEY 0), the last 7 (1) or 30 days (2), newest first. */
	static void signList(Request req, Element out) {
		String key = req.param("SEARCHKEY");
		if (key != null && !key.matches("[012]")) {
			throw req.fail("查询条件不正确：" + key);
		}
		int days = "1".equals(key) ? 7 : "2".equals(key) ? 30 : 1;
		Element list = Xml.list(out, "DATAITEMLIST");
		for (Map<String, String> r : signsSince(req, req.empId(), since(days))) {
			list.addContent(Xml.item("ITEM", r, "ID", "SIGNTIME", "ADDRESS", "LONGITUDE", "LATITUDE"));
		}
	}

	/** M0504: a sign-in of the agent now, at ADDRESS / LONGITUDE / LATITUDE; FLAG 0. */
	static void sign(Request req, Element out) {
		String address = req.param("ADDRESS");
		if (address == null || address.isEmpty() || "null".equals(address)) {
			throw req.fail("签到地址不能为空");
		}
		req.store().insert("grsigns", Store.row("ID", req.store().nextId("grsigns", "ID"), "EMPID", req.empId(),
				"SIGNTIME", now(), "ADDRESS", address, "LONGITUDE", req.param("LONGITUDE"), "LATITUDE", req.param("LATITUDE")));
		flag(out, "0");
	}

	/** The staff of PARAMLIST/EMPID, which must be the agent himself. */
	static List<Map<String, String>> staff(Request req) {
		String manager = req.param("EMPID");
		if (manager == null || !manager.equals(req.empId())) {
			throw req.fail("只能查看本人团队的签到");
		}
		return req.store().select("grstaff", "MANAGER", manager);
	}

	/** M0505: the staff who have not signed in today. */
	static void unsigned(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		for (Map<String, String> s : staff(req)) {
			if (signsSince(req, s.get("EMPID"), since(1)).isEmpty()) {
				list.addContent(Xml.item("ITEM", s, "EMPNAME", "PHONENUM"));
			}
		}
	}

	/** M0506: today's sign-ins of the staff, with the signer's name as USERNAME. */
	static void signed(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		for (Map<String, String> s : staff(req)) {
			for (Map<String, String> r : signsSince(req, s.get("EMPID"), since(1))) {
				Element item = Xml.item("ITEM", r, "ID");
				item.addContent(Xml.el("USERNAME", s.get("EMPNAME")));
				for (String f : new String[] { "SIGNTIME", "ADDRESS", "LONGITUDE", "LATITUDE" }) {
					item.addContent(Xml.el(f, r.get(f)));
				}
				list.addContent(item);
			}
		}
	}

	static final String[] VISIT = { "VISITDATE", "THEME", "CONTENT", "RECORDPATH", "VISITID" };

	/** 0558: the visit records of the agent's customer CUSTNO, newest first. */
	static void visits(Request req, Element out) {
		String custNo = req.param("CUSTNO") == null ? "" : req.param("CUSTNO");
		own(req, custNo);
		Element list = Xml.list(out, "DATAITEMLIST");
		List<Map<String, String>> l = req.store().select("grvisits", "CUSTNO", custNo, "EMPID", req.empId());
		l.sort((a, b) -> b.get("VISITDATE").compareTo(a.get("VISITDATE")));
		for (Map<String, String> v : l) {
			list.addContent(Xml.item("ITEM", v, VISIT));
		}
	}

	/** 0559: one visit record of the agent; no item when unknown. */
	static void visit(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		Map<String, String> v = req.store().first("grvisits", "VISITID", req.param("VISITID"), "EMPID", req.empId());
		if (v != null) {
			list.addContent(Xml.item("ITEM", v, VISIT));
		}
	}

	/** 0560: adds (VISITID empty) or updates a visit record of the agent's customer; FLAG 0. */
	static void saveVisit(Request req, Element out) {
		String id = req.param("VISITID") == null ? "" : req.param("VISITID");
		String custNo = req.param("CUSTNO") == null ? "" : req.param("CUSTNO");
		String theme = req.param("THEME") == null ? "" : req.param("THEME");
		String date = req.param("VISITTIME") == null ? "" : req.param("VISITTIME");
		if (theme.isEmpty() || date.isEmpty()) {
			throw req.fail("拜访日期和主题不能为空");
		}
		Map<String, String> row = Store.row("VISITDATE", date, "THEME", theme, "CONTENT", req.param("CONTENT"),
				"RECORDPATH", req.param("RECORDPATH"));
		if (id.isEmpty()) {
			own(req, custNo);
			row.put("VISITID", req.store().nextId("grvisits", "VISITID"));
			row.put("CUSTNO", custNo);
			row.put("EMPID", req.empId());
			req.store().insert("grvisits", row);
		} else if (req.store().update("grvisits", row, "VISITID", id, "EMPID", req.empId()) == 0) {
			throw req.fail("拜访记录不存在：" + id);
		}
		flag(out, "0");
	}

	/** 0561: deletes a visit record of the agent; FLAG 0. */
	static void deleteVisit(Request req, Element out) {
		String id = req.param("VISITID") == null ? "" : req.param("VISITID");
		if (id.isEmpty() || req.store().delete("grvisits", "VISITID", id, "EMPID", req.empId()) == 0) {
			throw req.fail("拜访记录不存在：" + id);
		}
		flag(out, "0");
	}
}
