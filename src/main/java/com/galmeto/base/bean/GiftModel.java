package com.galmeto.base.bean;

/**
 * A gift as the gift list gives it: its id, category (cid), picture, price, name, whether it is a
 * luck gift, whether it can be sent in a run of clicks, its description, its animation, and
 * charge_assign ("0": paid from the balance).
 */
public class GiftModel {
    private String id;
    private String cid;
    private String img;
    private String price;
    private String name;
    private String is_luck;
    private String multi_click;
    private String comment;
    private String svga;
    private String charge_assign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_luck() {
        return is_luck;
    }

    public void setIs_luck(String is_luck) {
        this.is_luck = is_luck;
    }

    public String getMulti_click() {
        return multi_click;
    }

    public void setMulti_click(String multi_click) {
        this.multi_click = multi_click;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public String getCharge_assign() {
        return charge_assign;
    }

    public void setCharge_assign(String charge_assign) {
        this.charge_assign = charge_assign;
    }
}
