package com.h3d.qqx5.framework.network;

/**
 * Key of a message being reassembled from 31000 fragments: the parent message id and the serial id
 * the fragments carry.
 */
public class SpliceKey {

	private final int id;
	private final int serial;

	public SpliceKey(int id, int serial) {
		this.id = id;
		this.serial = serial;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SpliceKey))
			return false;
		SpliceKey other = (SpliceKey) o;
		return id == other.id && serial == other.serial;
	}

	@Override
	public int hashCode() {
		return 31 * id + serial;
	}
}
