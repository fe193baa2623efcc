/*
 * Holds one user's account profile: a token, contact fields, personal details and a logged-in
 * flag, each read and written through plain getters and setters with no checks. Through
 * IntegerHolder it also carries a nullable Integer value and is Serializable.
 */
package com.quararex.sdw.joinwi.bin;

public final class AccountInfo extends IntegerHolder {
  private String token;
  private String nickname;
  private String email;
  private String phone;
  private String avatar;
  private String gender;
  private String birthday;
  private String signature;
  /**
   * Starts false and changes only through setLoggedIn; setToken does not touch it, so a token can
   * be stored while this still reads false.
   */
  private boolean loggedIn = false;

  public final String getToken() {
    return token;
  }

  public final void setToken(String token) {
    this.token = token;
  }

  public final void setLoggedIn(boolean loggedIn) {
    this.loggedIn = loggedIn;
  }

  public final String getNickname() {
    return nickname;
  }

  public final void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public final String getEmail() {
    return email;
  }

  public final void setEmail(String email) {
    this.email = email;
  }

  public final String getPhone() {
    return phone;
  }

  public final void setPhone(String phone) {
    this.phone = phone;
  }

  public final String getAvatar() {
    return avatar;
  }

  public final void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public final String getGender() {
    return gender;
  }

  public final void setGender(java.lang.String gender) {
    this.gender = gender;
  }

  public final String getBirthday() {
    return birthday;
  }

  public final void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public final String getSignature() {
    return signature;
  }

  public final void setSignature(String signature) {
    this.signature = signature;
  }

  public final boolean isLoggedIn() {
    return loggedIn;
  }
}
