package cn.telleto.android.digitize.dataentrys;

import java.io.Serializable;

/**
 * One picture of an entry, by address, handed to the picture viewer in an Intent.
 */
public class InsideImage implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
