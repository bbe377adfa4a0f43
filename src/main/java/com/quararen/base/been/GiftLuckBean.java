package com.quararen.base.been;

/** A luck send's result: whether it won (is_lucky), what (lucky_money) and the balance left. */
public class GiftLuckBean {
    private int is_lucky;
    private int lucky_money;
    private String lucky_balance = "0";

    public int getIs_lucky() { return is_lucky; }

    public int getLucky_money() { return lucky_money; }

    public String getLucky_balance() { return lucky_balance; }
}
