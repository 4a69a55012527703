/*
 * Abstract land entry for selection that exposes id, titles, and region, parent and category data.
 * create builds the concrete class and passes null strings on to its constructor, which rejects
 * them.
 */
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
     * Arguments go to the constructor strictly by position, in the order of the accessors above.
     */
    public static LandForSelect create(
            int _id, String _code, String title, String _title_title, int _regionId,
            String _regionTitle, int _regionColor, int _parentId, String _categoryTitle,
            int _categoryId) {
        // _title_title is stored as localizedTitle and title as title. Swapping these two String
        // arguments would still compile, so the mix-up would go unnoticed.
        return new AutoValue_LandForSelect(
                _id,
                _code,
                title,
                _title_title,
                _regionId,
                _regionTitle,
                _regionColor,
                _parentId,
                _categoryTitle,
                _categoryId
        );
    }
}
