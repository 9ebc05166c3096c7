/*
 * Contact row that merges address-book data with server data. The constructor sets every field
 * except firstLetter, and uid, face, phone, state and nickname can be replaced later through
 * setters.
 */
package com.android.ohzb.entity.yzcontacts;

/**
 * A phone contact: name and phone come from the address book; uid, face, nickname and state are
 * filled in when the server matches the phone number to a registered user.
 */
public class ContactEntity {
    /**
     * A String here, while several other entities use an int uid; convert before comparing.
     */
    private String uid;
    private String name;
    private String face;
    private String phone;
    /**
     * 0 not registered (invite by SMS), 2 registered and not yet a friend.
     */
    private int state;
    private String nickname;
    private int sex;
    private int age;
    private String constellation;
    /**
     * Stays null until setFirstLetter is called, so code that groups or sorts by it must set it
     * first.
     */
    private String firstLetter;

    /**
     * Takes nine values in a fixed order. Swapping state and sex still compiles because both are
     * int, so check the argument order.
     */
    public ContactEntity(String uid, String name, String face, String phone, int state, String nickname, int sex,
                         int age, String constellation) {
        this.uid = uid;
        this.name = name;
        this.face = face;
        this.phone = phone;
        this.state = state;
        this.nickname = nickname;
        this.sex = sex;
        this.age = age;
        this.constellation = constellation;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getState() {
        return state;
    }

    /**
     * No range check: any int is stored, including values with no documented meaning.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
