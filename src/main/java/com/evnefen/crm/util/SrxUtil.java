package com.evnefen.crm.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.evnefen.crm.business.sys.SysIndOcc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Input checks, digests, network state and the local files of the calendar.
 */
public class SrxUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	/** Characters that would break the request XML, its SQL or the "§"-separated replies. */
	private static final Pattern SPECIAL = Pattern.compile("[<>'\"&%;|\\\\$§]");
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** Fixed line: optional area code 0xx(x), 7-8 digits, optional extension. */
	private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	private static final Pattern ID18 = Pattern.compile("^\\d{6}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");

	/**
	 * "1": the text holds special characters; "2": its UTF-8 length exceeds size bytes; "0": valid.
	 */
	public static String checkStrLegitimacy(String str, int size) {
		if (str == null) {
			return "0";
		}
		if (checkSpecialchar(str)) {
			return "1";
		}
		return str.getBytes(UTF8).length > size ? "2" : "0";
	}

	/** True when the text holds one of the special characters. */
	public static boolean checkSpecialchar(String str) {
		return str != null && SPECIAL.matcher(str).find();
	}

	/** True when the UTF-8 length is above min and at most max bytes (a Chinese character is 3). */
	public static boolean validateStrLength(String str, int max, int min) {
		if (str == null) {
			return false;
		}
		int len = str.getBytes(UTF8).length;
		return len > min && len <= max;
	}

	public static boolean checkMobilePhone(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}

	/** A fixed-line number (e.g. 010-12345678, 0571-1234567-89) or a mobile number. */
	public static boolean checkWorkPhone(String str) {
		return str != null && (PHONE.matcher(str).matches() || checkMobilePhone(str));
	}

	public static boolean checkEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	/** MSN accounts are e-mail addresses. */
	public static boolean checkMSN(String str) {
		return checkEmail(str);
	}

	/** An 18-character resident ID number with a valid birth date and check digit (GB 11643). */
	public static boolean checkIdCard(String id) {
		if (id == null || !ID18.matcher(id).matches()) {
			return false;
		}
		SimpleDateFormat birth = new SimpleDateFormat("yyyyMMdd");
		birth.setLenient(false);
		try {
			birth.parse(id.substring(6, 14));
		} catch (ParseException e) {
			return false;
		}
		int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * w[i];
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	/** Industries (4-digit codes) from the 0505 catalogue: code -> key, name -> value. */
	public static List<KeyValuePair<String, String>> getAllIndustry() {
		return toPairs(SysIndOcc.getAllIndustry());
	}

	/** Occupations of an industry (all of them for an empty code). */
	public static List<KeyValuePair<String, String>> getOccupational(String industryCode) {
		if (SysIndOcc.getAllIndustry() == null) {
			return new ArrayList<KeyValuePair<String, String>>();
		}
		return toPairs(SysIndOcc.getOccupational(industryCode));
	}

	private static List<KeyValuePair<String, String>> toPairs(List<SysIndOcc> list) {
		List<KeyValuePair<String, String>> lst = new ArrayList<KeyValuePair<String, String>>();
		if (list != null) {
			for (SysIndOcc o : list) {
				lst.add(new KeyValuePair<String, String>(o.getOccupationalCode(), o.toString()));
			}
		}
		return lst;
	}

	/** MD5 of the UTF-8 text as lower-case hex. */
	public static String md5Digest(String str) {
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(str.getBytes(UTF8));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** True when a network connection is up. */
	public static boolean networkDetector(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Root of the local files: the external storage, where the media player can read the alarm
	 * sound.
	 */
	public static String getLocalPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Puts the calendar database in place once: it is built from the asset script named after
	 * the database (crm.db from crm.sql).
	 */
	public static void copyDataBase(AssetManager assets) {
		File db = new File(getLocalPath() + SystemConfig.System_dataBasePath
				+ SystemConfig.System_dataBaseName);
		if (db.exists()) {
			return;
		}
		db.getParentFile().mkdirs();
		SQLiteDatabase sd = null;
		try {
			String script = new String(readAsset(assets,
					SystemConfig.System_dataBaseName.replace(".db", ".sql")), UTF8);
			sd = SQLiteDatabase.openOrCreateDatabase(db, null);
			for (String sql : script.split(";")) {
				if (sql.trim().length() > 0) {
					sd.execSQL(sql);
				}
			}
			sd.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (sd != null) {
				sd.close();
			}
			db.delete();
		}
	}

	/** Copies the alarm sound asset to the local folder once. */
	public static void copyMusic(AssetManager assets) {
		File f = new File(getLocalPath() + SystemConfig.System_dataBasePath
				+ SystemConfig.System_music);
		if (f.exists()) {
			return;
		}
		f.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				out.write(readAsset(assets, SystemConfig.System_music));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			f.delete();
		}
	}

	private static byte[] readAsset(AssetManager assets, String name) throws java.io.IOException {
		InputStream in = assets.open(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
