/*
 * Maps a KML Folder element: the text of its name child, and the Placemark elements it holds, each
 * read into a PlaceMark.
 */
package com.bravorio.markotravel.data.model.kml;

import com.tickaroo.tikxml.annotation.Element;
import com.tickaroo.tikxml.annotation.PropertyElement;
import com.tickaroo.tikxml.annotation.Xml;

import java.util.List;

@Xml(name = "Folder")
public class Folder {

    @PropertyElement(name = "name")
    public String name;

    @Element(name = "Placemark")
    public List<PlaceMark> placeMarks;
}
