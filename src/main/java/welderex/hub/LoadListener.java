/*
 * Told how loading a picture into a view ended.
 */
package welderex.hub;

public interface LoadListener {
    void onLoadFailed(String path);

    void onLoadSuccess();
}
