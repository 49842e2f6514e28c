/*
 * Holds one offered plan and lets it cross process or component boundaries as a Parcelable.
 * writeToParcel writes the six strings and then the flag as one byte. The Parcel constructor,
 * which CREATOR calls, reads them back in that same order.
 */
package com.sydarix.app.area.network.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One plan offered for a property. A plain class so that is_available reads both as a property
 * and as a call.
 */
public class Plan implements Parcelable {
    private String id;
    private String name;
    private String type;
    private String description;
    private String price;
    private String icon;
    private boolean is_available;

    /**
     * The reads must follow writeToParcel's order exactly. Swapping two reads would, for example,
     * put the name into id.
     */
    protected Plan(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        description = in.readString();
        price = in.readString();
        icon = in.readString();
        // Any nonzero byte reads as true. writeToParcel writes only 1 or 0.
        is_available = in.readByte() != 0;
    }

    public static final Creator<Plan> CREATOR = new Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getIcon() {
        return icon;
    }

    public boolean is_available() {
        return is_available;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(price);
        dest.writeString(icon);
        dest.writeByte((byte) (is_available ? 1 : 0));
    }
}
