package cn.syvavan.makemoney.mvp.model;

/**
 * A tab entry from the server tab list; the splash stores the list as a whole.
 */
public class TabModel {
    private int id;
    private String name;

}
