/*
 * Land entry for a change list with an id, a localized title and a category id, plus a checked
 * flag that create sets once through the private setter.
 */
package com.bravorio.markotravel.data.model.land;

public abstract class LandForChange {
    public abstract int id();

    public abstract String localizedTitle();

    public abstract int categoryId();

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    private void setChecked(boolean checked) {
        this.checked = checked;
    }

    public static LandForChange create(int _id, String _code, int _category_id, boolean checked) {
        // The second argument, _code, is stored as localizedTitle.
        LandForChange landForChange = new AutoValue_LandForChange(_id, _code, _category_id);
        landForChange.setChecked(checked);
        return landForChange;
    }

}
