/*
 * Plain mutable summary of one mail: a long timestamp, the sender and the subject, all unset until
 * the setters run.
 */
package com.h3d.qqx5.info;

public class MailSummary {
	private long  timestamp;
	private String sender;
	private String subject;
	
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	
}
