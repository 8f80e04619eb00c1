/*
 * Plain state holder for one room: boolean flags, name, title, password, id, a level list and
 * three member lists. Only setMembers has logic, deriving the joined and admin flags from the
 * member entries. Lists are stored and returned as the caller's own references, so later changes
 * to them show up here.
 */
package com.h3d.qqx5.model.room;

import com.h3d.qqx5.anchor.RewardBasicItem;

import java.util.ArrayList;

/**
 * 房间数据
 */
public class RoomData
{
	/**
	 * valid, pending and selected start false explicitly; the other booleans rely on Java's
	 * default of false.
	 */
	private boolean valid = false;
	private boolean started;								// 是否打开

	private boolean pending = false;
	private boolean selected = false;

	private String name;									// 房间名
	private boolean joined;									// 是否已加入
	private ArrayList<RewardBasicItem> members;				// 房间成员
	private ArrayList<Long> memberIds;
	private ArrayList<String> memberNames;
	private boolean admin;									// 是否为主持
	private boolean ready;									// 是否准备完毕
	private boolean open;
	private String password;								// 房间密码
	private boolean locked;									// 房间是否上锁
	private ArrayList<Integer> levels;
	private String title;									// 房间主题
	private long roomId;

	public RoomData()
	{

	}

	/**
	 * Stores members as given, without the joined and admin derivation that setMembers performs.
	 */
	public RoomData(String name, boolean joined, ArrayList<RewardBasicItem> members)
	{
		this.name = name;
		this.joined = joined;
		this.members = members;
	}

	public boolean isValid()
	{
		return valid;
	}

	public void setValid(boolean valid)
	{
		this.valid = valid;
	}

	public boolean isStarted()
	{
		return started;
	}

	public boolean isPending()
	{
		return pending;
	}

	public void setPending(boolean pending)
	{
		this.pending = pending;
	}

	public void setStarted(boolean started)
	{
		this.started = started;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean isJoined()
	{
		return joined;
	}

	public void setJoined(boolean joined)
	{
		this.joined = joined;
	}

	public ArrayList<RewardBasicItem> getMembers()
	{
		return members;
	}

	public void setMembers(ArrayList<RewardBasicItem> members)
	{
		this.members = members;
		// A null or empty list leaves joined and admin as they were.
		if (this.members != null && this.members.size() > 0)
		{
			// Scans in order: each member that is neither channel sets joined false. The first X5
			// or X52 channel member sets joined true and ends the scan, and an X52 member also
			// sets admin true. Example: [plain, X52] ends with joined and admin true; [plain,
			// plain] ends with joined false. Admin is never set false here.
			for (int i = 0; i < members.size(); i++)
			{
				RewardBasicItem member = members.get(i);
				if (member.isX5Channel() || member.isX52Channel())
				{
					setJoined(true);
					if (member.isX52Channel())
					{
						setAdmin(true);
					}
					return;
				}
				else
				{
					setJoined(false);
				}
			}
		}
	}

	public boolean isAdmin()
	{
		return admin;
	}

	public void setAdmin(boolean admin)
	{
		this.admin = admin;
	}

	public boolean isReady()
	{
		return ready;
	}

	public void setReady(boolean ready)
	{
		this.ready = ready;
	}

	public boolean isOpen()
	{
		return open;
	}

	public void setOpen(boolean open)
	{
		this.open = open;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public ArrayList<String> getMemberNames()
	{
		return memberNames;
	}

	public void setMemberNames(ArrayList<String> memberNames)
	{
		this.memberNames = memberNames;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public long getRoomId()
	{
		return roomId;
	}

	public void setRoomId(long roomId)
	{
		this.roomId = roomId;
	}

	public ArrayList<Long> getMemberIds()
	{
		return memberIds;
	}

	public void setMemberIds(ArrayList<Long> memberIds)
	{
		this.memberIds = memberIds;
	}

	public boolean isLocked()
	{
		return locked;
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	public ArrayList<Integer> getLevels()
	{
		return levels;
	}

	public void setLevels(ArrayList<Integer> levels)
	{
		this.levels = levels;
	}
}
