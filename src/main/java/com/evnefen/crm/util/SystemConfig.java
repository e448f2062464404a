package com.evnefen.crm.util;

import com.evnefen.crm.BuildConfig;

/**
 * Settings of the app.
 */
public class SystemConfig {

	/** CRM server address (scheme, host and optional port) used for every link type. */
	public static String CRM_IP = "https://203.0.113.10";

	/** "0": the login spinner offers LinkType; "1": it offers eLinkType. */
	public static final String System_project_flag = "0";

	/** The signing key check at start-up is in force in every release build. */
	public static final boolean ISCOMPARATIVE_PUBLICKEY = !BuildConfig.DEBUG;
	/** Public key of the release signature; none is configured. */
	public static final String xs_publickey = "";

	/** Login messages (must hold no ";", which login results use as separator). */
	public static final String Login_Success = "登录成功";
	public static final String Login_IsNull = "用户名或密码不能为空";
	public static final String Login_NetworkAnomaly = "网络连接异常，请检查网络设置";

	/** Length of a visit recording in minutes (one digit). */
	public static final int System_minute = 5;

	/** Folder of the local files under SrxUtil.getLocalPath(). */
	public static final String System_dataBasePath = "/com.evnefen.crm/";
	/** Local database file in System_dataBasePath; made from the asset of the same name with ".sql". */
	public static final String System_dataBaseName = "crm.db";
	/** Alarm sound in System_dataBasePath, copied from the asset of the same name. */
	public static final String System_music = "alarm.mp3";

	public static final CallServiceType CALL_SERVICE_TYPE = CallServiceType.postHttps;

	/** Network link types offered at login when System_project_flag is "0". */
	public enum LinkType {
		WWDX(1, "外网(电信)"), WWLT(2, "外网(联通)");

		private final int code;
		private final String text;

		LinkType(int code, String text) {
			this.code = code;
			this.text = text;
		}

		public int getCode() {
			return code;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/** Network link types offered at login when System_project_flag is "1"; NW is the intranet. */
	public enum eLinkType {
		NW(0, "内网"), WWDX(1, "外网(电信)");

		private final int code;
		private final String text;

		eLinkType(int code, String text) {
			this.code = code;
			this.text = text;
		}

		public int getCode() {
			return code;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/** How CallServiceUtils posts a request. */
	public enum CallServiceType {
		postHttps(0), postHttp(1);

		private final int code;

		CallServiceType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}
}
