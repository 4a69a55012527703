/*
 * Maps a KML Data element: its name attribute and the text of its value child.
 */
package com.bravorio.markotravel.data.model.kml;

import com.tickaroo.tikxml.annotation.Attribute;
import com.tickaroo.tikxml.annotation.PropertyElement;
import com.tickaroo.tikxml.annotation.Xml;

@Xml(name = "Data")
public class Data {

    @Attribute(name = "name")
    public String name;

    @PropertyElement(name = "value")
    public String value;
}
