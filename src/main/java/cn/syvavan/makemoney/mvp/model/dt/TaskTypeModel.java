/*
 * Describes one task type a publisher can pick, with the lower bounds on unit price and count.
 * minPrice and minNum have getters only, so the bounds cannot be changed here.
 */
package cn.syvavan.makemoney.mvp.model.dt;

/**
 * A task type with its minimum unit price and count.
 */
public class TaskTypeModel {
    private int id;
    private String name;
    private double minPrice;//最低单价
    private int minNum;//最少数量
    /**
     * check starts false, so a fresh list shows no type selected until setCheck runs.
     */
    private boolean check;//选择弹窗中是否选中

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public int getMinNum() {
        return minNum;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
