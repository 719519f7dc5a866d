package com.telvalix.common.android.api.protocol;

import java.util.List;

/**
 * The user's points: total and today's points with one detail per task. A detail carries the
 * task's operation, remarks, whether it is finished today ("1"), its points per time and its
 * daily limit.
 */
public class UserIntegralVo {
    private int totalPoint;
    private int todayPoint;
    /**
     * The same class is both the total and a detail. The top level fills the point totals and
     * details, and each detail fills the task fields.
     */
    private List<UserIntegralVo> details;
    private String operation;
    private String remarks;
    /**
     * This is a string flag, not a boolean: compare it with "1". Null or any other value means not
     * finished today.
     */
    private String finished;
    private int everyPoint;
    private int limitPoint;

    public int getTotalPoint() {
        return totalPoint;
    }

    public int getTodayPoint() {
        return todayPoint;
    }

    public List<UserIntegralVo> getDetails() {
        return details;
    }

    public String getOperation() {
        return operation;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getFinished() {
        return finished;
    }

    public int getEveryPoint() {
        return everyPoint;
    }

    public int getLimitPoint() {
        return limitPoint;
    }
}
