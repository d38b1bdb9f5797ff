/*
 * Read-only reply tree with getters only. The top level carries the status, DataBean the session
 * values and flags, and UserinfoBean the account ids and the list of bound platforms. Every leaf
 * is a String, code included, so callers compare text rather than numbers.
 */
package com.drarelin.business.login.bean;

import java.util.List;

/**
 * Gson bean of a login reply: {code, message, data{login_token, tsid, ..., userinfo{accid, mid,
 * mobile, info[...]}}}. Field names are the JSON keys.
 */
public class LoginResponseInfo {
    private String code;
    private String message;
    /**
     * Null when the reply has no data object; callers must check it before reading the session.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The nested classes are static, so Gson can build them without an outer instance.
     */
    public static class DataBean {
        private String login_token;
        private String tsid;
        private String invite_code;
        /**
         * Renaming any field, even tanchuan_sataus, stops Gson from filling it unless a name
         * annotation is added.
         */
        private String tanchuan_sataus;
        private String have_invited;
        private String vip_status;
        private String first_login;
        private UserinfoBean userinfo;

        public String getLogin_token() {
            return login_token;
        }

        public String getTsid() {
            return tsid;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getTanchuan_sataus() {
            return tanchuan_sataus;
        }

        public String getHave_invited() {
            return have_invited;
        }

        public String getVip_status() {
            return vip_status;
        }

        public String getFirst_login() {
            return first_login;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {
            private String accid;
            private String mid;
            private String mobile;
            /**
             * Null, not empty, when the key is absent.
             */
            private List<InfoBean> info;

            public String getAccid() {
                return accid;
            }

            public String getMid() {
                return mid;
            }

            public String getMobile() {
                return mobile;
            }

            public List<InfoBean> getInfo() {
                return info;
            }

            /** One bound platform of the account. */
            public static class InfoBean {
                private String sex;
                private String usertype;
                private String nickname;
                private String figureurl;
                private String accountname;
                /**
                 * Left as the raw string; nothing here parses it.
                 */
                private String createtime;

                public String getSex() {
                    return sex;
                }

                public String getUsertype() {
                    return usertype;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getFigureurl() {
                    return figureurl;
                }

                public String getAccountname() {
                    return accountname;
                }

                public String getCreatetime() {
                    return createtime;
                }
            }
        }
    }
}
