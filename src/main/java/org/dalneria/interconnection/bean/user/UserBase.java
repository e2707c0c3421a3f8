/*
 * Holds a user's account fields, each kept as a plain String, and names each JSON key after its
 * field through the annotations on the getter and setter pairs. Nothing is checked or converted,
 * so null or empty values pass through unchanged. Every setter returns this so fields can be set
 * in a chain.
 */
package org.dalneria.interconnection.bean.user;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserBase {
	private String loginID;
	private String loginName;
	private String userID;
	private String email;
	private String mobile;
	private String status;

	public UserBase() {
	}

	/**
	 * All six parameters are Strings, so swapping two in a call still compiles; keep the order
	 * loginID, loginName, userID, email, mobile, status.
	 */
	public UserBase(String loginID, String loginName, String userID, String email, String mobile, String status) {
		super();
		this.loginID = loginID;
		this.loginName = loginName;
		this.userID = userID;
		this.email = email;
		this.mobile = mobile;
		this.status = status;
	}

	/**
	 * The getter and setter of each field carry the same key name; changing one and not the other
	 * would make reading and writing use different keys.
	 */
	@JSONField(name = "loginID")
	public final String getLoginID() {
		return loginID;
	}

	@JSONField(name = "loginName")
	public final String getLoginName() {
		return loginName;
	}

	@JSONField(name = "userID")
	public final String getUserID() {
		return userID;
	}

	@JSONField(name = "email")
	public final String getEmail() {
		return email;
	}

	@JSONField(name = "mobile")
	public final String getMobile() {
		return mobile;
	}

	@JSONField(name = "status")
	public final String getStatus() {
		return status;
	}

	@JSONField(name = "loginID")
	public final UserBase setLoginID(String loginID) {
		this.loginID = loginID;
		return this;
	}

	@JSONField(name = "loginName")
	public final UserBase setLoginName(String loginName) {
		this.loginName = loginName;
		return this;
	}

	@JSONField(name = "userID")
	public final UserBase setUserID(String userID) {
		this.userID = userID;
		return this;
	}

	@JSONField(name = "email")
	public final UserBase setEmail(String email) {
		this.email = email;
		return this;
	}

	@JSONField(name = "mobile")
	public final UserBase setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}

	@JSONField(name = "status")
	public final UserBase setStatus(String status) {
		this.status = status;
		return this;
	}
}
