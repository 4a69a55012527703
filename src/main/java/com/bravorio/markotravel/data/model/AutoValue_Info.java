/*
 * Concrete Info of five primitive fields, so unlike the other models its constructor has no null
 * checks and stores any values. equals and hashCode cover all five fields, with both long ids
 * folded to int in the hash.
 */
package com.bravorio.markotravel.data.model;

final class AutoValue_Info extends Info {

  private final long areaId;
  private final long regionId;
  private final int areaCount;
  private final int regionCount;
  private final int type;

  AutoValue_Info(
      long areaId,
      long regionId,
      int areaCount,
      int regionCount,
      int type) {
    this.areaId = areaId;
    this.regionId = regionId;
    this.areaCount = areaCount;
    this.regionCount = regionCount;
    this.type = type;
  }

  @Override
  public long areaId() {
    return areaId;
  }

  @Override
  public long regionId() {
    return regionId;
  }

  @Override
  public int areaCount() {
    return areaCount;
  }

  @Override
  public int regionCount() {
    return regionCount;
  }

  @Override
  public int type() {
    return type;
  }

  @Override
  public String toString() {
    return "Info{"
        + "areaId=" + areaId + ", "
        + "regionId=" + regionId + ", "
        + "areaCount=" + areaCount + ", "
        + "regionCount=" + regionCount + ", "
        + "type=" + type
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Info) {
      Info that = (Info) o;
      // Both long ids are compared exactly here, not in their folded hash form, so two objects
      // with the same hash can still differ.
      return (this.areaId == that.areaId())
           && (this.regionId == that.regionId())
           && (this.areaCount == that.areaCount())
           && (this.regionCount == that.regionCount())
           && (this.type == that.type());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // For areaId 1L << 32, (areaId >>> 32) is 1 and the XOR leaves low bits equal to 1, so after
    // narrowing it adds 1 instead of vanishing as 0.
    h ^= (this.areaId >>> 32) ^ this.areaId;
    h *= 1000003;
    h ^= (this.regionId >>> 32) ^ this.regionId;
    h *= 1000003;
    h ^= this.areaCount;
    h *= 1000003;
    h ^= this.regionCount;
    h *= 1000003;
    h ^= this.type;
    return h;
  }

}
