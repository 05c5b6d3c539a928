/*
 * Mutable record of one account or payment entry, held as 27 text fields. The fields cover amounts
 * and balance, channel, item description, order and payment identifiers, notification and payment
 * status with their timestamps, callback and return URLs, and the user. Values are set all at once
 * through the single positional constructor, or one at a time through setters, and are read back
 * through getters. The class does no parsing, validation or computation, so every rule about these
 * values lives in the callers.
 */
package com.elmetra.kids.domain;

/**
 * This class declares a constructor but no no-argument one, so an instance can only be created by
 * passing all 27 values. Code that tries to create it reflectively through a no-argument
 * constructor would fail.
 */
public class AccountItem {

    /**
     * Money values such as amount, balance, rmb and deduction_rmb are stored as Strings, not
     * numbers, so callers must parse them before any arithmetic or comparison. A null or
     * non-numeric value passes through this class unchecked.
     */
    private String amount;
    private String balance;
    private String channel_id;
    private String channel_type;
    /**
     * Like modified and the two success datetime fields, this timestamp is kept as unparsed text,
     * so sorting entries by time compares strings unless the caller converts them first.
     */
    private String created;
    private String deduction_code;
    private String deduction_rmb;
    /**
     * id, order_id, payment_order, thirdparty_payment_order and source_id are separate identifiers
     * stored independently, and nothing here keeps them consistent with each other.
     */
    private String id;
    private String ip_address;
    private String item_body;
    private String item_name;
    private String modified;
    /**
     * Status fields such as this one and payment_status have no fixed set of values here, so
     * checks against them elsewhere depend on the exact text received.
     */
    private String notify_status;
    private String notify_success_datetime;
    private String notify_url;
    private String order_id;
    private String payment_name;
    private String payment_order;
    private String payment_source;
    private String payment_status;
    private String payment_success_datetime;
    private String payment_type;
    private String return_url;
    private String rmb;
    private String source_id;
    private String thirdparty_payment_order;
    private String user_id;

    /**
     * Each getter returns the stored reference, and each setter overwrites it without null checks,
     * trimming or validation. Because every field has a setter, the object is mutable, and it has
     * no synchronization if it is shared between threads.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDeduction_code() {
        return deduction_code;
    }

    public void setDeduction_code(String deduction_code) {
        this.deduction_code = deduction_code;
    }

    public String getDeduction_rmb() {
        return deduction_rmb;
    }

    public void setDeduction_rmb(String deduction_rmb) {
        this.deduction_rmb = deduction_rmb;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getItem_body() {
        return item_body;
    }

    public void setItem_body(String item_body) {
        this.item_body = item_body;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getNotify_status() {
        return notify_status;
    }

    public void setNotify_status(String notify_status) {
        this.notify_status = notify_status;
    }

    public String getNotify_success_datetime() {
        return notify_success_datetime;
    }

    public void setNotify_success_datetime(String notify_success_datetime) {
        this.notify_success_datetime = notify_success_datetime;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getPayment_order() {
        return payment_order;
    }

    public void setPayment_order(String payment_order) {
        this.payment_order = payment_order;
    }

    public String getPayment_source() {
        return payment_source;
    }

    public void setPayment_source(String payment_source) {
        this.payment_source = payment_source;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getPayment_success_datetime() {
        return payment_success_datetime;
    }

    public void setPayment_success_datetime(String payment_success_datetime) {
        this.payment_success_datetime = payment_success_datetime;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getReturn_url() {
        return return_url;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getThirdparty_payment_order() {
        return thirdparty_payment_order;
    }

    public void setThirdparty_payment_order(String thirdparty_payment_order) {
        this.thirdparty_payment_order = thirdparty_payment_order;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Arguments are assigned in the same order as the field declarations. All 27 parameters are
     * Strings, so swapping two of them, for example passing balance where amount is expected,
     * still compiles and silently stores the wrong value; call sites must follow this order
     * exactly.
     */
    public AccountItem(String amount, String balance, String channel_id, String channel_type, String created, String deduction_code, String deduction_rmb, String id, String ip_address, String item_body, String item_name, String modified, String notify_status, String notify_success_datetime, String notify_url, String order_id, String payment_name, String payment_order, String payment_source, String payment_status, String payment_success_datetime, String payment_type, String return_url, String rmb, String source_id, String thirdparty_payment_order, String user_id) {
        this.amount = amount;
        this.balance = balance;
        this.channel_id = channel_id;
        this.channel_type = channel_type;
        this.created = created;
        this.deduction_code = deduction_code;
        this.deduction_rmb = deduction_rmb;
        this.id = id;
        this.ip_address = ip_address;
        this.item_body = item_body;
        this.item_name = item_name;
        this.modified = modified;
        this.notify_status = notify_status;
        this.notify_success_datetime = notify_success_datetime;
        this.notify_url = notify_url;
        this.order_id = order_id;
        this.payment_name = payment_name;
        this.payment_order = payment_order;
        this.payment_source = payment_source;
        this.payment_status = payment_status;
        this.payment_success_datetime = payment_success_datetime;
        this.payment_type = payment_type;
        this.return_url = return_url;
        this.rmb = rmb;
        this.source_id = source_id;
        this.thirdparty_payment_order = thirdparty_payment_order;
        this.user_id = user_id;
    }
}
