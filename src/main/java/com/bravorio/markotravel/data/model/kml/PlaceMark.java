/*
 * Maps a KML Placemark element: the texts of its name and description children, plus its
 * ExtendedData block of named values.
 */
package com.bravorio.markotravel.data.model.kml;

import com.tickaroo.tikxml.annotation.Element;
import com.tickaroo.tikxml.annotation.PropertyElement;
import com.tickaroo.tikxml.annotation.Xml;

@Xml(name = "Placemark")
public class PlaceMark {

    @PropertyElement(name = "name")
    public String name;

    @PropertyElement(name = "description")
    public String description;

    @Element(name = "ExtendedData")
    public ExtendedData extendedData;
}
