/*
 * Holds display data for one item: title, subtitle, image and link URLs, a category and a tag,
 * plus the nullable Integer inherited from IntegerHolder. Every field starts null and is stored
 * exactly as given.
 */
package com.quararex.sdw.joinwi.bin;

public final class ApInfo extends IntegerHolder {
  private String title;
  private String subtitle;
  /**
   * Both URLs are kept as raw strings; nothing here checks their form.
   */
  private String imageUrl;
  private String linkUrl;
  private String category;
  private String tag;

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getSubtitle() {
    return subtitle;
  }

  public final void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public final String getImageUrl() {
    return imageUrl;
  }

  public final void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public final String getLinkUrl() {
    return linkUrl;
  }

  public final void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public final String getTag() {
    return tag;
  }

  public final void setCategory(String category) {
    this.category = category;
  }

  public final void setTag(String tag) {
    this.tag = tag;
  }
}
