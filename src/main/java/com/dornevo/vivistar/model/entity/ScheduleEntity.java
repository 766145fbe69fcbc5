/*
 * Holds six strings for one schedule entry as a mutable serializable bean, carrying a starId but
 * no id field of its own, with direct accessors.
 */
package com.dornevo.vivistar.model.entity;

import java.io.Serializable;

public class ScheduleEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String starId;
	/**
	 * Date, time and time point are separate strings, and nothing here ties them together or
	 * checks their formats.
	 */
	private String workDate;
	private String workTime;
	/**
	 * The flag is a string, not a boolean, so any test on it depends on the exact text stored.
	 */
	private String flag;
	private String status;
	private String timePoint;
	public String getStarId() {
		return starId;
	}
	public void setStarId(String starId) {
		this.starId = starId;
	}
	public String getWorkDate() {
		return workDate;
	}
	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}
	public String getWorkTime() {
		return workTime;
	}
	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTimePoint() {
		return timePoint;
	}
	public void setTimePoint(String timePoint) {
		this.timePoint = timePoint;
	}
}
