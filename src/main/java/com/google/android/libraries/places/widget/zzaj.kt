/*
 * Parcelable wrapper around a list of PlaceSearchFragment.Content values; equality, hash and text
 * all come from the list, and its CREATOR is a zzai.
 */
package com.google.android.libraries.places.widget

import android.os.Parcel
import android.os.Parcelable

class zzaj(content: List<PlaceSearchFragment.Content>) : Parcelable {
    private val zza: List<PlaceSearchFragment.Content> = content

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is zzaj) {
            return false
        }
        return zza == other.zza
    }

    override fun hashCode(): Int {
        return zza.hashCode()
    }

    override fun toString(): String {
        return "ParcelableContentList(content=" + zza + ")"
    }

    /**
     * Writes the count first, then each entry's name in list order, so two entries become one int
     * followed by two strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(zza.size)
        for (content in zza) {
            dest.writeString(content.name)
        }
    }

    fun zza(): List<PlaceSearchFragment.Content> {
        return zza
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzaj> = zzai()
    }
}
