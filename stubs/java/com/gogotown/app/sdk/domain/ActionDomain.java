// Stand-in for the maker's SDK class ActionDomain: a server-described action (rel, href, method, title), Gson-parsed and put in Intents.
package com.gogotown.app.sdk.domain;

import java.io.Serializable;

public class ActionDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    public String rel;
    public String href;
    public String method;
    public String page_title;
    public String text;

    public ActionDomain() {
    }

    public ActionDomain(String rel, String href, String method) {
        this.rel = rel;
        this.href = href;
        this.method = method;
    }

    public ActionDomain(String rel, String href, String method, String pageTitle) {
        this(rel, href, method);
        this.page_title = pageTitle;
        this.text = pageTitle;
    }

    @Override
    public String toString() {
        return "ActionDomain [rel=" + rel + ", href=" + href + ", method=" + method + ", page_title=" + page_title
                + ", text=" + text + "]";
    }
}
