/*
 * Holds one search's state as public mutable fields with no behaviour: full results, a page, room
 * results, followed ids and the keyword.
 */
package com.h3d.qqx5.ui.view.search;

import com.h3d.qqx5.model.search.PlayerProfile;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchResultData {
	
	public ArrayList<PlayerProfile> searchResults = new ArrayList<PlayerProfile>();
	public ArrayList<PlayerProfile> pageResults = new ArrayList<PlayerProfile>();
	public ArrayList<PlayerProfile> roomResults = new ArrayList<PlayerProfile>();
	public HashSet<Long> followIds= new HashSet<Long>();
	public String keyword;
	
}
