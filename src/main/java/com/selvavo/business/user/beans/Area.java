package com.selvavo.business.user.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One area (province, city or district) of the childArea reply. It is passed between the address
 * screens as a Parcelable, and ArrayAdapter shows it through toString, which gives the name.
 */
public class Area implements Parcelable {

    private String area_id;
    private String area_name;

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    @Override
    public String toString() {
        return area_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area_id);
        dest.writeString(this.area_name);
    }

    public Area() {
    }

    protected Area(Parcel in) {
        this.area_id = in.readString();
        this.area_name = in.readString();
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel source) {
            return new Area(source);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
