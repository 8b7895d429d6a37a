/*
 * Models the dealer-type list with getters only; price is kept as a string, so callers must parse
 * it before doing arithmetic.
 */
package com.elrerel.app.bean;

import java.util.List;

/**
 * Whole AgentList response; each DataBean is one dealer type (id "10".."40").
 */
public class AgentApplyBean {

    /**
     * It has no initializer, so it stays null until filled; check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
