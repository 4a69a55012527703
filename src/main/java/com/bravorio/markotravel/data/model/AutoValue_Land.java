/*
 * Concrete Land of nine values: four strings (title, searchTitle, localizedTitle and code) that
 * the constructor requires to be non-null, plus the type int and four long ids. The null checks
 * run in parameter order, and one failure means no object is built. equals compares all nine
 * through the other Land's accessors, and hashCode mixes all nine in the same order.
 */
package com.bravorio.markotravel.data.model;

final class AutoValue_Land extends Land {

  private final long id;
  private final String title;
  private final String searchTitle;
  private final String localizedTitle;
  private final int type;
  private final String code;
  private final long regionId;
  private final long categoryId;
  private final long parentId;

  /**
   * regionId, categoryId and parentId are stored exactly as given, including 0 or negative values,
   * since nothing here looks them up.
   */
  AutoValue_Land(
      long id,
      String title,
      String searchTitle,
      String localizedTitle,
      int type,
      String code,
      long regionId,
      long categoryId,
      long parentId) {
    this.id = id;
    // With both title and code null, the message is "Null title" because the checks run top to
    // bottom.
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (searchTitle == null) {
      throw new NullPointerException("Null searchTitle");
    }
    this.searchTitle = searchTitle;
    if (localizedTitle == null) {
      throw new NullPointerException("Null localizedTitle");
    }
    this.localizedTitle = localizedTitle;
    this.type = type;
    if (code == null) {
      throw new NullPointerException("Null code");
    }
    this.code = code;
    this.regionId = regionId;
    this.categoryId = categoryId;
    this.parentId = parentId;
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
  public String searchTitle() {
    return searchTitle;
  }

  @Override
  public String localizedTitle() {
    return localizedTitle;
  }

  @Override
  public int type() {
    return type;
  }

  @Override
  public String code() {
    return code;
  }

  @Override
  public long regionId() {
    return regionId;
  }

  @Override
  public long categoryId() {
    return categoryId;
  }

  @Override
  public long parentId() {
    return parentId;
  }

  @Override
  public String toString() {
    return "Land{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "searchTitle=" + searchTitle + ", "
        + "localizedTitle=" + localizedTitle + ", "
        + "type=" + type + ", "
        + "code=" + code + ", "
        + "regionId=" + regionId + ", "
        + "categoryId=" + categoryId + ", "
        + "parentId=" + parentId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Land) {
      Land that = (Land) o;
      // && stops at the first differing field, and the cheap id check runs before any string
      // comparison.
      return (this.id == that.id())
           && (this.title.equals(that.title()))
           && (this.searchTitle.equals(that.searchTitle()))
           && (this.localizedTitle.equals(that.localizedTitle()))
           && (this.type == that.type())
           && (this.code.equals(that.code()))
           && (this.regionId == that.regionId())
           && (this.categoryId == that.categoryId())
           && (this.parentId == that.parentId());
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
    h ^= this.searchTitle.hashCode();
    h *= 1000003;
    h ^= this.localizedTitle.hashCode();
    h *= 1000003;
    h ^= this.type;
    h *= 1000003;
    h ^= this.code.hashCode();
    h *= 1000003;
    // Each of the three reference ids is folded like id, high half XOR low half, before the int
    // narrowing.
    h ^= (this.regionId >>> 32) ^ this.regionId;
    h *= 1000003;
    h ^= (this.categoryId >>> 32) ^ this.categoryId;
    h *= 1000003;
    h ^= (this.parentId >>> 32) ^ this.parentId;
    return h;
  }

}
