/*
 * Keeps an id, a localized title and a category id behind LandForChange, with value equality over
 * those three fields. The checked flag held in LandForChange is outside these methods, so two
 * instances that differ only in that flag are equal, share a hash code and print the same.
 */
package com.bravorio.markotravel.data.model.land;

final class AutoValue_LandForChange extends LandForChange {

    private final int id;
    private final String localizedTitle;
    private final int categoryId;

    /**
     * Only localizedTitle is null-checked; the two ints take any value.
     */
    AutoValue_LandForChange(
            int id,
            String localizedTitle,
            int categoryId) {
        this.id = id;
        if (localizedTitle == null) {
            throw new NullPointerException("Null localizedTitle");
        }
        this.localizedTitle = localizedTitle;
        this.categoryId = categoryId;
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public String localizedTitle() {
        return localizedTitle;
    }

    @Override
    public int categoryId() {
        return categoryId;
    }

    @Override
    public String toString() {
        return "LandForChange{"
                + "id=" + id
                + ", localizedTitle=" + localizedTitle
                + ", categoryId=" + categoryId
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LandForChange) {
            LandForChange that = (LandForChange) o;
            return (this.id == that.id())
                    && (this.localizedTitle.equals(that.localizedTitle()))
                    && (this.categoryId == that.categoryId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR fold as the other records, over id,
        // localizedTitle and categoryId in the order equals compares them.
        int h = 1;
        h *= 1000003;
        h ^= this.id;
        h *= 1000003;
        h ^= this.localizedTitle.hashCode();
        h *= 1000003;
        h ^= this.categoryId;
        return h;
    }

}
