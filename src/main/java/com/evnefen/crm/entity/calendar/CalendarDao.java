/*
 * Reads and writes rows of the SRX_USER_CALENDAR table through DBManager. Each method opens its
 * own DBManager and passes two parallel arrays as positional SQL parameters: the values as
 * strings, and their java.sql.Types codes. Writes return the integer that DBManager.execute
 * reports. Lookups return null when the query yields no table or no rows. The insert and both
 * updates stamp the time columns with the current local time formatted as yyyy-MM-dd HH:mm:ss, so
 * callers never set those columns. Lookups that return a single value read only the first matching
 * row.
 */
package com.evnefen.crm.entity.calendar;

import com.evnefen.crm.database.DBManager;
import com.evnefen.crm.database.DataTable;

import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 行事历数据操作
 */
public class CalendarDao {
    /**
     * <p>通过用户信息获取相关联的行事历列表</p>
     *
     * @param user 用户
     * @return 结果
     */
    public static List<CalendarEntity> findCalendarByUser(String user) {
        // When nothing matches, the list is replaced by null further down rather than returned
        // empty, so callers must null-check before iterating.
        List<CalendarEntity> lst = new ArrayList<CalendarEntity>();
        int c = 0;
        DataTable dt = new DataTable();
        DBManager dbm = new DBManager();
        String sql = "";
        sql = "SELECT * FROM SRX_USER_CALENDAR WHERE CREATEUSER = ?";

        dt = dbm.executeQuery(sql, new String[] {user},
                new int[] {Types.VARCHAR});

        if (null != dt && dt.getRowsCount() > 0) {
            c = dt.getRowsCount();

            for (int i = 0; i < c; i++) {
                CalendarEntity entity = new CalendarEntity();
                // Each column value has toString called on it, so if any of these columns comes
                // back as null the mapping throws instead of skipping the row.
                entity.setEventId(dt.getRows().get(i).getString("EVENTID")
                        .toString());
                entity.setTitle(dt.getRows().get(i).getValue("TITLE")
                        .toString());
                entity.setContent(dt.getRows().get(i).getValue("CONTENT")
                        .toString());
                entity.setType(dt.getRows().get(i).getValue("EVENTTYPE")
                        .toString());
                entity.setTypeName(dt.getRows().get(i).getValue("EVENTTYPENAME")
                        .toString());
                entity.setEventDate(dt.getRows().get(i).getValue("EVENTDATE")
                        .toString());
                entity.setEventTime(dt.getRows().get(i).getValue("EVENTTIME")
                        .toString());
                entity.setCreateUser(dt.getRows().get(i).getValue("CREATEUSER")
                        .toString());
                entity.setCreateTime(dt.getRows().get(i).getValue("CREATETIME")
                        .toString());
                entity.setUpdateUser(dt.getRows().get(i).getValue("UPDATEUSER")
                        .toString());
                entity.setUpdateTime(dt.getRows().get(i).getValue("UPDATETIME")
                        .toString());
                entity.setStatus(dt.getRows().get(i).getValue("STATUS")
                        .toString());
                entity.setIsAlarm(dt.getRows().get(i).getValue("ISALARM")
                        .toString());
                // ALARMID is read as text and parsed to an int, so "12" becomes alarm id 12, while
                // a non-numeric value throws NumberFormatException and aborts the whole list.
                int alarmid = new Integer(dt.getRows().get(i).getValue("ALARMID")
                        .toString());
                entity.setAlarmid(alarmid);
                lst.add(entity);
            }
        } else {
            lst = null;
        }

        return lst;
    }

    /**
     * add a new user calendar
     */
    public static int addCalendar(CalendarEntity calendarInfo) {
        // One formatted string is reused for both CREATETIME and UPDATETIME, so a new row starts
        // with identical creation and update times.
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String nowDate = dateFormat.format(now);

        int rtn = 0;
        // Slot i of sParams and iType must line up with the i-th column of the INSERT below; there
        // are 15 slots for 15 placeholders, and reordering either side shifts every value into the
        // wrong column.
        String[] sParams = new String[15];
        int[] iType = new int[15];
        String sql = "";

        sParams[0] = calendarInfo.getEventId();
        iType[0] = Types.VARCHAR;

        sParams[1] = calendarInfo.getTitle();
        iType[1] = Types.VARCHAR;

        sParams[2] = calendarInfo.getContent();
        iType[2] = Types.VARCHAR;

        sParams[3] = calendarInfo.getType();
        iType[3] = Types.VARCHAR;

        sParams[4] = calendarInfo.getTypeName();
        iType[4] = Types.VARCHAR;

        sParams[5] = calendarInfo.getEventDate();
        iType[5] = Types.VARCHAR;

        sParams[6] = calendarInfo.getEventTime();
        iType[6] = Types.VARCHAR;

        sParams[7] = calendarInfo.getCreateUser();
        iType[7] = Types.VARCHAR;

        sParams[8] = nowDate;
        iType[8] = Types.VARCHAR;

        sParams[9] = calendarInfo.getUpdateUser();
        iType[9] = Types.VARCHAR;

        sParams[10] = nowDate;
        iType[10] = Types.VARCHAR;

        sParams[11] = calendarInfo.getStatus();
        iType[11] = Types.VARCHAR;

        sParams[12] = calendarInfo.getCommentContent();
        iType[12] = Types.VARCHAR;

        sParams[13] = calendarInfo.getIsAlarm();
        iType[13] = Types.VARCHAR;

        // The array only holds strings, so the alarm id is turned into text here and tagged
        // Types.INTEGER rather than VARCHAR.
        sParams[14] = calendarInfo.getAlarmid() + "";
        iType[14] = Types.INTEGER;

        DBManager dbm = new DBManager();

        sql = "INSERT INTO SRX_USER_CALENDAR(EVENTID,TITLE,CONTENT,EVENTTYPE,EVENTTYPENAME,EVENTDATE,EVENTTIME,CREATEUSER,CREATETIME,UPDATEUSER,UPDATETIME,STATUS,COMMENTCONTENT,ISALARM,ALARMID) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // The result of DBManager.execute is returned unchanged; this method adds no checks of its
        // own.
        rtn = dbm.execute(sql, sParams, iType);

        return rtn;
    }

