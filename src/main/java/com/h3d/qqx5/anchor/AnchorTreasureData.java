package com.h3d.qqx5.anchor;

/**
 * Holds one row of a treasure ranking: rank, nickname, zone, treasure amount, anchor id and image
 * URL. It has accessors and a toString for logging.
 */
public class AnchorTreasureData {
	private int rank;
	private String nickName;
	private String zoneName;
	/**
	 * A boxed Long, so unlike the primitive anchorId it can be null; unboxing a null into a long
	 * throws NullPointerException.
	 */
	private Long treasure;
	private long anchorId;
	/**
	 * Starts as an empty string rather than null, so getImageUrl returns a non-null value until
	 * someone sets it to null.
	 */
	private String imageUrl = "";

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageURL) {
		this.imageUrl = imageURL;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public Long getTreasure() {
		return treasure;
	}

	public void setTreasure(Long treasure) {
		this.treasure = treasure;
	}

	public long getAnchorId() {
		return anchorId;
	}

	public void setAnchorId(long anchorId) {
		this.anchorId = anchorId;
	}

	@Override
	public String toString() {
		return ("AnchorTreasureData [rank=" + rank + ", imageURL=" + imageUrl
				+ ", nickName=" + nickName + ", zoneName=" + zoneName
				+ ", treasure=" + treasure + ", anchorID=" + anchorId + "]");
	}
}
