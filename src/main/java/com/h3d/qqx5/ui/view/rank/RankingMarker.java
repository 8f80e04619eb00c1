/*
 * Empty marker interface with no members; implementing it adds no behavior.
 */
package com.h3d.qqx5.ui.view.rank;

public interface RankingMarker
{
}
