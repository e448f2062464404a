/*
 * Thin facade over static CalendarDao methods for calendar events, alarms and completion status:
 * every method passes its arguments straight through and returns the DAO's result unchanged. It
 * extends CalendarEntity but reads none of its state.
 */
package com.evnefen.crm.business.calendar;

import com.evnefen.crm.entity.calendar.CalendarDao;
import com.evnefen.crm.entity.calendar.CalendarEntity;

import java.util.List;

public class CalendarBusiness  extends CalendarEntity{

    private static final long serialVersionUID = 2060411062535247665L;

    /**
     * function 用户日历情况
     */
    public List<CalendarEntity> getUserCalendarInfo(String empId){
        return CalendarDao.findCalendarByUser(empId);
    }
    /**
     * function 用户日历插入
     */
    public int insertUserCalendar(CalendarEntity calendarInfo){
        // The int returned by insert, update, delete and the status update is whatever the DAO
        // reports; this class never checks it.
        return CalendarDao.addCalendar(calendarInfo);
    }
    /**
     * function 用户日历修改
     */
    public int modUserCalendar(CalendarEntity calendarInfo){
        return CalendarDao.updateCalendar(calendarInfo);
    }
    /**
     * function 用户日历删除
     */
    public int delUserCalendar(String pkeyId){
        return CalendarDao.delCalendar(pkeyId);

    }
    /**
     * function 提醒--查询是否已点击通知
     */
    public String getUserIsAlarm(String pkeyId){
        return CalendarDao.findUserAlarmByEventId(pkeyId);
    }
    /**
     * function 提醒--查询日程标题
     */
    public  String getUserCalendarTitle(int alarmId){
        return CalendarDao.findUserCalendarTitle(alarmId);
    }

    /**
     * Overload that looks up a title by date and time instead of by alarm id.
     */
    public String getUserCalendarTitle(String date,String time){
    	return CalendarDao.findUserCalendarTitle(date, time);
    }
    /**
     * function 计划--是否已完成
     */
    public String getUserIsComplete(String pkeyId){
        return CalendarDao.findUserCompleteByEventId(pkeyId);
    }
    /**
     * function 计划--完成情况更新
     */
    public int updateCalendarStatus(String pkeyId, String status , String empId){
        // The employee id travels with the event key and the new status.
        return CalendarDao.updateCalendarStatus(pkeyId,status,empId);

    }
    /**
     * function 是否已存在同日期同时间日程
     */
    public boolean getUserCalendarDateTime(String date,String time){
        return CalendarDao.findExistAlikeCalendar(time,date);

    }

}
