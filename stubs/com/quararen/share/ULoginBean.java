/* Stand-in for the share/sign-in module's account of a signed-in user. */
package com.quararen.share;

public class ULoginBean {
    public String openid;
    public String unionid;
    public String name;
    public String headimgurl;
    public String sex;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getName() {
        return name;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSex() {
        return sex;
    }
}
