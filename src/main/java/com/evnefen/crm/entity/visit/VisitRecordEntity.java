package com.evnefen.crm.entity.visit;

/**
 * One customer visit record.
 */
public class VisitRecordEntity {
	private String Content;
	private String Recording;
	private String Theme;
	private String VisitID;
	private String VisitTime;

	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		this.Content = content;
	}
	public String getRecording() {
		return Recording;
	}
	public void setRecording(String recording) {
		this.Recording = recording;
	}
	public String getTheme() {
		return Theme;
	}
	public void setTheme(String theme) {
		this.Theme = theme;
	}
	public String getVisitID() {
		return VisitID;
	}
	public void setVisitID(String visitID) {
		this.VisitID = visitID;
	}
	public String getVisitTime() {
		return VisitTime;
	}
	public void setVisitTime(String visitTime) {
		this.VisitTime = visitTime;
	}
}
