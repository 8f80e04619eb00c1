/*
 * Holds one record's key, name, header bytes, timestamp and payload bytes as plain mutable fields.
 * The byte-array getters and setters pass the stored array reference itself, so a caller's changes
 * to an array are seen by every holder of this record.
 */
package com.h3d.qqx5.blob;

public class BlobRecord {
	private long key;
	private String name;
	private byte[] header;
	private long timestamp;
	private byte[] payload;
	
	public byte[] getPayload() {
		return payload;
	}
	public void setPayload(byte[] payload) {
		this.payload = payload;
	}
	public long getKey() {
		return key;
	}
	public void setKey(long key) {
		this.key = key;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public byte[] getHeader() {
		return header;
	}
	public void setHeader(byte[] header) {
		this.header = header;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	
}
