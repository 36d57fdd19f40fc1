/*
 * Serializable record of one public user, filled either from the local user table or from the
 * remote user list. Fields are public and are set both directly and through setters. Besides
 * account data it carries list metadata: totalNum holds the page's total record count, and rank
 * and score hold the personal ranking.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import java.io.Serializable;

public final class UserInfo implements Serializable {
    public String userName;
    public String gender;
    public String password;
    public String cellPhone;
    public String lastLoginTime;
    public String clientVersion;
    public String imei;
    public String headImg;
    public String createTime;
    public String avatarPath;
    public String remark;
    private int state;
    private int level;
    private int stage;
    public int userId;
    /**
     * Sort key of the local query, highest first.
     */
    public int mark;
    public int grade;
    private int score;
    /**
     * fetchUserPage sets this only on the first element of a page, and UserListLoadTask reads the
     * list total from there.
     */
    public int totalNum;
    /**
     * Read together with score by UserScoreTask to build the personal ranking message.
     */
    public int rank;
    private String extra;

    /**
     * state, level, stage and score start at 0, like the other int fields; every String field
     * starts null.
     */
    public UserInfo() {
        this.state = 0;
        this.level = 0;
        this.stage = 0;

        this.score = 0;
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getStage() {
        return this.stage;
    }

    public final void setStage(int stage) {
        this.stage = stage;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getGender() {
        return this.gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getCellPhone() {
        return this.cellPhone;
    }

    public final void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public final void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public final int getMark() {
        return this.mark;
    }

    public final void setMark(int mark) {
        this.mark = mark;
    }

    public final void setGrade(int grade) {
        this.grade = grade;
    }

    public final String getHeadImg() {
        return this.headImg;
    }

    public final void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public final void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final int getTotalNum() {
        return this.totalNum;
    }

    public final void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public final int getRank() {
        return this.rank;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final int getScore() {
        return this.score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
