/*
 * Serializable holder for a map from int codes to names.
 */
package com.h3d.qqx5.storage;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 整形与名称对的类
 */
public class NameMap implements Serializable {
	/**
	 * 构造函数
	 */
	public NameMap() {
	}

	public HashMap<Integer, String> getNames() {
		return names;
	}

	public void setNames(HashMap<Integer, String> names) {
		this.names = names;
	}

	/**
	 * The map starts empty rather than null, though setNames can replace it with any map,
	 * including null.
	 */
	private HashMap<Integer, String> names = new HashMap<Integer, String>();
}
