/*
 * Collects the result of an anchor task query: an error flag that starts false, the task state and
 * description, reward strings and advGuardRatio. toString prints all of them.
 */
package com.h3d.qqx5.anchor;

import java.util.ArrayList;

public class QueryAnchorTaskResult {
    public boolean queryError = false;
    public int state;
    public String description;
    public ArrayList<String> rewards;

    public int advGuardRatio;

    @Override
    public String toString() {
        return "QueryAnchorTaskResult [query_error=" + queryError + ", state="
                + state + ", description=" + description + ", rewards="
                + rewards  + "  adv_guard_ratio:" + advGuardRatio+"]";
    }
}
