/*
 * Holds one immutable land record combining titles, area and region data, two colors and area and
 * mode counts, as the concrete type behind LandAllInfo. The constructor rejects null strings and
 * stores every value in final fields, and the accessors return them unchanged. equals, hashCode
 * and toString all cover the same sixteen values in the same order, so records with identical
 * values compare equal and hash alike. Instances come from LandAllInfo.create, which reorders its
 * arguments into this constructor.
 */
package com.bravorio.markotravel.data.model.land;

/**
 * Package-private and final, so code outside this package reaches it only through LandAllInfo.
 */
final class AutoValue_LandAllInfo extends LandAllInfo {

    private final String code;
    private final String title;
    private final String localizedTitle;
    private final int id;
    private final String areaTitle;
    private final int areaId;
    private final int paramColor;
    private final String regionTitle;
    private final String categoryTitle;
    private final int paramId;
    private final int additionalColor;
    private final int allCountInArea;
    private final int markedCountInArea;
    private final int allCountInMode;
    private final int markedCountInMode;
    private final int parentId;

    /**
     * Parameters run in field order, which differs from the order of LandAllInfo.create; that
     * method does the remapping, so anything calling this constructor directly must follow this
     * list. Each of the six strings is checked just before it is assigned, in parameter order, so
     * when several are null the message names the first one: a null title and a null regionTitle
     * give "Null title". Int fields accept any value, including zero and negatives.
     */
    AutoValue_LandAllInfo(
            String code,
            String title,
            String localizedTitle,
            int id,
            String areaTitle,
            int areaId,
            int paramColor,
            String regionTitle,
            String categoryTitle,
            int paramId,
            int additionalColor,
            int allCountInArea,
            int markedCountInArea,
            int allCountInMode,
            int markedCountInMode,
            int parentId) {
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
        this.id = id;
        if (areaTitle == null) {
            throw new NullPointerException("Null areaTitle");
        }
        this.areaTitle = areaTitle;
        this.areaId = areaId;
        this.paramColor = paramColor;
        if (regionTitle == null) {
            throw new NullPointerException("Null regionTitle");
        }
        this.regionTitle = regionTitle;
        if (categoryTitle == null) {
            throw new NullPointerException("Null categoryTitle");
        }
        this.categoryTitle = categoryTitle;
        this.paramId = paramId;
        this.additionalColor = additionalColor;
        this.allCountInArea = allCountInArea;
        this.markedCountInArea = markedCountInArea;
        this.allCountInMode = allCountInMode;
        this.markedCountInMode = markedCountInMode;
        this.parentId = parentId;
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
    public int id() {
        return id;
    }

    @Override
    public String areaTitle() {
        return areaTitle;
    }

    @Override
    public int areaId() {
        return areaId;
    }

    @Override
    public int paramColor() {
        return paramColor;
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
    public int paramId() {
        return paramId;
    }

    @Override
    public int additionalColor() {
        return additionalColor;
    }

    @Override
    public int allCountInArea() {
        return allCountInArea;
    }

    @Override
    public int markedCountInArea() {
        return markedCountInArea;
    }

    @Override
    public int allCountInMode() {
        return allCountInMode;
    }

    @Override
    public int markedCountInMode() {
        return markedCountInMode;
    }

    @Override
    public int parentId() {
        return parentId;
    }

    @Override
    public String toString() {
        // Lists every field as name=value in declaration order, with strings printed as they are.
        return "LandAllInfo{"
                + "code=" + code
                + ", title=" + title
                + ", localizedTitle=" + localizedTitle
                + ", id=" + id
                + ", areaTitle=" + areaTitle
                + ", areaId=" + areaId
                + ", paramColor=" + paramColor
                + ", regionTitle=" + regionTitle
                + ", categoryTitle=" + categoryTitle
                + ", paramId=" + paramId
                + ", additionalColor=" + additionalColor
                + ", allCountInArea=" + allCountInArea
                + ", markedCountInArea=" + markedCountInArea
                + ", allCountInMode=" + allCountInMode
                + ", markedCountInMode=" + markedCountInMode
                + ", parentId=" + parentId
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        // The same-reference shortcut skips all sixteen comparisons.
        if (o == this) {
            return true;
        }
        // Accepts any LandAllInfo, not only this class, and reads the other side through its
        // accessors. Ints compare with == and strings by content with equals. This side's strings
        // are never null, so the equals calls cannot throw, and a null string from the other side
        // just yields false.
        if (o instanceof LandAllInfo) {
            LandAllInfo that = (LandAllInfo) o;
            return (this.code.equals(that.code()))
                    && (this.title.equals(that.title()))
                    && (this.localizedTitle.equals(that.localizedTitle()))
                    && (this.id == that.id())
                    && (this.areaTitle.equals(that.areaTitle()))
                    && (this.areaId == that.areaId())
                    && (this.paramColor == that.paramColor())
                    && (this.regionTitle.equals(that.regionTitle()))
                    && (this.categoryTitle.equals(that.categoryTitle()))
                    && (this.paramId == that.paramId())
                    && (this.additionalColor == that.additionalColor())
                    && (this.allCountInArea == that.allCountInArea())
                    && (this.markedCountInArea == that.markedCountInArea())
                    && (this.allCountInMode == that.allCountInMode())
                    && (this.markedCountInMode == that.markedCountInMode())
                    && (this.parentId == that.parentId());
        }
        // Null and objects of other types end here, because instanceof is false for null.
        return false;
    }

    @Override
    public int hashCode() {
        // Folds in each field in the order equals checks them: multiply by 1000003, then XOR the
        // field's hash, with int overflow wrapping silently. Strings contribute String.hashCode
        // and ints contribute their own value. For example, with code "A" the first two steps give
        // 1000003 ^ 65 = 999938. Changing the field order changes every hash value.
        int h = 1;
        h *= 1000003;
        h ^= this.code.hashCode();
        h *= 1000003;
        h ^= this.title.hashCode();
        h *= 1000003;
        h ^= this.localizedTitle.hashCode();
        h *= 1000003;
        h ^= this.id;
        h *= 1000003;
        h ^= this.areaTitle.hashCode();
        h *= 1000003;
        h ^= this.areaId;
        h *= 1000003;
        h ^= this.paramColor;
        h *= 1000003;
        h ^= this.regionTitle.hashCode();
        h *= 1000003;
        h ^= this.categoryTitle.hashCode();
        h *= 1000003;
        h ^= this.paramId;
        h *= 1000003;
        h ^= this.additionalColor;
        h *= 1000003;
        h ^= this.allCountInArea;
        h *= 1000003;
        h ^= this.markedCountInArea;
        h *= 1000003;
        h ^= this.allCountInMode;
        h *= 1000003;
        h ^= this.markedCountInMode;
        h *= 1000003;
        h ^= this.parentId;
        return h;
    }

}
