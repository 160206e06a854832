package cn.syvavan.makemoney.mvp.model.mine;

/**
 * Account data: balance, fee rate and the member pin discount.
 */
public class AccountModel {
    private double balance;//余额
    private double feeRate;//发布费率，发布后单价 = 费率 × 单价
    private double topDiscount;//置顶会员折扣
    private int vip;//1 vip

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getFeeRate() {
        return feeRate;
    }

    public double getTopDiscount() {
        return topDiscount;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

}
