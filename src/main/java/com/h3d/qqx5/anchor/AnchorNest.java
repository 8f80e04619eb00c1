/*
 * A view model for a nest. buildList turns a list of NestInfoLogicData into AnchorNest objects
 * that all share one attached room id and name; the rest of the class is plain accessors.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.nestinfo.NestInfoLogicData;
import com.h3d.qqx5.model.video.swig.NestStatus;

import java.util.ArrayList;
import java.util.List;

public class AnchorNest {
	private int nestId;
	private String nestName;
	private String anchorPortraitUrl;
	private int onLineCount;
	private long nestPopularity;
	private NestStatus status;
	private int attachedRoomId;
	private String attachedRoomName;
	/**
	 * buildList fills this from the entry's anchorLevel, not from a rank field.
	 */
	private int rank;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * Leaves out rank, so two nests that differ only in rank print the same.
	 */
	@Override
	public String toString() {
		return "AnchorNestData [nest_id=" + nestId + ", nest_name="
				+ nestName + ", anchor_portrait_url=" + anchorPortraitUrl
				+ ", on_line_count=" + onLineCount + ", nest_popularity="
				+ nestPopularity + ", status=" + status
				+ ", attached_room_id=" + attachedRoomId
				+ ", attached_room_name=" + attachedRoomName + "]";
	}

	public int getNestId() {
		return nestId;
	}

	public void setNestId(int nestId) {
		this.nestId = nestId;
	}

	public String getNestName() {
		return nestName;
	}

	public void setNestName(String nestName) {
		this.nestName = nestName;
	}

	public String getAnchorPortraitUrl() {
		return anchorPortraitUrl;
	}

	public void setAnchorPortraitUrl(String anchorPortraitUrl) {
		this.anchorPortraitUrl = anchorPortraitUrl;
	}

	public int getOnLineCount() {
		return onLineCount;
	}

	public void setOnLineCount(int onLineCount) {
		this.onLineCount = onLineCount;
	}

	public long getNestPopularity() {
		return nestPopularity;
	}

	public void setNestPopularity(long nestPopularity) {
		this.nestPopularity = nestPopularity;
	}

	public NestStatus getStatus() {
		return status;
	}

	public void setStatus(NestStatus status) {
		this.status = status;
	}

	public int getAttachedRoomId() {
		return attachedRoomId;
	}

	public void setAttachedRoomId(int attachedRoomId) {
		this.attachedRoomId = attachedRoomId;
	}

	public String getAttachedRoomName() {
		return attachedRoomName;
	}

	public void setAttachedRoomName(String attachedRoomName) {
		this.attachedRoomName = attachedRoomName;
	}

	/**
	 * Walks nestList in order and makes exactly one AnchorNest for each entry, at the same index.
	 * An empty list gives an empty, mutable ArrayList. Every result gets the same attachedRoomId
	 * and attachedRoomName that were passed in.
	 */
	public static List<AnchorNest> buildList(int attachedRoomId,
			String attachedRoomName, ArrayList<NestInfoLogicData> nestList) {
		List<AnchorNest> result = new ArrayList<AnchorNest>();
		int i = 0;
		while (i < nestList.size()) {
			AnchorNest nest = new AnchorNest();
			nest.setAnchorPortraitUrl(nestList
					.get(i).anchorPortraitUrl);
			nest.setAttachedRoomId(attachedRoomId);
			nest.setAttachedRoomName(attachedRoomName);
			// The entry holds the status as an int; NestStatus.swigToEnum maps it to the matching
			// NestStatus constant.
			nest.setStatus(NestStatus.swigToEnum(nestList
					.get(i).nestStatus));
			nest.setNestId(nestList
					.get(i).nestId);
			nest.setNestName(nestList
					.get(i).nestName);
			nest.setNestPopularity(nestList
					.get(i).nestPopularity);
			nest.setOnLineCount(nestList
					.get(i).onLineCount);
			// Rank is taken from anchorLevel, so getRank on a built nest reports the anchor's
			// level.
			nest.setRank(nestList
					.get(i).anchorLevel);

			result.add(nest);
			// The index-based loop calls nestList.get(i) once per field, and each get on an
			// ArrayList takes constant time.
			i++;
		}
		return result;
	}
}
