/*
 * Lets the adapter fill any of its land rows through one call.
 */
package com.bravorio.markotravel.ui.detail.adapter;

import com.bravorio.markotravel.data.model.land.LandForDetail;

interface BindableViewHolder {

    void bind(LandForDetail land);

}
