package crmserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

/**
 * Login and system codes. Tables: users (PASSWORD and PASSWORD1 hold lower-case
 * md5 hex of the plain passwords), salechannels, rights, appversion, syscode, indocc, and sessions
 * (SUBTRANSCODE → EMPID, made at login).
 */
class SystemArea {

	static void register(Map<String, Handler> h) {
		h.put("0400", SystemArea::login);
		h.put("040004", SystemArea::version);
		h.put("0331", SystemArea::rights);
		h.put("0330", SystemArea::dictionary);
		h.put("040002", SystemArea::changePassword);
		h.put("040003", SystemArea::logOff);
		h.put("0505", SystemArea::industries);
	}

	/** The OutputData children a login reply must carry, all taken from the users row. */
	static final String[] PROFILE = { "EMPID", "USERID", "PASSWORD", "USERNAME", "ISUSER", "SEX", "STAFFLEVEL",
			"ORGID", "JOBNAME", "ACCORGID", "RECCREATEUID", "USERUSESTATUS", "RECCREATEDATE", "DIMISSIONSTATUS",
			"LASTLOGINTIME", "WQBS", "NQBS", "CHANNEL", "ISFPWD", "PASSWORD1" };

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 0400: the typed id is a USERID (or an EMPID). The app sends md5(md5(plain))+"§"; the stored
	 * PASSWORD is md5(plain), so md5(PASSWORD)+"§" must match. The reply's PASSWORD is the stored md5,
	 * which the app echoes as BaseInfo/Password afterwards (accepted, not checked). ResultCode is
	 * "0;yyyy-MM-dd", the day of the user's previous login (LASTLOGINTIME, then set to now).
	 */
	static void login(Request req, Element out) {
		Store db = req.store();
		String id = req.userName();
		Map<String, String> u = id.isEmpty() ? null : db.first("users", "USERID", id);
		if (u == null && !id.isEmpty()) {
			u = db.first("users", "EMPID", id);
		}
		String sent = req.base("Password").toLowerCase();
		if (u == null || !sent.equals(md5(u.getOrDefault("PASSWORD", "").toLowerCase()) + "\u00a7")) {
			throw req.fail("用户名或密码错误，请重新输入");
		}
		if (!"1".equals(u.get("USERUSESTATUS")) || !"0".equals(u.get("DIMISSIONSTATUS"))) {
			throw req.fail("该用户已停用或已离职，不能登录");
		}
		String empId = u.get("EMPID");
		for (String f : PROFILE) {
			out.addContent(Xml.el(f, u.get(f)));
		}
		Element channels = Xml.list(out, "SALECHANNELS");
		for (Map<String, String> r : db.select("salechannels", "EMPID", empId)) {
			channels.addContent(Xml.item("ITEM", r, "SALECHANNELID", "SALECHANNELNAME"));
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// the app counts the skin from this day (SysEmpuser.login, LoginActivity.getDate); a first login gives today
		String last = u.getOrDefault("LASTLOGINTIME", "");
		req.result("0;" + (last.length() >= 10 ? last : now).substring(0, 10), "");
		db.update("users", Store.row("LASTLOGINTIME", now), "EMPID", empId);
		String session = req.session();
		if (!session.isEmpty()) {
			db.delete("sessions", "SUBTRANSCODE", session);
			db.insert("sessions", Store.row("SUBTRANSCODE", session, "EMPID", empId, "LOGINTIME", now));
		}
	}

	/** 040004: the appversion rows of PARAMLIST/TYPE (all when absent). */
	static void version(Request req, Element out) {
		String type = req.param("TYPE");
		Element list = Xml.list(out, "RESULTLIST");
		for (Map<String, String> r : type == null ? req.store().select("appversion") : req.store().select("appversion", "TYPE", type)) {
			list.addContent(Xml.item("ITEM", r, "SERVERSOFTVERSIONNCICDI", "NW", "WW"));
		}
	}

	/** 0331: the agent's rights rows, one FUNCTIONLIST item per MODULE (attribute KEY). */
	static void rights(Request req, Element out) {
		Element list = Xml.list(out, "FUNCTIONLIST");
		Map<String, Element> modules = new LinkedHashMap<String, Element>();
		for (Map<String, String> r : req.store().select("rights", "EMPID", req.empId())) {
			Element m = modules.get(r.get("MODULE"));
			if (m == null) {
				m = new Element("MODULE").setAttribute("KEY", r.getOrDefault("MODULE", ""));
				modules.put(r.get("MODULE"), m);
				list.addContent(m);
			}
			m.addContent(Xml.item("FUNCTION", r, "FUNCID", "FUNCNAME"));
		}
	}

	/**
	 * 0330: every syscode row of the types in InputData/CodeTypeID (comma list, each type once; all
	 * types when empty). DISPLAYORDER defaults to the row's place within its type.
	 */
	static void dictionary(Request req, Element out) {
		Element list = Xml.list(out, "SYSCODELIST");
		String ids = req.input().getChildTextTrim("CodeTypeID");
		Set<String> types = new LinkedHashSet<String>();
		if (ids == null || ids.isEmpty()) {
			for (Map<String, String> r : req.store().select("syscode")) {
				types.add(r.get("CODETYPE"));
			}
		} else {
			for (String t : ids.split(",")) {
				if (!t.trim().isEmpty()) {
					types.add(t.trim());
				}
			}
		}
		for (String t : types) {
			List<Map<String, String>> rows = req.store().select("syscode", "CODETYPE", t);
			for (int i = 0; i < rows.size(); i++) {
				Map<String, String> r = rows.get(i);
				r.putIfAbsent("DISPLAYORDER", String.valueOf(i + 1));
				list.addContent(Xml.item("ITEM", r, "CODETYPE", "CODEID", "DEPPARENTCODE", "CODEDESC", "DISPLAYORDER", "REMARK"));
			}
		}
	}

	/**
	 * 040002: OLDPWD1 must equal the stored md5. PWDTYPE 01 sets PASSWORD to NEWPWD1; 00 (the forced
	 * change of an initial password) also sets the second password PASSWORD1 to NEWPAD2. Both clear ISFPWD.
	 */
	static void changePassword(Request req, Element out) {
		Store db = req.store();
		Map<String, String> u = db.first("users", "USERID", req.param("USERID"));
		if (u == null) {
			throw req.fail("用户不存在");
		}
		Map<String, String> me = req.user();
		if (me != null && !me.get("EMPID").equals(u.get("EMPID"))) {
			throw req.fail("只能修改本人的密码");
		}
		String old = req.param("OLDPWD1");
		if (old == null || !old.equalsIgnoreCase(u.getOrDefault("PASSWORD", ""))) {
			throw req.fail("原密码不正确");
		}
		String pwd = req.param("NEWPWD1");
		if (pwd == null || pwd.isEmpty()) {
			throw req.fail("新密码不能为空");
		}
		Map<String, String> values = Store.row("PASSWORD", pwd.toLowerCase(), "ISFPWD", "0");
		String type = req.param("PWDTYPE");
		if ("00".equals(type)) {
			String pwd2 = req.param("NEWPAD2");
			if (pwd2 != null && !pwd2.isEmpty()) {
				values.put("PASSWORD1", pwd2.toLowerCase());
			}
		} else if (!"01".equals(type)) {
			throw req.fail("密码类型不正确：" + type);
		}
		db.update("users", values, "EMPID", u.get("EMPID"));
	}

	/** 040003: ends the session named by SubTransCode. */
	static void logOff(Request req, Element out) {
		if (!req.session().isEmpty()) {
			req.store().delete("sessions", "SUBTRANSCODE", req.session());
		}
	}

	/** 0505: the whole industry/occupation catalogue as code§name items. */
	static void industries(Request req, Element out) {
		Element list = Xml.list(out, "DATAITEMLIST");
		for (Map<String, String> r : req.store().select("indocc")) {
			list.addContent(Xml.joined("ITEM", r.get("CODE"), r.get("NAME")));
		}
	}
}