    /**
     * update calendar information
     */
    public static int updateCalendar(CalendarEntity calendarInfo) {
        int rtn = 0;
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String nowDate = dateFormat.format(now);
        // There are thirteen slots: twelve SET values in the order of the UPDATE text, then
        // EVENTID for the WHERE clause. The event id must therefore stay at index 12.
        String[] sParams = new String[13];
        int[] iType = new int[13];
        String sql = "";
        sParams[0] = calendarInfo.getTitle();
        iType[0] = Types.VARCHAR;
        sParams[1] = calendarInfo.getContent();
        iType[1] = Types.VARCHAR;
        sParams[2] = calendarInfo.getType();
        iType[2] = Types.VARCHAR;
        sParams[3] = calendarInfo.getTypeName();
        iType[3] = Types.VARCHAR;
        sParams[4] = calendarInfo.getEventDate();
        iType[4] = Types.VARCHAR;
        sParams[5] = calendarInfo.getEventTime();
        iType[5] = Types.VARCHAR;
        sParams[6] = calendarInfo.getUpdateUser();
        iType[6] = Types.VARCHAR;
        // Only UPDATETIME is refreshed here; CREATEUSER and CREATETIME are not in the SET list, so
        // the creation data of the row is preserved.
        sParams[7] = nowDate;
        iType[7] = Types.VARCHAR;
        sParams[8] = calendarInfo.getStatus();
        iType[8] = Types.VARCHAR;
        sParams[9] = calendarInfo.getCommentContent();
        iType[9] = Types.VARCHAR;
        sParams[10] = calendarInfo.getIsAlarm();
        iType[10] = Types.VARCHAR;
        sParams[11] = calendarInfo.getAlarmid() + "";
        iType[11] = Types.INTEGER;
        // EVENTID is the row key; every row with this id receives the new values.
        sParams[12] = calendarInfo.getEventId();
        iType[12] = Types.VARCHAR;

        DBManager dbm = new DBManager();
        sql = "UPDATE SRX_USER_CALENDAR SET TITLE = ?,CONTENT = ?,EVENTTYPE = ?, "
                + "EVENTTYPENAME = ?,"
                + "EVENTDATE = ?,"
                + "EVENTTIME = ?,"
                + "UPDATEUSER = ?,"
                + "UPDATETIME = ?,"
                + "STATUS = ?,"
                + "COMMENTCONTENT = ?,"
                + "ISALARM = ?," + "ALARMID = ? WHERE EVENTID = ?";
        // Returns the DBManager.execute result for the UPDATE unchanged.
        rtn = dbm.execute(sql, sParams, iType);
        return rtn;
    }

    /**
     * 根据EVENTID删除行事历
     *
     * @param eventId 行事历ID
     * @return 返回删除结果
     */
    public static int delCalendar(String eventId) {
        int rtn = 0;

        DBManager dbm = new DBManager();
        String sql = "DELETE FROM SRX_USER_CALENDAR WHERE EVENTID = ?";
        // The row is removed by EVENTID alone, with no owner check; the result of
        // DBManager.execute is passed back as is.
        rtn = dbm.execute(sql, new String[] {eventId},
                new int[] {Types.VARCHAR});

        return rtn;
    }

