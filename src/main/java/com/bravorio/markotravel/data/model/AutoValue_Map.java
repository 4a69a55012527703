/*
 * Holds the three strings of a Map value. The constructor rejects a null in any of them with a
 * NullPointerException that names the field, and equals and hashCode are both built from all three
 * strings, so equal values share a hash.
 */
package com.bravorio.markotravel.data.model;

final class AutoValue_Map extends Map {

  private final String title;
  private final String localizedTitle;
  private final String code;

  AutoValue_Map(
      String title,
      String localizedTitle,
      String code) {
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (localizedTitle == null) {
      throw new NullPointerException("Null localizedTitle");
    }
    this.localizedTitle = localizedTitle;
    if (code == null) {
      throw new NullPointerException("Null code");
    }
    this.code = code;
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
  public String code() {
    return code;
  }

  @Override
  public String toString() {
    return "Map{"
        + "title=" + title + ", "
        + "localizedTitle=" + localizedTitle + ", "
        + "code=" + code
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Map subclass counts, not only this class, as long as its three accessors return equal
    // strings.
    if (o instanceof Map) {
      Map that = (Map) o;
      return (this.title.equals(that.title()))
           && (this.localizedTitle.equals(that.localizedTitle()))
           && (this.code.equals(that.code()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, so field order
    // matters: swapping title and code usually changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.localizedTitle.hashCode();
    h *= 1000003;
    h ^= this.code.hashCode();
    return h;
  }

}
