/*
 * Gson target for the ad request reply. Gson fills fields whose names match the JSON keys exactly,
 * so renaming a field here changes which key it reads. requestAd parses the whole reply into this
 * type and passes it to AdCallback only when the inherited status code is 200. Missing keys leave
 * String and List fields null and int fields 0, so callers must null-check before use.
 */
package com.drabedex.android.childDanceClassic.adszm.zy;

import java.util.List;

public class ZyAdGson extends ZyBaseResult {
    String ad_title;//广告标题
    /**
     * Holds image URLs for the creative and can be empty or null when the reply carries none.
     */
    List<String>  ad_img_src;//广告素材图片
    String ad_desc;//广告描述
    /**
     * Stays 0 when the reply omits targettype.
     */
    int targettype;//目标类型
    /**
     * Stays 0 when the reply omits creativetype.
     */
    int creativetype;//创意展示类型
    String ad_click_link;//广告点击链接

    /**
     * Each report list holds tracking URLs taken as is from the reply; AdReporter's report methods
     * accept one URL per call.
     */
    List<String> report_down_start_urls;
    List<String> report_down_success_urls;
    List<String> report_install_start_urls;
    List<String> report_install_success_urls;
    List<String> report_active_start_urls;
    List<String> report_click_urls;
    List<String> report_notice_urls;

    /**
     * Filled only from the JSON keys of exactly these names.
     */
    List<String> report_dp_fail_urls;
    List<String> report_dp_success_urls;

    public String getAd_click_link() {
        return ad_click_link;
    }

    public String getAd_desc() {
        return ad_desc;
    }

    public List<String>  getAd_img_src() {
        return ad_img_src;
    }

    public String getAd_title() {
        return ad_title;
    }

    public int getCreativetype() {
        return creativetype;
    }

    public List<String> getReport_active_start_urls() {
        return report_active_start_urls;
    }

    public List<String> getReport_click_urls() {
        return report_click_urls;
    }

    public List<String> getReport_down_start_urls() {
        return report_down_start_urls;
    }

    public List<String> getReport_down_success_urls() {
        return report_down_success_urls;
    }

    public List<String> getReport_dp_fail_urls() {
        return report_dp_fail_urls;
    }

    public List<String> getReport_dp_success_urls() {
        return report_dp_success_urls;
    }

    public List<String> getReport_install_start_urls() {
        return report_install_start_urls;
    }

    public List<String> getReport_install_success_urls() {
        return report_install_success_urls;
    }

    public List<String> getReport_notice_urls() {
        return report_notice_urls;
    }

    public int getTargettype() {
        return targettype;
    }

    public void setAd_click_link(String ad_click_link) {
        this.ad_click_link = ad_click_link;
    }

    public void setAd_desc(String ad_desc) {
        this.ad_desc = ad_desc;
    }

    public void setAd_img_src(List<String> ad_img_src) {
        this.ad_img_src = ad_img_src;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public void setCreativetype(int creativetype) {
        this.creativetype = creativetype;
    }

    public void setReport_active_start_urls(List<String> report_active_start_urls) {
        this.report_active_start_urls = report_active_start_urls;
    }

    public void setReport_click_urls(List<String> report_click_urls) {
        this.report_click_urls = report_click_urls;
    }

    public void setReport_down_start_urls(List<String> report_down_start_urls) {
        this.report_down_start_urls = report_down_start_urls;
    }

    public void setReport_down_success_urls(List<String> report_down_success_urls) {
        this.report_down_success_urls = report_down_success_urls;
    }

    public void setReport_dp_fail_urls(List<String> report_dp_fail_urls) {
        this.report_dp_fail_urls = report_dp_fail_urls;
    }

    public void setReport_dp_success_urls(List<String> report_dp_success_urls) {
        this.report_dp_success_urls = report_dp_success_urls;
    }

    public void setReport_install_start_urls(List<String> report_install_start_urls) {
        this.report_install_start_urls = report_install_start_urls;
    }

    public void setReport_install_success_urls(List<String> report_install_success_urls) {
        this.report_install_success_urls = report_install_success_urls;
    }

    public void setReport_notice_urls(List<String> report_notice_urls) {
        this.report_notice_urls = report_notice_urls;
    }

    public void setTargettype(int targettype) {
        this.targettype = targettype;
    }
}
