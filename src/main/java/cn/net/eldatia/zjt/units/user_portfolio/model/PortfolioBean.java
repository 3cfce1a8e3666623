package cn.net.eldatia.zjt.units.user_portfolio.model;

/**
 * Holds the label and count shown in one portfolio grid cell.
 */
public class PortfolioBean {
    public String name;
    public String num;

}
