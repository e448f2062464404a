package com.evnefen.crm.entity.calendar;

import java.io.Serializable;

/**
 * One calendar event, stored locally (CalendarDao). Serializable: passed between screens as an Intent extra.
 */
public class CalendarEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String CommentContent;
	private String Content;
	private String CreateTime;
	private String CreateUser;
	private String EventDate;
	private String EventId;
	private String EventTime;
	private String IsAlarm;
	private String Status;
	private String Title;
	private String Type;
	private String TypeName;
	private String UpdateTime;
	private String UpdateUser;
	private int Alarmid;

	public String getCommentContent() {
		return CommentContent;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		this.Content = content;
	}
	public void setCreateTime(String createTime) {
		this.CreateTime = createTime;
	}
	public String getCreateUser() {
		return CreateUser;
	}
	public void setCreateUser(String createUser) {
		this.CreateUser = createUser;
	}
	public String getEventDate() {
		return EventDate;
	}
	public void setEventDate(String eventDate) {
		this.EventDate = eventDate;
	}
	public String getEventId() {
		return EventId;
	}
	public void setEventId(String eventId) {
		this.EventId = eventId;
	}
	public String getEventTime() {
		return EventTime;
	}
	public void setEventTime(String eventTime) {
		this.EventTime = eventTime;
	}
	public String getIsAlarm() {
		return IsAlarm;
	}
	public void setIsAlarm(String isAlarm) {
		this.IsAlarm = isAlarm;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		this.Status = status;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		this.Title = title;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		this.Type = type;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		this.TypeName = typeName;
	}
	public void setUpdateTime(String updateTime) {
		this.UpdateTime = updateTime;
	}
	public String getUpdateUser() {
		return UpdateUser;
	}
	public void setUpdateUser(String updateUser) {
		this.UpdateUser = updateUser;
	}
	public int getAlarmid() {
		return Alarmid;
	}
	public void setAlarmid(int alarmid) {
		this.Alarmid = alarmid;
	}
}
