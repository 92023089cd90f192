/*
 * Parses a dotted firmware version into major, minor and patch numbers and prints them back as
 * "major.minor.patch", for example "2.10.3". The public constructor also looks at an upgrade
 * status string and an upgrade version.
 */
package app.device.info;

import app.lock.storage.Versioned;

public class FirmwareVersion implements Versioned {
    private int major;
    private int minor;
    private int patch;

    public int getMajor() {
        return this.major;
    }

    public int getMinor() {
        return this.minor;
    }

    public int getPatch() {
        return this.patch;
    }

    private FirmwareVersion(String version) {
        if (version != null) {
            // The split treats the dot literally and only exactly three parts fill the fields, so
            // "1.2" or null leaves 0.0.0, while "1.x.3" throws NumberFormatException.
            String[] versioNumbers = version.split("\\.");
            if (versioNumbers.length == 3) {
                this.major = Integer.parseInt(versioNumbers[0]);
                this.minor = Integer.parseInt(versioNumbers[1]);
                this.patch = Integer.parseInt(versioNumbers[2]);
            }
        }

    }

    @Override
    public String toString() {
        return this.getMajor() + "." + this.getMinor() + "." + this.getPatch();
    }

    public FirmwareVersion(String version, String pendingUpdateStatus, String upgradeVersion) {
        this(version);
        // The upgrade status and upgrade version are parsed but not kept.
        if (pendingUpdateStatus != null) {
            // Switching on the hash and then confirming with equals matches the two status strings
            // exactly; any other status falls through.
            switch (pendingUpdateStatus.hashCode()) {
                case 206894125:
                    if (pendingUpdateStatus.equals("UpgradeAvailable")) {
                        ;
                    }
                    break;
                case 816161178:
                    if (pendingUpdateStatus.equals("AppUpgradeRequired")) {
                        ;
                    }
                    break;
            }
        }
        // The upgrade version goes through the same three-part rule, so bad numbers there throw as
        // well.
        new FirmwareVersion(upgradeVersion);
    }
}
