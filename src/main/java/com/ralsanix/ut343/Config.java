/*
 * Holds app-wide constants: a mutable debug-logging flag and two rule-page addresses, one per
 * language.
 */
package com.ralsanix.ut343;

public final class Config {
    public static boolean DEBUGLOG = true;

    public static final String RULE_URL_CN = "http://ap.vendor.example:19998/";
    public static final String RULE_URL_EN = "https://customer.vendor.example/international/static/js/upa.html";
}
