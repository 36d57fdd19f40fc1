/*
 * Serializable holder for one user's profile: name, phone, sex, age, password, certificate number,
 * area IDs, head-image path and four point counters. InfoPersonalDao copies it to and from
 * preferences and into XML requests, and the tasks in this package fill it from server results.
 * The constructor sets every String field except password and headImgPath to "", so those two
 * start as null.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import java.io.Serializable;

public final class PersonalInfo implements Serializable {
    private String personName;
    private String phone;
    private String sex;
    private String age;
    /**
     * Starts at 1 in the constructor and has no accessor in this class.
     */
    private int userType;
    /**
     * Total points; LoadPersonalInfoTask subtracts curMark from it to derive excMark.
     */
    private int mark;
    private int rank;
    /**
     * curMark is stored under USER_INFO_CURMARK, which CreditExchangeTask lowers after an
     * exchange. excMark is stored under USER_INFO_EXCMARK, which it raises.
     */
    private int curMark;
    private int excMark;
    /**
     * Public, unlike the other fields, so it can be set directly as well as through
     * setHeadImgPath.
     */
    public String headImgPath;
    private String certificateNo;
    /**
     * Area IDs start at 0 and are sent as plain numbers by submitCommunityInfo, without escaping.
     */
    private int districtId;
    private int streetId;
    private int communityId;
    /**
     * These string fields start as "" and have getters but no setters here, so they keep "" unless
     * set by reflection or serialization.
     */
    private String unitId;
    private String weiXin;
    private String weiXinCode;
    private String weiBoSina;
    private String weiBoSinaCode;
    private String weiBoTencent;
    private String weiBoTencentCode;
    private String weiBoSohu;
    /**
     * Stays null until setPassword is called. It is not among InfoPersonalDao's preference keys,
     * so loadUserInfo never restores it.
     */
    private String password;

    public PersonalInfo() {
        this.districtId = 0;
        this.streetId = 0;
        this.communityId = 0;
        this.unitId = "";
        this.weiXin = "";
        this.weiXinCode = "";
        this.weiBoSina = "";
        this.weiBoSinaCode = "";
        this.weiBoTencent = "";
        this.weiBoTencentCode = "";
        this.weiBoSohu = "";
        this.personName = "";
        this.phone = "";
        this.sex = "";
        this.age = "";
        this.userType = 1;
        this.mark = 0;
        this.rank = 0;
        this.curMark = 0;
        this.excMark = 0;
        this.certificateNo = "";
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getDistrictId() {
        return this.districtId;
    }

    public void setStreetId(int streetId) {
        this.streetId = streetId;
    }

    public int getStreetId() {
        return this.streetId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getCommunityId() {
        return this.communityId;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public String getWeiBoSina() {
        return this.weiBoSina;
    }

    public String getWeiBoTencent() {
        return this.weiBoTencent;
    }

    public String getWeiBoSohu() {
        return this.weiBoSohu;
    }

    public String getWeiXin() {
        return this.weiXin;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonName() {
        return this.personName;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String telPhone) {
        this.phone = telPhone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return this.sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return this.age;
    }

    public int getMark() {
        return this.mark;
    }

    public void setMark(int totalMark) {
        this.mark = totalMark;
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCurMark(int curMark) {
        this.curMark = curMark;
    }

    public int getCurMark() {
        return this.curMark;
    }

    public void setExcMark(int excMark) {
        this.excMark = excMark;
    }

    public int getExcMark() {
        return this.excMark;
    }

    public String getCertificateNo() {
        return this.certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getHeadImgPath() {
        return this.headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }
}
