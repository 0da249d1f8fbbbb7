/*
 * One stored user tag (a bookmark and the like): its id, its kind, when it was made (seconds) and
 * its payload kept as a JSON string. getData decodes the payload into the type the caller names.
 */
package cn.soldedor.base.dbentrys;

import com.google.gson.Gson;

public class UserTagInfo<T> {
    public int id;
    public int type;
    public long time;
    public String data;

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public T getData(Class<T> clazz) {
        if (data == null) {
            return null;
        }
        return new Gson().fromJson(data, clazz);
    }
}
