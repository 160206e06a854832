/*
 * Gathers the data for the user's own page: the user, three money amounts, counters for orders,
 * audits and unread messages, a set of strings for actions, and two nested groups for membership
 * and invitation figures. The outer class and both nested classes only store and return values.
 * Nothing is derived, so each counter or amount reads exactly as the last setter left it. Boxed
 * Double amounts and all object fields start null, while int counters start at 0 and hasMember at
 * false.
 */
package cn.syvavan.makemoney.mvp.model.mine;

import cn.syvavan.makemoney.mvp.model.login.BaseUserModel;

public class MinePageDataModel {
    private BaseUserModel user;
    /**
     * The three money amounts are boxed Doubles, so any of them can be null; unboxing one into a
     * double before it is set throws NullPointerException.
     */
    private Double balance;
    private Double freezeMoney;
    private Double margin;
    /**
     * Counters default to 0, so a 0 read back cannot tell an absent count from a real zero.
     */
    private int underNum;
    private int auditNum;//-核实任务   商家
    private int meUnderOrder;// -提交审核   商家
    private int meToAuditOrder;// -审核任务   接单人
    private int arbitraNotNumber;// -仲裁消息个数
    private int unreadSystemMsgNumber;// -系统消息个数
    /**
     * These four strings and the two below are stored exactly as given; nothing here checks or
     * parses them.
     */
    private String topUp;
    private String withdrawal;
    private String depositTopUp;
    private String depositWithdrawal;
    private String paymentDetail;// -收支明细（跳链接）
    private String withdrawalAccountBind;// -绑定提现账号（跳链接）

    /**
     * Readers must check for null before using this, since it stays null unless setMemberUserInfo
     * passes a value.
     */
    private MemberUserInfo memberUserInfo;  // nullable
    /**
     * Although it has no nullable note, this is also null until setFissionStatistic runs, so the
     * same check applies.
     */
    private FissionStatistic fissionStatistic;

    public BaseUserModel getUser() {
        return user;
    }

    public void setUser(BaseUserModel user) {
        this.user = user;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getFreezeMoney() {
        return freezeMoney;
    }

    public void setFreezeMoney(Double freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    public Double getMargin() {
        return margin;
    }

    public void setMargin(Double margin) {
        this.margin = margin;
    }

    public int getUnderNum() {
        return underNum;
    }

    public void setUnderNum(int underNum) {
        this.underNum = underNum;
    }

    public int getAuditNum() {
        return auditNum;
    }

    public void setAuditNum(int auditNum) {
        this.auditNum = auditNum;
    }

    public int getMeUnderOrder() {
        return meUnderOrder;
    }

    public void setMeUnderOrder(int meUnderOrder) {
        this.meUnderOrder = meUnderOrder;
    }

    public int getMeToAuditOrder() {
        return meToAuditOrder;
    }

    public void setMeToAuditOrder(int meToAuditOrder) {
        this.meToAuditOrder = meToAuditOrder;
    }

    public String getTopUp() {
        return topUp;
    }

    public void setTopUp(String topUp) {
        this.topUp = topUp;
    }

    public String getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(String withdrawal) {
        this.withdrawal = withdrawal;
    }

    public String getDepositTopUp() {
        return depositTopUp;
    }

    public void setDepositTopUp(String depositTopUp) {
        this.depositTopUp = depositTopUp;
    }

    public String getDepositWithdrawal() {
        return depositWithdrawal;
    }

    public void setDepositWithdrawal(String depositWithdrawal) {
        this.depositWithdrawal = depositWithdrawal;
    }

    public String getPaymentDetail() {
        return paymentDetail;
    }

    public void setPaymentDetail(String paymentDetail) {
        this.paymentDetail = paymentDetail;
    }

    public String getWithdrawalAccountBind() {
        return withdrawalAccountBind;
    }

    public void setWithdrawalAccountBind(String withdrawalAccountBind) {
        this.withdrawalAccountBind = withdrawalAccountBind;
    }

    public int getUnreadSystemMsgNumber() {
        return unreadSystemMsgNumber;
    }

    public void setUnreadSystemMsgNumber(int unreadSystemMsgNumber) {
        this.unreadSystemMsgNumber = unreadSystemMsgNumber;
    }

    public int getArbitraNotNumber() {
        return arbitraNotNumber;
    }

    public void setArbitraNotNumber(int arbitraNotNumber) {
        this.arbitraNotNumber = arbitraNotNumber;
    }

    public FissionStatistic getFissionStatistic() {
        return fissionStatistic;
    }

    public void setFissionStatistic(FissionStatistic fissionStatistic) {
        this.fissionStatistic = fissionStatistic;
    }

    public MemberUserInfo getMemberUserInfo() {
        return memberUserInfo;
    }

    public void setMemberUserInfo(MemberUserInfo memberUserInfo) {
        this.memberUserInfo = memberUserInfo;
    }

    /**
     * A static nested class, so it can be built without an outer instance. hasMember is stored on
     * its own and is not derived from memberTypeId or endTime.
     */
    public static class MemberUserInfo{
        /**
         *    memberTypeName	String	会员类型
         *    memberTypeId	int
         *    pageUrl	String	特权介绍地址
         */
        private String memberTypeName;
        private int memberTypeId;
        /**
         * The end time is a plain string with no date parsing, so comparing or formatting it is
         * left to the caller.
         */
        private String endTime;
        private String pageUrl;
        /**
         * Defaults to false, so a new instance reports no membership until setHasMember passes
         * true.
         */
        private boolean hasMember;

        public boolean isHasMember() {
            return hasMember;
        }

        public void setHasMember(boolean hasMember) {
            this.hasMember = hasMember;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public int getMemberTypeId() {
            return memberTypeId;
        }

        public void setMemberTypeId(int memberTypeId) {
            this.memberTypeId = memberTypeId;
        }

        public String getMemberTypeName() {
            return memberTypeName;
        }

        public void setMemberTypeName(String memberTypeName) {
            this.memberTypeName = memberTypeName;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Holds the invitation figures. accumulatedIncome is a string here while the outer amounts are
     * Doubles, so it must be parsed before any arithmetic.
     */
    public static class FissionStatistic{
        private String accumulatedIncome;
        /**
         * Both counts default to 0 and are set independently of each other.
         */
        private int invitedNum;
        private int firstCompletedTaskNum;
        private String pageUrl;

        public String getAccumulatedIncome() {
            return accumulatedIncome;
        }

        public void setAccumulatedIncome(String accumulatedIncome) {
            this.accumulatedIncome = accumulatedIncome;
        }

        public int getInvitedNum() {
            return invitedNum;
        }

        public void setInvitedNum(int invitedNum) {
            this.invitedNum = invitedNum;
        }

        public int getFirstCompletedTaskNum() {
            return firstCompletedTaskNum;
        }

        public void setFirstCompletedTaskNum(int firstCompletedTaskNum) {
            this.firstCompletedTaskNum = firstCompletedTaskNum;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }
    }
}
