/*
 * Stores a land detail record behind LandForDetail: id, code, titles, category and region data, a
 * category color and a hasMap flag. The constructor null-checks the five strings, and the object
 * never changes afterward. equals, hashCode and toString each walk the ten fields in constructor
 * order, so equal values always hash alike. Instances are made by LandForDetail.create, which
 * passes its arguments straight through by position.
 */
package com.bravorio.markotravel.data.model.land;

final class AutoValue_LandForDetail extends LandForDetail {

    private final int id;
    private final String code;
    private final String title;
    private final String localizedTitle;
    private final int categoryId;
    private final int regionColor;
    private final String regionTitle;
    private final String categoryTitle;
    private final int categoryColor;
    private final boolean hasMap;

    AutoValue_LandForDetail(
            int id,
            String code,
            String title,
            String localizedTitle,
            int categoryId,
            int regionColor,
            String regionTitle,
            String categoryTitle,
            int categoryColor,
            boolean hasMap) {
        // Ints and the flag are stored without checks. Strings are checked just before they are
        // assigned, in parameter order, so with both code and categoryTitle null the exception
        // says "Null code".
        this.id = id;
        if (code == null) {
            throw new NullPointerException("Null code");
        }
        this.code = code;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        if (localizedTitle == null) {
            throw new NullPointerException("Null localizedTitle");
        }
        this.localizedTitle = localizedTitle;
        this.categoryId = categoryId;
        this.regionColor = regionColor;
        if (regionTitle == null) {
            throw new NullPointerException("Null regionTitle");
        }
        this.regionTitle = regionTitle;
        if (categoryTitle == null) {
            throw new NullPointerException("Null categoryTitle");
        }
        this.categoryTitle = categoryTitle;
        this.categoryColor = categoryColor;
        this.hasMap = hasMap;
    }

    @Override
    public int id() {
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
    public String localizedTitle() {
        return localizedTitle;
    }

    @Override
    public int categoryId() {
        return categoryId;
    }

    @Override
    public int regionColor() {
        return regionColor;
    }

    @Override
    public String regionTitle() {
        return regionTitle;
    }

    @Override
    public String categoryTitle() {
        return categoryTitle;
    }

    @Override
    public int categoryColor() {
        return categoryColor;
    }

    @Override
    public boolean hasMap() {
        return hasMap;
    }

    @Override
    public String toString() {
        // Prints all ten fields as name=value in constructor order; hasMap prints as true or
        // false.
        return "LandForDetail{"
                + "id=" + id
                + ", code=" + code
                + ", title=" + title
                + ", localizedTitle=" + localizedTitle
                + ", categoryId=" + categoryId
                + ", regionColor=" + regionColor
                + ", regionTitle=" + regionTitle
                + ", categoryTitle=" + categoryTitle
                + ", categoryColor=" + categoryColor
                + ", hasMap=" + hasMap
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any LandForDetail qualifies and is read through its accessors. Ints and the flag compare
        // with ==, strings with equals, and a null string from another subclass just yields false.
        if (o instanceof LandForDetail) {
            LandForDetail that = (LandForDetail) o;
            return (this.id == that.id())
                    && (this.code.equals(that.code()))
                    && (this.title.equals(that.title()))
                    && (this.localizedTitle.equals(that.localizedTitle()))
                    && (this.categoryId == that.categoryId())
                    && (this.regionColor == that.regionColor())
                    && (this.regionTitle.equals(that.regionTitle()))
                    && (this.categoryTitle.equals(that.categoryTitle()))
                    && (this.categoryColor == that.categoryColor())
                    && (this.hasMap == that.hasMap());
        }
        // Reached for null and for objects of other types.
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in the next field, wrapping on int overflow.
        // The flag contributes 1231 for true and 1237 for false, the same constants
        // Boolean.hashCode uses.
        int h = 1;
        h *= 1000003;
        h ^= this.id;
        h *= 1000003;
        h ^= this.code.hashCode();
        h *= 1000003;
        h ^= this.title.hashCode();
        h *= 1000003;
        h ^= this.localizedTitle.hashCode();
        h *= 1000003;
        h ^= this.categoryId;
        h *= 1000003;
        h ^= this.regionColor;
        h *= 1000003;
        h ^= this.regionTitle.hashCode();
        h *= 1000003;
        h ^= this.categoryTitle.hashCode();
        h *= 1000003;
        h ^= this.categoryColor;
        h *= 1000003;
        h ^= this.hasMap ? 1231 : 1237;
        return h;
    }

}
