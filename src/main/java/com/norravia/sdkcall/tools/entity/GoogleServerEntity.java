/*
 * Holds an attributed flag, a list of ad events with no declared element type and a list of error
 * strings, and prints them as JSON-like text.
 */
package com.norravia.sdkcall.tools.entity;

import java.util.List;

public class GoogleServerEntity {

    private boolean attributed;
    private List<?> ad_events;
    private List<String> errors;

    /**
     * Only the flag is quoted, and both lists go through List.toString. So attributed false, an
     * empty ad_events and null errors print {"GoogleServerEntity":{"attributed":"false",
     * "ad_events":[], "errors":null}}, and list strings appear unquoted, as in [a, b].
     */
    @Override
    public String toString() {
        return "{" +
                "\"GoogleServerEntity\":" + "{" +
                "\"attributed\":\"" + attributed + "\"" +
                ", \"ad_events\":" + ad_events +
                ", \"errors\":" + errors +
                "}" + "}";
    }

    public boolean isAttributed() {
        return attributed;
    }

    public void setAttributed(boolean attributed) {
        this.attributed = attributed;
    }

    public List<?> getAd_events() {
        return ad_events;
    }

    public void setAd_events(List<?> ad_events) {
        this.ad_events = ad_events;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }
}
