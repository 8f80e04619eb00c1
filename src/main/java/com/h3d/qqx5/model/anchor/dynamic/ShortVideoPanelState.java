/*
 * Panel states whose numbers come from chained constructors rather than from ordinals; fromValue
 * maps a number back to its constant or throws IllegalArgumentException.
 */
package com.h3d.qqx5.model.anchor.dynamic;

public enum ShortVideoPanelState
{
	PSVS_Invalid(-1), PSVS_List, PSVS_Drag;
	private final int value;

	public final int getValue()
	{
		return value;
	}

	public static ShortVideoPanelState fromValue(int value)
	{
		ShortVideoPanelState[] states = (ShortVideoPanelState[])ShortVideoPanelState.class.getEnumConstants();
		// This shortcut needs value to equal the ordinal. Here PSVS_List has value 0 but ordinal
		// 1, so fromValue(0) fails this test and the loop below finds PSVS_List.
		if (value < states.length && value >= 0 && states[value].value == value)
		{
			return states[value];
		}
		else
		{
			// values need not match the ordinals (PSVS_Invalid is -1), so search them all
			for (ShortVideoPanelState state : states)
			{
				if (state.value == value)
				{
					return state;
				}
			}
			
			throw new IllegalArgumentException("No enum " + ShortVideoPanelState.class + " with value " + value);
		}
	}
	private ShortVideoPanelState()
	{
		this.value = PanelStateCounter.nextOrdinal++;
	}
	
	private ShortVideoPanelState(final int value)
	{
		this.value = value;
		// Moves the counter past this value so the next no-argument constant continues from it:
		// PSVS_Invalid(-1) sets it to 0, which gives PSVS_List 0 and PSVS_Drag 1.
		PanelStateCounter.nextOrdinal = value + 1;
	}
	
	private ShortVideoPanelState(final ShortVideoPanelState other)
	{
		this.value = other.value;
		PanelStateCounter.nextOrdinal = value + 1;
	}
	
	/**
	 * Keeps the counter outside the enum, because Java forbids an enum constructor from reading
	 * the enum's own non-constant static fields.
	 */
	private static class PanelStateCounter
	{
		private static int nextOrdinal = 0;
	}
}
