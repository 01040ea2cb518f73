package com.norravia.sdkcall.tools.plugin.PayEvent.twitch.prime;

import java.util.List;

/**
 * The Prime benefits answer: the facets the customer holds, e.g. {"facets":[{"id":"amzn1.facet.386"}]}.
 */
public class FacetIdBean {

    private List<FacetsBean> facets;

    public List<FacetsBean> getFacets() {
        return facets;
    }

    public static class FacetsBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
