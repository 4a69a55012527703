/*
 * Static helpers that load the app's bundled raw resources and turn them into model objects.
 * getLocalization reads a key/value strings resource into a map, and parsePlist reads a property
 * list into an NSDictionary. The parseArea, parseRegion and parseLand methods each take one
 * dictionary entry plus that map, look up the entry's title in it and build a model. A title
 * missing from the map is used unchanged. Callers pass the ids of already-stored parents, and
 * every model is created with id 0.
 */
package com.bravorio.markotravel.util;

import android.content.Context;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.bravorio.markotravel.data.model.Area;
import com.bravorio.markotravel.data.model.Land;
import com.bravorio.markotravel.data.model.Region;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import timber.log.Timber;

public class ParseUtil {

    public static Map<String, String> getLocalization(Context context, String language){
        // The resource is looked up by name, so a language code of "en" selects the raw resource
        // named localizable_en.
        int resId = context.getResources().getIdentifier("localizable_" + language, "raw", context.getPackageName());
        final Map<String, String> localization = new HashMap<>();
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(resId);
            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            while ((line = r.readLine()) != null) {
               // Only lines that split into exactly two parts are kept, so comment lines, blank
               // lines and any line with a second "=" are dropped.
               String[] vals = line.split("=");
                if (vals.length == 2) {
                    // Every semicolon and double quote is removed, including ones inside the text,
                    // so "Paris" = "Pari"; yields key Paris and value Pari.
                    final String key = vals[0].trim().replaceAll(";|\"","");
                    final String value = vals[1].trim().replaceAll(";|\"","");
                    localization.put(key, value);
                }
            }
        } catch (IOException e) {
            Timber.e(e);
        }finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                Timber.e(e);
            }
        }
        // A read error is only logged, so the caller gets whatever entries were read before it,
        // possibly none.
        return localization;
    }

    public static NSDictionary parsePlist(Context context, int resId) {
        NSDictionary resultMap = null;
        try {
            // The root object is cast to a dictionary; any parse exception is logged and null is
            // returned instead.
            resultMap = (NSDictionary) PropertyListParser.parse(context.getResources().openRawResource(resId));
        } catch (IOException | ParserConfigurationException | ParseException | PropertyListFormatException | SAXException e) {
            Timber.e(e);
        }
        return resultMap;
    }

    public static Area parseArea(NSDictionary dict, Map<String, String> localizedStringsMap) {
        final String title = (String) dict.get("title").toJavaObject();
        final String localizedTitle = localizedStringsMap.get(title);
        final Boolean free = (Boolean) dict.get("free").toJavaObject();
        // The localized title replaces the raw one only when the map has an entry for it.
        return Area.create(0L, title, localizedTitle == null ? title : localizedTitle, free);
    }

    public static Region parseRegion(NSDictionary dict, long areaId, Map<String, String> localizedStringsMap) {
        final String title = (String) dict.get("title").toJavaObject();
        final String localizedTitle = localizedStringsMap.get(title);
        final String colorString = (String) dict.get("colorString").toJavaObject();
        return Region.create(0L, title,
                localizedTitle == null ? title : localizedTitle,
                ColorUtil.parseColorString(colorString), areaId);
    }

    public static Land parseLand(NSDictionary dict, long areaId, long regionId, long subRegionId, Map<String, String> localizedStringsMap) {
        final String title = (String) dict.get("title").toJavaObject();
        final String localizedTitle = localizedStringsMap.get(title);
        final NSObject typeObj = dict.get("type");
        // An entry with no "type" key gets type 0.
        final int type = typeObj == null ? 0 : (Integer) typeObj.toJavaObject();
        final String code = (String) dict.get("code").toJavaObject();
        // The display title is passed twice: once upper-cased and once as is.
        return Land.create(0L, title, (localizedTitle == null ? title : localizedTitle).toUpperCase(),
                localizedTitle == null ? title : localizedTitle, type, code, areaId, regionId, subRegionId);
    }
}
