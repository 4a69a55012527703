/*
 * Parses a raw resource as a property list with dd-plist, closing the stream via use.
 */
package com.bravorio.markotravel.data.util

import android.content.Context

import com.dd.plist.NSArray
import com.dd.plist.NSDictionary
import com.dd.plist.PropertyListParser

class PlistParserDefault(private val context: Context) : PlistParser {
    override fun toNSDictionary(plistResource: Int): NSDictionary? {
        return context.resources.openRawResource(plistResource).use {
            val plist = PropertyListParser.parse(it)
            // A root array yields its last element, which must be a dictionary or the cast throws;
            // any other root gives null.
            when (plist) {
                is NSArray -> plist.lastObject() as NSDictionary
                is NSDictionary -> plist
                else -> null
            }
        }
    }
}
