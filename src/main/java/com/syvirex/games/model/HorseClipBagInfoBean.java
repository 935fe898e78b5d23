/*
 * Holds the data part of the status answer: two nullable Integer codes and a url string, filled by
 * fastjson through the setters from the keys status, jClient and url.
 */
package com.syvirex.games.model;

public class HorseClipBagInfoBean {
    private Integer status;
    private Integer jClient;
    private String url;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getjClient() {
        return jClient;
    }

    public void setjClient(Integer jClient) {
        this.jClient = jClient;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
