/*
 * Holds a survey request's result code and its URL in wj_url, and toString renders both as a
 * JSON-shaped string with quoted values.
 */
package com.norravia.sdkcall.tools.entity;

//问卷调查实体类
public class SurveyEntity
{
    //请求结果
    private int result;
    private String wj_url;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }


    public String getWj_url() {
        return wj_url;
    }

    public void setWj_url(String wj_url) {
        this.wj_url = wj_url;
    }

    @Override
    public String toString() {
        return "{\"SurveyEntity\":{" +
                "\"result\":" + "\"" + result + "\"" +
                ", \"wj_url\":" + "\"" + wj_url + "\"" +
                "}}";
    }
}
