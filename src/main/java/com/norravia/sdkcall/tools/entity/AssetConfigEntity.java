/*
 * Mirrors a nested JSON configuration document so Gson can turn it into plain objects and back.
 * The single root key "Ali" leads to two sibling sections. "Internet_Detection" groups connection
 * settings in Init, one string under "Internet_Url" and per-kind string lists under "Auto_Url".
 * "Log" carries its own endpoint, project, store name and key pair. Every class only stores values
 * and nothing validates or defaults them, so callers read the tree top-down with getters and must
 * check each level for null.
 */
package com.norravia.sdkcall.tools.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root holder. A JSON object without the "Ali" key gives an instance whose getAli() returns null,
 * so the whole tree below it is absent.
 */
public class AssetConfigEntity {

    /**
     * Gson matches JSON keys case-sensitively, so the annotation strings, not the Java field
     * names, define the accepted document shape. Renaming a field is harmless, but changing one of
     * these strings changes the format.
     */
    @SerializedName("Ali")
    private Ali ali;

    public Ali getAli() {
        return ali;
    }

    public void setAli(Ali ali) {
        this.ali = ali;
    }

    /**
     * Groups the two sections under "Ali". Either may be null on its own when its key is missing.
     */
    public static class Ali {

        @SerializedName("Internet_Detection")
        private InternetDetection internet_Detection;
        @SerializedName("Log")
        private Log log;

        public InternetDetection getInternet_Detection() {
            return internet_Detection;
        }

        public void setInternet_Detection(InternetDetection internet_Detection) {
            this.internet_Detection = internet_Detection;
        }

        public Log getLog() {
            return log;
        }

        public void setLog(Log log) {
            this.log = log;
        }

        /**
         * Init and AutoUrl are JSON objects while "Internet_Url" is a single string, so a JSON
         * array under that key fails to parse.
         */
        public static class InternetDetection {

            @SerializedName("Init")
            private Init init;
            @SerializedName("Internet_Url")
            private String internet_Url;
            @SerializedName("Auto_Url")
            private AutoUrl auto_Url;

            public Init getInit() {
                return init;
            }

            public void setInit(Init init) {
                this.init = init;
            }

            public String getInternet_Url() {
                return internet_Url;
            }

            public void setInternet_Url(String internet_Url) {
                this.internet_Url = internet_Url;
            }

            public AutoUrl getAuto_Url() {
                return auto_Url;
            }

            public void setAuto_Url(AutoUrl auto_Url) {
                this.auto_Url = auto_Url;
            }

            /**
             * Connection fields for the detection section. It has a "Secret_Key" entry that the
             * Log section lacks. Each section keeps its own Endpoint, Project and key pair fields,
             * so one can differ from the other.
             */
            public static class Init {

                @SerializedName("Endpoint")
                private String endpoint;
                @SerializedName("Project")
                private String project;
                @SerializedName("Access_Key_Id")
                private String access_Key_Id;
                @SerializedName("Access_Key_Secret")
                private String access_Key_Secret;
                @SerializedName("Secret_Key")
                private String secret_Key;

                public String getSecret_Key() {
                    return secret_Key;
                }

                public void setSecret_Key(String secret_Key) {
                    this.secret_Key = secret_Key;
                }

                public String getEndpoint() {
                    return endpoint;
                }

                public void setEndpoint(String endpoint) {
                    this.endpoint = endpoint;
                }

                public String getProject() {
                    return project;
                }

                public void setProject(String project) {
                    this.project = project;
                }

                public String getAccess_Key_Id() {
                    return access_Key_Id;
                }

                public void setAccess_Key_Id(String access_Key_Id) {
                    this.access_Key_Id = access_Key_Id;
                }

                public String getAccess_Key_Secret() {
                    return access_Key_Secret;
                }

                public void setAccess_Key_Secret(String access_Key_Secret) {
                    this.access_Key_Secret = access_Key_Secret;
                }
            }

            /**
             * Each key holds a JSON array of strings. A missing key leaves its list null rather
             * than empty, so check for null before iterating.
             */
            public static class AutoUrl {
                /**
                 * The Java field names are the JSON keys with a lower-case first letter, and the
                 * annotations restore the upper-case keys such as "TCPPING". The getters return
                 * the stored list itself, so changes made through them show up in this object.
                 */
                @SerializedName("HTTP")
                private ArrayList<String> hTTP;
                @SerializedName("PING")
                private ArrayList<String> pING;
                @SerializedName("TCPPING")
                private ArrayList<String> tCPPING;
                @SerializedName("MTR")
                private ArrayList<String> mTR;
                @SerializedName("DNS")
                private ArrayList<String> dNS;

                public ArrayList<String> getHTTP() {
                    return hTTP;
                }

                public void setHTTP(ArrayList<String> hTTP) {
                    this.hTTP = hTTP;
                }

                public ArrayList<String> getPING() {
                    return pING;
                }

                public void setPING(ArrayList<String> pING) {
                    this.pING = pING;
                }

                public ArrayList<String> getTCPPING() {
                    return tCPPING;
                }

                public void setTCPPING(ArrayList<String> tCPPING) {
                    this.tCPPING = tCPPING;
                }

                public ArrayList<String> getMTR() {
                    return mTR;
                }

                public void setMTR(ArrayList<String> mTR) {
                    this.mTR = mTR;
                }

                public ArrayList<String> getDNS() {
                    return dNS;
                }

                public void setDNS(ArrayList<String> dNS) {
                    this.dNS = dNS;
                }
            }
        }

        /**
         * Parsed independently of Internet_Detection. An empty "Log" object yields an instance
         * whose five strings are all null.
         */
        public static class Log {

            @SerializedName("Logstore")
            private String logstore;
            @SerializedName("Access_Key_Id")
            private String access_Key_Id;
            @SerializedName("Access_Key_Secret")
            private String access_Key_Secret;
            @SerializedName("Endpoint")
            private String endpoint;
            @SerializedName("Project")
            private String project;

            public String getLogstore() {
                return logstore;
            }

            public void setLogstore(String logstore) {
                this.logstore = logstore;
            }

            public String getEndpoint() {
                return endpoint;
            }

            public void setEndpoint(String endpoint) {
                this.endpoint = endpoint;
            }

            public String getProject() {
                return project;
            }

            public void setProject(String project) {
                this.project = project;
            }

            public String getAccess_Key_Id() {
                return access_Key_Id;
            }

            public void setAccess_Key_Id(String access_Key_Id) {
                this.access_Key_Id = access_Key_Id;
            }

            public String getAccess_Key_Secret() {
                return access_Key_Secret;
            }

            public void setAccess_Key_Secret(String access_Key_Secret) {
                this.access_Key_Secret = access_Key_Secret;
            }
        }
    }
}
