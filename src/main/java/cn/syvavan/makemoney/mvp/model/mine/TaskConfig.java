/*
 * Holds a single setting, the sticky price, as a primitive double that reads 0.0 until it is set.
 */
package cn.syvavan.makemoney.mvp.model.mine;

/**
 * taskConfig
 * <p>
 * {
 * "sticky_price": "1.00", // 置顶任务的费用
 * }
 */
public class TaskConfig {
    private double sticky_price;

    public double getSticky_price() {
        return sticky_price;
    }

    public void setSticky_price(double sticky_price) {
        this.sticky_price = sticky_price;
    }
}
