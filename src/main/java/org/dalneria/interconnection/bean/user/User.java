/*
 * Carries a user's record as two parts, a UserBase with the fixed account fields and a free-form
 * string map of profile properties, and maps them to the JSON keys "UserBase" and "UserProfile".
 * Setters return this so calls can be chained.
 */
package org.dalneria.interconnection.bean.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

import org.dalneria.interconnection.utils.BeanMarker;

/**
 * This Document is composed by the following section:<br>
 * <p>
 * <ul>
 * <li>UserBase - User basic information are there</li>
 * <li>userProfile - User profile properties</li>
 * </ul>
 */
@BeanMarker
public final class User {
	private UserBase userBases;
	private Map<String, String> userProfile;

	public User() {
	}

	/**
	 * Leaves userProfile null; nothing here fills it in later.
	 */
	public User(UserBase userBases) {
		this.userBases = userBases;
	}

	public User(UserBase userBases, Map<String, String> userProfile) {
		super();
		this.userBases = userBases;
		// The map is stored as given, so later changes the caller makes to it show in this object.
		this.userProfile = userProfile;
	}

	@JSONField(name = "UserBase")
	public final UserBase getUserBases() {
		return userBases;
	}

	@JSONField(name = "UserProfile")
	public final Map<String, String> getUserProfile() {
		return userProfile;
	}

	@JSONField(name = "UserBase")
	public final User setUserBases(UserBase userBases) {
		this.userBases = userBases;
		return this;
	}

	@JSONField(name = "UserProfile")
	public final User setUserProfile(Map<String, String> userProfile) {
		this.userProfile = userProfile;
		return this;
	}
}
