/*
 * Turns a raw resource id into a plist dictionary, or null.
 */
package com.bravorio.markotravel.data.util

import com.dd.plist.NSDictionary

interface PlistParser {
    fun toNSDictionary(plistResource: Int): NSDictionary?
}
