/*
 * Holds a person's or company's profile as plain strings: location and certificate fields, bank
 * account details, identity data and three fund amounts, added to whatever CommonReceive supplies.
 * The public fields are read and written directly. The bank, identity and fund fields are private
 * and reached only through getter and setter pairs, which store and return each value unchanged
 * with no checks, so null or empty values pass straight through.
 */
package com.miterel.driver.view.wheelwidget.data;

import com.miterel.driver.mylib.entity.CommonReceive;

public class PersonalInfo extends CommonReceive {

	
	/**
	 * These location, certificate and customer fields have no accessors, so callers read and
	 * assign them directly.
	 */
	public String city_name;
	public String area_name;
	public String county_name;
	public String corporation;
	public String certificate_name;
	public String certificate_code;
	public String cust_name;
	
	private String bankid;//银行帐号
	private String bankadd;//银行地址
	private String bank;//开户银行（其他）
	private String banknumber;//开户行银行卡号
	private String name;//	姓名
	private String card;//	身份证号
	private String papers;//	行驶证

	/**
	 * These fields stay public, like the ones above, even though they sit among private fields
	 * that have accessors.
	 */
	public String license;//	营业执照
	public String certificate_type;//	个人/企业
	private String fund;//	可提现资金
	private String usefund;//	已提现资金
	private String freezefund;//	冻结资金
	public String org_code;//	组织机构代码
	public String fax_no;//传真
	public String address;//地址

	
	
	
	
	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getBankadd() {
		return bankadd;
	}

	public void setBankadd(String bankadd) {
		this.bankadd = bankadd;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBanknumber() {
		return banknumber;
	}

	public void setBanknumber(String banknumber) {
		this.banknumber = banknumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getPapers() {
		return papers;
	}

	public void setPapers(String papers) {
		this.papers = papers;
	}

	/**
	 * Fund amounts are kept as strings, so any sum or comparison needs the caller to parse them
	 * first.
	 */
	public String getFund() {
		return fund;
	}

	public void setFund(String fund) {
		this.fund = fund;
	}

	public String getUsefund() {
		return usefund;
	}

	public void setUsefund(String usefund) {
		this.usefund = usefund;
	}

	public String getFreezefund() {
		return freezefund;
	}

	public void setFreezefund(String freezefund) {
		this.freezefund = freezefund;
	}

	

}
