/*
 * Mutable holder of six String values, each stored and returned unchanged by its setter and getter
 * with no validation. The sms, push and emai values are text rather than booleans, so callers
 * compare them as strings, and null means the setter never ran.
 */
package com.cyravan.redsix.Model;

public class Subscribemodel
{
    private String merchantname;
    private String logo;
    private String customersubid;
    private String emai;
    private String sms;
    private String push;

    public String getMerchantname() {
        return merchantname;
    }

    public void setMerchantname(String merchantname) {
        this.merchantname = merchantname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCustomersubid() {
        return customersubid;
    }

    public void setCustomersubid(String customersubid) {
        this.customersubid = customersubid;
    }

    public String getEmai() {
        return emai;
    }

    public void setEmai(String emai) {
        this.emai = emai;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }
}