    /**
     * 检查时间是否相同
     *
     * @param time 时间
     * @param date 日期
     * @return 重复的结果
     */
    public static boolean findExistAlikeCalendar(String time, String date) {
        // The query matches on time and date only, not on CREATEUSER, so an event owned by any
        // user in the same slot counts as a duplicate.
        boolean flag = false;
        DBManager dbm = new DBManager();
        String[] aryValues = new String[2];
        int[] aryTypes = new int[2];
        // The arguments arrive time first and bind in that order to EVENTTIME and then EVENTDATE;
        // swapping them would compare each value against the wrong column.
        aryValues[0] = time;
        aryValues[1] = date;
        aryTypes[0] = Types.VARCHAR;
        aryTypes[1] = Types.VARCHAR;
        String sql = "SELECT * FROM SRX_USER_CALENDAR WHERE EVENTTIME = ? AND EVENTDATE = ?";
        DataTable dt = dbm.executeQuery(sql, aryValues, aryTypes);
        // True when any row matches.
        if (null != dt && dt.getRowsCount() > 0) {
            flag = true;
        }

        return flag;
    }

    /**
     * 通过行事历ID查找所有者提醒设置
     *
     * @param eventId 行事历ID
     * @return 提醒设置
     */
    public static String findUserAlarmByEventId(String eventId) {
        String isAlarm = null;
        DataTable dt = new DataTable();
        DBManager dbm = new DBManager();
        String sql = "";
        sql = "SELECT * FROM SRX_USER_CALENDAR WHERE EVENTID = ?";

        dt = dbm.executeQuery(sql, new String[] {eventId},
                new int[] {Types.VARCHAR});

        if (null != dt && dt.getRowsCount() > 0) {
            // Only the first returned row is read; if several rows share the id, the first one
            // decides the result. If no row exists, null is returned.
            isAlarm = dt.getRows().get(0).getString("ISALARM");
        }

        return isAlarm;
    }

    /**
     * 通过日期和时间获取行事历的标题
     *
     * @param alarmDate 提醒日期
     * @param alarmTime 提醒时间
     * @return 行事历标题
     */
    public static String findUserCalendarTitle(String alarmDate, String alarmTime) {
        String title = null;
        DataTable dt = new DataTable();
        DBManager dbm = new DBManager();
        String sql = "";
        // Parameters bind date first, then time. This is the reverse of findExistAlikeCalendar's
        // argument order, so callers must not mix up the two.
        sql = "SELECT TITLE FROM SRX_USER_CALENDAR WHERE EVENTDATE = ? AND EVENTTIME = ?";

        dt = dbm.executeQuery(sql, new String[] {alarmDate, alarmTime},
                new int[] {Types.VARCHAR, Types.VARCHAR});

        if (null != dt && dt.getRowsCount() > 0) {
            title = dt.getRows().get(0).getString("TITLE");
        }

        return title;
    }

    /**
     * 通过ALARMID获取行事历的标题
     *
     * @param alarm ALARMID
     * @return 行事历标题
     */
    public static String findUserCalendarTitle(int alarm) {
        String title = null;
        DataTable dt = new DataTable();
        DBManager dbm = new DBManager();
        String sql = "";
        sql = "SELECT TITLE FROM SRX_USER_CALENDAR WHERE ALARMID = ? ";

        // The int is sent as text tagged Types.INTEGER. An alarm id of -1, the default when an
        // intent lacks ALARMID, returns null unless some row stores -1.
        dt = dbm.executeQuery(sql, new String[] {alarm + ""},
                new int[] {Types.INTEGER});

        if (null != dt && dt.getRowsCount() > 0) {
            title = dt.getRows().get(0).getString("TITLE");
        }

        return title;
    }

    /**
     * 通过行事历ID获取状态是否完成
     *
     * @param eventId 行事历ID
     * @return 行事历状态
     */
    public static String findUserCompleteByEventId(String eventId){
        String status = null;
        DataTable dt = new DataTable();
        DBManager dbm = new DBManager();
        String sql = "";
        sql = "SELECT * FROM SRX_USER_CALENDAR WHERE EVENTID = ?";

        dt = dbm.executeQuery(sql, new String[] {eventId},
                new int[] {Types.VARCHAR});

        if (null != dt && dt.getRowsCount() > 0) {
            // Returns the raw STATUS text of the first matching row, or null when the event id is
            // not found.
            status = dt.getRows().get(0).getString("STATUS");
        }
        return status;
    }

    /**
     * 修改行事历状态
     *
     * @param eventId 行事历ID
     * @param status 行事历状态
     * @param updateUser 更新用户ID
     * @return 返回修改结果
     */
    public static int updateCalendarStatus(String eventId, String status, String updateUser) {
        // Touches only STATUS, UPDATEUSER and UPDATETIME; all other columns keep their values.
        int rtn = 0;
        String[] params = new String[4];
        int[] types = new int[4];
        params[0] = status;
        types[0] = Types.VARCHAR;
        params[1] = updateUser;
        types[1] = Types.VARCHAR;
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowDate = dateFormat.format(now);
        params[2] = nowDate;
        types[2] = Types.VARCHAR;
        params[3] = eventId;
        types[3] = Types.VARCHAR;

        DBManager dbm = new DBManager();
        String sql = "UPDATE SRX_USER_CALENDAR SET STATUS = ?, UPDATEUSER = ?, UPDATETIME = ? WHERE EVENTID = ?";
        rtn = dbm.execute(sql, params, types);

        return rtn;
    }

}
