/*
 * Plain holder of a type id, an enabled flag, a label, a count and a duration.
 */
package com.h3d.qqx5.nobility;

public class NobilityRecord
{
	
	public int typeId;
	public boolean enabled;
	public String label;
	public int count;
	public int duration;
}
