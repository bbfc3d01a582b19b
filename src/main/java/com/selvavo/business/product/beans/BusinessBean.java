/*
 * Carries eleven string fields, from contact through ps_id, each with a getter that returns it and
 * a setter that stores it unchanged. No field is checked, trimmed, defaulted or derived from
 * another. An unset field reads as null, and the phone, tax and bank number fields keep whatever
 * text was given, including leading zeros, spaces or separators. Any format rule for these values
 * has to be applied by the code that fills or reads this object.
 */
package com.selvavo.business.product.beans;

public class BusinessBean {

    private String contact;
    /**
     * Both telephone fields are plain Strings, so no number parsing happens here and a value such
     * as "010-123" survives as written.
     */
    private String contact_telephone;
    private String company_name;
    /**
     * Kept as text like every other field; length or checksum checks are not made in this class.
     */
    private String taxpayer_identification_number;
    private String address;
    private String company_telephone;
    private String bank_branch_name;
    private String bank_branch_number;
    /**
     * invoice_type is free text here, not an enum or number, so callers must agree on its values
     * outside this class.
     */
    private String invoice_type;
    private String main_sale_product_type_name;
    /**
     * ps_id has no accessor logic either; setting null clears it.
     */
    private String ps_id;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact_telephone() {
        return contact_telephone;
    }

    public void setContact_telephone(String contact_telephone) {
        this.contact_telephone = contact_telephone;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getTaxpayer_identification_number() {
        return taxpayer_identification_number;
    }

    public void setTaxpayer_identification_number(String taxpayer_identification_number) {
        this.taxpayer_identification_number = taxpayer_identification_number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany_telephone() {
        return company_telephone;
    }

    public void setCompany_telephone(String company_telephone) {
        this.company_telephone = company_telephone;
    }

    public String getBank_branch_name() {
        return bank_branch_name;
    }

    public void setBank_branch_name(String bank_branch_name) {
        this.bank_branch_name = bank_branch_name;
    }

    public String getBank_branch_number() {
        return bank_branch_number;
    }

    public void setBank_branch_number(String bank_branch_number) {
        this.bank_branch_number = bank_branch_number;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getMain_sale_product_type_name() {
        return main_sale_product_type_name;
    }

    public void setMain_sale_product_type_name(String main_sale_product_type_name) {
        this.main_sale_product_type_name = main_sale_product_type_name;
    }

    public String getPs_id() {
        return ps_id;
    }

    public void setPs_id(String ps_id) {
        this.ps_id = ps_id;
    }
}
