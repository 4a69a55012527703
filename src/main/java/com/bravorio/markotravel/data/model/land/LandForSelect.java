package com.bravorio.markotravel.data.model.land;

public abstract class LandForSelect {
    public abstract int id();

    public abstract String code();

    public abstract String title();

    public abstract String localizedTitle(); //localized text

    public abstract int regionId();

    public abstract String regionTitle();

    public abstract int regionColor();

    public abstract int parentId();

    public abstract String categoryTitle();

    public abstract int categoryId();

    /**
     * Arguments go to the constructor strictly by position. The constructor's parameter names, not
     * these, decide which accessor returns each value. Reordering either list moves values between
     * fields.
     */
    public static LandForSelect create(
            int _id, String _code, String title, String _title_title, int _categoryId,
            String _categoryTitle, int _categoryColor, int _parentId, String _regionTitle,
            int _regionId) {
        return new AutoValue_LandForSelect(
                _id,
                _code,
                title,
                _title_title,
                _categoryId,
                _categoryTitle,
                _categoryColor,
                _parentId,
                _regionTitle,
                _regionId
        );
    }
}
