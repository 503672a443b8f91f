/*
 * Parcels to nothing: writeToParcel writes no bytes and createFromParcel reads none, so every
 * unparcelled item is a fresh, empty AudioItem. The two methods must stay matched if fields are
 * ever added.
 */
package com.mivorio.dev677622.app865564;

import android.os.Parcel;
import android.os.Parcelable;

// The audio player's item, handed on with its state broadcasts.
public class AudioItem implements Parcelable {
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(final Parcel parcel) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
    }
}
