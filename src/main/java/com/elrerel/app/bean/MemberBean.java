/*
 * Since num counts all members while info holds only the current page, paging code compares loaded
 * rows against num rather than info.size().
 */
package com.elrerel.app.bean;

import java.util.List;

/**
 * data of Member: total count and one page of referred users.
 */
public class MemberBean {

    private String num;
    private List<InfoBean> info;

    public String getNum() {
        return num;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String ico;
        private String nickname;
        /**
         * A string like the other fields; parse it before comparing levels as numbers.
         */
        private String level;
        private String phone;
        private String addtime;

        public String getIco() {
            return ico;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLevel() {
            return level;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
