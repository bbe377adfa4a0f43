/*
 * Stand-in for the Sobot chat SDK's visitor profile (the SDK is not served here): it keeps what
 * the caller sets.
 */
package com.sobot.chat.api.model;

import java.util.Map;

public class Information {
    private String appkey;
    private String uid;
    private String uname;
    private String realname;
    private String face;
    private String remark;
    private String visitUrl;
    private String skillSetId;
    private Map<String, String> customerFields;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }

    public void setSkillSetId(String skillSetId) {
        this.skillSetId = skillSetId;
    }

    public void setCustomerFields(Map<String, String> customerFields) {
        this.customerFields = customerFields;
    }
}
