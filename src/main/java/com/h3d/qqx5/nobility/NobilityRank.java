/*
 * Maps the numeric rank codes 0 to 5 to enum constants, each with a display string. For any code
 * outside 1 to 5, rankFromCode falls back to Unknown and nameFromCode falls back to the same
 * string as Unknown's display name.
 */
package com.h3d.qqx5.nobility;

public enum NobilityRank {
	Unknown(0, "\u672a\u77e5"),
	Jinwei(1, "\u8fd1\u536b"), 
	Qishi(2, "\u9a91\u58eb"), 
	Jiangjun(3, "\u5c06\u519b"), 
	Qinwang(4, "\u4eb2\u738b"), 
	Huangdi(5, "\u7687\u5e1d");
	
	private String displayName;
	private int code;
	
	NobilityRank(int code, String name){
		this.displayName = name;
		this.code = code;
	}
	public String getDisplayName(){
		return displayName;
	}
	
	public int getCode(){
		return code;
	}
	
	/**
	 * For every code, returns the same string as rankFromCode(code).getDisplayName().
	 */
	public static String nameFromCode(int code){
		String text = "\u672a\u77e5";
		switch(code){
			case 1:
				text = "\u8fd1\u536b";
				break;
			case 2:
				text = "\u9a91\u58eb";
				break;
			case 3:
				text = "\u5c06\u519b";
				break;
			case 4:
				text = "\u4eb2\u738b";
				break;
			case 5:
				text = "\u7687\u5e1d";
				break;
		}
		return text;
	}
	
	public static NobilityRank rankFromCode(int code){
		NobilityRank result = NobilityRank.Unknown;
		switch(code){
			case 1:
				result = Jinwei;
				break;
			case 2:
				result = Qishi;
				break;
			case 3:
				result = Jiangjun;
				break;
			case 4:
				result = Qinwang;
				break;
			case 5:
				result = Huangdi;
				break;
		}
		return result;
	}
}
