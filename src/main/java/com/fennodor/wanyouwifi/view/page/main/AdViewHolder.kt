/*
 * Inflates the item_ad layout into a RecyclerView row and exposes its ad_container LinearLayout,
 * so an adapter can place ad views in it.
 */
package com.fennodor.wanyouwifi.view.page.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.fennodor.wanyouwifi.R

class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val container: LinearLayout = view.findViewById(R.id.ad_container)

    companion object {
        fun create(parent: ViewGroup): AdViewHolder {
            return AdViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ad, parent, false)
            )
        }
    }
}
