// Stand-in for the photo picker library's image bean (com.fcp.albumlibrary.bean.Image): a picked
// picture, passed between activities as a Parcelable.
package com.fcp.albumlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {

    private final String path;
    private final String name;
    private final long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(time);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source.readString(), source.readString(), source.readLong());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
