/*
 * Concrete Region of id, title, localizedTitle, color and areaId; both titles must be non-null,
 * and equals and hashCode cover all five values in the same order.
 */
package com.bravorio.markotravel.data.model;

final class AutoValue_Region extends Region {

  private final long id;
  private final String title;
  private final String localizedTitle;
  private final int color;
  private final long areaId;

  AutoValue_Region(
      long id,
      String title,
      String localizedTitle,
      int color,
      long areaId) {
    // id is assigned before the null checks, but a thrown check leaves callers with no object, so
    // no half-built Region is ever seen.
    this.id = id;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (localizedTitle == null) {
      throw new NullPointerException("Null localizedTitle");
    }
    this.localizedTitle = localizedTitle;
    this.color = color;
    this.areaId = areaId;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String localizedTitle() {
    return localizedTitle;
  }

  @Override
  public int color() {
    return color;
  }

  @Override
  public long areaId() {
    return areaId;
  }

  @Override
  public String toString() {
    return "Region{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "localizedTitle=" + localizedTitle + ", "
        + "color=" + color + ", "
        + "areaId=" + areaId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Region implementation and compares it through accessors, so equality depends
    // only on values.
    if (o instanceof Region) {
      Region that = (Region) o;
      return (this.id == that.id())
           && (this.title.equals(that.title()))
           && (this.localizedTitle.equals(that.localizedTitle()))
           && (this.color == that.color())
           && (this.areaId == that.areaId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (this.id >>> 32) ^ this.id;
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.localizedTitle.hashCode();
    h *= 1000003;
    // The int color goes in without folding, while the long areaId after it is folded high half
    // onto low half like id.
    h ^= this.color;
    h *= 1000003;
    h ^= (this.areaId >>> 32) ^ this.areaId;
    return h;
  }

}
