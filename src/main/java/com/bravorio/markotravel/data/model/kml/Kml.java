package com.bravorio.markotravel.data.model.kml;

import com.tickaroo.tikxml.annotation.Element;
import com.tickaroo.tikxml.annotation.Xml;

/**
 * Root of the KML document that ExportToKml writes and ImportFromKML reads.
 */
@Xml(name = "kml")
public class Kml {

    @Element(name = "Document")
    public Doc document;
}
