/*
 * Maps the KML Document element to the list of its Folder children.
 */
package com.bravorio.markotravel.data.model.kml;

import com.tickaroo.tikxml.annotation.Element;
import com.tickaroo.tikxml.annotation.Xml;

import java.util.List;

@Xml(name = "Document")
public class Doc {

    @Element(name = "Folder")
    public List<Folder> folders;
}
