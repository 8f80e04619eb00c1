/*
 * Serializable pair of an int code and its display label; the label starts as null.
 */
package com.h3d.qqx5.storage;

import java.io.Serializable;

/**
 * 编码与名称对
 */
public class IdNamePair implements Serializable {
	public IdNamePair() {
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	private int code; // 编码
	private String label; // 名称
}
