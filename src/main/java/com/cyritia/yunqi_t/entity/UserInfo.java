/*
 * Serializable holder for a user's profile: avatar, nickname, real name, phone, gender, age and
 * birthday, a job name with a first and a second job level, and an address split into province,
 * city, area and street plus a combined area text. Each field has a plain getter and setter, and
 * none checks its value or keeps any field in step with another.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userImg;// 头像
    private String nickname;// 昵称
    private String realName;// 姓名
    private String tel;// 电话
    /**
     * A new object holds 0, which the listed codes do not cover.
     */
    private int gender;// 1 男 2 女
    /**
     * Stored apart from birth; nothing here derives one from the other. DateFormatUtil.getAge can
     * compute it from a yyyy-MM-dd birthday.
     */
    private int age;
    private String birth;// 生日
    /**
     * A separate name string; nothing here builds it from parentVocation and childVocation.
     */
    private String vocation;// 职业名称
    private String parentVocation;// 一级职业
    private String childVocation;// 二级职业
    private String province;
    private String city;
    private String area;
    private String street;
    /**
     * Not rebuilt when province, city, area or street change, so it has to be set together with
     * them.
     */
    private String wholeArea;// 完整地区名

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public String getParentVocation() {
        return parentVocation;
    }

    public void setParentVocation(String parentVocation) {
        this.parentVocation = parentVocation;
    }

    public String getChildVocation() {
        return childVocation;
    }

    public void setChildVocation(String childVocation) {
        this.childVocation = childVocation;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getWholeArea() {
        return wholeArea;
    }

    public void setWholeArea(String wholeArea) {
        this.wholeArea = wholeArea;
    }
}
