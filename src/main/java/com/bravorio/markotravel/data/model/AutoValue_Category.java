/*
 * Concrete Category of six values; code and title must be non-null, while id, color, order and
 * modified take any value. equals accepts any Category and checks all six fields, and hashCode
 * mixes the same six in the same order, so equal objects always hash alike.
 */
package com.bravorio.markotravel.data.model;

final class AutoValue_Category extends Category {

  private final long id;
  private final String code;
  private final String title;
  private final int color;
  private final int order;
  private final boolean modified;

  AutoValue_Category(
      long id,
      String code,
      String title,
      int color,
      int order,
      boolean modified) {
    this.id = id;
    if (code == null) {
      throw new NullPointerException("Null code");
    }
    this.code = code;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    this.color = color;
    this.order = order;
    this.modified = modified;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public String code() {
    return code;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public int color() {
    return color;
  }

  @Override
  public int order() {
    return order;
  }

  @Override
  public boolean modified() {
    return modified;
  }

  @Override
  public String toString() {
    return "Category{"
        + "id=" + id + ", "
        + "code=" + code + ", "
        + "title=" + title + ", "
        + "color=" + color + ", "
        + "order=" + order + ", "
        + "modified=" + modified
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Each field is read through the other object's accessors, so equality holds across Category
    // implementations with equal values.
    if (o instanceof Category) {
      Category that = (Category) o;
      return (this.id == that.id())
           && (this.code.equals(that.code()))
           && (this.title.equals(that.title()))
           && (this.color == that.color())
           && (this.order == that.order())
           && (this.modified == that.modified());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The upper 32 bits of id are XORed onto the lower ones before the int narrowing, so ids that
    // differ only above bit 31 still change the hash.
    h ^= (this.id >>> 32) ^ this.id;
    h *= 1000003;
    h ^= this.code.hashCode();
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    // color and order are ints and go in unchanged, so a negative ARGB color needs no special
    // handling.
    h ^= this.color;
    h *= 1000003;
    h ^= this.order;
    h *= 1000003;
    h ^= this.modified ? 1231 : 1237;
    return h;
  }

}
