/*
 * Maps an ExtendedData element to the list of Data entries it contains.
 */
package com.bravorio.markotravel.data.model.kml;

import com.tickaroo.tikxml.annotation.Element;
import com.tickaroo.tikxml.annotation.Xml;

import java.util.List;

@Xml(name = "ExtendedData")
public class ExtendedData {

    @Element(name = "Data")
    public List<Data> dataList;
}
