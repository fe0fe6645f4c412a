/*
 * A primitive flag, so an answer without the field reads as no update available.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** The version check's data: whether a newer version is out. */
public class VersionInfo {

    private boolean updateAvailable;

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }
}
