/*
 * A plain holder that the DAOs fill and the blocked-call list reads, with getters only for the
 * fields shown on screen.
 */
package com.brinedor.privacyguard.model;

/**
 * One blacklisted number (BlackNumberDao) or one blocked-number count row (ContactsCallDao).
 */
public class BlackNumberInfo {
    private String id;
    private String name;
    private String phone;
    /**
     * Boxed, so it can be null. The blocked-call list shows it as the number of blocked calls and
     * picks the plural form from it.
     */
    private Integer time;
    /**
     * Boxed like time, and it has only a setter here.
     */
    private Integer smsTime;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setSmsTime(Integer smsTime) {
        this.smsTime = smsTime;
    }
}
