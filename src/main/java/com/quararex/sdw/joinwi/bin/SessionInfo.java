/*
 * Pairs a session id with an expiry time. expireTime is a boxed Long that stays null until set, so
 * it must be checked before unboxing.
 */
package com.quararex.sdw.joinwi.bin;

public final class SessionInfo extends IntegerHolder {
  private String sessionId;
  private Long expireTime;

  public final String getSessionId() {
    return sessionId;
  }

  public final void setExpireTime(Long expireTime) {
    this.expireTime = expireTime;
  }

  public final void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public final Long getExpireTime() {
    return expireTime;
  }
}
