package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * Response to an edit of profile information, carrying the resulting user record.
 */
public class EditInfoBean extends BaseResponse {
	public void setUser(UserEntity user) {
		this.user = user;
	}
	public UserEntity getUser() {
		return user;
	}
	private UserEntity user;

	/**
	 * Plain holder of the user profile returned after an edit. Each setter stores its argument
	 * unchanged and each getter returns the stored value, with no validation or conversion. uid
	 * and mid are ints here, while other entities hold uid as a string, so callers comparing
	 * across entities must convert one side. diamond is a float while gold, charm and the other
	 * counters are ints. mtrs and imgs are lists handed over as they are, so a caller holding the
	 * same list sees later changes. Any field missing from the response stays at 0, false or null.
	 * isfriend is an int flag rather than a boolean. birth and schoolId are kept as strings with
	 * no parsing or format check, and fatigue is not checked against maxfatigue. Changing a
	 * field's type changes what a response must contain to fill it, so keep the getter and setter
	 * types in step with the field.
	 */
	public static class UserEntity {
		private int uid;
		private String face;
		private int sex;
		private String phone;
		private String constellation;
		private String birth;
		private String schoolName;
		private int campPost;
		private String addr;
		private int fatigue;
		private int barId;
		private int isfriend;
		private int level;
		private int showCharm;
		/**
		 * Stored as given; no copy is made on set or get.
		 */
		private List<String> mtrs;
		/**
		 * Kept as a float, unlike the other numeric counters, so fractional amounts survive.
		 */
		private float diamond;
		private int age;
		private String downurl;
		private int barPost;
		private int gold;
		private List<String> imgs;
		private int maxfatigue;
		private String nickname;
		private int lollipop;
		private String mood;
		private int charm;
		private int exp;
		private int campId;
		private int setid;
		private String schoolId;
		private int mid;
		/**
		 * @param uid
		 *            the uid to set
		 */
		public void setUid(int uid) {
			this.uid = uid;
		}
		/**
		 * @param face
		 *            the face to set
		 */
		public void setFace(String face) {
			this.face = face;
		}
		/**
		 * @param sex
		 *            the sex to set
		 */
		public void setSex(int sex) {
			this.sex = sex;
		}
		/**
		 * @param phone
		 *            the phone to set
		 */
		public void setPhone(String phone) {
			this.phone = phone;
		}
		/**
		 * @param constellation
		 *            the constellation to set
		 */
		public void setConstellation(String constellation) {
			this.constellation = constellation;
		}
		/**
		 * @param birth
		 *            the birth to set
		 */
		public void setBirth(String birth) {
			this.birth = birth;
		}
		/**
		 * @param schoolName
		 *            the schoolName to set
		 */
		public void setSchoolName(String schoolName) {
			this.schoolName = schoolName;
		}
		/**
		 * @param campPost
		 *            the campPost to set
		 */
		public void setCampPost(int campPost) {
			this.campPost = campPost;
		}
		/**
		 * @param addr
		 *            the addr to set
		 */
		public void setAddr(String addr) {
			this.addr = addr;
		}
		/**
		 * @param fatigue
		 *            the fatigue to set
		 */
		public void setFatigue(int fatigue) {
			this.fatigue = fatigue;
		}
		/**
		 * @param barId
		 *            the barId to set
		 */
		public void setBarId(int barId) {
			this.barId = barId;
		}
		/**
		 * @param isfriend
		 *            the isfriend to set
		 */
		public void setIsfriend(int isfriend) {
			this.isfriend = isfriend;
		}
		/**
		 * @param level
		 *            the level to set
		 */
		public void setLevel(int level) {
			this.level = level;
		}
		/**
		 * @param showCharm
		 *            the showCharm to set
		 */
		public void setShowCharm(int showCharm) {
			this.showCharm = showCharm;
		}
		/**
		 * @param mtrs
		 *            the mtrs to set
		 */
		public void setMtrs(List<String> mtrs) {
			this.mtrs = mtrs;
		}
		/**
		 * @param diamond
		 *            the diamond to set
		 */
		public void setDiamond(float diamond) {
			this.diamond = diamond;
		}
		/**
		 * @param age
		 *            the age to set
		 */
		public void setAge(int age) {
			this.age = age;
		}
		/**
		 * @param downurl
		 *            the downurl to set
		 */
		public void setDownurl(String downurl) {
			this.downurl = downurl;
		}
		/**
		 * @param barPost
		 *            the barPost to set
		 */
		public void setBarPost(int barPost) {
			this.barPost = barPost;
		}
		/**
		 * @param gold
		 *            the gold to set
		 */
		public void setGold(int gold) {
			this.gold = gold;
		}
		/**
		 * @param imgs
		 *            the imgs to set
		 */
		public void setImgs(List<String> imgs) {
			this.imgs = imgs;
		}
		/**
		 * @param maxfatigue
		 *            the maxfatigue to set
		 */
		public void setMaxfatigue(int maxfatigue) {
			this.maxfatigue = maxfatigue;
		}
		/**
		 * @param nickname
		 *            the nickname to set
		 */
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		/**
		 * @param lollipop
		 *            the lollipop to set
		 */
		public void setLollipop(int lollipop) {
			this.lollipop = lollipop;
		}
		/**
		 * @param mood
		 *            the mood to set
		 */
		public void setMood(String mood) {
			this.mood = mood;
		}
		/**
		 * @param charm
		 *            the charm to set
		 */
		public void setCharm(int charm) {
			this.charm = charm;
		}
		/**
		 * @param exp
		 *            the exp to set
		 */
		public void setExp(int exp) {
			this.exp = exp;
		}
		/**
		 * @param campId
		 *            the campId to set
		 */
		public void setCampId(int campId) {
			this.campId = campId;
		}
		/**
		 * @param setid
		 *            the setid to set
		 */
		public void setSetid(int setid) {
			this.setid = setid;
		}
		/**
		 * @param schoolId
		 *            the schoolId to set
		 */
		public void setSchoolId(String schoolId) {
			this.schoolId = schoolId;
		}
		/**
		 * @param mid
		 *            the mid to set
		 */
		public void setMid(int mid) {
			this.mid = mid;
		}
		/**
		 * @return the uid
		 */
		public int getUid() {
			return uid;
		}
		/**
		 * @return the face
		 */
		public String getFace() {
			return face;
		}
		/**
		 * @return the sex
		 */
		public int getSex() {
			return sex;
		}
		/**
		 * @return the phone
		 */
		public String getPhone() {
			return phone;
		}
		/**
		 * @return the constellation
		 */
		public String getConstellation() {
			return constellation;
		}
		/**
		 * @return the birth
		 */
		public String getBirth() {
			return birth;
		}
		/**
		 * @return the schoolName
		 */
		public String getSchoolName() {
			return schoolName;
		}
		/**
		 * @return the campPost
		 */
		public int getCampPost() {
			return campPost;
		}
		/**
		 * @return the addr
		 */
		public String getAddr() {
			return addr;
		}
		/**
		 * @return the fatigue
		 */
		public int getFatigue() {
			return fatigue;
		}
		/**
		 * @return the barId
		 */
		public int getBarId() {
			return barId;
		}
		/**
		 * @return the isfriend
		 */
		public int getIsfriend() {
			return isfriend;
		}
		/**
		 * @return the level
		 */
		public int getLevel() {
			return level;
		}
		/**
		 * @return the showCharm
		 */
		public int getShowCharm() {
			return showCharm;
		}
		/**
		 * @return the mtrs
		 */
		public List<String> getMtrs() {
			return mtrs;
		}
		/**
		 * @return the diamond
		 */
		public float getDiamond() {
			return diamond;
		}
		/**
		 * @return the age
		 */
		public int getAge() {
			return age;
		}
		/**
		 * @return the downurl
		 */
		public String getDownurl() {
			return downurl;
		}
		/**
		 * @return the barPost
		 */
		public int getBarPost() {
			return barPost;
		}
		/**
		 * @return the gold
		 */
		public int getGold() {
			return gold;
		}
		/**
		 * @return the imgs
		 */
		public List<String> getImgs() {
			return imgs;
		}
		/**
		 * @return the maxfatigue
		 */
		public int getMaxfatigue() {
			return maxfatigue;
		}
		/**
		 * @return the nickname
		 */
		public String getNickname() {
			return nickname;
		}
		/**
		 * @return the lollipop
		 */
		public int getLollipop() {
			return lollipop;
		}
		/**
		 * @return the mood
		 */
		public String getMood() {
			return mood;
		}
		/**
		 * @return the charm
		 */
		public int getCharm() {
			return charm;
		}
		/**
		 * @return the exp
		 */
		public int getExp() {
			return exp;
		}
		/**
		 * @return the campId
		 */
		public int getCampId() {
			return campId;
		}
		/**
		 * @return the setid
		 */
		public int getSetid() {
			return setid;
		}
		/**
		 * @return the schoolId
		 */
		public String getSchoolId() {
			return schoolId;
		}
		/**
		 * @return the mid
		 */
		public int getMid() {
			return mid;
		}
	}
}
