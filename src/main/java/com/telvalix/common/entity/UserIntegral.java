/*
 * Holds one points-earning rule copied from a UserIntegralVo and turns it into display text.
 * create copies the five fields. getTitle, getPtContent and getContent branch on the operation
 * code "1" to "9" to pick a label or a format pattern, filling it with everyPoint and, where the
 * pattern has a second %d, limitPoint. getText and getStatus read the finished flag instead. Each
 * derived getter returns "" when the code matches no branch.
 */
package com.telvalix.common.entity;

import com.telvalix.common.android.api.protocol.UserIntegralVo;

public class UserIntegral {

    /**
     * Codes are Strings matched with equals against operation, so a value such as "01" or " 1"
     * matches no branch and every derived getter falls back to "".
     */
    public static final String INTEGRAL_TYPE_SIGN = "1";
    public static final String INTEGRAL_TYPE_READ = "2";
    public static final String INTEGRAL_TYPE_VIDEO = "3";
    public static final String INTEGRAL_TYPE_INVITATION_CODE = "4";
    public static final String INTEGRAL_TYPE_BAO_LIAO = "5";
    public static final String INTEGRAL_TYPE_COLLECTION = "6";
    public static final String INTEGRAL_TYPE_LIKE = "7";
    public static final String INTEGRAL_TYPE_COMMENT = "8";
    public static final String INTEGRAL_TYPE_SHARE = "9";

    /**
     * operation holds one of the INTEGRAL_TYPE codes, and finished is read only as "0" or "1" by
     * getText and getStatus.
     */
    private String operation;
    private String finished;
    /**
     * everyPoint fills the first %d of every pattern below; limitPoint fills the second, where a
     * pattern has one.
     */
    private int everyPoint;
    private int limitPoint;
    private String remarks;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public int getEveryPoint() {
        return everyPoint;
    }

    public void setEveryPoint(int everyPoint) {
        this.everyPoint = everyPoint;
    }

    public int getLimitPoint() {
        return limitPoint;
    }

    public void setLimitPoint(int limitPoint) {
        this.limitPoint = limitPoint;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Calling equals on the constant means a null operation does not throw; null or an unknown
     * code returns "".
     */
    public String getTitle() {
        if (INTEGRAL_TYPE_SIGN.equals(operation)) {
            return "登录";
        } else if (INTEGRAL_TYPE_READ.equals(operation)) {
            return "阅读文章";
        } else if (INTEGRAL_TYPE_VIDEO.equals(operation)) {
            return "播放视频";
        } else if (INTEGRAL_TYPE_INVITATION_CODE.equals(operation)) {
            return "填写邀请码";
        } else if (INTEGRAL_TYPE_BAO_LIAO.equals(operation)) {
            return "提交爆料";
        } else if (INTEGRAL_TYPE_COLLECTION.equals(operation)) {
            return "收藏";
        } else if (INTEGRAL_TYPE_LIKE.equals(operation)) {
            return "点赞";
        } else if (INTEGRAL_TYPE_COMMENT.equals(operation)) {
            return "评论";
        } else if (INTEGRAL_TYPE_SHARE.equals(operation)) {
            return "分享";
        }
        return "";
    }

    /**
     * A shorter variant of getContent: only the SIGN and INVITATION_CODE patterns include
     * limitPoint. Example: operation "2" with everyPoint 5 gives "5分/每阅读一篇", with limitPoint
     * ignored.
     */
    public String getPtContent() {
        if (INTEGRAL_TYPE_SIGN.equals(operation)) {
            return String.format("%d分/每天首次登录，上限%d分", everyPoint, limitPoint);
        } else if (INTEGRAL_TYPE_READ.equals(operation)) {
            return String.format("%d分/每阅读一篇", everyPoint);
        } else if (INTEGRAL_TYPE_VIDEO.equals(operation)) {
            return String.format("%d分/每阅读一条视频", everyPoint);
        } else if (INTEGRAL_TYPE_INVITATION_CODE.equals(operation)) {
            return String.format("%d分/填写邀请码，上限%d分", everyPoint, limitPoint);
        } else if (INTEGRAL_TYPE_BAO_LIAO.equals(operation)) {
            return String.format("%d分/每天发布一篇爆料", everyPoint);
        } else if (INTEGRAL_TYPE_COLLECTION.equals(operation)) {
            return String.format("%d分/篇", everyPoint);
        } else if (INTEGRAL_TYPE_LIKE.equals(operation)) {
            return String.format("%d分/篇", everyPoint);
        } else if (INTEGRAL_TYPE_COMMENT.equals(operation)) {
            return String.format("%d分/条", everyPoint);
        } else if (INTEGRAL_TYPE_SHARE.equals(operation)) {
            return String.format("%d分/篇", everyPoint);
        }
        return "";
    }

    /**
     * Every known code appends limitPoint here. Example: operation "6", everyPoint 2 and
     * limitPoint 10 give "2分/上限10分". COLLECTION, LIKE, COMMENT and SHARE share one pattern.
     */
    public String getContent() {
        if (INTEGRAL_TYPE_SIGN.equals(operation)) {
            return String.format("%d分/每天首次登录，上限%d分", everyPoint, limitPoint);
        } else if (INTEGRAL_TYPE_READ.equals(operation)) {
            return String.format("%d分/每阅读一篇，上限%d分", everyPoint, limitPoint);
        } else if (INTEGRAL_TYPE_VIDEO.equals(operation)) {
            return String.format("%d分/每阅读一条视频，上限%d分", everyPoint, limitPoint);
        } else if (INTEGRAL_TYPE_INVITATION_CODE.equals(operation)) {
            return String.format("%d分/填写邀请码，上限%d分", everyPoint, limitPoint);
        } else if (INTEGRAL_TYPE_BAO_LIAO.equals(operation)) {
            return String.format("%d分/每天发布一篇爆料，上限%d分", everyPoint, limitPoint);
        } else if (INTEGRAL_TYPE_COLLECTION.equals(operation)) {
            return String.format("%d分/上限%d分", everyPoint, limitPoint);
        } else if (INTEGRAL_TYPE_LIKE.equals(operation)) {
            return String.format("%d分/上限%d分", everyPoint, limitPoint);
        } else if (INTEGRAL_TYPE_COMMENT.equals(operation)) {
            return String.format("%d分/上限%d分", everyPoint, limitPoint);
        } else if (INTEGRAL_TYPE_SHARE.equals(operation)) {
            return String.format("%d分/上限%d分", everyPoint, limitPoint);
        }
        return "";
    }

    /**
     * Only "0" and "1" map to a label; null or any other value yields "".
     */
    public String getText() {
        if ("0".equals(finished)) {
            return "去看看";
        } else if ("1".equals(finished)) {
            return "已完成";
        }
        return "";
    }

    /**
     * True only for exactly "1". "0", null and unknown values all count as not finished, so this
     * agrees with getText on "1" but not on unknown values, where getText gives "".
     */
    public boolean getStatus() {
        if ("1".equals(finished)) {
            return true;
        }
        return false;
    }

    /**
     * vo must be non-null, because its getters are called without a check. No values are
     * validated: an unknown operation code is stored as is and only shows up later as "" from the
     * derived getters.
     */
    public static UserIntegral create(UserIntegralVo vo) {
        UserIntegral userIntegral = new UserIntegral();
        userIntegral.setRemarks(vo.getRemarks());
        userIntegral.setEveryPoint(vo.getEveryPoint());
        userIntegral.setFinished(vo.getFinished());
        userIntegral.setOperation(vo.getOperation());
        userIntegral.setLimitPoint(vo.getLimitPoint());
        return userIntegral;
    }

}
