/*
 * Filled only through setters and never read back by its own code, so a caller sets the platform,
 * the active flag (false until set) and the device id before handing it on.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** The device a signed-in user registers for push messages (mob/device/register). */
public class LoginRequest {

    private String platform;
    private boolean active;
    private String deviceId;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
