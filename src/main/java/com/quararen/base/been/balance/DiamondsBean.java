package com.quararen.base.been.balance;

/** A diamond balance as the backend answers it after a send or a look-up. */
public class DiamondsBean {
    private String balance = "";

    public String getBalance() { return balance; }
}
