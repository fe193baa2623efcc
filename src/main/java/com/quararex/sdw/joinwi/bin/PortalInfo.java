/*
 * Holds a portal entry's name, level, URL, icon and summary, plus the inherited nullable Integer.
 * level starts at 0 and the strings start null, and each setter stores its value unchanged.
 */
package com.quararex.sdw.joinwi.bin;

public final class PortalInfo extends IntegerHolder {
  private String name;
  /**
   * No range is enforced; any int is kept.
   */
  private int level;
  private String url;
  private String icon;
  private String summary;

  public final String getName() {
    return name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setLevel(int level) {
    this.level = level;
  }

  public final int getLevel() {
    return level;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final String getUrl() {
    return url;
  }

  public final void setIcon(String icon) {
    this.icon = icon;
  }

  public final String getIcon() {
    return icon;
  }

  public final void setSummary(String summary) {
    this.summary = summary;
  }

  public final String getSummary() {
    return summary;
  }
}
