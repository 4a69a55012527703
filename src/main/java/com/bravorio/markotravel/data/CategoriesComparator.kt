/*
 * Orders categories by localized title using String.compareTo, which compares UTF-16 code units,
 * so the order is case-sensitive and not locale-aware.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.Category

internal object CategoriesComparator : Comparator<Category> {
    override fun compare(a: Category, b: Category): Int = a.localizedTitle.compareTo(b.localizedTitle)
}
