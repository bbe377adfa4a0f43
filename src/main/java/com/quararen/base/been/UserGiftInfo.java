package com.quararen.base.been;

/** The user's balances as the gift panel last heard them: diamonds, luck coins, the pack's worth. */
public class UserGiftInfo {
    private long accountBalance;
    private int accountLuckCoin;
    private long packTotal;

    public long getAccountBalance() { return accountBalance; }

    public void setAccountBalance(long accountBalance) { this.accountBalance = accountBalance; }

    public int getAccountLuckCoin() { return accountLuckCoin; }

    public void setAccountLuckCoin(int accountLuckCoin) { this.accountLuckCoin = accountLuckCoin; }

    public long getPackTotal() { return packTotal; }

    public void setPackTotal(long packTotal) { this.packTotal = packTotal; }
}
