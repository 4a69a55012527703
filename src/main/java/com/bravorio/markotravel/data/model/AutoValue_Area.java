/*
 * Concrete Area holding the four values in final fields. The constructor rejects null strings, and
 * equals and hashCode both cover every field, so Areas with equal values act as one key in hash
 * sets and maps.
 */
package com.bravorio.markotravel.data.model;

final class AutoValue_Area extends Area {

  private final long id;
  private final String title;
  private final String localizedTitle;
  private final boolean free;

  AutoValue_Area(
      long id,
      String title,
      String localizedTitle,
      boolean free) {
    this.id = id;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (localizedTitle == null) {
      throw new NullPointerException("Null localizedTitle");
    }
    this.localizedTitle = localizedTitle;
    this.free = free;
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
  public boolean free() {
    return free;
  }

  @Override
  public String toString() {
    return "Area{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "localizedTitle=" + localizedTitle + ", "
        + "free=" + free
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Reads the other object through Area accessors, so another Area subclass with the same values
    // also counts as equal.
    if (o instanceof Area) {
      Area that = (Area) o;
      return (this.id == that.id())
           && (this.title.equals(that.title()))
           && (this.localizedTitle.equals(that.localizedTitle()))
           && (this.free == that.free());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit id into the int hash: the high half is XORed onto the low half and the
    // compound assignment keeps the low 32 bits. For id 5, h goes 1, then 1000003, then 1000003 ^
    // 5 = 1000006.
    h ^= (this.id >>> 32) ^ this.id;
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.localizedTitle.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h ^= this.free ? 1231 : 1237;
    return h;
  }

}
