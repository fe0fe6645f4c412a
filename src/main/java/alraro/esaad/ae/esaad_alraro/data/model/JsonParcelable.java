/*
 * writeToParcel writes one string, this object's current fields as Gson JSON, and the CREATOR from
 * creator() reads it back into the named class. Gson leaves static fields such as CREATOR and GSON
 * out.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The older version's models that travel in intents and bundles: each is written to its parcel as
 * the JSON the backend sent, and read back by its class's CREATOR.
 */
public abstract class JsonParcelable implements Parcelable {

    private static final Gson GSON = new Gson();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }

    /**
     * The class given decides the type read back.
     */
    public static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return GSON.fromJson(source.readString(), type);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // Array.newInstance makes an array of the real class, so the cast holds.
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }
}
