/*
 * Describes a shop page: the owner as a BaseUserModel, a fan count, a follow flag held as an int,
 * and a MiddleBean with task and order counts and a margin amount. The class only stores values,
 * with no checks or derived fields.
 */
package cn.syvavan.makemoney.mvp.model.mine;

import cn.syvavan.makemoney.mvp.model.login.BaseUserModel;

import java.math.BigDecimal;

public class ShopInfoModel {
    private MiddleBean middle;
    private BaseUserModel user;
    private int fansNum;
    /**
     * The follow flag is an int rather than a boolean, so callers compare it to a number; it reads
     * 0 until set.
     */
    private int hasFocus;

    public MiddleBean getMiddle() {
        return middle;
    }

    public void setMiddle(MiddleBean middle) {
        this.middle = middle;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getHasFocus() {
        return hasFocus;
    }

    public void setHasFocus(int hasFocus) {
        this.hasFocus = hasFocus;
    }

    public BaseUserModel getUser() {
        return user;
    }

    public void setUser(BaseUserModel user) {
        this.user = user;
    }

    /**
     * A static nested holder; its three counts default to 0 and nothing keeps them consistent with
     * one another.
     */
    public static class MiddleBean {
        private int countTask;
        private int allOrderNum;
        private int joinTask;
        /**
         * The margin is a BigDecimal, which keeps exact decimal digits, unlike the Double margin
         * in MinePageDataModel; it stays null until set.
         */
        private BigDecimal margin;

        public BigDecimal getMargin() {
            return margin;
        }

        public void setMargin(BigDecimal margin) {
            this.margin = margin;
        }

        public int getCountTask() {
            return countTask;
        }

        public void setCountTask(int countTask) {
            this.countTask = countTask;
        }

        public int getAllOrderNum() {
            return allOrderNum;
        }

        public void setAllOrderNum(int allOrderNum) {
            this.allOrderNum = allOrderNum;
        }

        public int getJoinTask() {
            return joinTask;
        }

        public void setJoinTask(int joinTask) {
            this.joinTask = joinTask;
        }
    }
}
