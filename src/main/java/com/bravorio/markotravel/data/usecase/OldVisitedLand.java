package com.bravorio.markotravel.data.usecase;

import java.util.Objects;

/**
 * Plain holder for a visited land. Equality looks at title, code and areaTitle only, so two
 * records that differ just in categoryId compare equal.
 */
public class OldVisitedLand {

    public String title;
    public String code;
    public int categoryId;
    public String areaTitle;

    public OldVisitedLand(String title, String code, int categoryId, String areaTitle) {
        this.title = title;
        this.code = code;
        this.categoryId = categoryId;
        this.areaTitle = areaTitle;
    }

    // Area titles starting with "World" are treated as the same area
    @Override
    public boolean equals(Object otherVisitedLand) {
        if(otherVisitedLand == null)
            return false;
        if(this == otherVisitedLand)
            return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // an OldVisitedLand.
        if(getClass() != otherVisitedLand.getClass())
            return false;
        OldVisitedLand visitedLand  = (OldVisitedLand)otherVisitedLand;
        // All three fields are dereferenced here, so they must be non-null. For example, "World A"
        // and "World B" match, while "Europe" and "Asia" do not.
        return  (title.equals(visitedLand.title)
                  &&
                  code.equals(visitedLand.code)
                  &&
                ( areaTitle.equals(visitedLand.areaTitle)
                    ||
                  (areaTitle.startsWith("World") && visitedLand.areaTitle.startsWith("World"))
                )
        );
    }

    // areaTitle is left out, since equal records may differ in it ("World A" and "World B")
    @Override
    public int hashCode() {
        return Objects.hash(title, code);
    }

}
