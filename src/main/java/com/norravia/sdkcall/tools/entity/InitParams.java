/*
 * Models an initialization payload that Gson fills from JSON: a settings object plus the
 * EuropeUnion flag at the top level. SettingsBean carries app keys, ids and tokens, integer
 * switches, a nested table of event tokens and a detection block whose AUTO part lists string
 * targets per kind. Under Gson's default naming, a field without @SerializedName is read under its
 * exact Java name, which is why most fields keep the upper-case JSON spelling. The annotated
 * fields map keys that differ from, or cannot be, Java identifiers. The classes only store values,
 * so missing keys surface as null objects, null lists, 0 or false.
 */
package com.norravia.sdkcall.tools.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * settings and EuropeUnion are siblings in the JSON, so a payload without "settings" still sets
 * the flag.
 */
public class InitParams {

    /**
     * Null when the "settings" key is missing. toString then prints settings=null, because
     * StringBuffer.append writes null as that text.
     */
    private SettingsBean settings;
    /**
     * The upper-case first letter lets Gson's default naming read the key "EuropeUnion" as
     * spelled. Renaming the field to europeUnion would stop that key from binding unless an
     * annotation is added. A missing key leaves false.
     */
    private boolean EuropeUnion;

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("InitParams{");
        sb.append("settings=").append(settings);
        sb.append("EuropeUnion=").append(EuropeUnion);
        sb.append('}');
        return sb.toString();
    }

    public boolean isEuropeUnion() {
        return EuropeUnion;
    }

    public void setEuropeUnion(boolean EuropeUnion) {
        this.EuropeUnion = EuropeUnion;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    public void setSettings(SettingsBean settings) {
        this.settings = settings;
    }

    /**
     * Holds most configuration values. When their keys are absent, the strings stay null and the
     * ints stay 0.
     */
    public static class SettingsBean {

        /**
         * Names are upper-case with underscores so they match the JSON keys exactly under default
         * naming. The getters, such as getAPP_ANDROIDKEY, keep the same spelling.
         */
        private String APP_ANDROIDKEY;
        /**
         * ADJUST_ENABLED, ADJUST_ISDEBUG and APP_BIRTHSET_ENABLED are ints rather than booleans,
         * so the JSON must send numbers. A JSON true or false under these keys fails to parse.
         */
        private int ADJUST_ENABLED;
        private int ADJUST_ISDEBUG;
        private String ADJUST_APPID;
        private String ADJUST_CHARGEEVENTTOKEN;
        /**
         * A nested object whose fields are each keyed by an event name. See ADJUSTEVENTTOKENSBean
         * for the keys.
         */
        private ADJUSTEVENTTOKENSBean ADJUST_EVENTTOKENS;
        private String TWITTER_KEY;
        private String TWITTER_SECRET;
        private String FACEBOOK_APPID;
        private String FACEBOOK_CLIENTTOKEN;
        private int APP_BIRTHSET_ENABLED;
        private String APP_AUKEY;
        private String APP_AUPACKAGENAME;

        /**
         * The annotation binds the upper-case key to a field whose first letter is lower-case,
         * while the getter and setter keep the upper-case name.
         */
        @SerializedName("DETECTION_ADDRESS")
        private DETECTIONADDRESS dETECTION_ADDRESS;

        @Override
        public String toString() {
            // Strings are wrapped in single quotes and ints are not. So a null key prints as
            // 'null' and a zero switch as plain 0, as in APP_ANDROIDKEY='null', ADJUST_ENABLED=0.
            final StringBuffer sb = new StringBuffer("SettingsBean{");
            sb.append("APP_ANDROIDKEY='").append(APP_ANDROIDKEY).append('\'');
            sb.append(", ADJUST_ENABLED=").append(ADJUST_ENABLED);
            sb.append(", ADJUST_ISDEBUG=").append(ADJUST_ISDEBUG);
            sb.append(", ADJUST_APPID='").append(ADJUST_APPID).append('\'');
            sb.append(", ADJUST_CHARGEEVENTTOKEN='").append(ADJUST_CHARGEEVENTTOKEN).append('\'');
            sb.append(", ADJUST_EVENTTOKENS=").append(ADJUST_EVENTTOKENS);
            sb.append(", TWITTER_KEY='").append(TWITTER_KEY).append('\'');
            sb.append(", TWITTER_SECRET='").append(TWITTER_SECRET).append('\'');
            sb.append(", FACEBOOK_APPID='").append(FACEBOOK_APPID).append('\'');
            sb.append(", FACEBOOK_CLIENTTOKEN='").append(FACEBOOK_CLIENTTOKEN).append('\'');
            sb.append(", APP_BIRTHSET_ENABLED=").append(APP_BIRTHSET_ENABLED);
            sb.append(", APP_AUKEY='").append(APP_AUKEY).append('\'');
            sb.append(", APP_AUPACKAGENAME='").append(APP_AUPACKAGENAME).append('\'');
            sb.append('}');
            return sb.toString();
        }

        /**
         * Getters return the stored value with no fallback, so an absent APP_ANDROIDKEY comes back
         * as null.
         */
        public String getAPP_ANDROIDKEY() {
            return APP_ANDROIDKEY;
        }

        public void setAPP_ANDROIDKEY(String APP_ANDROIDKEY) {
            this.APP_ANDROIDKEY = APP_ANDROIDKEY;
        }

        public int getADJUST_ENABLED() {
            return ADJUST_ENABLED;
        }

        public void setADJUST_ENABLED(int ADJUST_ENABLED) {
            this.ADJUST_ENABLED = ADJUST_ENABLED;
        }

        public int getADJUST_ISDEBUG() {
            return ADJUST_ISDEBUG;
        }

        public void setADJUST_ISDEBUG(int ADJUST_ISDEBUG) {
            this.ADJUST_ISDEBUG = ADJUST_ISDEBUG;
        }

        public String getADJUST_APPID() {
            return ADJUST_APPID;
        }

        public void setADJUST_APPID(String ADJUST_APPID) {
            this.ADJUST_APPID = ADJUST_APPID;
        }

        public String getADJUST_CHARGEEVENTTOKEN() {
            return ADJUST_CHARGEEVENTTOKEN;
        }

        public void setADJUST_CHARGEEVENTTOKEN(String ADJUST_CHARGEEVENTTOKEN) {
            this.ADJUST_CHARGEEVENTTOKEN = ADJUST_CHARGEEVENTTOKEN;
        }

        public ADJUSTEVENTTOKENSBean getADJUST_EVENTTOKENS() {
            return ADJUST_EVENTTOKENS;
        }

        public void setADJUST_EVENTTOKENS(ADJUSTEVENTTOKENSBean ADJUST_EVENTTOKENS) {
            this.ADJUST_EVENTTOKENS = ADJUST_EVENTTOKENS;
        }

        public String getTWITTER_KEY() {
            return TWITTER_KEY;
        }

        public void setTWITTER_KEY(String TWITTER_KEY) {
            this.TWITTER_KEY = TWITTER_KEY;
        }

        public String getTWITTER_SECRET() {
            return TWITTER_SECRET;
        }

        public void setTWITTER_SECRET(String TWITTER_SECRET) {
            this.TWITTER_SECRET = TWITTER_SECRET;
        }

        public String getFACEBOOK_APPID() {
            return FACEBOOK_APPID;
        }

        public void setFACEBOOK_APPID(String FACEBOOK_APPID) {
            this.FACEBOOK_APPID = FACEBOOK_APPID;
        }

        public String getFACEBOOK_CLIENTTOKEN() {
            return FACEBOOK_CLIENTTOKEN;
        }

        public void setFACEBOOK_CLIENTTOKEN(String FACEBOOK_CLIENTTOKEN) {
            this.FACEBOOK_CLIENTTOKEN = FACEBOOK_CLIENTTOKEN;
        }

        public int getAPP_BIRTHSET_ENABLED() {
            return APP_BIRTHSET_ENABLED;
        }

        public void setAPP_BIRTHSET_ENABLED(int APP_BIRTHSET_ENABLED) {
            this.APP_BIRTHSET_ENABLED = APP_BIRTHSET_ENABLED;
        }

        public String getAPP_AUKEY() {
            return APP_AUKEY;
        }

        public void setAPP_AUKEY(String APP_AUKEY) {
            this.APP_AUKEY = APP_AUKEY;
        }

        public String getAPP_AUPACKAGENAME() {
            return APP_AUPACKAGENAME;
        }

        public void setAPP_AUPACKAGENAME(String APP_AUPACKAGENAME) {
            this.APP_AUPACKAGENAME = APP_AUPACKAGENAME;
        }

        public DETECTIONADDRESS getDETECTION_ADDRESS() {
            return dETECTION_ADDRESS;
        }

        public void setDETECTION_ADDRESS(DETECTIONADDRESS dETECTION_ADDRESS) {
            this.dETECTION_ADDRESS = dETECTION_ADDRESS;
        }

        /**
         * ENABLE is an int switch and AUTO holds the target lists. Both keys are bound by
         * annotation onto fields with a lower-case first letter.
         */
        public static class DETECTIONADDRESS {

            /**
             * A missing "ENABLE" key leaves 0, which looks the same as an explicit 0.
             */
            @SerializedName("ENABLE")
            private int eNABLE;

            @SerializedName("AUTO")
            private AUTO aUTO;

            public AUTO getAUTO() {
                return aUTO;
            }

            public void setAUTO(AUTO aUTO) {
                this.aUTO = aUTO;
            }

            public int getENABLE() {
                return eNABLE;
            }

            public void setENABLE(int eNABLE) {
                this.eNABLE = eNABLE;
            }

            /**
             * Each list holds strings under the keys HTTP, PING, TCP, MTR and DNS, and an absent
             * key leaves its list null, not empty. This list is keyed "TCP", whereas AutoUrl in
             * AssetConfigEntity uses "TCPPING", so that list does not carry over between the two
             * formats.
             */
            public static class AUTO {
                @SerializedName("HTTP")
                private ArrayList<String> hTTP;

                @SerializedName("PING")
                private ArrayList<String> pING;

                @SerializedName("TCP")
                private ArrayList<String> tCP;

                @SerializedName("MTR")
                private ArrayList<String> mTR;

                @SerializedName("DNS")
                private ArrayList<String> dNS;

                public ArrayList<String> getDNS() {
                    return dNS;
                }

                public void setDNS(ArrayList<String> dNS) {
                    this.dNS = dNS;
                }

                /**
                 * Returns the list Gson created, not a copy, so changes to it show up in this
                 * object.
                 */
                public ArrayList<String> getHTTP() {
                    return hTTP;
                }

                public void setHTTP(ArrayList<String> hTTP) {
                    this.hTTP = hTTP;
                }

                public ArrayList<String> getMTR() {
                    return mTR;
                }

                public void setMTR(ArrayList<String> mTR) {
                    this.mTR = mTR;
                }

                public ArrayList<String> getPING() {
                    return pING;
                }

                public void setPING(ArrayList<String> pING) {
                    this.pING = pING;
                }

                public ArrayList<String> getTCP() {
                    return tCP;
                }

                public void setTCP(ArrayList<String> tCP) {
                    this.tCP = tCP;
                }
            }
        }

        /**
         * Each token is an optional string keyed by the field name, except the two retention
         * entries. Absent events leave null, so callers must check before use.
         */
        public static class ADJUSTEVENTTOKENSBean {

            private String purchase;
            private String completed_registration;
            private String account_create;
            private String role_levelup;
            private String user_charge;
            private String role_login;
            private String role_logout;
            private String tutorial_complete;
            private String role_create;
            private String purchase_click;
            private String user_charge_first;
            /**
             * The keys 7d_retention and 2d_retention start with a digit and cannot be Java
             * identifiers, so the fields carry a _$ prefix and the annotation restores the real
             * key. Without the annotation, Gson would look for "_$7d_retention" and never fill the
             * field.
             */
            @SerializedName("7d_retention")
            private String _$7d_retention;
            @SerializedName("2d_retention")
            private String _$2d_retention;
            private String purchase_click_giftbag;
            private String purchase_first;
            private String purchase_click_diamond;
            private String purchase_click_monthlycard;
            /**
             * The four numbered tutorial keys are separate fields, not an array. Gson skips
             * unknown keys by default, so a fifth step in the JSON would be dropped until a
             * tutorial_complete_5 field exists.
             */
            private String tutorial_complete_1;
            private String tutorial_complete_2;
            private String tutorial_complete_3;
            private String tutorial_complete_4;

            /**
             * The accessor names keep the _$ prefix of the fields, so callers use
             * get_$2d_retention rather than anything resembling the JSON key.
             */
            public String get_$2d_retention() {
                return _$2d_retention;
            }

            public void set_$2d_retention(String _$2d_retention) {
                this._$2d_retention = _$2d_retention;
            }

            public String get_$7d_retention() {
                return _$7d_retention;
            }

            public void set_$7d_retention(String _$7d_retention) {
                this._$7d_retention = _$7d_retention;
            }

            public String getAccount_create() {
                return account_create;
            }

            public void setAccount_create(String account_create) {
                this.account_create = account_create;
            }

            public String getCompleted_registration() {
                return completed_registration;
            }

            public void setCompleted_registration(String completed_registration) {
                this.completed_registration = completed_registration;
            }

            public String getPurchase() {
                return purchase;
            }

            public void setPurchase(String purchase) {
                this.purchase = purchase;
            }

            public String getPurchase_click() {
                return purchase_click;
            }

            public void setPurchase_click(String purchase_click) {
                this.purchase_click = purchase_click;
            }

            public String getPurchase_click_diamond() {
                return purchase_click_diamond;
            }

            public void setPurchase_click_diamond(String purchase_click_diamond) {
                this.purchase_click_diamond = purchase_click_diamond;
            }

            public String getPurchase_click_giftbag() {
                return purchase_click_giftbag;
            }

            public void setPurchase_click_giftbag(String purchase_click_giftbag) {
                this.purchase_click_giftbag = purchase_click_giftbag;
            }

            public String getPurchase_click_monthlycard() {
                return purchase_click_monthlycard;
            }

            public void setPurchase_click_monthlycard(String purchase_click_monthlycard) {
                this.purchase_click_monthlycard = purchase_click_monthlycard;
            }

            public String getPurchase_first() {
                return purchase_first;
            }

            public void setPurchase_first(String purchase_first) {
                this.purchase_first = purchase_first;
            }

            public String getRole_create() {
                return role_create;
            }

            public void setRole_create(String role_create) {
                this.role_create = role_create;
            }

            public String getRole_levelup() {
                return role_levelup;
            }

            public void setRole_levelup(String role_levelup) {
                this.role_levelup = role_levelup;
            }

            public String getRole_login() {
                return role_login;
            }

            public void setRole_login(String role_login) {
                this.role_login = role_login;
            }

            public String getRole_logout() {
                return role_logout;
            }

            public void setRole_logout(String role_logout) {
                this.role_logout = role_logout;
            }

            public String getTutorial_complete() {
                return tutorial_complete;
            }

            public void setTutorial_complete(String tutorial_complete) {
                this.tutorial_complete = tutorial_complete;
            }

            public String getTutorial_complete_1() {
                return tutorial_complete_1;
            }

            public void setTutorial_complete_1(String tutorial_complete_1) {
                this.tutorial_complete_1 = tutorial_complete_1;
            }

            public String getTutorial_complete_2() {
                return tutorial_complete_2;
            }

            public void setTutorial_complete_2(String tutorial_complete_2) {
                this.tutorial_complete_2 = tutorial_complete_2;
            }

            public String getTutorial_complete_3() {
                return tutorial_complete_3;
            }

            public void setTutorial_complete_3(String tutorial_complete_3) {
                this.tutorial_complete_3 = tutorial_complete_3;
            }

            public String getTutorial_complete_4() {
                return tutorial_complete_4;
            }

            public void setTutorial_complete_4(String tutorial_complete_4) {
                this.tutorial_complete_4 = tutorial_complete_4;
            }

            public String getUser_charge() {
                return user_charge;
            }

            public void setUser_charge(String user_charge) {
                this.user_charge = user_charge;
            }

            public String getUser_charge_first() {
                return user_charge_first;
            }

            public void setUser_charge_first(String user_charge_first) {
                this.user_charge_first = user_charge_first;
            }

        }
    }
}
