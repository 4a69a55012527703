/*
 * Keeps an immutable selection record behind LandForSelect: code, title and localized title,
 * region id, title and color, a parent id, and category title and id. The constructor rejects null
 * for the five strings, and the accessors return the stored values. equals, hashCode and toString
 * cover all ten fields in constructor order. LandForSelect.create fills it by position.
 */
package com.bravorio.markotravel.data.model.land;

final class AutoValue_LandForSelect extends LandForSelect {

    private final int id;
    private final String code;
    private final String title;
    private final String localizedTitle;
    private final int regionId;
    private final String regionTitle;
    private final int regionColor;
    private final int parentId;
    private final String categoryTitle;
    private final int categoryId;

    /**
     * The string checks run in parameter order, so the first null among code, title,
     * localizedTitle, regionTitle and categoryTitle is the one the exception names; a null
     * localizedTitle and a null categoryTitle give "Null localizedTitle". Int fields take any
     * value.
     */
    AutoValue_LandForSelect(
            int id,
            String code,
            String title,
            String localizedTitle,
            int regionId,
            String regionTitle,
            int regionColor,
            int parentId,
            String categoryTitle,
            int categoryId) {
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
        this.regionId = regionId;
        if (regionTitle == null) {
            throw new NullPointerException("Null regionTitle");
        }
        this.regionTitle = regionTitle;
        this.regionColor = regionColor;
        this.parentId = parentId;
        if (categoryTitle == null) {
            throw new NullPointerException("Null categoryTitle");
        }
        this.categoryTitle = categoryTitle;
        this.categoryId = categoryId;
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
    public int regionId() {
        return regionId;
    }

    @Override
    public String regionTitle() {
        return regionTitle;
    }

    @Override
    public int regionColor() {
        return regionColor;
    }

    @Override
    public int parentId() {
        return parentId;
    }

    @Override
    public String categoryTitle() {
        return categoryTitle;
    }

    @Override
    public int categoryId() {
        return categoryId;
    }

    @Override
    public String toString() {
        // Lists the fields as name=value in constructor order.
        return "LandForSelect{"
                + "id=" + id
                + ", code=" + code
                + ", title=" + title
                + ", localizedTitle=" + localizedTitle
                + ", regionId=" + regionId
                + ", regionTitle=" + regionTitle
                + ", regionColor=" + regionColor
                + ", parentId=" + parentId
                + ", categoryTitle=" + categoryTitle
                + ", categoryId=" + categoryId
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any LandForSelect through its accessors, ints with == and strings by
        // content, and stops at the first mismatch.
        if (o instanceof LandForSelect) {
            LandForSelect that = (LandForSelect) o;
            return (this.id == that.id())
                    && (this.code.equals(that.code()))
                    && (this.title.equals(that.title()))
                    && (this.localizedTitle.equals(that.localizedTitle()))
                    && (this.regionId == that.regionId())
                    && (this.regionTitle.equals(that.regionTitle()))
                    && (this.regionColor == that.regionColor())
                    && (this.parentId == that.parentId())
                    && (this.categoryTitle.equals(that.categoryTitle()))
                    && (this.categoryId == that.categoryId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiply-by-1000003-then-XOR in the order equals uses. Int
        // overflow wraps, so results may be negative. Equal records always get equal hashes
        // because the same fields feed both methods.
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
        h ^= this.regionId;
        h *= 1000003;
        h ^= this.regionTitle.hashCode();
        h *= 1000003;
        h ^= this.regionColor;
        h *= 1000003;
        h ^= this.parentId;
        h *= 1000003;
        h ^= this.categoryTitle.hashCode();
        h *= 1000003;
        h ^= this.categoryId;
        return h;
    }

}
