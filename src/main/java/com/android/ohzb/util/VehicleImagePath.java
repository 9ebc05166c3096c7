/*
 * Builds asset paths for vehicle images. Type 1, 2 or 3 maps to car, ship or plane, so type 2 with
 * index 4 gives "zuojia/ship/ship4.png".
 */
package com.android.ohzb.util;

public class VehicleImagePath {

    public static String getVehicleImageDir(int type) {
        String baseDir = "zuojia";
        switch (type) {
            case 1:
                baseDir += "/car/";
                break;
            case 2:
                baseDir += "/ship/";
                break;
            case 3:
                baseDir += "/plane/";
                break;
            default:
                break;
        }

        return baseDir;
    }

    public static String getVehicleImagePath(int type, int imageIndex) {
        String typeName = "";
        switch (type) {
            case 1:
                typeName = "car";
                break;
            case 2:
                typeName = "ship";
                break;
            case 3:
                typeName = "plane";
                break;
            default:
                break;
        }

        String imageName = typeName + imageIndex;

        // Other types add neither a folder nor a name, so type 0 with index 7 gives "zuojia7.png".
        return getVehicleImageDir(type) + imageName + ".png";
    }

}
